/*
 * Field keys and codes for the bill-check form sim_ele_check_bill, which compares invoices in the
 * local issuing database with the tax bureau's fully electronic records for one tax number and
 * period. Header keys hold counts and totals from both sides, Item names the columns of each
 * compared invoice under the Items entry, and Status and IsSuccess hold the codes for the STATUS
 * and ISSUCCESS fields.
 */
package kd.imc.bdm.common.constant;

/**
 * 账单核对
 */
public class CheckInvoiceConstant {

    public static final String TABLE_ID = "sim_ele_check_bill";

    public static final String TAXNO = "taxno"; // 税号
    public static final String ORG = "org"; // 申请组织id
    public static final String TIMEPERIOD = "timeperiod"; // 查询时间
    public static final String STATUS = "status"; // 核对状态
    public static final String EXECUTETIME = "executetime"; // 执行成功时间
    public static final String DBINVOICENUM = "dbinvoicenum"; // 核对库总张数
    public static final String TAXINVOICENUM = "taxinvoicenum"; // 全电库总张数
    public static final String CHECKRESULT = "checkresult"; // 核对链接
    public static final String ISSUCCESS = "issuccess"; // 是否核对成功
    public static final String TAXTOTALAMOUNT = "taxtotalamount"; // 税局开票-总价税合计
    public static final String DBTOTALAMOUNT = "dbtotalamount"; // 开票库-总价税合计
    public static final String EXECUTEFAILREASON = "executefailreason"; // 失败原因
    public static final String Items = "items"; // 明细

    public static class Item {
        public static final String SEQ = "seq"; // 序号

        public static final String INVOICENO = "invoiceno"; // 发票号码
        public static final String SALERNAME = "salername"; // 销方名称
        public static final String BUYERNAME = "buyername"; // 购方名称
        public static final String INVOICETYPE = "invoicetype"; // 发票类型
        public static final String ISSUETIME = "issuetime"; // 开票时间
        public static final String TOTALAMOUNT = "totalamount"; // 发票金额
        public static final String INVOICEAMOUNT = "invoiceamount"; // 价税合计
        public static final String TOTALTAX = "totaltax"; // 税额
        /**
         * The key is spelled "checkstaus" and has to be used exactly as written.
         */
        public static final String CHECKSTAUS = "checkstaus"; // 核对状态
        public static final String FAILREASON = "failreason"; // 不成功原因
    }

    /**
     * Status.FAILED is "4" while IsSuccess.FAILED is "2"; the same name carries a different code
     * in each class, so always qualify it with its class.
     */
    public static class Status {
        public static final String WAITING = "1"; // 待核对
        public static final String DEALING = "2"; // 核对中
        public static final String FINISH = "3"; // 已核对
        public static final String FAILED = "4"; // 核对失败
    }

    public static class IsSuccess {
        public static final String SUCCESS = "1"; // 成功
        public static final String FAILED = "2"; // 失败
    }
}
