/* Stand-in for the host's bill page status. */
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW, EDIT, VIEW
}
