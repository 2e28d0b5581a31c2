/*
 * Holds the string stored in iscancel for a cancelled bill-to-invoice relation; compare it as a
 * string.
 */
package kd.imc.bdm.common.constant;

/**
 * 单据补录发票关系（sim_bill_add_invoice）
 */
public class BillRelateInvoicesConstant {

    /**
     * 是否作废（iscancel）
     */
    public static class IsCancelEnum {
        public static final String YES = "1";
    }
}
