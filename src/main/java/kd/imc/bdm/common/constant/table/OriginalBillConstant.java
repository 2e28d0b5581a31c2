/*
 * Collects the string keys that name the original bill's fields, entries and related forms, plus
 * nested classes of string or int codes that those fields hold. Almost every member is a
 * compile-time constant. Two methods carry logic. isSpecialSourcType tests a value against three
 * of the four BillSourceTypeEnum letters. getSpecialRemoveKey turns a special business type code
 * into the list of entry keys to drop. It reads two static fields filled at class load:
 * removeAllKeySpecial, set in the static block, and SPECIAL_ITEMS at the end of the class, whose
 * lists are subsets of the same five entry keys. Several constants share one value under different
 * names, so a search by value can find more than one constant.
 */
package kd.imc.bdm.common.constant.table;

import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.sdk.annotation.SdkDeprecated;

/**
 * 原始单据字段常量
 */
@SdkDeprecated
public class OriginalBillConstant {

    /**
     * Key of the main bill form. AGRICUL_GOODS_KEY, ESTATE_SALE_KEY, MOTOR_VEHICLE_KEY and
     * TRACTOR_KEY further down reuse this exact value with a suffix, so changing it here leaves
     * those four unchanged.
     */
    public static final String FORM_ID = "sim_original_bill";

    /**
     * Built from FORM_ID's value plus an item suffix. The row-level field keys are gathered in the
     * nested Item and BILL_ITEM classes rather than at this level.
     */
    public static final String ITEM_KEY = "sim_original_bill_item";

    // ID 主键
    public static final String ID = "id";

    // 批次
    public static final String BATCHBELONG = "batchbelong";

    // 单据编码
    public static final String BILLNO = "billno";

    // 单据日期
    public static final String BILLDATE = "billdate";

    // 单据税额
    public static final String TOTALTAX = "totaltax";

    // 原单据含税金额
    public static final String OLDTOTALAMOUNT = "oldtotalamount";

    // 开票金额
    public static final String INVOICEAMOUNT = "invoiceamount";

    // 单据含税金额
    public static final String TOTALAMOUNT = "totalamount";

    // 税率
    public static final String BILLTAXRATE = "billtaxrate";

    // 已确认金额
    public static final String CONFIRMAMOUNT = "confirmamount";

    // 对应蓝字发票代码
    public static final String BLUEINVOICECODE = "blueinvoicecode";

    // 对应蓝字发票号码
    public static final String BLUEINVOICENO = "blueinvoiceno";

    /**
     * Holds the same string as ORIGINALISSUETIME further down, so both constants address one
     * field. Changing either value on its own would split them onto two different fields.
     */
    public static final String BLUEISSUETIME = "originalissuetime";

    /**
     * The value shares the "original" prefix with ORIGINALISSUETIME and sits beside the
     * blue-invoice code, number and issue-time keys. It is used exactly as written, including the
     * letters after "original".
     */
    public static final String ORIGINAL_ETAX_INVOICENO =  "originaletaxinvoiceno";

    // 调整金额
    public static final String TAXADJUST = "taxadjust";

    /**
     * 确认状态
     * 0.待确认
     * 1.部分确认
     * 2. 完全确认
     * {@link ConfirmStateEnum}
     */
    public static final String CONFIRMSTATE = "confirmstate";

    // 币种
    public static final String CURRENCY = "currency";

    // 汇率
    public static final String EXCHANGERATE = "exchangerate";

    // 单据类型编码
    public static final String BILLTYPE = "billtype";
    // 单据类型名称
    public static final String BILLTYPE_NAME = "billtypebase.name";

    public static final String WXID = "wxid";

    // 作废/冲红原因
    public static final String ABOLISHREASON = "abolishreason";

    // 核算信息
    public static final String ACCOUNT = "account";

    // 共同购买方标识
    public static final String COBUYER_FLAG = "cobuyerflag";

    // 适用政策
    public static final String APPLY_POLICY = "applypolicy";

    // 批次状态
    public static final String BATCHSTATUS = "batchstatus";

    // 总主单开票金额
    public static final String MAIN_ISSUED_AMOUNT = "mainissuedamount";

    /**
     * Tax counterpart of MAIN_ISSUED_AMOUNT just above, so the issued amount and the issued tax
     * are kept as two separate header fields rather than one total.
     */
    public static final String MAIN_ISSUED_TAX = "mainissuedtax";
    // 剩余金额
    public static final String SURPLUS_AMOUNT = "surplusamount";

    /**
     * Tax counterpart of SURPLUS_AMOUNT, so the remaining amount and the remaining tax are tracked
     * as two independent header keys.
     */
    public static final String SURPLUS_TAX = "surplustax";

    /**
     * Header-level tax deviation. The row-level counterpart, Item.TAXDEVIATION, uses the different
     * value "taxdeviation", so the two levels never share a key.
     */
    public static final String MAIN_TAX_DEVIATION = "maintaxdeviation";

    /**
     * Paired with MAIN_TAX_DEVIATION for the total amount. At row level, Item.AMOUNTDEVIATION and
     * Item.NUMDEVIATION hold per-line deviations of amount and quantity instead.
     */
    public static final String TOTALAMOUNTDEVIATION = "totalamountdeviation";

    /**
     * The code table with the matching name is SplitOrMergeFlagEnum, whose values run from "0" to
     * "3". For example, "3" stands for a bill that is both split and merged, and "0" for neither.
     */
    public static final String SPLIT_OR_MERGE_FLAG = "splitormergeflag";

    // 业务类型
    public static final String BIZ_TYPE = "biztype";

    // 审核建议
    public static final String AUDIT_SUGGESTION = "auditsuggestion";

    /**
     * 结算组织名称
     */
    public static final String SETTLEMENT_ORGBASE_NAME = "settlementorgbase.name";

    /**
     * 上游系统凭证类型
     */
    public static final String BOTPTYPE = "botptype";

    /**
     * 合并开票标识
     */
    public static final String MERGELABLE = "mergelable";
    /**
     * 发票代码
     */
    public static final String INVOICE_CODE = "invoicecode";
    /**
     * 发票号码
     */
    public static final String INVOICE_NO = "invoiceno";
    /**
     * 开票日期
     */
    public static final String ISSUE_TIME = "issuetime";
    /**
     * 开票状态
     */
    public static final String INVOICE_STATUS = "invoicestatus";
    /**
     * 已开票含税金额
     */
    public static final String INVOICED_TOTAL_AMOUNT = "invoicedtotalamount";
    /**
     * 已开票税额
     */
    public static final String INVOICED_TAX = "invoicedtax";
    /**
     * 已开票金额
     */
    public static final String INVOICED_AMOUNT = "invoicedamount";
    /**
     * 单据完整标识
     * {@link Complete}
     */
    public static final String BILL_COMPLETE = "billcomplete";

    /**
     * 单据可编辑标识
     * 0.可编辑
     * 1.不可编辑
     */
    public static final String EDITABLE = "editable";

    /**
     * 单据状态
     * 0.开启
     * 1.关闭
     * CloseStatusEnum
     */
    public static final String CLOSESTATUS = "closestatus";

    /**
     * A different field from BILLSOURCE. BillSourceEnum lists numeric codes "1" to "8", while
     * BillSourceTypeEnum lists the letters "A" to "D", which are the codes isSpecialSourcType
     * examines.
     */
    public static final String BILLSOURCETYPE = "billsourcetype";

    /**
     * Begins the foreign-currency keys, which sit beside the header amount, tax and total keys
     * such as INVOICEAMOUNT, TOTALTAX and TOTALAMOUNT but use their own values.
     */
    public static final String FOREIGN_ISSUED_AMOUNT = "foreignissuedamount";

    public static final String FOREIGN_INVOICE_AMOUNT = "foreigninvoiceamount";

    /**
     * Foreign tax and foreign total amount are separate keys, so a conversion that updates one
     * does not update the other.
     */
    public static final String FOREIGN_TAX = "foreigntax";

