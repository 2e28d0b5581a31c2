/*
 * Holds the string keys of the red confirmation bill's fields and the code strings stored in
 * several of them, grouped into nested classes per field. Callers read a field by its key and
 * compare the value with a code constant here, so each code must match the saved text exactly: "0"
 * is a string, not the number zero. The class has no state or methods. Every member is a
 * compile-time constant, so the compiler copies its literal into callers, and changing a value
 * means recompiling them.
 */
package kd.imc.bdm.common.constant;

import kd.sdk.annotation.SdkDeprecated;

/**
 * Because this class extends BaseInvoiceConstant, callers can reach the inherited keys through it
 * too. A key declared again here with an inherited name hides that field rather than replacing it.
 */
@SdkDeprecated
public class RedConfirmBill extends BaseInvoiceConstant{
    //单据标识
    public static final String TABLE_ID = "sim_red_confirm_bill";

    //发票明细
    public static final String ITEMS_KEY = "items";
    //组织
    public static final String ORG = "org";
    //单据编号
    public static final String NUMBER = "number";
    //申请方
    public static final String APPLICANT = "applicant";
    //红冲原因
    public static final String REDREASON = "redreason";
    //是否上传 0-未上传，1-已上传，2-上传失败，3-内容需修改
    public static final String UPLOADSTATUS = "uploadstatus";
    //上传日期
    public static final String UPLOADDATE = "uploaddate";
    //创建组织
    public static final String CREATEORG = "createorg";
    //使用单位
    public static final String USEORG = "useorg";
    //原发票代码
    public static final String ORIGINAL_INVOICE_CODE = "originalinvoicecode";
    //原发票号码
    public static final String ORIGINAL_INVOICE_NO = "originalinvoiceno";
    //原发票电子税票号码
    public static final String ORIGINAL_E_TAX_INVOICE_NO = "originaletaxinvoiceno";
    //发起开票 0-开票成功，1-红字申请单开票中，2-未开票，3-开票失败
    public static final String ISSUE_STATUS = "issuestatus";
    
    public static final String BUYERPHONE = "buyerphone";
    
    public static final String BUYEREMAIL = "buyeremail";
    //状态
    public static final String STATUS = "status";
    //确认状态
    public static final String CONFIRM_STATUS = "confirmstatus";
    //退回状态 0-未退回，1-已退回，2-不可退回
    public static final String RETURN_STATUS = "returnstatus";

    //来源
    public static final String SOURCE = "source";
    //是否转电票
    public static final String IS_ELE_PAPER = "iselepaper";
    //失败原因
    public static final String FAIL_REASON = "failreason";
    //录入方
    public static final String ENTER_IDENTITY = "enteridentity";
    //蓝票金额头信息
    public static final String ORIGINAL_INVOICE_AMOUNT = "originalinvoiceamount";
    //蓝票税额头信息
    public static final String ORIGINAL_TOTAL_TAX = "originaltotaltax";
    //是否纸质
    public static final String PAPER_FLAG = "paperflag";
    //同意确认日期
    public static final String CONFIRM_DATE = "confirmdate";
    // 原始发票类型
    public static final String ORIGINAL_SPECIAL_TYPE = "originalspecialtype";
    //原发票的发票类型
    public static final String ORIGINAL_INVOICE_TYPE = "originalinvoicetype";
    // 蓝发票购方客商性质
    public static final String BUYERPROPERTY = "buyerproperty";
    //关联批次
    public static final String BATCHSTATUS = "batchstatus";
    //接口编码
    public static final String INTERFACECODE = "interfacecode";

    //旅客信息
    public static final String TRAVELERS = "travelers";
    //机动车信息
    public static final String VESSEL_VEHICHE = "vehichevesselships";
    //占用状态
    public static final String OCCUPY_STATUS = "occupystatus";
    //邮箱确认推送
    public static final String MAIL_CONFIRM_PUSH = "mailconfirmpush";

    //销方税确认单专用字段
    //销方名称
    public static final String PARTY_NAME = "partyname";
    //销方税号
    public static final String PARTY_TAX_NO = "partytaxno";

