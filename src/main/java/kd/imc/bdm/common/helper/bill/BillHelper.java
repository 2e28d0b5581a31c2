/*
 * Builds the reusable filter that keeps supplemental-invoice records whose iscancel differs from
 * IsCancelEnum.YES.
 */
package kd.imc.bdm.common.helper.bill;

import kd.bos.orm.query.QFilter;
import kd.imc.bdm.common.constant.BillRelateInvoicesConstant;

public class BillHelper {

    /**
     * 未取消的补录发票记录（sim_bill_add_invoice）
     */
    public static QFilter notCancelFilter() {
        return new QFilter("iscancel", "!=", BillRelateInvoicesConstant.IsCancelEnum.YES);
    }
}