    public static final String FOREIGN_TOTAL_AMOUNT = "foreigntotalamount";

    /**
     * Issued total and issued tax in foreign currency, matching MAIN_ISSUED_AMOUNT and
     * MAIN_ISSUED_TAX on the local side.
     */
    public static final String FOREIGN_ISSUED_TOTAL_AMOUNT = "foreignissuedtotalamount";

    public static final String FOREIGN_ISSUED_TAX = "foreignissuedtax";

    /**
     * Foreign-currency differences for tax and total, kept apart from the local MAIN_TAX_DEVIATION
     * and TOTALAMOUNTDEVIATION keys above.
     */
    public static final String FOREIGN_TAX_DIFFERENCE = "foreigntaxdifference";

    public static final String FOREIGN_TOTAL_DIFFERENCE = "foreigntotaldifference";

    /**
     * Source and target currency keys for a conversion. EXRATE_TABLE, EXCHANGEDATE, EXRATE and
     * QUOTATION below hold the remaining inputs of that rate.
     */
    public static final String FROM_CURR = "fromcurr";

    public static final String TO_CURR = "tocurr";

    public static final String EXRATE_TABLE = "exratetable";

    /**
     * Date of the rate, separate from BILLDATE and ISSUE_TIME, so a rate lookup can use a day
     * other than the bill day.
     */
    public static final String EXCHANGEDATE = "exchangedate";

    public static final String EXRATE = "exrate";

    public static final String QUOTATION = "quotation"; // 原币到本币汇率报价方式 原币/本币

    /**
     * Count of detail rows kept on the header. TOTAL_ROWS further down is a separate key with a
     * similar meaning, and the two are not linked here.
     */
    public static final String ITEMCOUNT = "itemcount";

    /**
     * Codes for this flag are in IsElePaper, where "1" is yes and "0" is no.
     */
    public static final String IS_ELE_PAPER = "iselepaper";
    // 跨地区涉税事项报验管理编号
    public static final String CROSSCITYSIGN_TAXVERIFYNO = "crosscitytaxverifyno";
    // 操作批次
    public static final String OPERATE_BATCH = "operatebatch";
    // 综合完成状态
    public static final String COMPREHENSIVE_STATUS = "comprehensivestatus";
    /**
     * 可用状态
     * 0正常
     * 1搁置
     * 2开票结束
     * {@link ValidStateEnum}
     */
    public static final String VALIDSTATE = "validstate";
    /**
     * 拆分
     */
    public static final String SPLIT = "split";
    /**
     * 优先级
     * {@link PriorityEnum}
     * 0.普通
     * 1.加急
     */
    public static final String PRIORITY = "priority";
    /**
     * 含税控制标志
     * 0、不含税
     * 1、含税
     */
    public static final String HSBZ = "hsbz";
    /**
     * 机器编号
     */
    public static final String JQBH = "jqbh";
    /**
     * 终端号
     */
    public static final String TERMINALNO = "terminalno";
    /**
     * 系统来源
     */
    public static final String SYSTEMSOURCE = "systemsource";

    /**
     * 征税方式
     * {@link TaxationStyleEnum}
     */
    public static final String TAXATIONSTYLE = "taxationstyle";
    /**
     * 蓝红字标识
     * {@link BillPropertiesEnum}
     */
    public static final String BILLPROPERTIES = "billproperties";

    /**
     * 备注
     */
    public static final String BILLREMARK = "billremark";

    /**
     * 购方名称
     */
    public static final String BUYERNAME = "buyername";
    /**
     * 购方纳税人识别号
     */
    public static final String BUYERTAXNO = "buyertaxno";
    /**
     * 购方地址
     */
    public static final String BUYERADDR = "buyeraddr";
    /**
     * 购方开户行及账号
     */
    public static final String BUYERBANK = "buyerbank";
    /**
     * 购方联系人姓名
     */
    public static final String BUYERPERSONNAME = "buyerpersonname";
    /**
     * 购方联系人电话
     */
    public static final String BUYERPHONE = "buyerphone";
    /**
     * 购方邮箱
     */
    public static final String BUYEREMAIL = "buyeremail";

    /**
     * Separate from BUYEREMAIL above, so the two email addresses are stored and read
     * independently.
     */
    public static final String BUYERREDEMAIL = "buyerredemail";

    /**
     * 购方属性
     * {@link BuyerPropertyEnum}
     */
    public static final String BUYERPROPERTY = "buyerproperty";

    /**
     * 售方开户行及账号
     */
    public static final String SALERBANK = "salerbank";
    /**
     * 售方纳税人识别号
     */
    public static final String SALERTAXNO = "salertaxno";
    /**
     * 售方地址
     */
    public static final String SALERADDR = "saleraddr";
    /**
     * 售方名称
     */
    public static final String SALERNAME = "salername";
    /**
     * 发票种类
     */
    public static final String INVOICETYPE = "invoicetype";
    /**
     * 发票备注
     */
    public static final String INVOICEREMARK = "invoiceremark";

    /**
     * 开票人
     */
    public static final String DRAWER = "drawer";
    /**
     * 收款人
     */
    public static final String PAYEE = "payee";
    /**
     * 复核人
     */
    public static final String REVIEWER = "reviewer";
    /**
     * 合同编号
     */
    public static final String CONTRACTNO = "contractno";

    /**
     * 采购方名称
     */
    public static final String PURCHASERNAME = "purchasername";
    /**
     * 采购方联系人
     */
    public static final String PURCHASERCONTACT = "purchasercontact";
    /**
     * 采购方合同签定日期
     */
    public static final String CONTRACTDATE = "contractdate";
    /**
     * 采购方合同金额
     */
    public static final String CONTRACTAMOUNT = "contractamount";

    /**
     * 采购方联系电话
     */
    public static final String PURCHASERPHONE = "purchaserphone";
    /**
     * 供应商名称
     */
    public static final String SUPPLIERNAME = "suppliername";
    /**
     * 供应商联系人
     */
    public static final String SUPPLIERCONTACT = "suppliercontact";
    /**
     * 供应商联系电话
     */
    public static final String SUPPLIERPHONE = "supplierphone";
    /**
     * 组织ID
     */
    public static final String ORG_ID = "orgid";
    /**
     * 扣除额
     */
    public static final String DEDUCTION = "deduction";
    /**
     * 单据创建日期
     */
    public static final String CREATEDATE = "createdate";
    /**
     * 原始单据序号
     */
    public static final String ORIGINBILLSEQ = "originbillseq";
    /**
     * 单据来源
     */
    public static final String BILLSOURCE = "billsource";
    /**
     * 特定业务类型
     */
    public static final String SPECIALTYPE = "specialtype";
    /**
     * 特定行业编号
     */
    public static final String SPECIALINDUSTRYNUMBER = "specialindustrynumber";
    /**
     * 冲红的蓝字发票类型
     */
    public static final String BLUEINVOICETYPE = "blueinvoicetype";
    /**
     * 红字原因
     */
    public static final String REDREASON = "redreason";
    /**
     * 合并条件
     */
    public static final String MERGEKEY = "mergekey";
    /**
     * 商品行开票类型
     * {@link ProductTypeEnum}
     */
    public static final String PRODUCTTYPE = "producttype";

    /**
     * Header-level info code. Rows keep their own reference in Item.SOUCEINFOCODE, together with
     * Item.SOURCEINFODETAILID for the exact detail line.
     */
    public static final String INFOCODE = "infocode";

    /**
     * 原单开票日期
     */
    public static final String ORIGINALISSUETIME = "originalissuetime";

    /**
     * 申请方
     */
    public static final String APPLICANT = "applicant";

    /**
     * 原购方名称
     */
    public static final String ORIBUYERNAME = "oribuyername";


    /**
     * 原购方地址
     */
    public static final String ORIBUYERADDR = "oribuyeraddr";

