/*
 * Gathers the field keys of the VAT invoice bill and the code strings stored in many of those
 * fields, as static String constants grouped into nested classes. Item-row keys live in Item,
 * which extends BaseInvoiceConstant.Item just as the outer class extends BaseInvoiceConstant, so
 * inherited keys are reachable through both. OutpatientFields and InpatientFields repeat as
 * literals the keys defined in MedicalService and its nested classes. In InpatientFields, the
 * charge keys are prefixed "inpatientcharges." to name their entry. No member has state, and
 * callers compare stored text with these codes.
 */
package kd.imc.bdm.common.constant;

import kd.sdk.annotation.SdkDeprecated;

/**
 * A constant declared here with the same name as one in BaseInvoiceConstant hides it. Code that
 * references VatInvoice.X gets this class's value.
 */
@SdkDeprecated
public class VatInvoice extends BaseInvoiceConstant {

    //单据
    public static final String FORM_ID = "sim_vatinvoice";

    //发票明细
    public static final String ITEMS = "items";
    //扣除项
    public static final String DEDUC_ITEM = "deductions";
    //货运明细
    public static final String FREIGHTS_ITEM = "freights";
    //旅客信息
    public static final String TRAVELER_ITME = "travelers";
    //机动车信息
    public static final String VESSEL_VEHICHE_ITEM = "vehichevesselships";
    //组织ID
    public static final String ORG_ID = "orgid";
    //发票影像
    public static final String INVOICE_COPY = "invoicecopy";
    //是否含税
    public static final String TAXEDTYPE = "taxedtype";
    //扣除凭证
    public static final String DEDUCTIONITEM = "deductionitem";
    //机器编号
    public static final String TERMINALNO = "terminalno";
    //重开发票状态
    public static final String RE_ISSUE_STATUS = "reissuestatus";
    //重开主订单号
    public static final String RE_ORDER_NO = "reorderno";
    //开票单状态
    public static final String ISSUE_BILL_STATUS = "issuebillstatus";
    //红冲原因
    public static final String REDREASON = "redreason";
    //开票人
    public static final String OPERATOR = "operator";
    //税控服务能力--适用政策
    public static final String APPLY_POLICY = "applypolicy";
    //国家
    public static final String NATION = "nation";
    //推送方式
    public static final String PUSH_TYPE = "pushtype";
    //发票上传ISMC状态
    public static final String UPLOAD_ISMC_STATUS = "uploadismcstatus";
    //合单标签
    public static final String MERGE_LABLE = "mergelable";
    //对比状态
    public static final String CONTRAST_STATUS = "contraststatus";
    //开票单类型
    public static final String BUYER_TYPE = "buyertype";
    // 剩余可红字金额
    public static final String REMAIN_RED_AMOUNT = "remainredamount";
    // 剩余可红字税额
    public static final String CAN_RED_TAXAMOUNT = "canredtaxamount";
    // 含税标志
    public static final String HSBZ = "hsbz";
    // 商品税目编码
    public static final String SKM = "skm";

    // 复用校验：来源系统
    public static final String SYSTEM_SOURCE = "systemsource";
    // 废票原因
    public static final String ABOLISHREASON = "abolishreason";
    // 打印标识
    public static final String PRINT_FLAG = "printflag";

    // 批量下载标识
    public static final String DOWNLOAD_FLAG = "downloadflag";

    //卡包同步状态
    public static final String CARDBAGSTATUS = "cardbagstatus";

    //航运专票 发票接收人地址电话
    public static final String INV_RECIVE_ADDR_PHONE = "invreciveaddrphne";

    //航运电子普票 单据状态
    public static final String BILLSTATUS = "billstatus";
    //客商性质
    public static final String BUYERPROPERTY = "buyerproperty";

    //申请方
    public static final String APPLICANT = "applicant";
    //单据日期
    public static final String BILLDATE = "billdate";

    // 批次所属
    public static final String BATCHBELONG = "batchbelong";

