/*
 * Reads app parameters for three apps, each identified by a constant app id, from the parameter
 * cache through SystemParamServiceHelper. Every lookup uses the accounting org view. Typed
 * wrappers turn the raw value into a boolean, Integer, BigDecimal or String. The nested classes
 * only hold parameter-name constants for callers to pass in.
 */
package kd.imc.bdm.common.helper;

import java.math.BigDecimal;

import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.org.model.OrgViewTypeEnum;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 系统参数 获取 帮助类
 */
public class SystemParameterHelper {

    /**
     * App ids passed to AppParam; each public getter is tied to one of these three constants.
     */
    private static final String BDM_APPID = "0QHC=8NRINCF";

    private static final String SIM_APPID = "0QHC5B1PZ/Z3";

    private static final String INVSM_APPID = "0V=XTCQHTQ2E";

    /**
     * 进项服务平台 参数名
     */
    public static class InvsmParams {
        // 算法回传类型
        public static final String ALLE_CALLBACK_TYPE = "alle_callback_type";
        //邮箱同步、邮件附件的最大限制
        public static final String MAIL_ATTACHEMENT_SIZE = "mail_attachement_size";
    }

    /**
     * 企业增值税发票管理
     */
    public static class BdmParams {
        //显示销方开户行
        public static final String SHOWSALERBANK = "showsalerbank";
        //显示购方开户行
        public static final String SHOWBUYERBANK = "showbuyerbank";
        //显示销方地址电话
        public static final String SHOWSALERADDRESSTEL = "showsaleraddresstel";
        //显示购方地址电话
        public static final String SHOWBUYERADDRESSTEL = "showbuyeraddresstel";
        //短信免打扰开始时间
        public static final String SMSSILENTTIMESTART = "smssilenttimestart";
        //短信免打扰结束时间
        public static final String SMSSILENTTIMEEND = "smssilenttimeend";
        //进项单据每月下载比例
        public static final String SXED_DOWNLOAD_SCALE = "sxeddownloadscale";

        //进项单据每日下载比例
        public static final String DAILY_SXED_DOWNLOAD_SCALE = "dailydownloadscale";

        //掌税家账号同步方式
        public static final String SYNC_ACCOUNT_WAY = "syncaccountway";
        //平台期末汇总确认时点
        public static final String SUMMARY_CONFIRM_DATE = "summaryconfirmdate";
        //月销售额小于退款金额提醒
        public static final String MONTHLY_REFUND_AMOUNT = "monthlyrefundamount";

        //自动匹配控制
        public static final String RED_API_MATCH_CONTROL = "redapimatchcontrol";
        //单据匹配取值方式
        public static final String RED_API_MATCH_FILED = "redapimatchfiled";
    }

    /**
     * 仿真系统 参数名
     */
    public static class SimParams {

        //是否校验单据下推的权限（账簿）
        public static final String BILLPUSH_CHECK_PERM = "billpush_check_perm";
        //是否开启负数差距开关
        public static final String NEGATIVEBILLDIFF = "negativebilldiff";
        //是否自动创建区块链校验任务开关
        public static final String AUTO_CREATE_CHECK_INVOICE_TASK = "autocheckinvoice";
        //是否红冲时取消部分特殊AR单据提醒
        public static final String IS_CANCEL_AR = "iscancelar";
        //单据数量超一定数量时是否异步处理
        public static final String BILL_ASYNC_PROCESS = "bill_async_process";
        //异步批处理 每批单据数量
        public static final String ASYNC_BILL_COUNT = "async_bill_count";
        //异步批处理 每批次单据分录条数
        public static final String ASYNC_BILL_ITEM_COUNT = "async_bill_item_count";
        //提交红冲保存提单是否不回写
        public static final String RED_DONT_BACK = "reddontback";
        //审批提交红冲时系统提单是否不回写
        public static final String RED_DONT_BACK_SYSTEM = "reddontbacksystem";
    }


    /**
     * 获取系统自定义参数 boolean值
     */
    @SdkDeprecated
    public static boolean getBdmParameterBoolean(long orgPk, String param) {
        return getParameterBoolean(BDM_APPID, orgPk, param);
    }


