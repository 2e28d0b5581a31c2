/*
 * Collects the keys of the sub-account form: an entity key, header field keys, the field keys of
 * the entryentity rows under Items, and small groups of codes for flags, account authority, login
 * type and channel type. Every code is a String such as "1" or "0", so comparisons must be made
 * against these strings, not against numbers.
 */
package kd.imc.bdm.common.constant.table;

/**
 * 全电凭证子账号信息
 *
 */
public class AllEInvoiceAccountConstant {
    /**
     * Entity key "alleinvoiceaccount", distinct from ItemKey, which names the row entry.
     */
    public static final String ALL_E_INVOICE_ACCOUNT ="alleinvoiceaccount";



    /**
     * SECRET, CLIENT_SECRET and ENCEY are three separate field keys ("secret", "clientsecret",
     * "encryptkey"); reading one does not yield the value stored under another.
     */
    public static final String SECRET="secret";
    //电子凭证服务中心相关信息
    public static final String EPINFO="epinfo";

    /**
     * 子账号明细行标志
     */
    public static final String ItemKey="entryentity";

    /**
     * 纳税人识别号
     */
    public static final String TAXNO="taxno";

    /**
     * 子账号
     */
    public static final String NUMBER = "number";
    /**
     * 子账号名称
     */
    public static final String NAME = "name";
    /**
     * 子账号状态
     */
    public static final String STATUS = "status";
    /**
     * 创建人
     */
    public static final String CREATOR = "creator";

    /**
     * 是否启用
     */
    public static final String ENABLE = "enable";

    /**
     * 主账户id
     */
    public static final String MASTER_ID = "masterid";

    /**
     * 修改人
     */
    public static final String MODIFIER = "modifier";

    /**
     * 创建时间
     */
    public static final String CREATE_TIME = "createtime";

    /**
     * 修改时间
     */
    public static final String MODIFY_TIME = "modifytime";

    /**
     * 城市名
     */
    public static final String CITYNAME = "cityname";

    /**
     * 接口调用凭证-账号
     */
    public static final String CLIENT_ID="clientid";


    /**
     * 接口调用凭证-密钥
     */
    public static final String CLIENT_SECRET ="clientsecret";

    /**
     * API密钥
     */
    public static final String ENCEY ="encryptkey";


    /**
     * 租户名称
     */
    public static final String TENANT_NAME="tenantname";


    /**
     * 租户编号
     */
    public static final String TENANT_NO ="tenantno";

    /**
     * 组织编号
     */
    public static final String COMPANY_OU_NO="companyouno";



    /**
     * 是否配置了子账号
     */
    public static final String IS_CONFIG_ACCOUNT ="isconfigaccount";

    /**
     * Codes for IS_CONFIG_ACCOUNT. IsEnable and IsDefault use the same "1"/"0" pair, so a value
     * alone does not show which flag it came from.
     */
    public static class IsConfigAccount{
        public static final String YES="1";
        public static final String NO="0";
    }

    /**
     * 子账号明细信息字段
     */
    public static class Items{
        /**
         * 公司名字
         */
        public static final String ORG="org";

        /**
         * 账号
         */
        public static final String ACCOUNT="account";

        /**
         * 是否默认
         */
        public static final String ISDEFAULT="isdefault";

        /**
         * 账号类型
         */
        public static final String ACCOUNT_TYPE="accounttype";

        /**
         * 渠道类型
         */
        public static final String CHANNEL_TYPE="channeltype";

        /**
         * 是否启用
         */
        public static final String IS_ENABLE="isenable";

        /**
         * 默认业务类型
         */
        public static final String DEFAULTBUSINESS="defaultbusiness";


        /**
         * 开票人
         */
        public static final String DRAWER="drawer";
        /**
         * 登录类型
         */
        public static final String LOGINTYPE="logintype";
        /**
         * 登录状态
         */
        public static final String LOGINSTATUS="loginstatus";
        /**
         * 发票认证状态
         */
        public static final String AUTHSTATUS="authstatus";
        /**
         * 证件类型
         */
        public static final String CARDTYPE="cardtype";
        /**
         * 签收网页登录状态
         */
        public static final String RECEIVE_LOGINSTATUS="receiveloginstatus";

    }


    /**
     * "1" for ENALBE and "0" for DISABLE, the same enabled/disabled pair used by IsConfigAccount
     * and IsDefault.
     */
    public static class IsEnable{
        public static final String ENALBE="1";
        public static final String DISABLE="0";
    }

    /**
     * 账号权限
     */
    public static class AccountAuthority{
        /**
         * Four distinct authority codes. BOTH has its own code "3" and is not a combination of
         * ISSUE and RECEIVE, so a test for issuing rights has to accept both "1" and "3".
         */
        public static final String ISSUE="1";
        public static final String RECEIVE="2";
        public static final String BOTH="3";
        public static final String NONE="4";
    }

    /**
     * 是否默认
     */
    public static class IsDefault{
        public static final String YES="1";
        public static final String NO="0";
    }

    /**
     * 登录方式
     * 0-网页，1-微信
     */
    public static class LoginType{
        /**
         * "0" is web login and "1" is WeChat login, as the class comment states; the constant
         * names are lower-case and must be referenced that way.
         */
        public static final String web="0";
        public static final String wx="1";
    }

    /**
     * 渠道类型
     * 1-电子税务局，2-乐企中台合并版，3-乐企平台
     */
    public static class ChannelType{
        /**
         * Here LEQI_COMBINE is "2" and LQPT is "3". That is the reverse of
         * EnterPriseBaseInfoConstant.AllEleIssueChannelEnum, where LQPT is "2" and LQPT_COMBINE is
         * "3". A code taken from one set must be translated before it is used with the other, and
         * this set has no counterpart to the RPA code "0".
         */
        public static final String ELE_TAX_GOVERMENT="1";
        public static final String LEQI_COMBINE="2";
        public static final String LQPT="3";

    }

}
