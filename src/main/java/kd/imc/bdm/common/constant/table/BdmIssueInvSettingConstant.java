/*
 * Declares the keys of the invoice issuing settings and three enums for their choices. Each enum
 * constant pairs a stored string code with a MultiLangEnumBridge: getValue() returns the code, and
 * getDes() returns the label that the bridge's loadKDString() produces. FieldToLongValueEnum
 * covers how overlong fields are handled, IssueInvoiceOrderEnum the sort field for bills, and
 * IssueInvoiceErrContinueEnum whether issuing continues after a failure.
 */
package kd.imc.bdm.common.constant.table;

import kd.imc.bdm.common.constant.MultiLangEnumBridge;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class BdmIssueInvSettingConstant {
    public static final String ORG = "org";

    /**
     * Setting whose choices are listed in IssueInvoiceOrderEnum. Their codes are field names such
     * as "billno" or "buyername", not numbers.
     */
    public static final String ISSUEINVOICEORDER = "issueinvoiceorder";

    /**
     * Choices come from IssueInvoiceErrContinueEnum: "1" continues after a failed issue and "0"
     * stops.
     */
    public static final String ERRCONTINUE = "errcontinue";


    /**超长字段逻辑**/
    public static final String FIELD_TOLONG= "fieldtolong";

    /**
     * Per-field overlong keys for price, remark and specification sit beside the general
     * FIELD_TOLONG key. FieldToLongValueEnum supplies "1" for a hint and "2" for truncation.
     */
    public static final String PREICE_TOLONG = "pricetolong";

    public static final String REMARK_TOLONG = "remarktolong";

    public static final String SPECIFICATION_TOLONG = "specificationtolong";

    /**
     * 超长字段策略
     */
    public  enum  FieldToLongValueEnum{
        /**
         * 超长提示
         */
        TO_LONG_HINT("1",new MultiLangEnumBridge("超长提示","BdmIssueInvSettingConstant_0","imc-bdm-common")),
        /**
         * 超长截取
         */
        TO_LONG_SPLIT("2",new MultiLangEnumBridge("超长截取","BdmIssueInvSettingConstant_1","imc-bdm-common"));
        private String value;
        private MultiLangEnumBridge bridge;

        @SdkDeprecated
        public String getValue() {
            return value;
        }

        /**
         * Resolves the label through the bridge on every call instead of caching it in a field.
         */
        public String getDes() {
            return bridge.loadKDString();
        }

        FieldToLongValueEnum(String value,MultiLangEnumBridge bridge) {
            this.value = value;
            this.bridge = bridge;
        }

    }

    /**
     * 发票单据排序规则
     **/
    public enum IssueInvoiceOrderEnum {
        /**
         * 单据编号
         */
        BILL_NO("billno",new MultiLangEnumBridge("单据编号" , "BdmIssueInvSettingConstant_2" , "imc-bdm-common")),
        /**
         * 购方排序
         */
        BUYER_NAME("buyername",new MultiLangEnumBridge("购方排序" , "BdmIssueInvSettingConstant_3" , "imc-bdm-common")),
        /**
         * 销售方排序
         */
        SALER_BANK("salerbank",new MultiLangEnumBridge("销售方排序" , "BdmIssueInvSettingConstant_4" , "imc-bdm-common"));

        private String value;
        private MultiLangEnumBridge bridge;

        public String getValue() {
            return value;
        }

        public String getDes() {
            return bridge.loadKDString();
        }

        IssueInvoiceOrderEnum(String value,MultiLangEnumBridge bridge) {
            this.value = value;
            this.bridge = bridge;
        }

    }

    /**
     * 1|继续开票:0|终止开票
     **/
    public enum IssueInvoiceErrContinueEnum {
        /**
         * 继续开票
         */
        CONTINUE("1",new MultiLangEnumBridge("开票失败后继续开票" , "BdmIssueInvSettingConstant_5" , "imc-bdm-common")),
        /**
         * 终止开票
         */
        TERMINATION("0",new MultiLangEnumBridge("开票失败后终止开票" , "BdmIssueInvSettingConstant_6" , "imc-bdm-common"));

        private String value;
        private MultiLangEnumBridge bridge;

        public String getValue() {
            return value;
        }

        public String getDes() {
            return bridge.loadKDString();
        }

        IssueInvoiceErrContinueEnum(String value,MultiLangEnumBridge bridge) {
            this.value = value;
            this.bridge = bridge;
        }

    }
}