    //开票状态
    public static final String ISSUESTATUS = "issuestatus";
    //是否合单 0不合单 1合单
    public static final String SPLITORDER = "splitorder";
    //推送出错的记录重发次数
    public static final String MSGRESENDNUM = "msgresendnum";
    //发票回写状态
    public static final String ISSUEWRITEBACKSTATUS = "issuewritebackstatus";
    //回写失败原因
    public static final String ISSUEWRITEBACKREASON = "issuewritebackreason";
    //作废发票回写状态
    public static final String ABOLISHWRITEBACKSTATUS = "abolishwritebackstatus";
    //税控机构
    public static final String TAX_ORG = "taxorg";
    //是否电子票 1 是 0否
    public static final String IS_ELE_PAPER = "iselepaper";
    //政府部门订单号
    public static final String GOV_ORDER_NO = "govorderno";

    //卡类型
    public static final String CARDTYPE = "cardtype";

    //是否显示销售方开户行
    public static final String SHOWSALERBANK = "showsalerbank";
    //是否显示购方开户行
    public static final String SHOWBUYERBANK = "showbuyerbank";
    //是否显示销售方地址电话
    public static final String SHOWSALERADDRESSTEL = "showsaleraddresstel";
    //是否显示购方地址电话
    public static final String SHOWBUYERADDRESSTEL = "showbuyeraddresstel";

    //操作人
    public static final String INVOICINGOPERATOR = "invoicingoperator";
    //占用状态
    public static final String OCCUPY_STATUS = "occupystatus";
    //xml文件地址
    public static final String XML_FILE_URL = "xmlfileurl";
    //pdf文件地址
    public static final String PDF_FILE_URL = "pdffileurl";

    // 减按类型代码
    public static final String REDUCTIONTAX_TYPE = "reductiontaxtype";

    // 是否代开
    public static final String AGENCY_TAX_REFUND_FLAG = "agencytaxrefundflag";

    //扩展信息
    public static final String EXTRA_INFO_KEY = "extra";

    //数据指纹字段
    public static final String DATAHASH = "datahash";

    /** 增值税用途 */
    public static final String VALUEADDEDTAXUSES = "valueaddedtaxuses";
    //贷记状态
    public static final String CREDITINGSTATUS = "creditingstatus";
    //消费税用途
    public static final String EXCISETAXPURPOSES = "excisetaxpurposes";
    //登记标记
    public static final String TRACTOR_FORREGISTER = "forregister";
    //发动机号
    public static final String TRACTOR_ENGINENO = "engineno";
    //底盘号
    public static final String TRACTOR_CHASSISNO = "chassisno";
    //废旧物资类别代码 scrapsaletype
    public static final String SCRAP_SALE_TYPE = "scrapsaletype";
    //门诊医疗服务字段
    public static final String[] OutpatientFields = {"medicalbizserialno", "patientname", "patientidtypecode",
            "patientidno", "patientgendercode", "medicalinstitetypecode", "othermedicalinstite", "medicalinsurancetype",
            "othermedicalinsurtype", "medicalinsuranceno", "insurancepoolfundamount", "otherpaymentamount",
            "personalaccountamount", "personalcashamount", "personalselfpayamount", "personaloutofamount",
            "outpatientno", "outpatientvisittime"};
    //住院医疗服务字段
    public static final String[] InpatientFields = {"medicalbizserialno", "patientname", "patientidtypecode",
            "patientidno", "patientgendercode", "medicalinstitetypecode", "othermedicalinstite", "medicalinsurancetype",
            "othermedicalinsurtype", "medicalinsuranceno", "insurancepoolfundamount", "otherpaymentamount",
            "personalaccountamount", "personalcashamount", "personalselfpayamount", "personaloutofamount",
            "medicalrecordno", "hospitalizationno", "hospitaldepartment", "hospitalizationstartdate",
            "hospitalizationenddate", "prepaidamount", "supplementaryamount", "refundamount",
            "inpatientcharges.detailseq", "inpatientcharges.expensedetail", "inpatientcharges.quantity",
            "inpatientcharges.medicalunit", "inpatientcharges.medicalamount", "inpatientcharges.medicaltaxflag",
            "inpatientcharges.medicaltaxrate", "inpatientcharges.medicaltaxamount",
            "inpatientcharges.medicalstandardcode", "inpatientcharges.medicalremark"};

