/*
 * Field keys of the enterprise base info form, channel and status codes, and the CompanyProperty
 * enum. The three immutable sets group issue channel codes from AllEleIssueChannelEnum.
 * LQPT_CHANNEL_DIRECT holds "2" and "1", LQPT_CHANNEL adds "3", and RPA_CHANNEL holds "0" and "3".
 * Code "3" (LQPT_COMBINE) is in both LQPT_CHANNEL and RPA_CHANNEL, so being in one set does not
 * rule out the other. CompanyProperty converts between numeric codes and localized names in both
 * directions.
 */
package kd.imc.bdm.common.constant.table;

import com.google.common.collect.ImmutableSet;

import kd.imc.bdm.common.constant.MultiLangEnumBridge;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class EnterPriseBaseInfoConstant{

    //企业名称
    public final static String NAME="name";

    public final static String NUMBER="number";
    public final static String ORG="org";

    //是否已认证
    public final static String AUTHORIZESTATUS="authorizestatus";
    //企业模式
    public final static String SPECIFICATIONS="specifications";

    //是否凭证走查
    public final static String ISVOUCHER="isvoucher";

    /**
     * 查验操作类型
     */
    public final static String CHECK_TYPE="check_type";

    //认证方式
    public final static String AUTH_TYPE="authtype";
    //发票采集渠道
    public final static String INVOICE_COLLECT_CHANNEL="invoice_collect_channel";

    /** 发票入账渠道 */
    public final static String INVOICE_RECORDED_CHANNEL="invoice_recorded_channel";
    //全电开票渠道
    public final static String ISSUECHANNEL="issuechannel";

    /**
     * 乐企直连的渠道
     */
    public static final ImmutableSet<String> LQPT_CHANNEL_DIRECT = new ImmutableSet.Builder<String>().add(AllEleIssueChannelEnum.LQPT).add(AllEleIssueChannelEnum.LQPT_PUIBLIC_CLOUD).build();

    /**
     * 启用乐企的全部渠道
     */
    public static final ImmutableSet<String> LQPT_CHANNEL = new ImmutableSet.Builder<String>().add(AllEleIssueChannelEnum.LQPT).add(AllEleIssueChannelEnum.LQPT_PUIBLIC_CLOUD).add(AllEleIssueChannelEnum.LQPT_COMBINE).build();
    /**
     * 走rpa的渠道
     */
    public static final ImmutableSet<String> RPA_CHANNEL = new ImmutableSet.Builder<String>().add(AllEleIssueChannelEnum.RPA).add(AllEleIssueChannelEnum.LQPT_COMBINE).build();

    /**
     * 企业角色 1为接入企业 2为使用企业
     */
    public static final String ENTERPRISE_ROLE = "enterpriserole";

    /**
     * 接入企业专用 乐企账号
     */
    public static final String LEQI_ID = "leqiid";

    /**
     * 使用企业专用 接入企业乐企账号
     */
    public static final String ACCESS_LEQI_ID = "accessleqiid";

    /**
     * 使用企业专用 乐企密钥
     */
    public static final String LEQI_SECRET = "leqisecret";

    /**
     * 使用企业专用 网关地址
     */
    public static final String LEQI_URL = "leqiurl";

    /**
     * 使用企业专用 接入企业税号
     */
    public static final String LEQI_ACCESSEPINFO = "accessepinfo";

    /**
     * 是否全电渠道
     */
    public static final String IS_ALL_ELE = "isallele";

    //公共个人
    public final static String PUBLIC_PERSON = "publicperson";

    //国家地区
    public final static String COUNTRY_AREA  = "country_area";

    //税务城市
    public final static String TAX_CITY  = "tax_city";

    //公司属性
     public final static String COMPANY_PROPERTY = "company_property";

    /**
     * Issue channel codes grouped by the sets above: RPA "0", LQPT_PUIBLIC_CLOUD "1", LQPT "2" and
     * LQPT_COMBINE "3". AllEInvoiceAccountConstant.ChannelType assigns "2" and "3" the other way
     * round.
     */
    public static class AllEleIssueChannelEnum{
        public static final String RPA = "0";
        /**
         * 乐企直连
         */
        public static final String LQPT ="2";
        /**
         * 乐企公有云
         */
        public static final String LQPT_PUIBLIC_CLOUD ="1";
        /**
         * 乐企合并版
         */
        public static final String LQPT_COMBINE ="3";
    }

    /**
     * Holds a single code, "7" for the combined channel. It belongs to a different range from
     * AllEleIssueChannelEnum, whose combined code is "3".
     */
    public static class AllEleRimChannelEnum{
        public static final String LQPT_COMBINE ="7";
    }

    /**
     * Single code "5" for LQPT in the auth type range, unrelated to the issue channel code "2".
     */
    public static class AllEleAuthTypeEnum{
        public static final String LQPT ="5";
    }

    public static class EnterPriseRoleEnum{
        /**
         * 接入企业
         */
        public static final String ACCESS_ENTERPRISES = "1";
        /**
         * 使用企业
         */
        public static final String USE_ENTERPRISES= "2";
    }

    /**
     * String codes "0", "1" and "2" for not authorized, authorized and failed.
     */
    public static class AuthorizeStatusEnum{
        //未授权
        public static final String UN_AUTH = "0";
        //授权成功
        public static final String AUTH_SUCCESS = "1";
        //授权失败
        public static final String AUTH_FAIL = "2";
    }


    //公司属性
    public enum CompanyProperty {
        /**
         * 一般纳税人
         */
        GENERAL_TAXPAYER(1,new MultiLangEnumBridge("一般纳税人","EnterPriseBaseInfo_1","imc-bdm-common")),
        /**
         * 小规模纳税人
         */
        SMALL_SCALE_TAXATION(2,new MultiLangEnumBridge("小规模纳税人","EnterPriseBaseInfo_2","imc-bdm-common"));

        /**
         * The code is an int, 1 or 2, unlike the String codes elsewhere in this class.
         */
        private int propertyCode;
        private MultiLangEnumBridge bridge;

        CompanyProperty(int  propertyCode,MultiLangEnumBridge bridge) {
            this.propertyCode = propertyCode;
            this.bridge = bridge;
        }

        /**
         * Loops over values() and compares the given text with each constant's localized name from
         * getPropertyName(), not with the enum constant name. The first match returns its code;
         * for example, the small-scale label gives 2. Text that matches no label falls back to
         * GENERAL_TAXPAYER's code 1.
         */
        public static int getPropertyCodeMethod(String propertyName) {
            for (CompanyProperty companyProperty : CompanyProperty.values()) {
                if (companyProperty.getPropertyName().equals(propertyName)) {
                    return companyProperty.getPropertyCode();
                }
            }
            return CompanyProperty.GENERAL_TAXPAYER.getPropertyCode();
        }

        /**
         * Reverse lookup by number: 1 or 2 returns the matching label. Any other value, such as 0,
         * returns null rather than a default, unlike getPropertyCodeMethod.
         */
        public static String getPropertyNameMethod(int propertyCode) {
            for (CompanyProperty companyProperty : CompanyProperty.values()) {
                if (companyProperty.getPropertyCode()==propertyCode) {
                    return companyProperty.getPropertyName();
                }
            }
            return null;
        }

        public int getPropertyCode() {
            return propertyCode;
        }

        public void setPropertyCode(int propertyCode) {
            this.propertyCode = propertyCode;
        }

        public String getPropertyName() {
            return bridge.loadKDString();
        }

    }
}
