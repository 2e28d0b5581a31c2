/* Stand-in for the host's text field control. */
package kd.bos.form.field;

public class TextEdit extends FieldEdit {
}
