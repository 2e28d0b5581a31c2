/*
 * Four operation kinds: three red-issue variants and invoice cancellation.
 */
package kd.imc.bdm.common.enums;

/**
 * Operations on invoices and red documents that may need the AR write-off.
 */
public enum CancelRedEum {
    ISSUE_RED_NORMAL,
    ISSUE_RED_INFO,
    ISSUE_RED_CONFIRM,
    CANCEL_INVOICE
}