    /**
     * 录入方 0-售方录入，1-购方录入
     */
    public static class EnterIdentityEnum{
        /**
         * The codes are the texts "0" and "1", so a check must compare strings with equals rather
         * than numbers.
         */
        public static final String SELLER_ENTER = "0";
        public static final String BUYER_ENTER = "1";
    }

    /**
     * 来源
     * 1: 新增
     * 2: 下载
     * api: 接口解析 4
     */
    public static class SourceEnum{
        /**
         * The codes skip "3" and run up to "10". As strings, "10" sorts before "2", and a prefix
         * test for "1" also matches MATCH.
         */
        public static final String ADD = "1";  //新增
        public static final String DOWN = "2";  //下载
        public static final String API = "4";  //接口解析
        public static final String BILL = "5";
        public static final String MATCH = "10";
    }

    /**
     * form
     */
    public static class Dialog{
        /**
         * Each value is a form id, and it must equal the form's identifier character for
         * character.
         */
        public static final String ADD = "sim_red_confirm_bill_add";  // 新增 form
        public static final String DOWN = "sim_red_confirm_bill_down";  // 下载 form
        public static final String ISSUE = "sim_red_confirmbill_issue";  // 开票 form
        public static final String CHOOSE_ACCOUNT = "sim_red_coinfirm_account";  // 选择账户 form
    }

    /**
     *  申请方
     *  1-购方，2-销方，3-第三方
     */
    public static class ApplicantEnum{
        /**
         * These are the same "1" and "2" codes as the Applicant class below. Only this class
         * defines the third-party code "3".
         */
        public static final String BUYER = "1";
        public static final String SELLER = "2";
        public static final String THIRD_PARTY = "3";
    }

    /**
     * 上传状态 0未上传 1已上传 2上传失败 3退回修改
     */
    public static class UploadStatus{
        /**
         * The four codes cover every state listed on the UPLOADSTATUS key. A stored value outside
         * "0" to "3" has no constant here.
         */
        public static final String NOT_UPLOAD = "0";  //未上传
        public static final String UPLOADED = "1";  //已上传
        public static final String UPLOAD_FAIL = "2";  //上传失败
        public static final String UPLOAD_REPAIR = "3";  //上传-修改
    }

    /**
     * 开票状态
     * "0" : "开票成功"
     * "1" : "红字申请单开票中"
     * "2" : "未开票"
     * "3" : "开票失败"
     */
    public static class IssueStatus{
        /**
         * The numeric order does not follow progress: success is "0" while not yet issued is "2".
         * States must be tested by equality, never by comparing values.
         */
        public static final String ISSUE_SUCCESS = "0";  //开票成功
        public static final String ISSUEING = "1";  //开票中
        public static final String NOT_ISSUE = "2";  //未开票
        public static final String ISSUE_FAIL = "3";  //开票失败
    }

    // 退回状态
    public static class ReturnStatus{
        /**
         * These codes match those listed on the RETURN_STATUS key, so the two definitions must
         * change together.
         */
        public static final String NOT_RETURN = "0";  //未退回
        public static final String RETURNED = "1";  //已退回
        public static final String UNRETURNABLE = "2";  //不可退回
    }

    // 确认状态 CONFIRMATION_YES 同意，CONFIRMATION_NO拒绝 CANCEL 作废
    public static class ConfirmationTypeEnum{
        /**
         * These are letter codes, unlike the digit codes elsewhere in this class. String
         * comparison is case-sensitive, so "y" does not match CONFIRMATION_YES.
         */
        public static final String CONFIRMATION_YES = "Y";
        public static final String CONFIRMATION_NO = "N";
        public static final String CANCEL = "C";
    }

    /**
     * This class repeats ApplicantEnum's buyer and seller codes under other names (SALER here,
     * SELLER there). If either value changes, keep both classes in step.
     */
    public static class Applicant {
        //购买方
        public static final String BUYER = "1";
        //销售方
        public static final String SALER = "2";
    }

    /**
     * 占用状态
     */
    public static class OccupyStatusEnum{
        /**
         * The values are the same as those in VatInvoice.OccupyStatusEnum.
         */
        public static final String UN_OCCUPY = "0";  //没占用
        public static final String OCCUPY = "1";  //占用
    }
}
