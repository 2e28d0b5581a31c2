/*
 * Field keys for a basic invoice record and its line items, plus the fixed codes stored in a few
 * of those fields. Top-level constants name header fields such as parties, amounts, status and
 * references to an original invoice; Item names the columns of each invoice line. The
 * ISSUE_SOURCE_* values are codes for the ISSUE_SOURCE field, and CanCancelLable holds the two
 * codes for CANCEL_RED_LABLE.
 */
package kd.imc.bdm.common.constant;

import kd.sdk.annotation.SdkDeprecated;

/**
 * 发票基础信息
 */
@SdkDeprecated
public class BaseInvoiceConstant {

    public static final String ID = "id";

    public static final String BILL_NO = "billno";// 单据编号

    public static final String ORDER_NO = "orderno";// 订单号

    /**
     * TAX_FLAG and the later HSBZ both map to "hsbz", so either name reads and writes the same
     * field.
     */
    public static final String TAX_FLAG = "hsbz";// 含税标志

    public static final String INVENTORY_MARK = "inventorymark";// 清单标志

    public static final String INVOICE_STATUS = "invoicestatus";// 发票状态

    public static final String CHECK_CODE = "checkcode";// 校验码

    public static final String ISSUE_TIME = "issuetime";// 开票时间

    public static final String INVOICE_CODE = "invoicecode";// 发票代码

    public static final String INVOICE_NO = "invoiceno";// 发票号码

    public static final String SELLER_NAME = "salername";// 销方名称

    public static final String SELLER_TAX_NO = "salertaxno";// 销方税号

    public static final String SELLER_ADDR = "saleraddr";// 销方地址

    public static final String SELLER_TEL_NO = "salertelno";// 销方电话

    public static final String SELLER_BANK = "salerbank";// 销方银行

    public static final String SELLER_BANK_ACC = "salerbankacc";// 销方银行账号

    public static final String BUYER_NAME = "buyername";// 购方名称

    public static final String BUYER_TAX_NO = "buyertaxno";// 购方税号

    public static final String BUYER_BANK = "buyerbank";// 购方银行

    public static final String BUYER_BANK_ACC = "buyerbankacc";// 购方银行账号

    public static final String BUYER_ADDR = "buyeraddr";// 购方地址

    public static final String BUYER_TEL_NO = "buyertelno";// 购方电话

    public static final String BUYER_PHONE = "buyerphone";// 购方手机

    public static final String BUYER_EMAIL = "buyeremail";// 购方邮箱

    public static final String BUYER_RED_EMAIL = "buyerredemail";// 购方红票邮箱

    public static final String BUYER_TYPE = "buyertype";// 购方类型

    /**
     * Three separate amount keys: TOTAL_AMOUNT without tax, INVOICE_AMOUNT with tax, and TOTAL_TAX
     * for the tax alone; mixing them up swaps tax-inclusive and tax-exclusive figures.
     */
    public static final String TOTAL_AMOUNT = "totalamount";// 不含税金额

    public static final String INVOICE_AMOUNT = "invoiceamount";// 含税金额

    public static final String TOTAL_TAX = "totaltax";// 总税额

    public static final String CREATE_TIME = "createtime";// 创建时间

    public static final String INVOICE_TYPE = "invoicetype";// 发票类型

    public static final String BASE_INVOICE_TYPE = "baseinvoicetype";// 基础发票类型

    public static final String ISSUE_TYPE = "issuetype";// 开票类型

    public static final String SPECIAL_TYPE = "specialtype";// 特殊类型

    public static final String DEDUCTION = "deduction";// 减除金额

    public static final String TAXED_TYPE = "taxedtype";// 征收类型

    public static final String DRAWER = "drawer";// 开票人

    public static final String PAYEE = "payee";// 收款人

    public static final String REVIEWER = "reviewer";// 复核人

    public static final String REMARK = "remark";// 备注

    public static final String RESULT = "result";// 开票结果

    public static final String UPLOAD_MARK = "uploadmark";// 上传标志

    public static final String OFD_STATUS = "ofdstatus";// 版式文件状态

    public static final String PUSH_STATUS = "pushstatus";// 推送状态

    public static final String FILE_URL = "fileurl";// 文件地址

    public static final String SNAPSHOT_URL = "snapshoturl";// 文件快照地址