    /**
     * 原购方开户行及账号
     */
    public static final String ORIBUYERBANK = "oribuyerbank";
    /**
     * 拆分规则
     */
    public static final String SPLITRULE = "splitrule";

    /**
     * 合并规则
     * {@link MergeRuleEnum}
     */
    public static final String MERGERULE = "mergerule";


    /**
     * Five generic text fields declared from 5 down to 1. The declaration order has no effect on
     * their values or use.
     */
    public static final String TEXTFIELD5 = "textfield5";


    public static final String TEXTFIELD4 = "textfield4";


    public static final String TEXTFIELD3 = "textfield3";


    public static final String TEXTFIELD2 = "textfield2";


    public static final String TEXTFIELD1 = "textfield1";

    /**
     * A status key distinct from CLOSESTATUS, VALIDSTATE and BATCHSTATUS. Those three have their
     * own code tables below; this one has none in this class.
     */
    public static final String BILLSTATUS = "billstatus";

    /**
     * Used as written. It sits next to BOTPTYPE in holding a botp-prefixed name.
     */
    public static final String BOTPPARAMCONFIG = "botpparamconfig";

    /**
     * 销售组织
     */
    public static final String SALES_ORG = "salesorg";

    /**
     * 结算组织
     */
    public static final String SETTLEMENT_ORG = "settlementorg";

    /**
     * 资金组织
     */
    public static final String CAPITAL_ORG = "capitalorg";

    /**
     * 商品类型
     */
    public static final String GOODSTYPE = "goodstype";

    /**
     * 客户名称
     */
    public static final String CUSTOMNAME = "customname";

    /**
     * 单据类型
     */
    public static final String BILLTYPEBASE = "billtypebase";

    /**
     * The creator reference. CREATOR_NAME on the next line reaches its name by appending ".name",
     * the same pattern as BILLTYPE_NAME and SETTLEMENT_ORGBASE_NAME.
     */
    public static final String CREATOR = "creator";
    public static final String CREATOR_NAME = "creator.name";

    /**
     * Unlike most keys, this value is mixed case, so a lookup by string must keep the capital C.
     * The code table with a matching name is InvoiceContentEnum.
     */
    public static final String INVOICECONTENT = "invoiceContent";

    public static final String OPERATOR = "operator";

    /**
     * The code table with a matching name is SalerOrBuyerEnum, where "0" is seller and "1" is
     * buyer.
     */
    public static final String SALERORBUYER = "salerorbuyer";

    /**
     * Short form of the address. DETAILADDRESS on the next key holds the long form under its own
     * value.
     */
    public static final String SIMPLEADDRESS = "simpleaddress";

    public static final String DETAILADDRESS = "detailaddress";

    /**
     * A single lease date key. STARTLEASEDATE and ENDLEASEDATE below split a period into two
     * further keys, and none of the three derives from the others here.
     */
    public static final String LEASEDATE = "leasedate";

    /**
     * A flag key. CROSSCITYSIGN_TAXVERIFYNO near the top keeps the related verification number
     * under a different value.
     */
    public static final String CROSSCITYSIGN = "crosscitysign";

    public static final String AREAUNIT = "areaunit";

    /**
     * This key and the next two are mixed case, so they must be used exactly as shown wherever
     * fields are looked up by string.
     */
    public static final String PROVINCEADDRESS = "provinceAddress";

    public static final String CITYADDRESS = "cityAddreess";

    public static final String ONLINECONTRACTENO = "onLineContracteNo";

    /**
     * Building name, land tax number and estate id are three independent keys. ESTATECODE further
     * down is yet another one.
     */
    public static final String BUILDINGNAME = "buildingname";

    public static final String LANDTAXNO = "landtaxno";

    public static final String ESTATEID = "estateid";

    public static final String STARTLEASEDATE = "startleasedate";

    public static final String ENDLEASEDATE = "endleasedate";

    public static final String ESTATECODE = "estatecode";

    /**
     * Approved price and actual turnover are kept as two keys, so one can be stored without the
     * other.
     */
    public static final String APPROVEDPRICE = "approvedprice";

    public static final String ACTUALTURNOVER = "actualturnover";

    /**
     * Pushed and unpushed amounts at header level, in bill and local currency. Item has row-level
     * versions with shorter values such as "pushamt" and "unpushlocalamt".
     */
    public static final String PUSHAMOUNT = "pushamount";

    public static final String PUSHLOCALAMOUNT = "pushlocalamount";

    public static final String UNPUSHLOCALAMOUNT = "unpushlocalamount";
    public static final String UNPUSHAMOUNT = "unpushamount";
    /**
     * Id companion of CUSTOMNAME, kept as its own key so the name and the id are stored apart.
     */
    public static final String CUSTOMNAMEID = "customnameid";

    public static final String BIZCONTROLTYPE = "bizcontroltype";

    public static final String CARDTYPE = "cardtype";

    public static final String REDUCTIONTAXTYPE = "reductiontaxtype";

    /**
     * Traveler detail keys, grouped ahead of TRAVELER_ENTITY and TRAVELER_FLEX.
     */
    public static final String TRAVELER = "traveler";

    /**
     * The constant names drop the "er" that the values keep, for example TRAVELCARDNO holds
     * "travelercardno". A search by name and a search by value therefore give different hits.
     */
    public static final String TRAVELCARDNO = "travelercardno";

    public static final String TRAVELCARDTYPE = "travelercardtype";

    public static final String TRAVELDATE = "traveldate";

    public static final String TRAVELSTARTPLACE = "travelerstartplace";

    public static final String TRAVELENDPLACE = "travelerendplace";

    public static final String TRAVELTRANSPORTTYPE = "travelertransporttype";

    /**
     * The seat class code. TRAVELSEATCLASS_STR below holds the display text under a separate key.
     */
    public static final String TRAVELSEATCLASS = "travelerseatclass";

    /**
     * 旅客座位等级展示字段
     */
    public static final String TRAVELSEATCLASS_STR = "travelerseatclassstr";

    /**
     * "travelers" is one of the five keys in SPECIAL_ITEMS. getSpecialRemoveKey leaves it in place
     * only for special type "E09", whose list omits it.
     */
    public static final String TRAVELER_ENTITY = "travelers";

    /**
     * Flex companion of TRAVELER_ENTITY, following the same pattern as VESSEL_VEHICHE_FLEX beside
     * VESSEL_VEHICHE_ENTITY.
     */
    public static final String TRAVELER_FLEX = "travelerflex";

    /**
     * 车船税
     */
    public static final String VESSEL_VEHICHE_ENTITY = "vehichevesselships";

    /**
     * 车船税-附加字段
     */
    public static final String VESSEL_VEHICHE_FLEX = "vehichevesselflex";

    /**
     * Key of the extension data. The nested Extra class gives name, type, value and time keys.
     * ExtraInfoType lists the type codes "0" text, "1" number and "2" date.
     */
    public static final String EXTRA_INFO_KEY = "extra";

    /**
     * 国家/国际组织
     */
    public static final String NATION = "nation";

    /**
     * 代办退税标识
     */
    public static final String AGENCY_TAX_REFUND_FLAG = "agencytaxrefundflag";

    /**
     * 废旧物资销售方式
     */
    public static final String SCRAP_SALE_TYPE = "scrapsaletype";

    // 销售方地址
    public static final String SELLER_ADDRESS = "saleraddr";

    // 销售方电话
    public static final String SELLER_TELEPHONE = "sellertelephone";

    // 销售方银行开户行
    public static final String SELLER_BANK_ACCOUNT = "salerbank";

    // 销售方银行账号
    public static final String SELLER_ACCOUNT_NO = "selleraccountnumber";

    // 购买方地址
    public static final String BUYER_ADDRESS = "buyeraddr";

    // 购买方电话
    public static final String BUYER_TELEPHONE = "buyertelephone";

    // 购买方银行开户行
    public static final String BUYER_BANK_ACCOUNT = "buyerbank";

    // 购买方银行账号
    public static final String BUYER_ACCOUNT_NO = "buyeraccountnumber";

