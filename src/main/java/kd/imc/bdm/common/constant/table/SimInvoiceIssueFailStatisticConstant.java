/*
 * Names the form and field keys of a record that counts invoice-issue failures, with the taxpayer,
 * a reason code and text, the failure count and the issue channel.
 */
package kd.imc.bdm.common.constant.table;

/**
 * @Description: 开票失败单据统计表
 *
 */
public class SimInvoiceIssueFailStatisticConstant {
    /**
     * The key is spelled "sim_issue_fall_statistic" and has to be used exactly as written to find
     * the form.
     */
    public static final String FORM_ID = "sim_issue_fall_statistic";

    /**
     * 创建人
     */
    public static final String CREATER = "creater";
    /**
     * 创建日期
     */
    public static final String CREATEDATE = "createdate";
    /**
     * 税号
     */
    public static final String TAXNO = "taxno";
    /**
     * 名称
     */
    public static final String TAXNAME = "taxname";
    /**
     * 失败原因代码
     */
    public static final String REASONCODE = "reasoncode";
    /**
     * 失败原因信息
     */
    public static final String REASONDESCRIPTION = "reasondescription";

    /**
     * 次数
     */
    public static final String FAILCOUNT = "failcount";

    /**
     * 开票渠道
     */
    public static final String ISSUECHANNEL = "issuechannel";

}