    /**
     * Both channels together have their own code, "2", which equals neither PHONE nor EMAIL. A
     * test for email delivery that compares only with EMAIL therefore misses it.
     */
    public static class PushTypeEnum{
        public static final String PHONE = "0"; //手机
        public static final String EMAIL = "1"; // 邮件
        public static final String PHONE_AND_EMAIL = "2"; // 手机&邮件
    }

    /**
     * The reason codes run from "1" to "4" with no "0", so an empty or zero reason matches none of
     * them.
     */
    public static class RedReasonEnum{
        public static final String SALES_RETURN = "1";  // 销售退回
        public static final String INVOICE_ERR = "2";  // 开票有误
        public static final String SERVICE_CUT = "3";  // 服务中止
        public static final String SALES_DISCOUNTS = "4";  // 销售折让
    }

    /**
     * 专票暂存开票审批状态:
     */
    public static class IssueApprovalStatusEnum{
        /**
         * The codes are the letters "A" to "D". NONE is the explicit "D", so a field left empty
         * matches none of the four.
         */
        public static final String TEMP_SAVE = "A";  // 暂存
        public static final String COMMIT_ING = "B";  // 提交审批中
        public static final String APPROVAL_OK = "C";  //  审批通过
        public static final String NONE = "D";  //  无
    }

    /**
     * 专票上传至ismc状态:
     */
    public static class UploadISMCStatusEnum{
        /**
         * Only "0" marks an invoice still to upload. "2" records that no upload is needed, so it
         * must not be counted as pending.
         */
        public static final String un_upload = "0";  // 未上传
        public static final String uploaded = "1";  // 已上传
        public static final String no_need = "2";  //  无需上传
    }

    /**
     * 合单标签
     */
    public static class MergeLabel{
        public static final String NUM_ONE = "1";
        public static final String NUM_TWO = "2";
    }

    /**
     * 对比状态 0-对比失败 1-对比成功 10-已匹配
     */
    public static class ContrastStatusEnum{
        /**
         * The codes have different lengths, so startsWith("1") would match both SUCCESS and MATCH
         * ("10"). Only equals tells them apart.
         */
        public static final String FAIL = "0";
        public static final String SUCCESS = "1";
        public static final String MATCH = "10";
    }

    /**
     * Codes "0" through "13" record where an issue bill came from. As strings they sort "0", "1",
     * "10", "11", "12", "13", "2", so ordering or range checks on this field do not follow the
     * numbers.
     */
    public static class BuyerTypeEnum{
        public static final String SINGLE = "0"; // 手动单张填开
        public static final String BATCH_IMPORT = "1"; //批量导入
        public static final String DATA_SYNC = "2"; // 同步开票云端数据
        public static final String INTERFACE_SYNC = "3"; // 同步云端销方接口数据
        public static final String BILL_SPLIT = "4"; //发票拆分
        public static final String BATCH_INVALID = "5"; // 批量作废
        public static final String NULL_INVALID = "6"; // null单作废
        public static final String SCAN_INVOICE = "7"; // 扫码开票
        public static final String EXCEL_IMPORT = "8"; // EXCEL批量导入
        public static final String INCOME_DOWNLOAD = "9"; // 进项发票下载
        public static final String AWS_SYCN = "10"; // 购进信息同步
        public static final String USER_ADD_INFO_CODE = "11"; // 外部接口新增
        public static final String GIFT_RECEIPT = "12"; // 收礼退票导入/同步收礼单
        public static final String EIM = "13";  //电子发票服务平台
    }