    /**
     * 系统自定义参数 check box控件
     * 备注，原有字段为文本框的 调整为了check box 采用这种方式获取
     * 适用于自定义 文本框调整为WebChecked控件的
     */
    public static boolean getBdmParameterBooleanByInt(long orgPk, String param) {
        Object value = getParamObject(BDM_APPID, orgPk, param);
        // Only a value equal to the String "1" counts as true; an Integer 1 or a Boolean true
        // returns false.
        return "1".equals(value);
    }

    /**
     * 获取系统自定义参数值
     */
    public static Object getBdmParameterObject(long orgPk, String param) {
        // Same lookup as getParamObject for BDM_APPID, returned without conversion.
        AppParam appParam = new AppParam(BDM_APPID, orgPk);
        appParam.setViewType(OrgViewTypeEnum.IS_ACCOUNTING.getViewType());
        return SystemParamServiceHelper.loadAppParameterFromCache(appParam, param);
    }


    /**
     * 系统自定义参数
     */
    public static String getBdmParameter(long orgPk, String param) {
        return getParameter(BDM_APPID, orgPk, param);
    }


    /**
     * 仿真系统自定义参数
     */
    public static String getSimParameter(long orgPk, String param) {
        return getParameter(SIM_APPID, orgPk, param);
    }

    /**
     * 获取 仿真系统 的参数 boolean值
     */
    public static boolean getSimParameterBoolean(long orgPk, String param) {
        return getParameterBoolean(SIM_APPID, orgPk, param);
    }

    /**
     * 获取 仿真系统 BigDecimal 类型的 参数值
     */
    public static BigDecimal getSimParameterBigDecimal(long orgPk, String param) {
        AppParam appParam = new AppParam(SIM_APPID, orgPk);
        appParam.setViewType(OrgViewTypeEnum.IS_ACCOUNTING.getViewType());
        try {
            // Both a failed load and a stored value that is not a BigDecimal return null, as does
            // a missing value.
            return (BigDecimal) SystemParamServiceHelper.loadAppParameterFromCache(appParam, param);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取 系统参数值 integer
     */
    public static Integer getSimParameterInteger(long orgPk, String param) {
        return getParameterInteger(SIM_APPID, orgPk, param);
    }


    /**
     * 获取 进项 boolean参数值
     */
    public static boolean getInvsmParameterBoolean(long orgPk, String param) {
        return getParameterBoolean(INVSM_APPID, orgPk, param);
    }

    /**
     * 获取进项参数值
     */
    public static Object getInvsmParameterValue(long orgPk, String param) {
        AppParam appParam = new AppParam(INVSM_APPID, orgPk);
        appParam.setViewType(OrgViewTypeEnum.IS_ACCOUNTING.getViewType());
        // Raw value, or null if the parameter is not set.
        return SystemParamServiceHelper.loadAppParameterFromCache(appParam, param);
    }

    /**
     * 获取系统参数
     */
    private static boolean getParameterBoolean(String appId, long orgPk, String param) {
        Object value = getParamObject(appId, orgPk, param);
        // A missing parameter reads as false. A non-null value that is not a Boolean throws
        // ClassCastException from the cast below.
        if (value == null) {
            return false;
        }
        return (Boolean) value;
    }

    /**
     * 获取系统参数
     */
    private static Integer getParameterInteger(String appId, long orgPk, String param) {
        Object value = getParamObject(appId, orgPk, param);
        // A missing parameter gives null. A value of any other type, such as Long, throws
        // ClassCastException rather than being converted.
        if (value == null) {
            return null;
        }
        return (Integer) value;
    }

    /**
     * 获取系统参数
     */
    private static Object getParamObject(String appId, long orgPk, String param) {
        AppParam appParam = new AppParam(appId, orgPk);
        // The accounting view type is set on every lookup in this class, so parameters are
        // resolved for orgPk in that view.
        appParam.setViewType(OrgViewTypeEnum.IS_ACCOUNTING.getViewType());
        return SystemParamServiceHelper.loadAppParameterFromCache(appParam, param);
    }

    /**
     * 获取系统参数
     */
    private static String getParameter(String appId, long orgPk, String param) {
        Object value = getParamObject(appId, orgPk, param);
        if (value == null) {
            // Null becomes an empty string, so callers cannot tell a missing parameter from an
            // empty one.
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        try {
            // Non-string values are rendered with toString; if that throws, an empty string is
            // returned.
            return value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
