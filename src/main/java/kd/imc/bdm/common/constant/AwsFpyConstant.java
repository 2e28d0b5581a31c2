/*
 * Maps interface type keys to the relative request paths, each starting with "/", used when
 * calling the invoice cloud service. Callers pass one of the public key constants to getUrl, which
 * looks it up in the private URL_MAP built once when the class is initialised.
 */
package kd.imc.bdm.common.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 调aws（发票云）常量
 */
public class AwsFpyConstant {


    /**
     * Returns null for a key with no entry, null included, so check the result before building a
     * request; each key constant declared in this class has an entry.
     */
    public static String getUrl(String type) {
        return URL_MAP.get(type);
    }

    public static final String MSG_QUERY_INVOICE = "query_invoice"; // 查询发票明细（报文方式）

    public static final String ACCOUNT_CHECK = "account_check"; // 账户校验接口

    public static final String ALL_E_QUERY_INVOICE_BY_SERIALNO = "alle_query_invoice_by_serialno"; // 按流水号下载全电发票

    public static final String S3_PDF_URL = "s3_pdf_upload"; // 上传pdf文件至S3

    public static final String S3_OFD_URL = "s3_ofd_upload"; // 上传ofd文件至S3

    public static final String S3_FILE_URL = "s3_file_upload"; // 上传文件至S3

    public static final String S3_DELETE_URL = "s3_file_delete"; // 删除s3的pdf

    public static final String QUERY_SPBM = "query_spbm"; // 商品编码查询接口

    public static final String QUERY_EACCOUNT = "query_e_invoice_account"; // 全电发票账户查询

    public static final String AI_SENDINFO = "ai_send_info"; // 小助手审核结果

    public static final String SIM_ISSUE_APPLY_STATISTIC = "sim_issue_apply_statistic"; // 自助开票申请统计接口：每次申请蓝票开票

    public static final String SIM_ISSUE_FAIL_STATISTIC = "sim_issue_fail_statistic"; // 自助开票失败统计接口：开票流水结果出来时调用，所有自助开票异常结果需要调用这个接口

    /**
     * Filled by an anonymous HashMap subclass whose instance initializer runs the puts; the
     * subclass declares its own serialVersionUID because HashMap is Serializable. A new interface
     * needs both a key constant and a put here, otherwise getUrl returns null for it.
     */
    private static final Map<String, String> URL_MAP = new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        {
            put(MSG_QUERY_INVOICE, "/m17/bill/encrypt/bill/invoice/items/query");
            put(ALL_E_QUERY_INVOICE_BY_SERIALNO, "/doc/output/electric/invoice/queryBySerialNo");
            put(S3_PDF_URL, "/m5/bill/cosmic/invoice/analysis/pdf/upload");
            put(S3_OFD_URL, "/m5/bill/cosmic/invoice/analysis/ofd/upload");
            put(S3_FILE_URL, "/m5/bill/cosmic/invoice/analysis/file/upload");
            put(S3_DELETE_URL, "/m5/bill/cosmic/invoice/analysis/pdf/delete");
            put(ACCOUNT_CHECK, "/m28/bill/digital/query/account/list/by/taxno");
            put(QUERY_EACCOUNT, "/m28/bill/digital/api/query/user/by/uid");
            put(AI_SENDINFO, "/m3/bill/firmament/ai/sendinfo");
            put(QUERY_SPBM, "/m7/bill/invoice/spbm");

            put(SIM_ISSUE_APPLY_STATISTIC, "/m5/bill/invoice/apply/auto/statistics");
            put(SIM_ISSUE_FAIL_STATISTIC, "/m5/bill/invoice/fail/statistics");


        }
    };
}