    /**
     * 购方客商性质  0-企业  1-个人  2-非企业性质
     */
    public static class BuyerPropertyEnum{
        /**
         * These codes apply to the key text "buyerproperty", which both VatInvoice and
         * RedConfirmBill declare under the name BUYERPROPERTY.
         */
        public static final String ENTERPRISE = "0";//企业
        public static final String PERSONAL = "1";//个人
        public static final String NOT_ENT_PER = "2";//非企业性质
    }

    /**
     * 占用状态
     */
    public static class OccupyStatusEnum{
        /**
         * The codes are identical to RedConfirmBill.OccupyStatusEnum. Changing one without the
         * other would give the occupied flag two meanings across the two bills.
         */
        public static final String UN_OCCUPY = "0";  //没占用
        public static final String OCCUPY = "1";  //占用
    }

    /*回写状态
     * 1 "回写成功"
     * 0-作废未回写  "-1" "回写失败" */
    public static class WriteBackStatus{
        /**
         * The class comment lists "1", "0" and "-1", and the constants add "2" for a failed
         * write-back awaiting retry.
         */
        public static final String UN_WB = "0";  //作废未回写
        public static final String WB_SUCCESS = "1";  //回写成功
        public static final String ABOLISH_UN_WB = "2";  // 回写失败待重试
        /**
         * The value equals UN_WB, so a check against either constant matches the same stored "0".
         */
        public static final String ABOLISH_UN_WB_HISTORY = "0";  // 历史作废未回写
        public static final String WB_FAIL = "-1";  // 回写失败
    }

    /**
     * 卡包同步状态
     */
    public static class CardBagStatusEnum{
        /**
         * No "0" code exists: unsynced is "-1". A field left at "0" or empty therefore matches
         * neither constant.
         */
        public static final String UN_SYNC = "-1";  //未同步
        public static final String SYNC = "1";  //已同步
    }

    public static class HSBZEnum{
        public static final String NO_INCLUDE_TAX = "0";  //不含税
        public static final String INCLUDE_TAX = "1";  // 含税
    }

    /**
     * VatInvoice.Item exposes both the base item keys from BaseInvoiceConstant.Item and the keys
     * declared below.
     */
    @SdkDeprecated
    public static class Item extends BaseInvoiceConstant.Item{

        //折线编码
        public static final String ZXBM = "zxbm";

        // 折扣金额
        public static final String DISCOUNTAMOUNT = "discountamount";
        // 折扣率
        public static final String DISCOUNTRATE = "discountrate";

        //用于批量导入扣除项的时候，记录是根据分录id获取到的发票
        public static final String BILLSOURCEID = "billsourceid";
        //原发票分录id
        public static final String ORIGINALINVOICEITEMID = "originalinvoiceitemid";
        //分录剩余可红字金额
        public static final String ITEMREMAINREDAMOUNT="itemremainredamount";
        //分录剩余可红字税额
        public static final String ITEMREMAINREDTAX = "itemremainredtax";

        //核销总金额（价税合计）
        public static final String WRITEOFFAMT = "writeoffamt";
        //剩余核销金额（价税合计）
        public static final String NOWRITEOFFAMT = "nowriteoffamt";
        //核销总税额
        public static final String WRITEOFFTAX = "writeofftax";
        //剩余核销税额
        public static final String NOWRITEOFFTAX = "nowriteofftax";

        //车牌号
        public static final String VEHPLATE = "vehplate";

        //通行日期起止
        public static final String STARTDATE = "startdate";
        /**
         * STARTDATE and ENDDATE are separate keys, so a pass-through period is stored as two
         * fields rather than one range value.
         */
        public static final String ENDDATE = "enddate";

        //车辆类型代码
        public static final String VEHICLETYPECODE = "vehicletypecode";
        //车辆类型名称
        public static final String VEHICLETYPENAME = "vehicletypename";
        //发票剩余可红字数量
        public static final String ITEMREMAINREDNUM = "itemremainrednum";