    /**
     * ISSUE_SOURCE holds one of the ISSUE_SOURCE_* codes that follow; the codes are not contiguous
     * and only the listed ones have names here, so a code read from data may match none of them.
     */
    public static final String ISSUE_SOURCE = "issuesource";// 发票来源

    public static final String ISSUE_SOURCE_TAX_UKEY = "0";// 发票来源：税务UKey

    public static final String ISSUE_SOURCE_SKP = "1";// 发票来源：税控盘

    public static final String ISSUE_SOURCE_JSP = "2";// 发票来源：金税盘

    public static final String ISSUE_SOURCE_VIRTUAL_UKEY = "3";// 发票来源：新航信开票宝

    public static final String ISSUE_SOURCE_BLOCK_CHAIN = "5";// 发票来源：区块链

    public static final String ISSUE_SOURCE_ALL_E = "12";// 发票来源：全电

    public static final String ISSUE_SOURCE_LY_JSP = "9";// 发票来源：联易融金税盘

    public static final String ISSUE_SOURCE_LY_UKEY = "10"; // 发票来源：联易融税控盘

    /**
     * 联奇联票很多接口未切全电,还调历史接口,发票来源用此标识:联奇全电,联奇历史+全电汇聚
     */
    public static final String ISSUE_SOURCE_LQ_ALL_E = "13"; // 发票来源：联奇全电

    /**
     * LQ_COMBINE ("14") differs from ISSUE_SOURCE_LQ_ALL_E ("13"); a check against one of these
     * codes does not match the other.
     */
    public static final String ISSUE_SOURCE_LQ_COMBINE = "14"; // 发票来源：联奇全电+历史汇聚

    /**
     * The ORIGINAL_* keys describe the invoice a record refers back to, as distinct from the
     * record's own INVOICE_CODE, INVOICE_NO, INVOICE_TYPE and ISSUE_TIME.
     */
    public static final String ORIGINAL_INVOICE_CODE = "originalinvoicecode";// 原发票代码

    public static final String ORIGINAL_INVOICE_NO = "originalinvoiceno";// 原发票号码

    public static final String ORIGINAL_INVOICE_TYPE = "originalinvoicetype";// 原发票原类型

    public static final String ORIGINAL_ISSUE_TIME = "originalissuetime";// 原发票开票时间

    /**
     * Unlike the other keys this value is mixed case, "originalEtaxInvoiceNo", so copy it exactly
     * instead of lowercasing it like the rest.
     */
    public static final String ORIGINAL_ETAX_INVOICENO = "originalEtaxInvoiceNo"; // 原发票的全电票号

    public static final String HSBZ = "hsbz"; // 含税标志：0-不含税1-含税

    public static final String JQBH = "jqbh"; // 机器编号

    public static final String ACCOUNT = "account"; // 账号

    public static final String TERMINALNO = "terminalno"; // 分机号

    public static final String INVALIDER = "invalider"; // 作废人

    public static final String INVALID_DATE = "invaliddate"; // 作废时间

    public static final String ABOLISHTYPE = "abolishtype"; // 作废类型(1:撤销;2:撤销重开 )
    public static final String PRINTFLAG = "printflag";// 打印状态（0-未打印；1-已打印；2-打印失败）
    public static final String WXID = "wxid"; // 消息序号ID
    public static final String INFOCODE = "infocode"; // 消息代码（等于发票明细操作类型）
    public static final String GOV_UUID = "govuuid"; // 节点government ID（与查询发票明细返回的
                                                     // callbackid一致）
    public static final String SYSTEMSOURCE = "systemsource"; // 请求来源系统
    public static final String THIRDSERIALNO = "thirdserialno"; // 第三方流水号
    public static final String CANCEL_RED_LABLE = "cancelredlable"; // 是否可以冲红
    /** 房地产字段开始 **/
    public static final String SIMPLE_ADDRESS = "simpleaddress"; // 不动产房屋简单地址
    public static final String DETAIL_ADDRESS = "detailaddress"; // 不动产房屋详细地址
    public static final String CROSS_CITY_SIGN = "crosscitysign"; // 跨地市标志
    public static final String AREA_UNIT = "areaunit"; // 面积单位
    public static final String START_LEASE_DATE = "startleasedate"; // 租赁期开始
    public static final String END_LEASE_DATE = "endleasedate"; // 租赁期截止
    public static final String BUILDING_NAME = "buildingname"; // 楼宇名称
    public static final String LAND_TAXNO = "landtaxno"; // 土地税号
    public static final String ESTATE_ID = "estateid"; // 房地产标识
    /**
     * The constant name says CROSSCITYSIGN_TAXVERIFYNO but the key is "crosscitytaxverifyno";
     * lookups use the value, so search by value when tracing this field.
     */
    public static final String CROSSCITYSIGN_TAXVERIFYNO = "crosscitytaxverifyno"; // 跨地区代收税务机关证明
    public static final String APPROVED_PRICE = "approvedprice"; // 核定计价面积
    public static final String ACTUAL_TURNOVER = "actualturnover"; // 实际周转面积
    public static final String ESTATE_CODE = "estatecode"; // 工程代码
    /** 房地产字段结束 **/
    public static final String ALL_E_TAX_INVOICE_NO = "alletaxinvoiceno";// 全电发票号码

