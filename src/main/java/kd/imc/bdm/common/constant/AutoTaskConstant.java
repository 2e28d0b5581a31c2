/*
 * Holds the field keys and string codes for self-service platform task records, so callers read
 * and write task fields through these names instead of literals. Top-level constants are keys on
 * the task itself, Items holds keys for the rows of the ITEMS entry, and the nested classes hold
 * the string codes for individual task fields. A code only has meaning together with its field,
 * because the same string recurs across these classes.
 */
package kd.imc.bdm.common.constant;

/**
 * 自助管理--自助平台任务表
 */
public class AutoTaskConstant {

    public static final String FIELD_NUMBER = "number"; // 任务编码
    public static final String FIELD_NAME = "name"; // 任务名称
    public static final String FIELD_STATUS = "status"; // 数据状态
    public static final String FIELD_CREATOR = "creator"; // 创建人
    public static final String FIELD_MODIFIER = "modifier"; // 修改人
    public static final String FIELD_ENABLE = "enable"; // 使用状态
    public static final String FIELD_CREATETIME = "createtime"; // 创建
    public static final String FIELD_MODIFYTIME = "modifytime"; // 修改
    public static final String FIELD_MASTERID = "masterid";
    public static final String FIELD_CREATEORG = "createorg"; // 创建组织
    public static final String FIELD_ORG = "org"; // 归属组织
    public static final String FIELD_USEORG = "useorg"; // 使用组织
    public static final String FIELD_CTRLSTRATEGY = "ctrlstrategy"; // 控制策略
    /**
     * FIELD_SOURCEDATA and FIELD_SOURCE share the same description but are separate keys,
     * "sourcedata" and "source", so choose by key rather than by label.
     */
    public static final String FIELD_SOURCEDATA = "sourcedata"; // 数据来源
    public static final String FIELD_BITINDEX = "bitindex";
    public static final String FIELD_SRCINDEX = "srcindex";
    public static final String FIELD_SRCCREATEORG = "srccreateorg";
    public static final String FIELD_DATA_TYPE = "datatype"; // 任务数据类型
    public static final String FIELD_TYPE = "type";              // 任务类型
    public static final String FIELD_DESCRIPTION = "description"; // 任务描述
    public static final String FIELD_SOURCE = "source"; // 数据来源
    public static final String FIELD_APPLIERTYPE = "appliertype"; // 申请方类型
    public static final String FIELD_TIMEPERIOD = "timeperiod"; // 查询时间
    public static final String FIELD_TAXNOS = "taxnos"; // 税号
    public static final String FIELD_IDENTITY = "identity"; // 申请方
    public static final String FIELD_ALLCONFIRM = "allconfirm"; // 是否全部确认
    public static final String FIELD_INVOICE_TYPE = "invoicetype"; // 下载发票种类
    public static final String ITEMS = "items"; // 明细

    public static final String FIELD_SUBMIT_STATUS = "submitstatus";
    public static final String FIELD_CONFIRM_STATUS = "confirmstatus";
    public static final String QUERY_TIME = "querytime";

    /**
     * Keys for each row under ITEMS; a row carries one tax number and name pair taken part in
     * confirmation.
     */
    public static class Items {

        public static final String CONFIRMTAXNO = "confirmtaxno"; // 确认税号
        public static final String CONFIRMNAME = "confirmname"; // 确认名称
    }

    /**
     * Task type codes are plain strings compared as text; ISSUE is "0" and the numbered codes run
     * up to "7", so a new type needs a string no other constant here already uses.
     */
    public static class Type {
        /**
         * 更新任务
         */
        public static final String UPDATE = "1";
        /**
         * 下载任务
         */
        public static final String DOWNLOAD = "";
        /**
         * 开票任务
         */
        public static final String ISSUE = "0";
        /**
         * 确认任务
         */
        public static final String CONFIRM = "2";
        /**
         * 自助下载发票纸票任务
         */
        public static final String DOWNLOAD_INVOICE = "3";
        /**
         * 更新自助发票信息任务
         */
        public static final String UPDATE_INVOICE_STATUS = "4";
        /**
         * 自动下载红冲通知单任务
         */
        public static final String AUTO_DOWN_REDCONFIRM = "5";
        public static final String AUTO_INPUT_REDCONFIRM = "6";

        /**
         * 下载发票文件
         */
        public static final String DOWNLOAD_INVOICE_FILE = "7";

    }

    /**
     * DataType codes are separate from Type codes: "1" here is a red confirmation note, while Type
     * "1" is UPDATE.
     */
    public static class DataType {
        // 红字确认单
        public static final String RED_CONFIRM = "1";
        // 对应的表字段datatype
        public static final String INVOICE = "2";
    }

    /**
     * The codes do not follow the length of the period: DAY_3 is "3", HOUR_24 is "7" and DAY_7 is
     * "10", so never sort or compare them numerically to rank periods; map each code to its period
     * explicitly.
     */
    public static class UploadTimePeriod {
        // 一个月
        public static final String ONE_MONTH = "0";
        // 三个月
        public static final String THREE_MONTH = "1";
        // 六个月
        public static final String SIX_MONTH = "2";

        // 近24小时
        public static final String HOUR_24 = "7";
        // 近48小时
        public static final String HOUR_48 = "8";
        // 近72小时
        public static final String HOUR_72 = "9";

        // 近3天
        public static final String DAY_3 = "3";
        // 近7天
        public static final String DAY_7 = "10";

    }

    public static class Identity {
        // 销方
        public static final String seller = "0";
        // 购方
        public static final String buyer = "1";
    }

    public static class Enable {
        // 未启用
        public static final String DISABLE = "0";

        // 启用
        public static final String ENABLE = "1";

    }
}