    /**
     * Batch quantity, apply org id and invoice org code are independent header keys with no code
     * tables in this class.
     */
    public static final String BATCH_QUANTITY = "batchquantity";

    public static final String APPLY_ORG_ID = "applyorgid";

    public static final String INVOICE_ORG_CODE = "invoiceorgcode";

    /**
     * Separate from ITEMCOUNT even though both hold row counts by name. Writing one does not
     * change the other.
     */
    public static final String TOTAL_ROWS = "totalrows";

    /**
     * A key distinct from CURRENCY near the top, so the two can hold different currencies.
     */
    public static final String BILL_CURRENCY = "billcurrency";

    public static final String AUDI_TYPE = "audittype";

    public static final String  BILL_DISTRIBUT_SETID = "billdistributsetid";

    /**
     * The distribution URL and the two set-id keys are stored separately; nothing here ties them
     * together.
     */
    public static final String BILL_DISTRIBUT_URL = "billdistributurl";

    public static final String BILL_RESULT_SETID = "billresultsetid";

    /**
     * Header-level red confirmation keys. BILL_ITEM has row-level versions whose values carry an
     * "item" prefix, such as "itemredconfirmuuid".
     */
    public static final String RED_CONFIRM_UUID = "redconfirmuuid";

    public static final String RED_CONFIRM_DATE = "redconfirmdate";

    /**
     * 是否展示销售方地址和电话
     */
    public static final String SHOW_SELLER_ADDRESS = "showsaleraddrtel";

    /**
     * Display flags, one per party and kind of contact data, in the same pattern as
     * SHOW_SELLER_ADDRESS just above.
     */
    public static final String SHOW_SELLER_BANK = "showsalerbank";

    public static final String SHOW_BUYER_BANK = "showbuyerbank";

    public static final String SHOW_BUYER_ADDRESS = "showbuyeraddrtel";

    // 开票结果链接
    public static final String OPEN_INVOICE_RES_ENTRY_LINK = "issueresultlink";

    // 开票工作链接
    public static final String OPEN_INVOICE_WORK_ENTRY_LINK = "issueworklink";

    /**
     * Start and end of an issue date range, kept as two keys.
     */
    public static final String ISSUE_BEGIN_DATE = "issuebegindate";

    public static final String ISSUE_END_DATE = "issueenddate";

    /**
     * Nationality keys per party. NATION above is a third, separate key.
     */
    public static final String BUYER_NATION = "buyernationality";

    public static final String SELLER_NATION = "sellernationality";

    // 农产品收购
    public static final String AGRICUL_GOODS_CONFIRM = "agriculgoodsconfirm";

    // 不动产销售共同购买方标识
    public static final String ESTATESALE_CO_FLAG = "cobuyerflag";

    /**
     * FORM_ID's value with a suffix. The four keys from here to TRACTOR_KEY name agricultural
     * goods, estate sale, motor vehicle and tractor data.
     */
    public static final String AGRICUL_GOODS_KEY = "sim_original_bill_agricul";

    public static final String ESTATE_SALE_KEY = "sim_original_bill_estatesale";

    public static final String MOTOR_VEHICLE_KEY = "sim_original_bill_motor";

    /**
     * The field keys with the matching prefix are TRACTOR_FORREGISTER, TRACTOR_ENGINENO and
     * TRACTOR_CHASSISNO at the end of the header list.
     */
    public static final String TRACTOR_KEY = "sim_original_bill_tractor";

    // 不动产销售共买信息实体
    public static final String ESTATE_SALE_CO_BUYER_KEY = "cobuyers";

    // 住院费用
    public static final String INPATIENT_CHARGES_KEY = "inpatientcharges";
    /**
     * 住院费用主表
     */
    // 医保业务流水号
    public static final String MEDICAL_BIZ_SERIAL_NO = "medicalbizserialno";
    // 患者姓名
    public static final String PATIENT_NAME = "patientname";
    // 患者证件类别代码
    public static final String PATIENT_ID_TYPE_CODE = "patientidtypecode";
    // 患者证件号码
    public static final String PATIENT_ID_NO = "patientidno";
    // 患者性别代码
    public static final String PATIENT_GENDER_CODE = "patientgendercode";
    // 病案号
    public static final String MEDICAL_RECORD_NO = "medicalrecordno";
    // 住院号
    public static final String HOSPITALIZATION_NO = "hospitalizationno";
    // 住院科室
    public static final String HOSPITAL_DEPARTMENT = "hospitaldepartment";
    // 入院日期
    public static final String HOSPITALIZATION_START_DATE = "hospitalizationstartdate";
    // 出院日期
    public static final String HOSPITALIZATION_END_DATE = "hospitalizationenddate";
    // 医疗机构类型代码
    public static final String MEDICAL_INSTITUTION_TYPE_CODE = "medicalinstitetypecode";
    // 医疗机构类型其他说明
    public static final String OTHER_MEDICAL_INSTITUTION_TYPE = "othermedicalinstite";
    // 医保类型代码
    public static final String MEDICAL_INSURANCE_TYPE_CODE = "medicalinsurancetype";
    // 医保类型其他说明
    public static final String OTHER_MEDICAL_INSURANCE_TYPE = "othermedicalinsurtype";
    // 医保标识号
    public static final String MEDICAL_INSURANCE_NO = "medicalinsuranceno";
    // 基金支付金额
    public static final String INSURANCE_POOL_FUND_AMOUNT = "insurancepoolfundamount";
    // 其他支付金额
    public static final String OTHER_PAYMENT_AMOUNT = "otherpaymentamount";
    // 个人账户支出
    public static final String PERSONAL_ACCOUNT_AMOUNT = "personalaccountamount";
    // 个人现金支付
    public static final String PERSONAL_CASH_AMOUNT = "personalcashamount";
    // 个人自付
    public static final String PERSONAL_SELF_PAY_AMOUNT = "personalselfpayamount";
    // 个人自费
    public static final String PERSONAL_OUT_OF_POCKET_AMOUNT = "personaloutofamount";
    // 预交金
    public static final String PREPAID_AMOUNT = "prepaidamount";
    // 补交金额
    public static final String SUPPLEMENTARY_AMOUNT = "supplementaryamount";
    // 退款金额
    public static final String REFUND_AMOUNT = "refundamount";

    /**
     * 门诊费用
     */
    // 门诊号
    public static final String OUTPATIENT_NO = "outpatientno";
    // 门诊日期
    public static final String OUTPATIENT_VISIT_TIME = "outpatientvisittime";

    /**
     * 住院费用明细
     * 门诊费用明细
     */
    // 序号
    public static final String MEDICAL_DETAIL_SEQ = "detailseq";
    // 费用明细
    public static final String MEDICAL_EXPENSE_DETAIL = "expensedetail";
    // 计量单位
    public static final String MEDICAL_UNIT = "medicalunit";
    // 医保标准编码
    public static final String MEDICAL_STANDARD_CODE = "medicalstandardcode";
    // 开票标志
    public static final String MEDICAL_TAX_FLAG = "medicaltaxflag";
    // 备注
    public static final String MEDICAL_REMARK = "medicalremark";
    // 数量
    public static final String MEDICAL_QUANTITY = "quantity";
    // 费用金额
    public static final String MEDICAL_AMOUNT = "medicalamount";
    // 税率
    public static final String MEDICAL_TAX_RATE = "medicaltaxrate";
    // 税额
    public static final String MEDICAL_TAX_AMOUNT = "medicaltaxamount";

    /**
     * 拖拉机
     */
    // 是否用于登记
    public static final String TRACTOR_FORREGISTER = "forregister";
    // 发动机号码
    public static final String TRACTOR_ENGINENO = "engineno";
    // 底盘号
    public static final String TRACTOR_CHASSISNO = "chassisno";

