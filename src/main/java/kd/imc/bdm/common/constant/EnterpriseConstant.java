/*
 * Field keys and codes for enterprise base information, plus four code/name enums for
 * authorisation channel, issuing channel, check type and enterprise role. Each enum keeps a string
 * code and a fixed display name, and its getByCode and getByName scan values() in declaration
 * order and return null when nothing matches. Several plain constants share values such as "0",
 * "1" or "01", so a value only has meaning together with the field it came from.
 */
package kd.imc.bdm.common.constant;

import java.util.Arrays;

/**
 * 企业基础信息表
 */
public class EnterpriseConstant {

    /**
     * 扩展字段：企业类型 */
    public static final String EP_TYPE = "eptype";

    /**
     * 扩展字段：含油标识 */
    public static final String OIL_MARK = "oilmark";

    /**
     * 含油标识字段值 - 01
     */
    public static final String MANUFACTURERS_OF_REFINED_OIL = "01";
    /**
     * 含油标识字段值 - 02
     */
    public static final String DISTRIBUTORS_OF_REFINED_OIL = "02";

    /**
     * 二手车标识字段 */
    public static final String SECOND_CAR_MARK = "secondcarmark";

    /**
     * 企业所属行业 */
    public static final String QYHYXZDM = "qyhyxzdm";

    /**
     * 纳税人类型 */
    public static final String NSRLX = "nsrlx";

    /**
     * 出口企业分类 */
    public static final String CKQYFLDM = "ckqyfldm";

    /**
     * 企业信息 */
    public static final String EP_INFO = "epinfo";

    public static final String NSRXYDJ = "nsrxydj";

    /**
     * 油品白名单 - 是
     */
    public static final String BDM_EP_INFO_OILWHITELISTMARK = "01";

    /**
     * 未启动
     */
    public static final String BDM_ENTERPRISE_BASEINFO_STATUS_SAVE = "0";

    /**
     * 正常
     */
    public static final String BDM_ENTERPRISE_BASEINFO_STATUS_VALID = "1";

    /**
     * 异常
     */
    public static final String BDM_ENTERPRISE_BASEINFO_STATUS_INVALID = "2";

    /**
     * 纳税人类型代码
     */
    public static final String XFSNSRLXDM = "xfsnsrlxdm";

    /**
     * 发票查重0-未申请 */
    public static final String CA_STATUS_NOT_APPLY = "0";

    /**
     * 可用1-正常使用 */
    public static final String CA_STATUS_USEFUL = "1";

    /**
     * 禁用PDF接收 停用0 */
    public static final String DISENABLE_PDF_INVOICE = "0";

    /**
     * 启用1 */
    public static final String ENABLE_PDF_INVOICE = "1";

    // 烟草标识及有效期
    public static final String TOBACCO_MARK = "tobaccomark";
    /**
     * The tobacco mark comes with a validity window split into separate start and end keys.
     */
    public static final String TOBACCO_EXPIRE_START_TIME = "tobaccoexpirestarttime";
    public static final String TOBACCO_EXPIRE_END_TIME = "tobaccoexpireendtime";

    // 授权通道
    public static final String AUTH_TYPE = "authtype";

    // 发票采集模块-采集渠道
    public static final String INVOICE_COLLECT_CHANNEL = "invoice_collect_channel";

    // 票验通-查验渠道
    public static final String INVOICE_RECORDED_CHANNEL = "invoice_recorded_channel";

    // CA发票查重状态标记
    public static final String CA_STATUS = "castatus";

    /**
     * Authorisation channel codes "1" to "6"; getByName matches the hard-coded display name
     * exactly rather than any localised text, and both lookups return null instead of a default,
     * so callers must check for null.
     */
    public enum AuthTypeEnum {
        TAX_DISC_AUTH("1", "税盘"),
        CERTIFICATE_AUTH("2", "软证书"),
        AISINO_AUTH("3", "航信"),
        NEW_SERVICE_PLATFORM_AUTH("4", "电子发票服务平台"),
        NATURAL_SYSTEM_AUTH("5", "乐企平台"),
        BAIWANG("6", "百望"),
        ;

        /**
         * code is the value stored in data and compared by getByCode; name is the display text
         * compared by getByName.
         */
        private String code;
        private String name;

        AuthTypeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * A null name yields null rather than an exception, because each constant's name is a
         * non-null literal and equals(null) is false.
         */
        public static AuthTypeEnum getByName(String name) {
            return Arrays.stream(AuthTypeEnum.values())
                    .filter(e -> e.name.equals(name))
                    .findFirst()
                    .orElse(null);
        }

        public static AuthTypeEnum getByCode(String code) {
            return Arrays.stream(AuthTypeEnum.values())
                    .filter(e -> e.code.equals(code))
                    .findFirst()
                    .orElse(null);
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 发票开具渠道 */
    public enum IssueChannelEnum {
        /**
         * 服务平台认证 */
        SERVICE_PLATFORM_AUTH("0", "电子发票服务平台"),

        /**
         * 乐企认证 */
        NATURAL_SYSTEM_AUTH("2", "乐企平台");

        /**
         * Issue channel codes are "0" and "2" with no "1"; NATURAL_SYSTEM_AUTH here is "2" while
         * the constant of the same name in AuthTypeEnum is "5", so a code from one enum must not
         * be looked up in the other.
         */
        private String code;

        private String name;

        IssueChannelEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public static IssueChannelEnum getByName(String name) {
            return Arrays.stream(IssueChannelEnum.values())
                    .filter(e -> e.name.equals(name))
                    .findFirst()
                    .orElse(null);
        }

        public static IssueChannelEnum getByCode(String code) {
            return Arrays.stream(IssueChannelEnum.values())
                    .filter(e -> e.code.equals(code))
                    .findFirst()
                    .orElse(null);
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * LEQI's code "2" matches NATURAL_SYSTEM_AUTH in IssueChannelEnum but not the "5" in
     * AuthTypeEnum, so codes do not carry across these enums unchanged.
     */
    public enum CheckTypeEnum {
        TAX("1", "电子税局"),
        LEQI("2", "乐企"),
        ;
        private String code;
        private String name;

        CheckTypeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public static CheckTypeEnum getByName(String name) {
            return Arrays.stream(CheckTypeEnum.values())
                    .filter(e -> e.name.equals(name))
                    .findFirst()
                    .orElse(null);
        }

        public static CheckTypeEnum getByCode(String code) {
            return Arrays.stream(CheckTypeEnum.values())
                    .filter(e -> e.code.equals(code))
                    .findFirst()
                    .orElse(null);
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Role codes "1" and "2" tell the unit that connects to the service apart from the unit that
     * uses it.
     */
    public enum EnterpriseRoleEnum {

        ACCESS_UNIT("1", "接入单位"),
        USER_UNIT("2", "使用单位");

        private String code;

        private String name;

        EnterpriseRoleEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public static EnterpriseRoleEnum getByName(String name) {
            return Arrays.stream(EnterpriseRoleEnum.values())
                    .filter(e -> e.name.equals(name))
                    .findFirst()
                    .orElse(null);
        }

        public static EnterpriseRoleEnum getByCode(String code) {
            return Arrays.stream(EnterpriseRoleEnum.values())
                    .filter(e -> e.code.equals(code))
                    .findFirst()
                    .orElse(null);
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

    }
}