        //剩余可优惠金额
        public static final String REMAINDISCOUNTAMOUNT = "remaindiscountamount";
        //折扣后金额
        public static final String DISCOUNTEDAMOUNT = "discountedamount";
        //折扣后单价
        public static final String REDPRICE = "redprice";

    }

    /**
     * Inside this class, an unqualified FORM_ID resolves to "extra" and hides the outer
     * "sim_vatinvoice". The value is the same key text as the outer EXTRA_INFO_KEY.
     */
    public static final class Extra{
        // 扩展信息
        public static final String FORM_ID = "extra";

        //扩展名称
        public static final String EXTRA_INFO_NAME = "extrainfoname";

        //扩展类型
        public static final String EXTRA_INFO_TYPE = "extrainfotype";

        //扩展值
        public static final String EXTRA_INFO_VALUE = "extrainfovalue";

        //扩展时间
        public static final String EXTRA_INFO_TIME = "extrainfotime";
    }

    /**
     * A blue invoice is "0" and a red one is "1". The same two strings serve other classes here,
     * so check which class a field uses before comparing.
     */
    public static class BlueOrRed {
        public static final String BLUE_INVOICE = "0";  //蓝票
        public static final String RED_INVOICE = "1";  // 红票
    }

    /**
     * 行类型
     */
    public static class ItemRowType {
        /**
         * Code that picks out plain item rows must compare with "0" alone, since both "1" and "2"
         * mark rows involved in a discount.
         */
        public static final String ITEM_ROW = "0";  //行类型
        public static final String DEDUCATING_ROW = "1";  // 折扣行类型
        public static final String DEDUCATED_ROW = "2";  // 折扣被抵扣行
    }

    /**
     * InventoryMark, IsElePaper and AgencyTaxRefundFlagEnum all map no to "0" and yes to "1".
     */
    public static class InventoryMark {
        public static final String NO = "0";  //否
        public static final String YES = "1";  // 是
    }

    /**
     * 是否电子票
     */
    public static class IsElePaper {
        /**
         * These are the same codes listed on the IS_ELE_PAPER key above: "1" for electronic, "0"
         * otherwise.
         */
        public static final String NO = "0";  //否
        public static final String YES = "1";  // 是
    }

    /**
     * 备注栏银行信息抵账
     */
    public static class RemarkBankEnum {
        /**
         * This class uses the letters "Y" and "N" rather than the "1" and "0" of the other yes/no
         * classes, so the two styles are not interchangeable.
         */
        public static final String NO = "N";  //否
        public static final String YES = "Y";  // 是
    }

    /**
     * Like Extra and MedicalService, this class is declared final and cannot be subclassed. The
     * other nested groups can be extended.
     */
    public static final class CoalQuality {
        public static final String COALHEAT = "coalheat";
        public static final String TOTALSULFURINDRY = "totalsulfurindry";
        public static final String DRYASHFREEVOLATILEMATTER = "dryashfreevolatilematter";
    }

    /**
     * 是否代开
     */
    public static class AgencyTaxRefundFlagEnum{
        public static final String NO = "0";  //否
        public static final String YES = "1";  // 是
    }

    /**
     * These sixteen keys form the shared head of both OutpatientFields and InpatientFields, where
     * they are written again as literals. A key changed here must also be changed in both arrays.
     */
    public static final class MedicalService {