    /**
     * Bill type number codes. Every value starts with "arfin_" and ends with "_BT_S", and a code
     * must match the full string exactly.
     */
    public static class BillTypeNumEnum {
        /**
         * 一般标准-主表单据类型编码
         */
        public static final String ARFIN_STANDARD_NUM = "arfin_standard_BT_S";
        /**
         * 费用单-主表单据类型编码
         */
        public static final String ARFIN_EXPENSE_NUM = "arfin_expense_BT_S";
        /**
         * 其他-主表单据类型编码
         */
        public static final String ARFIN_OTR_NUM = "arfin_other_BT_S";

        /**
         * 借款单-主表单据类型编码
         */
        public static final String ARFIN_BORROW_NUM = "arfin_borrowar_BT_S";

        /**
         * Two more codes in the same "arfin_..._BT_S" pattern as those above.
         */
        public static final String ARFIN_SERSAL_NUM = "arfin_sersal_BT_S";

        public static final String ARFIN_SALEFEE_NUM = "arfin_salefee_BT_S";
    }

    /**
     * 拆分、合并标识
     */
    public static class SplitOrMergeFlagEnum {
        /**
         * 不拆不并
         */
        public static final String NO_SPLIT_NO_MERGE = "0";
        /**
         * 拆分
         */
        public static final String SPLIT_NO_MERGE = "1";
        /**
         * 合并
         */
        public static final String MERGE_NO_SPLIT = "2";
        /**
         * 拆分合并
         */
        public static final String SPLIT_MERGE = "3";
    }

    /**
     * 作废/冲红标识
     */
    @SdkDeprecated
    public static class BillSourceTypeEnum {
        /**
         * 正常蓝字发票
         */
        public static final String NORMAL_BILL = "A";
        /**
         * 冲红发票
         */
        public static final String RED_BILL = "B";
        /**
         * 作废发票
         */
        public static final String INVALID_BILL = "C";
        /**
         * 红冲重开
         */
        public static final String REOPEN_BILL = "D";
    }


    /**
     * Returns true only for "B", "C" or "D" from BillSourceTypeEnum; "A", null and any other value
     * give false. Each test calls equals on the constant, so a null argument gives false without
     * an exception. Because String.equals needs a String, a Character 'B' or any other non-String
     * object also gives false.
     */
    public static boolean isSpecialSourcType(Object sourceType) {
        return BillSourceTypeEnum.RED_BILL.equals(sourceType)
                || BillSourceTypeEnum.INVALID_BILL.equals(sourceType)
                || BillSourceTypeEnum.REOPEN_BILL.equals(sourceType);

    }


    /**
     * 单据可编辑标识
     */
    public static class Editable {
        /**
         * YES is "0" and NO is "1", so an editable check must compare with "0" rather than treat
         * "1" as true.
         */
        public static final String YES = "0"; // 可编辑
        public static final String NO = "1"; // 不可编辑
    }

    /**
     * 单据完整标识
     */
    public static class Complete {
        /**
         * Same direction as Editable: "0" means complete and "1" means incomplete.
         */
        public static final String YES = "0"; // 完整
        public static final String NO = "1"; // 不完整
    }

    /**
     * Only two codes exist, "1" and "2", matching the MERGELABLE key by name.
     */
    public static class MergeLable {
        public static final String NUM_ONE = "1";
        public static final String NUM_TWO = "2";
    }

    /**
     * 原始单据关闭状态
     * */
    public static class CloseStatusEnum {
        /**
         * "0" is open and "1" is closed, the values the CLOSESTATUS javadoc describes.
         */
        public static final String OPEN = "0";//开启
        public static final String CLOSED = "1";//关闭
    }

    /**
     * 确认状态
     */
    @SdkDeprecated
    public static class ConfirmStateEnum {
        /**
         * Codes "0", "1" and "2" go from unconfirmed through partial to full, as the CONFIRMSTATE
         * javadoc lists.
         */
        public static final String UNCONFIRMED = "0";   //待确认
        public static final String PART_CONFIRM = "1";  //部分确认
        public static final String CONFIRMED = "2";  //完全确认
    }

    /**
     * 状态
     * 0正常
     * 1搁置
     * 2开票结束
     */
    @SdkDeprecated
    public static class ValidStateEnum {
        /**
         * "0" is normal, "1" shelved and "2" issuing ended, matching the VALIDSTATE javadoc.
         */
        public static final String NORMAL = "0";
        public static final String SHELVE = "1";
        public static final String ISSUE_END = "2";
    }

    /**
     * 拆分
     * 0.拆分
     * 1.不拆分
     */
    @SdkDeprecated
    public static class SplitEnum {
        /**
         * Here "0" means split and "1" unsplit, the reverse of SplitOrMergeFlagEnum, where "1"
         * means split and "0" neither. The two tables must not be mixed.
         */
        public static final String SPLIT = "0";
        public static final String UNSPLIT = "1";
    }

    /**
     * 优先级
     * 0.普通
     * 1.加急
     */
    @SdkDeprecated
    public static class PriorityEnum {
        /**
         * "0" is normal and "1" is urgent, the values the PRIORITY javadoc lists.
         */
        public static final String NORMAL = "0";
        public static final String URGENT = "1";
    }

    /**
     * 含税控制标志
     * 0、不含税
     * 1、含税
     */
    @SdkDeprecated
    public static class HSBZEnum {
        /**
         * "0" excludes tax and "1" includes it, matching the HSBZ javadoc.
         */
        public static final String NO_INCLUDE_TAX = "0";
        public static final String INCLUDE_TAX = "1";
    }

    /**
     * 征税方式
     * 0、正常征税
     * 1、减按征收
     * 2、差额征税
     * 3、减税
     */
    @SdkDeprecated
    public static class TaxationStyleEnum {
        /**
         * Four codes from "0" to "3". ZSFSCallbackKey further down reuses these constant names
         * with a prefix, but its values are the names themselves, not these digits.
         */
        public static final String NORMAL = "0";
        public static final String REDUCED_LEVY = "1";
        public static final String DIFFERENCE_LEVY = "2";
        public static final String REDUCED_TAX = "3";
    }

    /**
     * 蓝红字标识
     * 1、蓝字
     * -1、红字
     */
    @SdkDeprecated
    public static class BillPropertiesEnum {
        /**
         * The values are the strings "1" and "-1", not numbers, so a comparison needs the string
         * form or a parse first.
         */
        public static final String BLUE = "1";
        public static final String RED = "-1";
    }
    /**
     * 蓝红字标识
     * 1、蓝字
     * -1、红字
     */
    public static class BillSpecialEnum {
        /**
         * Holds the same two values as BillPropertiesEnum, so constants from either class compare
         * equal.
         */
        public static final String BLUE = "1";
        public static final String RED = "-1";
    }



    /**
     * 购方属性
     * 0、企业
     * 1、个人
     * 2、非企业性单位
     */
    @SdkDeprecated
    public static class BuyerPropertyEnum {
        /**
         * "0" is enterprise, "1" individual and "2" a non-enterprise unit.
         */
        public static final String ENTERPRISE = "0";
        public static final String PERSONAL = "1";
        public static final String NOT_ENTERPRISE_PERSONAL = "2";
    }

    /**
     * 商品行开票类型枚举类
     * 1.商品信息
     * 2.物料
     * 3.费用项目
     */
    @SdkDeprecated
    public static class ProductTypeEnum {
        /**
         * "1" is goods info, "2" material and "3" expense item, as the class javadoc lists.
         */
        public static final String GOODSINFO = "1";
        public static final String MATERIAL = "2";
        public static final String EXPENSE_ITEM = "3";
    }

    /**
     * 销售方或购买方
     */
    @SdkDeprecated
    public static class SalerOrBuyerEnum {
        /**
         * Seller is "0" and buyer is "1".
         */
        public static final String SALER = "0";
        public static final String BUYER = "1";
    }

    /**
     * 发票含义
     */
    public static class InvoiceContentEnum {
        /**
         * Only two codes, "1" and "2", under lower-case constant names that must be referenced as
         * written.
         */
        public static final String redInfo = "1";
        public static final String bill = "2";
    }

