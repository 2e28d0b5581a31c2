/* Stand-in for the host's ways of opening a form. */
package kd.bos.form;

public enum ShowType {
    Modal, MainNewTabPage
}