    public static final String BIZCONTROLTYPE = "bizcontroltype";//业务场景

    public static final String UPLOAD_BATCH_NO = "uploadbatchno";// 上传批次号

    /**
     * Keys for each invoice line. ORIGINAL_SEQ ("originseq") and ORIGINALINVOICEITEMID
     * ("originalinvoiceitemid") carry the same description but are different keys; check which one
     * a given caller sets before reading a line's link to its original.
     */
    @SdkDeprecated
    public static class Item {
        public static final String SEQ = "seq";// 序号

        public static final String GOODS_ID = "goodsid";// 商品编码

        public static final String ORIGINAL_SEQ = "originseq";// 原发票明细ID

        public static final String SIMPLEGOODSNAME = "simplegoodsname";// 简易商品名

        public static final String GOODSNAME = "goodsname";// 商品名

        public static final String SPECIFICATION = "specification";// 规格型号

        public static final String UNIT = "unit";// 计量单位

        /**
         * NUM, UNITPRICE and AMOUNT are the tax-exclusive quantity, price and amount, while
         * TAXUNITPRICE and TAXAMOUNT are their tax-inclusive counterparts and TAX is the line's
         * tax.
         */
        public static final String NUM = "num";// 数量

        public static final String UNITPRICE = "unitprice";// 单价

        public static final String TAXUNITPRICE = "taxunitprice";// 含税单价

        public static final String AMOUNT = "amount";// 金额

        public static final String TAXAMOUNT = "taxamount";// 含税金额

        public static final String TAXRATE = "taxrate";// 税率

        public static final String TAX = "tax";// 税额

        public static final String GOODSCODE = "goodscode";// 商品代码

        /**
         * TAXPREMARK is the tax classification code, distinct from GOODSCODE and GOODS_ID, which
         * are other product identifiers.
         */
        public static final String TAXPREMARK = "taxpremark";// 商品税收分类编码

        public static final String ZZSTSGL = "zzstsgl";// 增值税特殊管理

        public static final String TAXFLAG = "taxflag";// 享受优惠政策标识

        public static final String ZEROTAXMARK = "zerotaxmark";// 零税率标识

        public static final String ROWTYPE = "rowtype";// 行类型

        public static final String BILLSOURCEID = "billsourceid";// 订单源ID

        public static final String VEHPLATE = "vehplate";// 车牌号

        public static final String STARTDATE = "startdate";// 开始日期

        public static final String ENDDATE = "enddate";// 结束日期

        public static final String VEHICLETYPECODE = "vehicletypecode";// 车辆类型代码

        public static final String VEHICLETYPENAME = "vehicletypename";// 车辆类型名称

        public static final String TAXRATE_CODE_ID = "taxratecodeid"; // 税率名称ID

        public static final String ORIGINALINVOICEITEMID = "originalinvoiceitemid";// 原发票明细ID

        public static final String COALTYPECODE = "coaltypecode";// 煤炭种类（0-无烟煤；1-洗精煤；2-块煤；3-其他煤炭；4-型煤；5-水煤浆；7-焦炭）
    }

    /**
     * 是否可以带出冲红标签
     */
    public static class CanCancelLable {
        /**
         * The two codes for CANCEL_RED_LABLE: "0" when the red-reversal label may not be carried
         * over, "1" when it may.
         */
        public static String NO = "0";
        public static String YES = "1";
    }
}
