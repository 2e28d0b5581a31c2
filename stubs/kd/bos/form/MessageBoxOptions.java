/* Stand-in for the host's confirm box button sets. */
package kd.bos.form;

public enum MessageBoxOptions {
    OK, OKCancel, YesNo
}