    /**
     * A three-way code: "1" yes, "-1" no and "0" no impact. A check for change must therefore look
     * for "1" rather than any non-zero value.
     */
    public static class InvoiceContentChangeEnum {
        public static final String yes = "1";
        public static final String no = "-1";
        public static final String noImpact = "0";
    }

    /**
     * 单据来源枚举
     */
    @SdkDeprecated
    public static class BillSourceEnum {
        /**
         * String codes "1" to "8". The comment-free entries are SCAN "5", NEW "6" and BGD_TITLE
         * "8".
         */
        public static final String EXCEL = "1";
        public static final String BUSINESS_SYSTEM = "2";
        public static final String BILL_PUSH = "3";
        public static final String OTHER = "4";
        public static final String SCAN = "5";
        public static final String NEW = "6";
        // 扫码下推
        public static final String SCAN_PUSH_TITLE = "7";
        public static final String BGD_TITLE = "8";
    }

    /**
     * 单据行明细实体字段名
     */
    @SdkDeprecated
    public static class Item {

        /**
         * Row-level keys start here. Many echo header keys under other values, for example
         * Item.TAXRATE is "taxrate" while the header rate is BILLTAXRATE, "billtaxrate".
         */
        public static final String ENTRYID = "entryid";
        // 序号
        public static final String SEQ = "seq";
        // 商品名称
        public static final String GOODSNAME = "goodsname";
        // 商品编码
        public static final String SPBM = "spbm";
        // 规格型号
        public static final String SPECIFICATION = "specification";
        // 单位
        public static final String UNIT = "unit";
        // 数量转换比
        public static final String MODELNUMRATE = "modelnumrate";

        //单位改变信息
        public static final String UNIT_CHANGE_INFO = "unitchangeinfo";

        // 原始数量转换比
        public static final String ORIMODELNUMRATE = "orimodelnumrate";
        // 当前数量转换比
        public static final String CURRENTMODELNUMRATE = "CURRENTMODELNUMRATE";
        // 数量
        public static final String NUM = "num";
        // 单价
        public static final String UNITPRICE = "unitprice";
        // 含税单价
        public static final String TAXUNITPRICE = "taxunitprice";
        // 原始单价
        public static final String ORIUNITPRICE = "oriunitprice";
        // 不含税金额
        public static final String AMOUNT = "amount";
        // 含税金额
        public static final String TAXAMOUNT = "taxamount";
        // 税率
        public static final String TAXRATE = "taxrate";
        // 税额
        public static final String TAX = "tax";
        // 行性质
        public static final String ROWTYPE = "rowtype";
        // 商品编码
        public static final String GOODSCODE = "goodscode";
        // 商品简称
        public static final String GOODSSIMPLENAME = "goodssimplename";
        // 政策内容
        public static final String POLICYCONTANTS = "policycontants";
        // 备注
        public static final String REMARK = "remark";
        // 物料类型
        public static final String MATERIALTYPE = "materialtype";
        // 税收编码Id
        public static final String TAXRATECODEID = "taxratecodeid";
        // 税收分类编码
        public static final String GOODSID = "goodsid";
        // 已成功开票数量
        public static final String ISSUEDNUM = "issuednum";
        // 原单已开票数量
        public static final String ORIISSUEDNUM = "oriissuednum";
        // 可开票数量
        public static final String REMAINVALIDNUM = "remainvalidnum";
        // 可开票金额
        public static final String REMAINVALIDAMOUNT = "remainvalidamount";
        // 可开票税额
        public static final String REMAINVALIDTAX = "remainvalidtax";
        // 政策标识
        public static final String POLICYLOGO = "policylogo";
        // 折扣金额
        public static final String DISCOUNTAMOUNT = "discountamount";
        // 折扣率
        public static final String DISCOUNTRATE = "discountrate";
        // 单据来源ID
        public static final String BILLSOURCEID = "billsourceid";

        // 原单据行信息
        // 原商品名称
        public static final String ORIGOODSNAME = "origoodsname";
        // 原规格型号
        public static final String ORISPECIFICATION = "orispecification";
        // 原数量
        public static final String ORINUM = "orinum";

        // 原单位
        public static final String ORIUNIT = "oriunit";
        /**
         * A key distinct from FROM_TAX_AMOUNT ("fromtaxamount") and ORITAXAMOUNT ("oritaxamount")
         * further down, so all three can hold different amounts.
         */
        public static final String ORIFROMTAXAMOUNT = "orifromtaxamount";

        // 附加字段1
        public static final String EXTRAFIELD = "extrafield";
        // 附加字段2
        public static final String EXTRAFIELD2 = "extrafield2";
        // 附加字段3
        public static final String EXTRAFIELD3 = "extrafield3";
        // 附加字段4
        public static final String EXTRAFIELD4 = "extrafield4";
        // 附加字段5
        public static final String EXTRAFIELD5 = "extrafield5";
        // 税额偏差
        public static final String TAXDEVIATION = "taxdeviation";
        // 不含税金额偏差
        public static final String AMOUNTDEVIATION = "amountdeviation";
        // 数量偏差
        public static final String NUMDEVIATION = "numdeviation";
        // 扣除细单id
        public static final String DEDUCTEDPK = "deductedpk";
        // 并账金额
        public static final String COMBINEAMOUNT = "combineamount";

        // 发票已开票不含税金额
        public static final String ISSUEDAMOUNT = "issuedamount";
        // 发票已开票税额
        public static final String ISSUEDTAX = "issuedtax";
        // 发票已开票含税金额
        public static final String ISSUEDTOTALTAXAMOUNT = "issuedtotaltaxamount";

        // 费用项目
        public static final String EXPENSEITEM = "expenseitem";

        //物料
        public static final String MATERIELFIELD = "materielfield";


        /**
         * 明细扣除额
         */
        public static final String ITEMDEDUCTION = "itemdeduction";

        // 原信息汇总表编码
        public static final String SOUCEINFOCODE = "sourceinfocode";

        // 原信息汇总表明细行主键
        public static final String SOURCEINFODETAILID = "sourceinfodetailid";
        // 依据金额和数量 0:数量 1:金额
        public static final String BENCHMARK = "benchmark";
        // 原含税金额
        public static final String ORITAXAMOUNT = "oritaxamount";
        //行级金额置0标识  0-未推送 1-已推送金额置0
        public static final String ZEROPUSHFLAG = "zeropushflag";
        // 并账数量
        public static final String COMBINENUM = "combinenum";

         //源单含税单价
         public static final String FROM_TAX_PRICE = "fromtaxprice";
        //源单单价
        public static final String FROM_PRICE = "fromprice";
        //源单不含税金额
        public static final String FROM_AMOUNT = "fromamount";
        //源单不含税发票已开票
        public static final String FROM_ISSUED_AMOUNT = "fromissuedamount";
        //源单税额
        public static final String FROM_TAX = "fromtax";
        //源单行税额发票已开票
        public static final String FROM_ISSUED_TAX = "fromissuedtax";
        //源单折扣金额
        public static final String FROM_DISCOUNT_AMOUNT = "fromdiscountamount";
        //源单税额偏差
        public static final String FROMTAXDEVIATION = "fromtaxdeviation";

        //源单含税金额
        public static final String FROM_TAX_AMOUNT = "fromtaxamount";
        //源单发票已开票含税金额
        public static final String FROM_ISSUED_TAX_AMOUNT = "fromissuedtaxamount";

        // 本币并账金额
        public static final String COMBINE_LOCAL_AMOUNT = "combinelocalamount";

        // 是否赠品
        public static final String GIFT_ROW = "gift";

        // 蓝字发票行id
        public static final String BLUE_INVOICE_ITEMID = "blueinvoiceitemid";
        // 下推数量
        public static final String PUSHNUM="pushnum";
        // 未下推数量
        public static final String UNPUSHNUM="unpushnum";
        // 下推金额
        public static final String PUSHAMT="pushamt";
        // 未下推金额
        public static final String UNPUSHAMT="unpushamt";
        // 下推本币金额
        public static final String PUSHLOCALAMT="pushlocalamt";
        // 未下推本币金额
        public static final String UNPUSHLOCALAMT="unpushlocalamt";

