/*
 * Names the form and field keys of an automatic invoice-issuing statistics record: taxpayer number
 * and name, creator and date, a statistic type, and total, validated and successful counts.
 */
package kd.imc.bdm.common.constant.table;

/**
 * @Description: 自动开票统计表 
 *
 */
public class SimBillAutoIssueStatisticConstant {
    /**
     * Form key, distinct from the field keys below.
     */
    public static final String FORM_ID = "sim_bill_auto_statistic";
    /**
     * 税号
     */
    public static final String TAXNO = "taxno";
    /**
     * 创建人
     */
    public static final String CREATER = "creater";
    /**
     * 创建日期
     */
    public static final String CREATEDATE = "createdate";
    /**
     * 名称
     */

    public static final String TAXNAME = "taxname";
    /**
     *统计类型
     */
    public static final String STATISTICTYPE = "statistictype";
    /**
     *总数量
     */
    public static final String TOTALSIZE = "totalsize";
    /**
     *已校验数量
     */
    public static final String VALIDATEDSIZE = "validatedsize";
    /**
     *开票成功数量
     */
    public static final String SUCCESSSIZE = "successsize";
}
