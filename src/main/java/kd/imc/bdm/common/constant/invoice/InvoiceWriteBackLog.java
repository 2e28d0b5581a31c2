/*
 * Holds the form ID and field keys of the invoice write-back log record, plus the three string
 * codes for its issue write-back status field: "0" not written back, "1" succeeded, "-1" failed.
 */
package kd.imc.bdm.common.constant.invoice;

public class InvoiceWriteBackLog {

    public static final String FORM_ID = "sim_writeback_log";

    /**
     * 所属组织
     */
    public static final String ORG = "org";

    /**
     * 发票主键
     */
    public static final String INVOICEID = "invoiceid";


    /**
     * 发票号码
     */
    public static final String INVOICENO = "invoiceno";

    /**
     * 开票回写状态
     */
    public static final String ISSUEWRITEBACKSTATUS = "issuewritebackstatus";

    /**
     * 开票回写结果
     */
    public static final String ISSUEWRITEBACKREASON = "issuewritebackreason";

    /**
     *  开票回写状态-未回写
     */
    public static final String STATUS_NONE = "0";

    /**
     * 开票回写状态-回写成功
     */
    public static final String STATUS_SUCCESS = "1";

    /**
     * 开票回写状态-回写失败
     */
    public static final String STATUS_FAIL = "-1";

}