        // 折扣方式
        public static final String DISCOUNTMODE = "discountmode";

        // 源系统单据类型
        public static final String COREBILLTYPE="corebilltype";

        // 源系统单据编号
        public static final String COREBILLNO="corebillno";

        // 源系统单据内码
        public static final String COREBILLID="corebillid";

        // 源系统单据分录行号
        public static final String COREBILLENTRYSEQ="corebillentryseq";

        //上游单据行id
        public static final String COREBILLENTRYID="corebillentryid";

        //上游实体标识
        public static final String CONBILLENTITY="conbillentity";

        //上游单据编号
        public static final String CONBILLNUMBER="conbillnumber";

        //上游单据行号
        public static final String CONBILLROWNUM="conbillrownum";

        //上游单据id
        public static final String CONBILLID="conbillid";

        //上游单据行id
        public static final String CONBILLENTRYID="conbillentryid";

        // 单位字段
        public static final String UNITFIELD = "unitfield";
        /**
         * 原始序号
         */
        public static final String ORIGINALSEQ="originalseq";

        /**
         * 煤炭类别代码
         */
        public static final String COALTYPECODE="coaltypecode";

        // 发票信息
        public static final String INVOICESINFO = "invoicesinfo";
        /**
         * Adds "_tag" to INVOICESINFO's value, giving a second, separate key.
         */
        public static final String INVOICESINFO_TAG = "invoicesinfo_tag";
        // 匹配的原蓝票号码
        public static final String MATCHINVOICENO = "matchinvoiceno";

        /**
         * 车辆通行费
         */
        // 车牌号
        public static final String VEHPLATE = "vehplate";
        // 通行开始日期
        public static final String STARTDATE = "startdate";
        // 通行结束日期
        public static final String ENDDATE = "enddate";
        // 车辆类型代码
        public static final String VEHICLETYPECODE = "vehicletypecode";
        // 车辆类型名称
        public static final String VEHICLETYPENAME = "vehicletypename";

    }

    /**
     * 赠品行标识 0：普通行 1：赠品行
     */
    public static class GiftRowEnum {
        // 普通行
        public static final String NORMAL = "0";
        // 赠品行
        public static final String GIFT = "1";
    }


    /**
     * 原始单据行级金额置0标识  0-未推送 1-已推送金额置0
     */
    public static class ZeroPushFlagEnum {
        // 未推送
        public static final String UNPUSH = "0";
        // 已推送金额置0
        public static final String PUSHED = "1";
    }

    /**
     * 政策标识
     */
    public static class PolicyLogEnum {
        // 不启用政策
        public static final String NO_USE = "0";
        // 启用政策
        public static final String USE = "1";
    }

    /**
     * 行性质
     */
    @SdkDeprecated
    public static class RowTypeEnum {
        // 全部
        public static final String ALL = "0";
        // 折扣
        public static final String DISCOUNT = "1";
        // 正常
        public static final String NORMAL = "2";

        /**
         * A fourth row-type code, "3", after ALL "0", DISCOUNT "1" and NORMAL "2".
         */
        public static final String BZK = "3";
    }

    /**
     * 依据金额和数量
     * 依据数量来开
     * 依据金额来开
     */
    public static class BenchMark {
        // 数量
        public static final String NUM = "0";
        // 金额
        public static final String AMOUNT = "1";
    }

    /**
     * 数量是正数还是负数
     * 1 正数 -1 负数
     */
    @SdkDeprecated
    public static class BillPropertity {
        // 正数
        public static final String POSITIVE = "1";
        // 负数
        public static final String NEGATIVE = "-1";
    }

    /**
     * Page keys for dialogs, each a distinct string. The class carries the same annotation as the
     * outer class.
     */
    @SdkDeprecated
    public static class Dialog {
        // 导入key
        public static final String IMPORT = "sim_original_bill_import";
        // 发票预览
        public static final String INVOICES_PREVIEW = "sim_original_invs_preview";
        // 查看原始单据
        public static final String SIM_ORI_PREVIEW = "sim_ori_preview";

        // 拆分处理弹框
        public static final String SIM_BILL_PROCESS = "sim_bill_process";
        //一键拆分处理弹框
        public static final String SIM_ALL_BILL_PROCESS = "sim_alle_bill_process";
        //手动拆分处理弹框
        public static final String SIM_SPLIT_PROCESS = "sim_split_process";
    }

    /**
     * Each value repeats its own constant name. The names are TaxationStyleEnum's NORMAL,
     * REDUCED_LEVY, DIFFERENCE_LEVY and REDUCED_TAX with a ZSFS_ prefix.
     */
    public static class ZSFSCallbackKey {
        public static final String ZSFS_REDUCED_LEVY = "ZSFS_REDUCED_LEVY";
        public static final String ZSFS_DIFFERENCE_LEVY = "ZSFS_DIFFERENCE_LEVY";
        public static final String ZSFS_NORMAL = "ZSFS_NORMAL";
        public static final String ZSFS_REDUCED_TAX = "ZSFS_REDUCED_TAX";
    }

    /**
     * 折扣方式
     */
    public static class DiscountMode {
        /**
         * NULL holds the four-letter string "NULL", not a Java null. A field holding null
         * therefore does not equal this constant.
         */
        public static final String NULL = "NULL";  // 不是折扣行
        public static final String PERCENT = "PERCENT";  // 折扣方式为百分比
        public static final String TOTAL = "TOTAL";  // 折扣总额
        /**
         * GIFT here is "GIFT", while GiftRowEnum.GIFT is "1", so the two codes are not
         * interchangeable.
         */
        public static final String GIFT = "GIFT";  // 赠品行
    }

    /**
     * 是否是电子票
     */
    @SdkDeprecated
    public static class IsElePaper {
        // 否
        public static final String NO = "0";
        // 是
        public static final String YES = "1";
    }


    /**
     * 车船税明细字段
     */
    @SdkDeprecated
    public static class VehicheVesselItem {
        // 保险单号
        public static final String POLICY_NO = "policyno";

        // 车船号
        public static final String SHIPS_NO = "shipsno";

        // 税款所属期
        public static final String PERIOD_DATE = "perioddate";

        // 税款所属期起
        public static final String PERIOD_START_DATE = "periodstartdate";

        // 税款所属期止
        public static final String PERIOD_END_DATE = "periodenddate";

        // 车辆识别代码
        public static final String VEHICLE_CODE = "vehiclecode";

        // 车船税金额
        public static final String VEHICLE_VESSEL_AMOUNT = "vehiclevesselamount";

        // 滞纳金
        public static final String VEHICLE_LATE_AMOUNT = "vehiclelateamount";

        // 合计金额
        public static final String VEHICLE_TOTAL_AMOUNT = "vehicletotalamount";

    }

    /**
     * 单据明细扩展字段
     */
    public static final class BILL_ITEM {
        /**
         * Row-level extension keys. Several echo header keys but carry an "item" prefix in their
         * value so the two levels stay apart.
         */
        public static final String STOCK_NAME = "stockname";
        public static final String STOCK_CODE = "stockcode";
        public static final String GOODS_CATEGORY_NAME = "goodscategoryname";
        public static final String GOODS_CATEGORY_CODE = "goodscategorycode";
        public static final String GOODS_DISCRIPT_CODE = "goodsdiscriptcode";
        public static final String GOODS_DISCRIPT = "goodsdiscript";
        public static final String TAX_FREE_TYPE = "taxfreetype";
        public static final String ORIGINAL_INVOICE_CODE = "originalinvoicecode";
        public static final String ORIGINAL_INVOICE_NO = "originalinvoiceno";
        public static final String ORIGINAL_INVOICE_DATE = "originalinvoicedate";
        public static final String ORIGINAL_INVOICE_TYPE = "originalinvoicetype";
        /**
         * This RED_REASON is "itemredreason", not the header REDREASON value "redreason".
         */
        public static final String RED_REASON = "itemredreason";
        /**
         * Inside BILL_ITEM this APPLICANT hides the outer APPLICANT ("applicant"), so unqualified
         * use within the class gets "itemapplicant".
         */
        public static final String APPLICANT = "itemapplicant";
        public static final String RED_CONFIRM_NO = "itemredconfirmno";