        // 医保业务流水号
        public static final String MEDICAL_BIZ_SERIAL_NO = "medicalbizserialno";
        // 患者姓名
        public static final String PATIENT_NAME = "patientname";
        // 患者证件类型代码
        public static final String PATIENT_ID_TYPE_CODE = "patientidtypecode";
        // 患者证件号码
        public static final String PATIENT_ID_NO = "patientidno";
        // 患者性别代码
        public static final String PATIENT_GENDER_CODE = "patientgendercode";
        // 医疗机构类型代码
        public static final String MEDICAL_INSTITUTION_TYPE_CODE = "medicalinstitetypecode";
        // 其它医疗机构类型
        public static final String OTHER_MEDICAL_INSTITUTION_TYPE = "othermedicalinstite";
        // 医疗保险类型代码
        public static final String MEDICAL_INSURANCE_TYPE_CODE = "medicalinsurancetype";
        // 其它医疗保险类型
        public static final String OTHER_MEDICAL_INSURANCE_TYPE = "othermedicalinsurtype";
        // 医疗保险编号
        public static final String MEDICAL_INSURANCE_NO = "medicalinsuranceno";
        // 保险基金支付金额
        public static final String INSURANCE_POOL_FUND_AMOUNT = "insurancepoolfundamount";
        // 其它支付金额
        public static final String OTHER_PAYMENT_AMOUNT = "otherpaymentamount";
        // 个人账户支付金额
        public static final String PERSONAL_ACCOUNT_AMOUNT = "personalaccountamount";
        // 个人现金支付金额
        public static final String PERSONAL_CASH_AMOUNT = "personalcashamount";
        // 个人自付支付金额
        public static final String PERSONAL_SELF_PAY_AMOUNT = "personalselfpayamount";
        // 个人自费金额
        public static final String PERSONAL_OUT_OF_POCKET_AMOUNT = "personaloutofamount";

        /**
         * OutpatientFields is the sixteen MedicalService keys followed by these two.
         */
        public static final class Outpatient{
            // 门诊号
            public static final String OUTPATIENT_NO = "outpatientno";
            // 门诊就诊时间
            public static final String OUTPATIENT_VISIT_TIME = "outpatientvisittime";
        }

        /**
         * InpatientFields lists the MedicalService keys first. It then lists every key here except
         * INPATIENT_CHARGES, then each Charge key prefixed with INPATIENT_CHARGES and a dot, for
         * example "inpatientcharges.detailseq".
         */
        public static final class Inpatient{
            // 住院病历号
            public static final String MEDICAL_RECORD_NO = "medicalrecordno";
            // 就诊号
            public static final String HOSPITALIZATION_NO = "hospitalizationno";
            // 出院诊断科别
            public static final String HOSPITAL_DEPARTMENT = "hospitaldepartment";
            // 住院开始时间
            public static final String HOSPITALIZATION_START_DATE = "hospitalizationstartdate";
            // 住院结束时间
            public static final String HOSPITALIZATION_END_DATE = "hospitalizationenddate";
            // 住院预缴款总费用
            public static final String PREPAID_AMOUNT = "prepaidamount";
            // 住院补交费用
            public static final String SUPPLEMENTARY_AMOUNT = "supplementaryamount";
            // 住院退款费用
            public static final String REFUND_AMOUNT = "refundamount";
            // 住院费用
            public static final String INPATIENT_CHARGES = "inpatientcharges";

            // 住院费用
            public static final class Charge{
                // 费用明细序号
                public static final String DETAIL_SEQ = "detailseq";
                // 费用明细
                public static final String EXPENSE_DETAIL = "expensedetail";
                // 数量
                public static final String QUANTITY = "quantity";
                // 单位
                public static final String UNIT = "medicalunit";
                // 金额
                public static final String AMOUNT = "medicalamount";
                // 税收分类编码对应税目标识
                public static final String TAX_FLAG = "medicaltaxflag";
                // 税收分类编码对应税目的增值税率
                public static final String TAX_RATE = "medicaltaxrate";
                // 费用的增值税额
                public static final String TAX_AMOUNT = "medicaltaxamount";
                // 医疗服务项目标准编码
                public static final String MEDICAL_SERVICE_STANDARD_CODE = "medicalstandardcode";
                // 医疗收费备注
                public static final String REMARK = "medicalremark";
            }
        }
    }
}
