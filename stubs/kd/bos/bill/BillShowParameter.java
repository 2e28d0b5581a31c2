/* Stand-in for the host's description of a bill form to open. */
package kd.bos.bill;

import kd.bos.form.FormShowParameter;

public class BillShowParameter extends FormShowParameter {
}