        // 红字确认单字段
        public static final String RED_CONFIRM_UUID = "itemredconfirmuuid";
        /**
         * The same constant names exist at header level with values that lack the "item" prefix,
         * so a caller must qualify with BILL_ITEM to get these values.
         */
        public static final String RED_CONFIRM_DATE = "itemredconfirmdate";
    }

    /**
     * 不动产共买信息
     */
    public static final class ESTATE_SALE_CO_BUYER_ITEM {
        /**
         * Fields of one co-buyer. ESTATE_SALE_CO_BUYER_KEY is "cobuyers", which
         * getSpecialRemoveKey keeps only for special types "E05" and "E06".
         */
        public static final String CO_BUYER_NAME = "cobuyer";
        public static final String ID_CARD_TYPE = "cobuyercardtype";
        public static final String ID_CARD_NO = "cobuyercardno";

    }

    /**
     * 扩展字段
     */
    public static final class Extra {
        /**
         * Name, type, value and time keys of one extension entry. The type codes by name are those
         * of ExtraInfoType.
         */
        public static final String EXTRA_INFO_NAME = "extrainfoname";
        public static final String EXTRA_INFO_TYPE = "extrainfotype";
        public static final String EXTRA_INFO_VALUE = "extrainfovalue";
        public static final String EXTRA_INFO_TIME = "extrainfotime";
    }

    /**
     * 扩展字段类型
     *
     * 0:文本 1:数值 2:日期
     */
    public static class ExtraInfoType {
        /**
         * "0" is text, "1" numeric and "2" date.
         */
        public static final String TEXT = "0";
        public static final String NUMERICAL = "1";
        public static final String DATE = "2";
    }

    /**
     * 批次状态
     * 0:待执行 1:处理中 2:成功 -1：失败
     */
    public static class BatchStatus {
        /**
         * Failure is "-1" rather than the next digit, so a status parsed as a number sorts below
         * WAIT.
         */
        public static final String WAIT = "0";
        public static final String PROCESSING = "1";
        public static final String SUCCESS = "2";
        public static final String FAIL = "-1";
    }

    // 合并规则
    public static final class MergeRuleEnum {
        // 不合并
        public static final int NO_MERGE = 0;
        // 合并明细，单据抬头不并账
        public static final int MERGE_DETAIL = 1;
        // 批次内合并,一单一行
        public static final int BATCH_MERGE_BILL = 2;
        // 批次内合并,全部一行
        public static final int BATCH_MERGE_ALL = 3;

    }

    /**
     * Covers the same ideas as MergeRuleEnum with different numbers: MERGE_DETAIL is 1 there but 3
     * here, and BATCH_MERGE_ALL is 3 there but 2 here. An int must therefore be read against one
     * table only.
     */
    public static final class NewMergeRuleEnum {
        // 不合并
        public static final int NO_MERGE = 0;
        // 批次内合并， 不合并明细
        public static final int BATCH_MERGE_NO_DETAIL = 1;
        // 全部合并 不合并明细
        public static final int BATCH_MERGE_ALL = 2;
        // 合并明细， 单据抬头不并账
        public static final int MERGE_DETAIL = 3;
    }



    // 税收编码匹配规则
    public static final class TaxCodeMatchRulesEnum {
        //商品项目编码
        public static final String GOODS_PROJECT_CODE_MATCH = "01";
        //商品项目类别代码
        public static final String GOODS_PROJECT_CLASS_MATCH = "02";
        //服务类型编码
        public static final String GOODS_SERVICE_CODE_MATCH = "03";
        //商品编码
        public static final String GOODS_CODE_MATCH = "04";
        //商品项目名称
        public static final String GOODS_PROJECT_NAME_MATCH = "05";
        //商品项目类别名称
        public static final String GOODS_PROJECT_CLASS_NAME_MATCH = "06";
        //服务类型名称
        public static final String GOODS_SERVICE_NAME_MATCH = "07";
        //服务类型大类
        public static final String GOODS_SERVICE_CLASS_MATCH = "08";
        // 组织规则匹配
        public static final String ORG_RULE_MATCH = "09";
    }

    // 商品描述匹配规则
    public static final class GoodsDescriptionMatchRulesEnum {
        //商品项目编码
        public static final String GOODS_PROJECT_CODE_MATCH = "01";
        //商品项目类别代码
        public static final String GOODS_PROJECT_CLASS_MATCH = "02";
        //服务类型编码
        public static final String GOODS_SERVICE_CODE_MATCH = "03";
        //商品编码
        public static final String GOODS_CODE_MATCH = "04";
        //商品项目名称
        public static final String GOODS_PROJECT_NAME_MATCH = "05";
        //商品项目类别名称
        public static final String GOODS_PROJECT_CLASS_NAME_MATCH = "06";
        //服务类型名称
        public static final String GOODS_SERVICE_NAME_MATCH = "07";
        //服务类型大类
        public static final String GOODS_SERVICE_CLASS_MATCH = "08";
        // 组织规则匹配
        public static final String ORG_RULE_MATCH = "09";
    }


    /**
     * The fallback list of all five removable entry keys. It is set once in the static block and
     * returned directly by getSpecialRemoveKey, so every fallback caller gets this same fixed-size
     * list from Arrays.asList.
     */
    private static final List<String> removeAllKeySpecial;

    static {
        // Runs at class load. The five values equal the "00" list in SPECIAL_ITEMS.
        removeAllKeySpecial = Arrays.asList("freights", "travelers", "vehichevesselships", "estatesales", "cobuyers");
    }

    /**
     * 根据特定业务类型获取需移除的明细实体标识
     *
     * @return 需移除的实体标识，未配置的类型移除全部特定业务实体
     */
    public static List<String> getSpecialRemoveKey(String specialType) {
        // A null type gets a new, empty, resizable list, so nothing is removed. This check changes
        // the outcome: ImmutableMap.get(null) returns null, so without it a null type would fall
        // through to the full removal list.
        if (specialType == null) {
            return new ArrayList<>(1);
        }
        // SPECIAL_ITEMS is initialized in textual order after the static block, and calls come
        // after class load, so both fields are set here. For example, "E05" returns freights,
        // travelers and vehichevesselships, leaving estatesales and cobuyers in place.
        List<String> removeKey = SPECIAL_ITEMS.get(specialType);
        // A non-null type missing from the map, such as "E99", gets removeAllKeySpecial and so
        // loses all five entries. A listed type gets its own list, the same instance on every
        // call.
        return removeKey == null ? removeAllKeySpecial : removeKey;
    }

    // 特定业务类型 -> 需移除的明细实体标识
    public static final ImmutableMap<String, List<String>> SPECIAL_ITEMS = new ImmutableMap.Builder<String, List<String>>()
        .put("E04", Arrays.asList("travelers", "vehichevesselships", "estatesales", "cobuyers"))
        .put("E09", Arrays.asList("freights", "vehichevesselships", "estatesales", "cobuyers"))
        .put("E07", Arrays.asList("freights", "travelers", "estatesales", "cobuyers"))
        .put("E05", Arrays.asList("freights", "travelers", "vehichevesselships"))
        .put("E06", Arrays.asList("freights", "travelers", "vehichevesselships", "estatesales"))
        .put("00", Arrays.asList("freights", "travelers", "vehichevesselships", "estatesales", "cobuyers"))
        .put("", Arrays.asList("freights", "travelers", "vehichevesselships", "estatesales", "cobuyers"))
        .build();
}
