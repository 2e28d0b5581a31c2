/*
 * Maps each API outcome, success or failure, to a string result code and a holder for its
 * multilingual message. Each constant is built once, when the enum class initializes, through the
 * single two-argument constructor. That constructor stores the code and a newly created
 * MultiLangEnumBridge holding the default Chinese text, a resource key and the resource group.
 * Callers read the code with getCode and the message text with getMsg, which forwards to the
 * stored bridge on every call. Constants are grouped by feature, but a code value does not
 * identify a single constant, because many constants share the same code.
 */
package kd.imc.bdm.common.constant;

import kd.sdk.annotation.SdkDeprecated;

/**
 * Result codes repeat across constants, for example "503", "-10001", "10151" and "10801". A scan
 * of values() that stops at the first match therefore returns the earliest declared constant: for
 * "503" it lands on QR_TIME_OUT and never reaches the four later "503" entries. Code that must
 * tell such cases apart should keep and compare the constant itself, not its code.
 */
public enum ApiErrCodeEnum {

    /**
     * 每个错误码必须关联一个多语言字段，多语言字段key：ApiErrCodeEnum_xx (xx代表序号)
     */
    OK("0", new MultiLangEnumBridge("成功", "ApiErrCodeEnum_0", "imc-bdm-common")),
    /**
     * ERROR shares "-10001" with the device and organization lookup constants declared further
     * down, from INVOICE_OPEN_DEVSNOTFOND to INVOICE_ORG_MAIN. A receiver that sees "-10001" can
     * only tell which problem occurred from the message text.
     */
    ERROR("-10001", new MultiLangEnumBridge("", "ApiErrCodeEnum_1", "imc-bdm-common")),
    /**
     * QR_TIME_OUT through QR_ORDER_CANCAL all return "503". Only their keys, _2 to _6, and their
     * texts differ: expired code, bad data, unmatched key, merchant configuration and voided
     * document. So the getMsg text is what distinguishes them for the person scanning.
     */
    QR_TIME_OUT("503", new MultiLangEnumBridge("二维码已过期，请联系商家进行操作。", "ApiErrCodeEnum_2", "imc-bdm-common")),
    QR_DATE_ISNULL("503", new MultiLangEnumBridge("二维码数据有误，请您联系商家进行操作。", "ApiErrCodeEnum_3", "imc-bdm-common")),
    QR_KEY_NOTFIND("503", new MultiLangEnumBridge("key值未匹配，请联系商家进行操作。", "ApiErrCodeEnum_4", "imc-bdm-common")),
    QR_SYSTEMCODE_NOTFIND("503", new MultiLangEnumBridge("商家系统配置异常，请联系商家进行操作。", "ApiErrCodeEnum_5", "imc-bdm-common")),
    QR_ORDER_CANCAL("503", new MultiLangEnumBridge("当前单据已作废，请联系商家进行操作。", "ApiErrCodeEnum_6", "imc-bdm-common")),
    /**
     * Reports the same voided-document situation as QR_ORDER_CANCAL, but with its own key _7, a
     * different code and a shorter instruction to adjust the document. Whoever raises it chooses
     * between the two.
     */
    QR_ORDER_CANCALTOERP("", new MultiLangEnumBridge("单据已作废，请调整。", "ApiErrCodeEnum_7", "imc-bdm-common")),
    QR_SYSTEMERROR("500", new MultiLangEnumBridge("系统异常", "ApiErrCodeEnum_8", "imc-bdm-common")),
    /**
     * These three use HTTP-style values. QR_GET_ORDER_TIMEOUT and QR_CHECK_ERROR both carry "400",
     * so a timeout and a failed check look the same by code alone.
     */
    QR_GET_ORDER_ISNULL("404", new MultiLangEnumBridge("拉取销售单失败", "ApiErrCodeEnum_9", "imc-bdm-common")),
    QR_GET_ORDER_TIMEOUT("400", new MultiLangEnumBridge("拉取销售单超时", "ApiErrCodeEnum_10", "imc-bdm-common")),
    QR_CHECK_ERROR("400", new MultiLangEnumBridge("校验失败", "ApiErrCodeEnum_11", "imc-bdm-common")),

    /**
     * 开具发票
     */
    INVOICE_OPEN_NO_ISNULL("10101", new MultiLangEnumBridge("请填写“单据编号”，长度应小于等于50位。", "ApiErrCodeEnum_12", "imc-bdm-common")),
    /**
     * The text gives the accepted seller tax ID shape as letters or digits of length 15, 17, 18 or
     * 20. A 16-character ID, for example, is the kind of value this constant reports.
     */
    INVOICE_OPEN_SELLERTAXPAYERID("10102", new MultiLangEnumBridge("销方税号不正确（字母或数字：15、17、18、20位）。", "ApiErrCodeEnum_13", "imc-bdm-common")),
    /**
     * The text lists the accepted buyer types: 0 enterprise, 1 individual, 2 non-enterprise unit.
     * An empty value is treated as enterprise (0), so only values outside 0–2 match this message.
     */
    INVOICE_OPEN_BUYERPROPERTY("10103", new MultiLangEnumBridge("“购方企业类型”不正确：0 企业（默认），1个人 ,2非企业单位，为空时默认为企业。", "ApiErrCodeEnum_14", "imc-bdm-common")),

    INVOICE_OPEN_INVOICEPROPERTY("10104", new MultiLangEnumBridge("“发票性质”错误：0正数发票（蓝票）；1负数发票（红票））。", "ApiErrCodeEnum_15", "imc-bdm-common")),
    /**
     * The four invoice type values named in the text (004, 007, 028, 026) are embedded in the
     * message itself. Supporting another type means editing this default text and its translation
     * under key _16 together.
     */
    INVOICE_OPEN_INVOICETYPE("10105", new MultiLangEnumBridge("发票种类不正确，仅支持“004纸质专用发票”、“007纸质普通发票”、“028电子专用发票”、“026电子普通发票”。", "ApiErrCodeEnum_16", "imc-bdm-common")),
    INVOICE_OPEN_INVOICETYPEBUYER("10106", new MultiLangEnumBridge("企业性质为“个人”，不能开具专票。", "ApiErrCodeEnum_17", "imc-bdm-common")),
    INVOICE_OPEN_REDINFOBILLNO("10107", new MultiLangEnumBridge("开具“专用红字发票”的红字信息表编号不能为空。", "ApiErrCodeEnum_18", "imc-bdm-common")),
    INVOICE_OPEN_ORIGINALINVOICECODE("10108", new MultiLangEnumBridge("直接开具红字发票时，必填“对应蓝票代码”和“对应蓝票号码”。", "ApiErrCodeEnum_19", "imc-bdm-common")),
    INVOICE_OPEN_BUYERNAME("10109", new MultiLangEnumBridge("“购方名称”不能为空。", "ApiErrCodeEnum_20", "imc-bdm-common")),
    INVOICE_OPEN_BUYERTAXPAYERID("10110", new MultiLangEnumBridge("“购方税号”格式不正确，需为字母或数字，且长度只能是15、17、18、20位。", "ApiErrCodeEnum_21", "imc-bdm-common")),
    INVOICE_OPEN_INCLUDETAXFLAG("10111", new MultiLangEnumBridge("含税标识错误：0,不含税 1,含税", "ApiErrCodeEnum_22", "imc-bdm-common")),
    INVOICE_OPEN_ONLYONE("10112", new MultiLangEnumBridge("发票明细行只能传一行。", "ApiErrCodeEnum_23", "imc-bdm-common")),
    INVOICE_OPEN_DRAWER("10113", new MultiLangEnumBridge("开票人不正确", "ApiErrCodeEnum_24", "imc-bdm-common")),
    INVOICE_OPEN_PAYEE("10114", new MultiLangEnumBridge("收款人不正确", "ApiErrCodeEnum_25", "imc-bdm-common")),
    INVOICE_OPEN_REVIEWER("10115", new MultiLangEnumBridge("复核人不正确", "ApiErrCodeEnum_26", "imc-bdm-common")),

    /**
     * INVOICE_OPEN_EQINFONOTFOND and INVOICE_OPEN_EP_INFO_NAME_ERROR both return "10116". The
     * first reports a seller tax ID with no enterprise record; the second reports a name that does
     * not match the tax ID.
     */
    INVOICE_OPEN_EQINFONOTFOND("10116", new MultiLangEnumBridge("当前销方纳税人识别号未在本系统中找到，请先维护企业信息。", "ApiErrCodeEnum_27", "imc-bdm-common")),
    INVOICE_OPEN_EP_INFO_NAME_ERROR("10116", new MultiLangEnumBridge("销售方名称与税号不一致", "ApiErrCodeEnum_28", "imc-bdm-common")),

    INVOICE_OPEN_DEVSNOTFOND("-10001", new MultiLangEnumBridge("您的税号或组织编号无法找到设备，请校验是否已维护设备。", "ApiErrCodeEnum_29", "imc-bdm-common")),
    /**
     * The text states the device number length rules: 12, 14 or 20 in general; 20 for virtual
     * devices and physical keys; 12 or 14 for tax-disk hardware. A 13-character number therefore
     * fails every listed case.
     */
    INVOICE_OPEN_DEVLEN("-10001", new MultiLangEnumBridge("设备编号长度不正确：开票设备编号为12、14或20位；虚拟设备以及实体Ukey为20位；金税盘硬件设备编号12或14位。", "ApiErrCodeEnum_30", "imc-bdm-common")),
    INVOICE_DEV_NOTFIND("-10001", new MultiLangEnumBridge("当前设备未找到关联设备，请维护。", "ApiErrCodeEnum_31", "imc-bdm-common")),
    INVOICE_DEV_DISABLE("-10001", new MultiLangEnumBridge("当前设备已经被禁用。", "ApiErrCodeEnum_32", "imc-bdm-common")),
    INVOICE_ORG_MAIN("-10001", new MultiLangEnumBridge("当前组织未维护本设备或组织未找到，请维护！", "ApiErrCodeEnum_33", "imc-bdm-common")),
    INVOICE_OPEN_TERMINALNO("10119", new MultiLangEnumBridge("终端号长度为4位。", "ApiErrCodeEnum_34", "imc-bdm-common")),
    /**
     * The limits in this run of texts are counted in GBK bytes, not characters. GBK stores a
     * Chinese character in two bytes, so a name of 50 Chinese characters already reaches the 100
     * limit, while 100 ASCII letters also just fit.
     */
    INVOICE_OPEN_SELLERNAME("10120", new MultiLangEnumBridge("“销方名称”不正确：GBK最大长度为100。", "ApiErrCodeEnum_35", "imc-bdm-common")),
    INVOICE_OPEN_BUYERNAMELEN("10121", new MultiLangEnumBridge("“购方名称”不正确：GBK最大长度为100。", "ApiErrCodeEnum_36", "imc-bdm-common")),
    INVOICE_OPEN_SELLERBANK("10122", new MultiLangEnumBridge("销方开户行及账号不正确：GBK最大长度为100。", "ApiErrCodeEnum_37", "imc-bdm-common")),
    INVOICE_OPEN_BUYERBANK("10123", new MultiLangEnumBridge("购方开户行及账号不正确：GBK最大长度为100。", "ApiErrCodeEnum_38", "imc-bdm-common")),
    INVOICE_OPEN_SELLERADDRESS("10124", new MultiLangEnumBridge("销方地址电话不正确：GBK最大长度为100。", "ApiErrCodeEnum_39", "imc-bdm-common")),
    INVOICE_OPEN_BUYERADDRESS("10125", new MultiLangEnumBridge("购方地址电话不正确：GBK长度至多100", "ApiErrCodeEnum_40", "imc-bdm-common")),
    /**
     * The email text allows at most 300 GBK bytes in total and at most 10 addresses, split by a
     * semicolon. Eleven short addresses fail on the count even though they stay well under 300
     * bytes.
     */
    INVOICE_OPEN_EMAIL("10126", new MultiLangEnumBridge("邮箱格式不正确：GBK长度至多300，最多10个邮箱用；分隔", "ApiErrCodeEnum_41", "imc-bdm-common")),
    INVOICE_OPEN_RENO("10127", new MultiLangEnumBridge("单据编号重复", "ApiErrCodeEnum_42", "imc-bdm-common")),
    /**
     * INVOICE_OPEN_EMAIL_OR_PHONE and INVOICE_OPEN_EMAIL_ISNULL use keys _43 and _44.
     * BILL_PUSH_EMAIL_OR_PHONE and BILL_PUSH_EMAIL_ISNULL repeat the same keys and texts under
     * other codes, so an edit to one pair's default text should be mirrored in the other.
     */
    INVOICE_OPEN_EMAIL_OR_PHONE("10128", new MultiLangEnumBridge("开具电票且开通短信推送时，收票邮箱或电话必填。", "ApiErrCodeEnum_43", "imc-bdm-common")),
    INVOICE_OPEN_EMAIL_ISNULL("10129", new MultiLangEnumBridge("开具电票且未开通短信推送时，收票邮箱必填。", "ApiErrCodeEnum_44", "imc-bdm-common")),
    INVOICE_OPEN_PHONE("10130", new MultiLangEnumBridge("收票号码格式有误", "ApiErrCodeEnum_45", "imc-bdm-common")),
    INVOICE_OPEN_EMAIL_OR_PHONE_NEW("10131", new MultiLangEnumBridge("“收票手机”和“收票邮箱”不能同时为空。", "ApiErrCodeEnum_46", "imc-bdm-common")),

    INVOICE_OPEN_GOODID("10150", new MultiLangEnumBridge("明细行编号不正确：长度最大为32位。", "ApiErrCodeEnum_47", "imc-bdm-common")),
    /**
     * Five constants share "10151" and cover sign rules for detail lines. On a red invoice the
     * amount and quantity must not be above 0 and the price must not be below 0; on a blue invoice
     * a line amount must not be below 0 and a discount line must not be above 0. For example, a
     * red line with quantity -2 and price 10.00 gives amount -20.00 and passes all three red
     * rules.
     */
    INVOICE_OPEN_LINEPROPERTYRED("10151", new MultiLangEnumBridge("开红票时发票商品明细金额不能大于0，且不能有折扣行。", "ApiErrCodeEnum_48", "imc-bdm-common")),
    /**
     * Keys _481 and _482 extend _48 with an extra digit instead of taking the next free number.
     * Any new key must also stay distinct from every key already in the list, except where reuse
     * is intended.
     */
    INVOICE_OPEN_LINEPROPERTYRED_QUANTITY("10151", new MultiLangEnumBridge("开红票时发票“数量”不能大于0。", "ApiErrCodeEnum_481", "imc-bdm-common")),
    INVOICE_OPEN_LINEPROPERTYRED_PRICE("10151", new MultiLangEnumBridge("开红票时发票“单价”不能小于0。", "ApiErrCodeEnum_482", "imc-bdm-common")),
    INVOICE_OPEN_LINE_ERROR1("10151", new MultiLangEnumBridge("蓝票明细行“金额”不能小于0。", "ApiErrCodeEnum_49", "imc-bdm-common")),
    INVOICE_OPEN_LINE_ERROR2("10151", new MultiLangEnumBridge("蓝票折扣行金额不能大于0。", "ApiErrCodeEnum_50", "imc-bdm-common")),
    INVOICE_OPEN_GOODCODEANDNAME("10152", new MultiLangEnumBridge("商品编号、商品名称：如果在本系统已维护，商品编号、商品名称二选一必填；未维护，则名称必填", "ApiErrCodeEnum_51", "imc-bdm-common")),
    /**
     * Two goods-name limits exist under different codes. 10153 caps the name at 92 in GBK terms,
     * and 10166 caps it at 100. Which one applies depends on which constant the validating code
     * raises.
     */
    INVOICE_OPEN_GOODNAMEISGBK("10153", new MultiLangEnumBridge("商品名称长度不能大于92，GBK格式", "ApiErrCodeEnum_52", "imc-bdm-common")),
    INVOICE_OPEN_GOODNAMELENGTH("10166", new MultiLangEnumBridge("“商品名称”长度不能大于100。", "ApiErrCodeEnum_483", "imc-bdm-common")),
    /**
     * INVOICE_OPEN_SPECIFICATION1 and INVOICE_OPEN_SPECIFICATION share "10154" but state different
     * maxima, 150 and 40, under keys _53 and _532. The code alone does not reveal which limit was
     * broken.
     */
    INVOICE_OPEN_SPECIFICATION1("10154", new MultiLangEnumBridge("“规格型号”最大长度为150位。", "ApiErrCodeEnum_53", "imc-bdm-common")),
    INVOICE_OPEN_SPECIFICATION("10154", new MultiLangEnumBridge("“规格型号”最大长度为40位。", "ApiErrCodeEnum_532", "imc-bdm-common")),
    INVOICE_OPEN_GOODUNIT("10155", new MultiLangEnumBridge("“单位”的最大长度为22位。", "ApiErrCodeEnum_54", "imc-bdm-common")),
    /**
     * The rule in the text only applies when the line amount is empty or 0. Then both price and
     * quantity must be present and non-zero; for example, amount 0 with quantity 3 and price 0
     * still matches this error.
     */
    INVOICE_OPEN_AMOUNT_NUM_PRICE("10156", new MultiLangEnumBridge("当商品金额为空或为0时，单价和数量皆不能为空为0。", "ApiErrCodeEnum_55", "imc-bdm-common")),
    INVOICE_OPEN_GOODRATE("10157", new MultiLangEnumBridge("“税率”不合法。", "ApiErrCodeEnum_56", "imc-bdm-common")),
    INVOICE_OPEN_GOODTAXAMOUNT("10158", new MultiLangEnumBridge("“税额”不合法。", "ApiErrCodeEnum_57", "imc-bdm-common")),
    /**
     * The text accepts a discount rate either as a decimal such as 0.10 or as a percentage such as
     * 10%.
     */
    INVOICE_OPEN_GOODDISRATE("10159", new MultiLangEnumBridge("折扣率不正确:支持格式：0.**，**%", "ApiErrCodeEnum_58", "imc-bdm-common")),
    INVOICE_OPEN_GOODCODES("10160", new MultiLangEnumBridge("“税收分类编码”与“商品编码”不能同时为空。", "ApiErrCodeEnum_59", "imc-bdm-common")),
    INVOICE_OPEN_REVENUECODE("10161", new MultiLangEnumBridge("税收分类编码为汇总项，或不存在。", "ApiErrCodeEnum_60", "imc-bdm-common")),
    /**
     * These two texts form a pair of opposite rules. When the preferential-policy flag means
     * "enjoy", the policy content must be filled; when it means "not enjoy", the content must be
     * empty.
     */
    INVOICE_OPEN_PRIVILEGEFLAGY("10162", new MultiLangEnumBridge("优惠政策标识为“享受优惠”,优惠政策内容不能为空。", "ApiErrCodeEnum_61", "imc-bdm-common")),
    INVOICE_OPEN_PRIVILEGEFLAGN("10163", new MultiLangEnumBridge("优惠政策标识为“不享受优惠”,优惠政策内容必须为空。", "ApiErrCodeEnum_62", "imc-bdm-common")),
    INVOICE_OPEN_ILLEGAL_ORG_CODE("10164", new MultiLangEnumBridge("组织编码不合法", "ApiErrCodeEnum_63", "imc-bdm-common")),
    /**
     * The length checks from 10165 to 10182 mirror each other for buyer and seller. Separate
     * fields cap at 20, 50 or 100, while the combined fields allow more: address plus phone 120,
     * bank plus account 150. For example, a 100-character address with a 20-character phone
     * exactly reaches the 120 combined limit.
     */
    INVOICE_OPEN_BUYERID_CHECK("10165", new MultiLangEnumBridge("“购方税号”最大长度为20位。", "ApiErrCodeEnum_199", "imc-bdm-common")),
    INVOICE_OPEN_BUYERACCOUNT_CHECK("10167", new MultiLangEnumBridge("购方银行账号不能超过50", "ApiErrCodeEnum_1010", "imc-bdm-common")),
    INVOICE_OPEN_BUYERNAME_CHECK("10168", new MultiLangEnumBridge("购方名称不能超过100", "ApiErrCodeEnum_1011", "imc-bdm-common")),
    INVOICE_OPEN_BUYERACCOUNTNAME_CHECK("10169", new MultiLangEnumBridge("购方开户行银行不能超过100", "ApiErrCodeEnum_1012", "imc-bdm-common")),
    INVOICE_OPEN_BUYERTEL_CHECK("10170", new MultiLangEnumBridge("购方电话不能超过20", "ApiErrCodeEnum_1013", "imc-bdm-common")),
    INVOICE_OPEN_BUYERADDRESS_CHECK("10171", new MultiLangEnumBridge("购方地址不能超过100", "ApiErrCodeEnum_1014", "imc-bdm-common")),
    INVOICE_OPEN_BUYERACCOUNTINFO_CHECK("10172", new MultiLangEnumBridge("购方开户行银行及账号不能超过150", "ApiErrCodeEnum_1015", "imc-bdm-common")),
    INVOICE_OPEN_BUYERTELADD_CHECK("10173", new MultiLangEnumBridge("购方地址及电话不能超过120", "ApiErrCodeEnum_1016", "imc-bdm-common")),
    INVOICE_OPEN_SELLERID_CHECK("10174", new MultiLangEnumBridge("销方税号不能超过20", "ApiErrCodeEnum_1017", "imc-bdm-common")),
    INVOICE_OPEN_SELLERACCOUNT_CHECK("10175", new MultiLangEnumBridge("销方银行账号不能超过50", "ApiErrCodeEnum_1018", "imc-bdm-common")),
    INVOICE_OPEN_SELLERNAME_CHECK("10176", new MultiLangEnumBridge("销方名称不能超过100", "ApiErrCodeEnum_1019", "imc-bdm-common")),
    INVOICE_OPEN_SELLERACCOUNTNAME_CHECK("10177", new MultiLangEnumBridge("销方开户行银行不能超过100", "ApiErrCodeEnum_1020", "imc-bdm-common")),
    INVOICE_OPEN_SELLERTEL_CHECK("10178", new MultiLangEnumBridge("销方电话不能超过20", "ApiErrCodeEnum_1021", "imc-bdm-common")),
    INVOICE_OPEN_SELLERADDRESS_CHECK("10179", new MultiLangEnumBridge("销方地址不能超过100", "ApiErrCodeEnum_1022", "imc-bdm-common")),
    INVOICE_OPEN_SELLERACCOUNTINFO_CHECK("10180", new MultiLangEnumBridge("销方开户行银行及账号不能超过150", "ApiErrCodeEnum_1023", "imc-bdm-common")),
    INVOICE_OPEN_SELLERTELADD_CHECK("10181", new MultiLangEnumBridge("销方地址及电话不能超过120", "ApiErrCodeEnum_1024", "imc-bdm-common")),
    /**
     * INVOICE_OPEN_BUYERPROPERTY_CHECK takes code 10182, the next value after the seller checks.
     * Its key _1033 continues the _1010 to _1024 range used by those checks.
     */
    INVOICE_OPEN_BUYERPROPERTY_CHECK("10182", new MultiLangEnumBridge("专用发票请选择企业类型", "ApiErrCodeEnum_1033", "imc-bdm-common")),

    /**
     * 作废
     */
    INVOICE_CANCEL_NO_TAXPAYERID("10301", new MultiLangEnumBridge("未传入“纳税人识别号”。", "ApiErrCodeEnum_64", "imc-bdm-common")),
    INVOICE_CANCEL_NO_INVOICECODE("10302", new MultiLangEnumBridge("未传入“发票代码”。", "ApiErrCodeEnum_65", "imc-bdm-common")),
    INVOICE_CANCEL_NO_INVOICENUMBER("10303", new MultiLangEnumBridge("未传入“发票号码”。", "ApiErrCodeEnum_66", "imc-bdm-common")),
    INVOICE_CANCEL_NO_CANCELER("10304", new MultiLangEnumBridge("未传入“作废人”。", "ApiErrCodeEnum_235", "imc-bdm-common")),
    /**
     * Shares key _67 and its text with REDINFOBILLDOWNLOAD_NO_SUPPORT_INVOICETYPE. The two
     * constants keep separate codes, 10305 and 10404.
     */
    INVOICE_CANCEL_NO_SUPPORT_INVOICE("10305", new MultiLangEnumBridge("不支持的发票种类", "ApiErrCodeEnum_67", "imc-bdm-common")),
    INVOICE_CANCEL_NO_INVOICE("10306", new MultiLangEnumBridge("无此发票信息", "ApiErrCodeEnum_68", "imc-bdm-common")),
    INVOICE_CANCEL_NO_INVOICEDATE("10307", new MultiLangEnumBridge("获取发票开具日期失败。", "ApiErrCodeEnum_69", "imc-bdm-common")),
    INVOICE_CANCEL_ERROR_STATUS("10308", new MultiLangEnumBridge("发票状态异常，不支持作废。", "ApiErrCodeEnum_70", "imc-bdm-common")),
    INVOICE_CANCEL_NO_DEVICE("10309", new MultiLangEnumBridge("请连接设备。", "ApiErrCodeEnum_71", "imc-bdm-common")),
    /**
     * The text reports an invoice that has crossed into a new month.
     */
    INVOICE_CANCEL_INVOICE_EXPIRE("10310", new MultiLangEnumBridge("发票已跨月", "ApiErrCodeEnum_72", "imc-bdm-common")),
    INVOICE_CANCEL_INVOICE_EQUIPMENT_UNSUPPORTED("10311", new MultiLangEnumBridge("当前设备不支持。", "ApiErrCodeEnum_73", "imc-bdm-common")),
    INVOICE_CANCEL_REASON_ERROR("10312", new MultiLangEnumBridge("作废原因有误", "ApiErrCodeEnum_218", "imc-bdm-common")),

    /**
     * 红字信息表
     */
    REDINFOBILLDOWNLOAD_ERR_TAXPAYERID("10401", new MultiLangEnumBridge("纳税人识别号传入不合法。", "ApiErrCodeEnum_74", "imc-bdm-common")),
    REDINFOBILLDOWNLOAD_NO_DEVICE("10402", new MultiLangEnumBridge("未传入“设备号”。", "ApiErrCodeEnum_75", "imc-bdm-common")),
    REDINFOBILLDOWNLOAD_NO_INVOICETYPE("10403", new MultiLangEnumBridge("未传入“发票种类”。", "ApiErrCodeEnum_236", "imc-bdm-common")),
    /**
     * Reuses key _67 from INVOICE_CANCEL_NO_SUPPORT_INVOICE. REDINFOBILLDOWNLOAD_ERROR_DATEFORMAT
     * likewise reuses _76 with INVOICE_QUERY_ERROR_DATEFORMAT.
     */
    REDINFOBILLDOWNLOAD_NO_SUPPORT_INVOICETYPE("10404", new MultiLangEnumBridge("不支持的发票种类", "ApiErrCodeEnum_67", "imc-bdm-common")),
    REDINFOBILLDOWNLOAD_ERROR_DATEFORMAT("10405", new MultiLangEnumBridge("不支持的日期格式。", "ApiErrCodeEnum_76", "imc-bdm-common")),


    /**
     * 发票下载
     */
    INVOICE_QUERY_NO_TAXPAYERID("10501", new MultiLangEnumBridge("未传入“纳税人识别号”。", "ApiErrCodeEnum_64", "imc-bdm-common")),
    INVOICE_QUERY_ERROR_DATEFORMAT("10502", new MultiLangEnumBridge("不支持的日期格式。", "ApiErrCodeEnum_76", "imc-bdm-common")),
    /**
     * These four express one sign rule for header totals. Blue invoice totals and tax must be 0 or
     * more; red invoice totals and tax must be 0 or less. A red invoice with total -100.00 and tax
     * -13.00 matches none of them.
     */
    BLUE_INVOICE_AMOUNT_ERROR("10503", new MultiLangEnumBridge("蓝票“合计金额”不能小于0。", "ApiErrCodeEnum_77", "imc-bdm-common")),
    BLUE_INVOICE_TAX_ERROR("10504", new MultiLangEnumBridge("蓝票“合计税额”不能小于0。", "ApiErrCodeEnum_78", "imc-bdm-common")),
    RED_INVOICE_AMOUNT_ERROR("10505", new MultiLangEnumBridge("红票“合计金额”不能大于0。", "ApiErrCodeEnum_79", "imc-bdm-common")),
    RED_INVOICE_TAX_ERROR("10506", new MultiLangEnumBridge("红票“合计税额”不能大于0。", "ApiErrCodeEnum_80", "imc-bdm-common")),
    INVOICE_OPEN_ORIGINALINVOICETYPE("10507", new MultiLangEnumBridge("普通发票直接开具红字发票是，对应蓝票类型和原蓝票开票时间必填", "ApiErrCodeEnum_81", "imc-bdm-common")),
    INVOICE_OPEN_VOLUME_INVOICE("10508", new MultiLangEnumBridge("卷票直接开具红字发票时，原蓝票的发票也必须是卷票", "ApiErrCodeEnum_82", "imc-bdm-common")),
    INVOICE_DEV_IS_EMPTY("10509", new MultiLangEnumBridge("设备信息不能为空。", "ApiErrCodeEnum_83", "imc-bdm-common")),
    INVOICE_TERMINAL_NO_ERROR("10510", new MultiLangEnumBridge("“终端号”必填", "ApiErrCodeEnum_84", "imc-bdm-common")),

    INVOICE_ORDERNO_REPEAT("10511", new MultiLangEnumBridge("流水号重复。", "ApiErrCodeEnum_85", "imc-bdm-common")),
    REDCONFIRMBILL_EMPTY_ERROR("10512", new MultiLangEnumBridge("“红字确认单号”不能为空。", "ApiErrCodeEnum_86", "imc-bdm-common")),
    REDCONFIRMBILL_ENTERIDENTITY_ERROR("10513", new MultiLangEnumBridge("红字确认单“录入方”错误。", "ApiErrCodeEnum_87", "imc-bdm-common")),
    REDCONFIRMBILL_REVOKE_RULE_ERROR("10514", new MultiLangEnumBridge("红字确认单不符合撤销规则。", "ApiErrCodeEnum_88", "imc-bdm-common")),
    REDCONFIRMBILL_REVOKE_FAIL("10515", new MultiLangEnumBridge("红字确认单撤销失败", "ApiErrCodeEnum_89", "imc-bdm-common")),
    /**
     * The text holds a %1$s placeholder in java.util.Formatter syntax, so getMsg returns a
     * template. A caller fills it with something like String.format(msg, "B001"), which yields the
     * text with B001 in place of the placeholder.
     */
    REDCONFIRMBILL_BILLNO_FAIL("10516", new MultiLangEnumBridge("红字确认单已存在单据编号%1$s，请核实后开票。", "ApiErrCodeEnum_1005", "imc-bdm-common")),
    REDCONFIRMBILL_BILLNO_MORE_FAIL("10517", new MultiLangEnumBridge("流水号%1$s存在多条红字确认单，请核实后开票。", "ApiErrCodeEnum_1006", "imc-bdm-common")),
    REDCONFIRMBILL_BILL_CAN_NOT_BE_REVOKE("10518", new MultiLangEnumBridge("当前红字确认单不支持撤销。", "ApiErrCodeEnum_1007", "imc-bdm-common")),
    /**
     * Takes two positional arguments. %1$s is the tax ID that may not revoke the form, and %2$s is
     * the tax ID to switch to, so the order of the format arguments matters.
     */
    REDCONFIRMBILL_BILL_REVOKE_TAXNO_FAIL("10519", new MultiLangEnumBridge("税号%1$s不能对该红字确认单进行“撤销”操作,请切换税号%2$s进行操作。", "ApiErrCodeEnum_1008", "imc-bdm-common")),

    /**
     * Takes the form number as %1$s and its status as %2$s, both filled by the caller before the
     * text is shown.
     */
    REDCONFIRM_ERROR_STATUS("91401", new MultiLangEnumBridge("红字确认单编号%1$s，状态为%2$s时，不支持红冲。", "ApiErrCodeEnum_90", "imc-bdm-common")),
    REDCONFIRM_ADD_REMARK_TOO_LONG("91402", new MultiLangEnumBridge("“接口传入的备注”拼接“红字确认单备注”之后超长。", "ApiErrCodeEnum_224", "imc-bdm-common")),

    /**
     * Codes from 10201 to 10236 cover red-letter form applications. 10235 and 10236 are declared
     * after 10211 rather than in numeric order, and their keys use the code itself (_10235,
     * _10236).
     */
    ILLEGAL_PARAM("10201", new MultiLangEnumBridge("红字信息表请求参数不合法", "ApiErrCodeEnum_91", "imc-bdm-common")),
    PARAM_OVER_LIMIT("10202", new MultiLangEnumBridge("红字信息表请求参数超限。", "ApiErrCodeEnum_92", "imc-bdm-common")),
    NON_APPLY_SERIAL_NO("10203", new MultiLangEnumBridge("红字信息表申请编号为空。", "ApiErrCodeEnum_93", "imc-bdm-common")),
    NON_APPLYER_TAX_NO("10204", new MultiLangEnumBridge("请输入信息表申请方“纳税人识别号”。", "ApiErrCodeEnum_94", "imc-bdm-common")),
    NON_INV_CODE_NUM("10205", new MultiLangEnumBridge("请输入原“发票号码”或“发票代码”。", "ApiErrCodeEnum_95", "imc-bdm-common")),
    NOT_FIND_BY_NUM_CODE("10206", new MultiLangEnumBridge("原“发票号码”或“发票代码”未查询到可申请红字信息表的记录。", "ApiErrCodeEnum_96", "imc-bdm-common")),
    NON_BUYER_INFO("10207", new MultiLangEnumBridge("购方信息为空。", "ApiErrCodeEnum_97", "imc-bdm-common")),
    ILLEGAL_BUYER_INFO("10208", new MultiLangEnumBridge("购方信息不合法。", "ApiErrCodeEnum_98", "imc-bdm-common")),
    NON_SELLER_INFO("10209", new MultiLangEnumBridge("销方信息为空", "ApiErrCodeEnum_99", "imc-bdm-common")),
    ILLEGAL_SELlER_INFO("10210", new MultiLangEnumBridge("销方信息不合法", "ApiErrCodeEnum_100", "imc-bdm-common")),
    NOT_FIND_INV_BY_SELLER_TAX_NO("10211", new MultiLangEnumBridge("销方税号未查询到发票信息", "ApiErrCodeEnum_101", "imc-bdm-common")),
    RED_CONFIRM_BILL_STATUS_CANNOT_CONFIRM("10235", new MultiLangEnumBridge("此单据状态不符合确认/拒绝条件。", "ApiErrCodeEnum_10235", "imc-bdm-common")),
    RED_CONFIRM_BILL_WAITING_CONFIRM("10236", new MultiLangEnumBridge("等待对方确认/拒绝。", "ApiErrCodeEnum_10236", "imc-bdm-common")),

    EMPTY_DETAIL_LINE("10212", new MultiLangEnumBridge("红字信息表申请记录明细行为空", "ApiErrCodeEnum_102", "imc-bdm-common")),
    DETAIL_LINE_OVER_LIMITER("10213", new MultiLangEnumBridge("红字信息表申请记录明细行超限", "ApiErrCodeEnum_103", "imc-bdm-common")),
    NON_DETAIL_LINE("10214", new MultiLangEnumBridge("红字信息表申请记录明细行参数为空", "ApiErrCodeEnum_104", "imc-bdm-common")),
    NON_GOODS_INFO("10215", new MultiLangEnumBridge("红字信息表申请记录明细行商品为空", "ApiErrCodeEnum_105", "imc-bdm-common")),
    ILLEGAL_DETAIL_LINE("10216", new MultiLangEnumBridge("红字信息表申请记录明细行参数不合法。", "ApiErrCodeEnum_106", "imc-bdm-common")),
    ILLEGAL_TAX_RATE("10217", new MultiLangEnumBridge("红字信息表申请记录明细行“税率”不合法。", "ApiErrCodeEnum_107", "imc-bdm-common")),
    NOT_FIND_TAX_CODE("10218", new MultiLangEnumBridge("红字信息表申请记录明细行税收分类编码查询为空", "ApiErrCodeEnum_108", "imc-bdm-common")),
    UNKNOWN_ERR("10219", new MultiLangEnumBridge("红字信息表申请发生未知错误", "ApiErrCodeEnum_109", "imc-bdm-common")),
    NON_DEVICE("10220", new MultiLangEnumBridge("未维护设备信息", "ApiErrCodeEnum_110", "imc-bdm-common")),
    REPEAT_SERIAL_NO("10221", new MultiLangEnumBridge("红字信息表申请请求流水号重复。", "ApiErrCodeEnum_111", "imc-bdm-common")),
    NON_INVOICE_SETTING_INFO("10222", new MultiLangEnumBridge("销方税号未维护开票信息", "ApiErrCodeEnum_112", "imc-bdm-common")),

    /**
     * The text requires the red-offset amount not to exceed what the original invoice can still
     * offset. For example, with 80.00 still offsettable, offsetting 100.00 matches this error.
     */
    OVER_CANRED_AMOUNT("10223", new MultiLangEnumBridge("“发票红冲金额”应小于等于“原发票可红冲金额”。", "ApiErrCodeEnum_113", "imc-bdm-common")),

    ILLEGAL_INV_CODE("10224", new MultiLangEnumBridge("发票代码不合法", "ApiErrCodeEnum_114", "imc-bdm-common")),
    ILLEGAL_PRIVILEGE_CONTENT("10225", new MultiLangEnumBridge("享受优惠政策,优惠政策内容不能为空。", "ApiErrCodeEnum_115", "imc-bdm-common")),
    /**
     * The texts here state tolerances. Per detail line, amount × rate minus tax may differ by up
     * to ±0.06; discount lines, up to ±0.01; price × quantity minus amount, up to ±0.01. For
     * example, 100.00 × 0.13 = 13.00 against a stated tax of 13.05 differs by 0.05 and is within
     * the line tolerance.
     */
    TAX_AMOUNT_OVER_LIMIT("10226", new MultiLangEnumBridge("明细行不含税金额*税率-税额应小于等于±0.06", "ApiErrCodeEnum_116", "imc-bdm-common")),
    AMOUNT_OVER_LIMIT("10230", new MultiLangEnumBridge("明细行不含税单价*数量-不含税金额应小于等于±0.01", "ApiErrCodeEnum_195", "imc-bdm-common")),
    TAX_DIS_AMOUNT_OVER_LIMIT("10231", new MultiLangEnumBridge("折扣行不含税金额*税率-税额应小于等于±0.01", "ApiErrCodeEnum_196", "imc-bdm-common")),
    /**
     * The allowed line property values are written into the text: 0 normal line, 1 discount line,
     * 2 discounted line.
     */
    LINE_PROPERTY_ERROR("10232", new MultiLangEnumBridge("明细行性质填写错误，请更正（0：正常商品行；1：折扣行；2：被折扣行）。", "ApiErrCodeEnum_197", "imc-bdm-common")),
    /**
     * The whole-invoice tax tolerance of 1.27 is larger than the per-line ±0.06 because it covers
     * the sum over all lines. Its code, 10227, is declared after 10232.
     */
    ALL_TAX_AMOUNT_OVER_LIMIT("10227", new MultiLangEnumBridge("发票整单税额误差应小于等于1.27。", "ApiErrCodeEnum_117", "imc-bdm-common")),
    /**
     * Quantity and price share one format rule: at most 16 characters including the decimal point,
     * and at most 13 integer digits. "1234567890123.45" fits, with 16 characters and 13 integer
     * digits, while "12345678901234.5" has 14 integer digits and fails.
     */
    NUMBER_ERR("10228", new MultiLangEnumBridge("“明细行数量”格式有误（包含小数点长度应小于等于16位，整数位应小于等于13位）。", "ApiErrCodeEnum_118", "imc-bdm-common")),
    PRICE_ERR("10229", new MultiLangEnumBridge("“明细行单价”格式有误（包含小数点长度应小于等于16位，整数位应小于等于13位）。", "ApiErrCodeEnum_119", "imc-bdm-common")),

    /**
     * 打印发票
     */
    INVOICE_PRING_TAXNO("10601", new MultiLangEnumBridge("税号信息只能为15、17、18、20位字母和数字。", "ApiErrCodeEnum_120", "imc-bdm-common")),
    INVOICE_PRING_TYPE("10602", new MultiLangEnumBridge("仅支持“纸质专用发票”、“纸质普通发票”、“机动车销售统一发票”发票类型。", "ApiErrCodeEnum_121", "imc-bdm-common")),
    /**
     * Print lookups expect an invoice code of 10 or 12 characters and an invoice number of exactly
     * 8.
     */
    INVOICE_PRING_CODE("10603", new MultiLangEnumBridge("“发票代码”长度应为10或12位。", "ApiErrCodeEnum_122", "imc-bdm-common")),
    INVOICE_PRING_NO("10604", new MultiLangEnumBridge("“发票号码”长度应为8位。", "ApiErrCodeEnum_123", "imc-bdm-common")),
    INVOICE_PRING_FLAG("10605", new MultiLangEnumBridge("请使用正确的“清单标识”：0，非清单打印（默认）；1，清单打印。", "ApiErrCodeEnum_124", "imc-bdm-common")),
    INVOICE_PRING("10606", new MultiLangEnumBridge("未找到发票，请检查数据是否正确。", "ApiErrCodeEnum_125", "imc-bdm-common")),
    INVOICE_PRING_NOTDEV("10607", new MultiLangEnumBridge("未找到打印机信息", "ApiErrCodeEnum_126", "imc-bdm-common")),

    /**
     * 推送单据信息
     */
    BILL_PUSH_NO_DATA("10701", new MultiLangEnumBridge("请传入“单据数据”。", "ApiErrCodeEnum_127", "imc-bdm-common")),
    BILL_PUSH_NO_ITEM_DATA("10701", new MultiLangEnumBridge("请传入“单据数据明细”。", "ApiErrCodeEnum_128", "imc-bdm-common")),
    BILL_PUSH_EXCEED_BATCH_LIMIT("10702", new MultiLangEnumBridge("推送数量应小于等于单批次最大量。", "ApiErrCodeEnum_129", "imc-bdm-common")),
    BILL_PUSH_DETAIL_LIMIT("10702", new MultiLangEnumBridge("推送明细数量超过单明细最大量", "ApiErrCodeEnum_130", "imc-bdm-common")),
    BILL_PUSH_BILLNO_ERROR("10703", new MultiLangEnumBridge("请传入“单据编号”。", "ApiErrCodeEnum_131", "imc-bdm-common")),
    BILL_PUSH_BUYER_ERROR("10704", new MultiLangEnumBridge("购方名称不合法", "ApiErrCodeEnum_237", "imc-bdm-common")),
    BILL_PUSH_INVOICETYPE_ERROR("10705", new MultiLangEnumBridge("“发票种类”错误，请检查。", "ApiErrCodeEnum_133", "imc-bdm-common")),
    BILL_PUSH_TAXPAYERID_ERROR("10706", new MultiLangEnumBridge("税号传入不合法", "ApiErrCodeEnum_134", "imc-bdm-common")),
    BILL_PUSH_ITEM_ERROR("10707", new MultiLangEnumBridge("请传入“单据明细”。", "ApiErrCodeEnum_135", "imc-bdm-common")),
    /**
     * BILL_PUSH_ITEM_DETAILID_ERROR and BILL_PUSH_ITEM_GOODSNAME_ERROR carry the same key _136 and
     * the same text, so the receiver gets identical messages. Only the codes 10708 and 10709 show
     * whether the detail ID or the goods name was missing.
     */
    BILL_PUSH_ITEM_DETAILID_ERROR("10708", new MultiLangEnumBridge("单据明细为传入", "ApiErrCodeEnum_136", "imc-bdm-common")),
    BILL_PUSH_ITEM_GOODSNAME_ERROR("10709", new MultiLangEnumBridge("单据明细为传入", "ApiErrCodeEnum_136", "imc-bdm-common")),
    BILL_PUSH_SELLER_ERROR("10710", new MultiLangEnumBridge("销方名称不合法", "ApiErrCodeEnum_132", "imc-bdm-common")),
    BILL_PUSH_BUYERRPHONE_ERROR("10711", new MultiLangEnumBridge("“收票方手机号”格式不正确。", "ApiErrCodeEnum_137", "imc-bdm-common")),
    /**
     * This phone-length code, 10721, sits among the 107xx codes out of order. The text caps the
     * value at 80 bytes.
     */
    BILL_PUSH_BUYERRPHONE_ERROR_LEN("10721", new MultiLangEnumBridge("收票方手机号长度超长（80字节）", "ApiErrCodeEnum_1009", "imc-bdm-common")),
    BILL_PUSH_BUYERREMAIL_ERROR("10712", new MultiLangEnumBridge("“收票方邮箱”格式不正确。", "ApiErrCodeEnum_138", "imc-bdm-common")),
    BILL_PUSH_BILL_ERROR("10713", new MultiLangEnumBridge("数据有误", "ApiErrCodeEnum_139", "imc-bdm-common")),
    BILL_PUSH_REMARK_OVER("10714", new MultiLangEnumBridge("备注长度超限", "ApiErrCodeEnum_140", "imc-bdm-common")),
    BILL_PUSH_EMAIL_OR_PHONE("10715", new MultiLangEnumBridge("开具电票且开通短信推送时，收票邮箱或电话必填。", "ApiErrCodeEnum_43", "imc-bdm-common")),
    BILL_PUSH_EMAIL_ISNULL("10716", new MultiLangEnumBridge("开具电票且未开通短信推送时，收票邮箱必填。", "ApiErrCodeEnum_44", "imc-bdm-common")),
    /**
     * The text states a dependency between two bill flags: when merging is enabled, automatic
     * invoicing must be enabled too.
     */
    BILL_PUSH_IS_AUTO("10717", new MultiLangEnumBridge("单据的合并标志打开时，自动开票的状态也必须打开。", "ApiErrCodeEnum_141", "imc-bdm-common")),
    BILL_HANDLER_ING("10718", new MultiLangEnumBridge("单据正在处理中，请勿重复提交。", "ApiErrCodeEnum_142", "imc-bdm-common")),
    BILL_TAXRATECODE_ERROR("10719", new MultiLangEnumBridge("“农产品税收分类编码”不与其他税收分类编码开具为同一张发票。", "ApiErrCodeEnum_204", "imc-bdm-common")),

    /**
     * The bill-match codes 10900 to 10903 overlap the withdraw codes 10901 to 10903 declared
     * below. BILL_MATCH_PULL_FORM_ERROR and BILL_MATCH_CHECK_ERROR also both use "10903".
     */
    BILL_MATCH_FAIL("10900", new MultiLangEnumBridge("单据匹配推送失败", "ApiErrCodeEnum_1000", "imc-bdm-common")),
    BILL_MATCH_EMPTY("10901", new MultiLangEnumBridge("单据匹配推送不能为空。", "ApiErrCodeEnum_1001", "imc-bdm-common")),
    BILL_MATCH_BILL_NO_EMPTY("10902", new MultiLangEnumBridge("“单据编号”与“单据明细”不能为空。", "ApiErrCodeEnum_1002", "imc-bdm-common")),
    BILL_MATCH_PULL_FORM_ERROR("10903", new MultiLangEnumBridge("传输错误", "ApiErrCodeEnum_1003", "imc-bdm-common")),
    BILL_MATCH_CHECK_ERROR("10903", new MultiLangEnumBridge("批次号有误", "ApiErrCodeEnum_1004", "imc-bdm-common")),

    /**
     * 发票库存查询
     */
    INV_STOCK_ILLEGAL_PARAM("10801", new MultiLangEnumBridge("发票库存查询请求参数不合法", "ApiErrCodeEnum_143", "imc-bdm-common")),
    INV_STOCK_ILLEGAL_TAX_NO("10802", new MultiLangEnumBridge("查询税号不合法", "ApiErrCodeEnum_144", "imc-bdm-common")),
    /**
     * The text combines two rules: the device number must be present, and it must be at most 20
     * characters long.
     */
    INV_STOCK_ILLEGAL_DEVICENO("10803", new MultiLangEnumBridge("设备号不能为空且长度应小于等于20位", "ApiErrCodeEnum_145", "imc-bdm-common")),
    INV_STOCK_ILLEGAL_TERMINALNO("10804", new MultiLangEnumBridge("“终端号”长度应小于等于4位。", "ApiErrCodeEnum_146", "imc-bdm-common")),
    INV_STOCK_ILLEGAL_INVTYPE("10805", new MultiLangEnumBridge("传入的发票类型不合法", "ApiErrCodeEnum_147", "imc-bdm-common")),
    INV_STOCK_NON_EPINFO("10806", new MultiLangEnumBridge("税号未查询到对应企业。", "ApiErrCodeEnum_148", "imc-bdm-common")),
    INV_STOCK_NON_DEVICE("10807", new MultiLangEnumBridge("当前税号未查询到设备信息。", "ApiErrCodeEnum_149", "imc-bdm-common")),

    /**
     * FIND_EQINFO_TAXNO through FIND_EQINFO_NOTFINDORG reuse codes 10801 to 10804 from the stock
     * group above, so a value such as "10802" can mean an invalid tax ID or a missing enterprise.
     */
    FIND_EQINFO_TAXNO("10801", new MultiLangEnumBridge("税号信息只能为15、17、18、20位字母和数字。", "ApiErrCodeEnum_120", "imc-bdm-common")),
    FIND_EQINFO_NOTFIND("10802", new MultiLangEnumBridge("当前税号未找到企业，请先维护“企业信息”。", "ApiErrCodeEnum_150", "imc-bdm-common")),
    FIND_EQINFO_NOTFINDEQ("10803", new MultiLangEnumBridge("未找到设备信息", "ApiErrCodeEnum_151", "imc-bdm-common")),
    FIND_EQINFO_NOTFINDORG("10804", new MultiLangEnumBridge("当前组织未找到或当前组织未绑定设备", "ApiErrCodeEnum_152", "imc-bdm-common")),
    FIND_EQUIPMENT_NO("10809", new MultiLangEnumBridge("当前税号下不存在该设备信息", "ApiErrCodeEnum_153", "imc-bdm-common")),

    /**
     * These codes start with zeros and are stored as strings, so "00301" keeps its form.
     * Converting it with Integer.parseInt would give 301 and lose the distinction from any other
     * code ending in 301.
     */
    FIND_ORDER_TAXNO("00301", new MultiLangEnumBridge("税号信息只能为15、17、18、20位字母和数字。", "ApiErrCodeEnum_120", "imc-bdm-common")),
    /**
     * Several bill numbers can be passed in one value, separated by English commas, as the text
     * states.
     */
    FIND_ORDER_NO("00302", new MultiLangEnumBridge("请填写“单据编号”（多个单据编号之间用英文逗号隔开）。", "ApiErrCodeEnum_154", "imc-bdm-common")),
    FIND_ORDER_NOORG("00303", new MultiLangEnumBridge("当前税号未找到组织。", "ApiErrCodeEnum_155", "imc-bdm-common")),
    FIND_ORDER_COPYERR("00304", new MultiLangEnumBridge("单据拷贝失败。", "ApiErrCodeEnum_156", "imc-bdm-common")),
    FIND_BATCH_NO("00305", new MultiLangEnumBridge("单据批次不能为空。", "ApiErrCodeEnum_225", "imc-bdm-common")),
    BATCH_NO_NOT_EXIST("00306", new MultiLangEnumBridge("单据批次号不存在", "ApiErrCodeEnum_233", "imc-bdm-common")),
    NILL_NO_NOT_EXIST("00307", new MultiLangEnumBridge("开票申请单号不存在", "ApiErrCodeEnum_234", "imc-bdm-common")),

    /**
     * 单据撤回接口
     */
    BILL_WITHDRAW_ILLEGAL_PARAM("10901", new MultiLangEnumBridge("单据撤回请求参数不合法", "ApiErrCodeEnum_157", "imc-bdm-common")),
    BILL_WITHDRAW_ILLEGAL_TAX_NO("10902", new MultiLangEnumBridge("税号不合法", "ApiErrCodeEnum_158", "imc-bdm-common")),
    BILL_WITHDRAW_NON_BILL_NO("10903", new MultiLangEnumBridge("请输入要撤回的单据编号。", "ApiErrCodeEnum_159", "imc-bdm-common")),
    BILL_WITHDRAW_NON_EPINFO("10904", new MultiLangEnumBridge("此税号查无企业信息", "ApiErrCodeEnum_160", "imc-bdm-common")),
    BILL_WITHDRAW_NON_BILL("10905", new MultiLangEnumBridge("未查询到此单据。", "ApiErrCodeEnum_161", "imc-bdm-common")),
    BILL_WITHDRAW_IRREVOCABLE("10906", new MultiLangEnumBridge("只能撤销“未申请的单据”。", "ApiErrCodeEnum_162", "imc-bdm-common")),
    /**
     * The text sets the per-request withdraw limit at 50 bills. A request with 51 numbers matches
     * this constant.
     */
    BILL_WITHDRAW_LIMIT("10907", new MultiLangEnumBridge("单次撤销的单据数量应小于等于50条。", "ApiErrCodeEnum_163", "imc-bdm-common")),
    BILL_WITHDRAW_SYSTEMSOURCE_NULL("10908", new MultiLangEnumBridge("只能撤销“业务系统下推的单据”。", "ApiErrCodeEnum_164", "imc-bdm-common")),
    BILL_WITHDRAW_EXIST_REPLAY_NULL("10909", new MultiLangEnumBridge("删除失败，请先删除对应重开单。", "ApiErrCodeEnum_200", "imc-bdm-common")),
    BILL_WITHDRAW_PROCESS_NULL("10910", new MultiLangEnumBridge("删除失败，开票申请单正在开票处理中。", "ApiErrCodeEnum_201", "imc-bdm-common")),
    BILL_WITHDRAW_VALID_STATES_ERROR("10911", new MultiLangEnumBridge("撤回失败：开票申请单状态为“开票结束”，无法撤回。", "ApiErrCodeEnum_230", "imc-bdm-common")),
    BILL_WITHDRAW_STATUS_ERROR("10912", new MultiLangEnumBridge("撤回失败：开票申请单异步处理状态不支持撤回", "ApiErrCodeEnum_396", "imc-bdm-common")),
    /**
     * BILL_WITHDRAW_OK returns "0", the same code as OK, so both count as success to anything that
     * checks the code. Their texts differ.
     */
    BILL_WITHDRAW_OK("0", new MultiLangEnumBridge("撤销成功", "ApiErrCodeEnum_165", "imc-bdm-common")),

    /**
     * 汽车发票
     */
    VEHICLE_INVOICE_OPEN_PARAM_ERROR("11001", new MultiLangEnumBridge("参数错误", "ApiErrCodeEnum_166", "imc-bdm-common")),
    VEHICLE_INVOICE_OPEN_ERROR("11002", new MultiLangEnumBridge("开票失败", "ApiErrCodeEnum_167", "imc-bdm-common")),
    /**
     * Reports a successful submission under 11003, not "0". A check that treats any code other
     * than "0" as failure would put it with the errors.
     */
    VEHICLE_INVOICE_SUBMIT_SUCCESS("11003", new MultiLangEnumBridge("提交开票成功", "ApiErrCodeEnum_212", "imc-bdm-common")),
    VEHICLE_INVOICE_EMPTY_INVOICE("11004", new MultiLangEnumBridge("发票号码不能为空", "ApiErrCodeEnum_1031", "imc-bdm-common")),
    VEHICLE_INVOICE_PRINT_NO_INVOICE("11005", new MultiLangEnumBridge("未查询到发票信息", "ApiErrCodeEnum_1032", "imc-bdm-common")),

    /**
     * 其它
     */
    PARAM_EMPTY("12001", new MultiLangEnumBridge("参数不能为空", "ApiErrCodeEnum_168", "imc-bdm-common")),

    BILL_NOT_EXIST("12002", new MultiLangEnumBridge("单据不存在", "ApiErrCodeEnum_169", "imc-bdm-common")),

    ORG_NOT_EXIST("12003", new MultiLangEnumBridge("该组织不存在", "ApiErrCodeEnum_170", "imc-bdm-common")),

    /**
     * 全电发票
     */

    ALLE_ORDER_NO_NULL("20001", new MultiLangEnumBridge("流水号不能为空", "ApiErrCodeEnum_171", "imc-bdm-common")),
    /**
     * The rule applies only when the natural-person flag is "N". Then the buyer tax ID must not be
     * empty.
     */
    ALLE_BUYER_TAXNO_NULL("20002", new MultiLangEnumBridge("自然人标识为“N”时，购方“税号”不能为空。", "ApiErrCodeEnum_172", "imc-bdm-common")),
    ALLE_INVOICE_TYPE_ERROR("20003", new MultiLangEnumBridge("数电票类型错误", "ApiErrCodeEnum_173", "imc-bdm-common")),
    ALLE_SELLER_TAX_NOT_FOUND("20004", new MultiLangEnumBridge("“销售方企业”不存在或未授权。", "ApiErrCodeEnum_174", "imc-bdm-common")),
    ALLE_BUILD_INFO_NULL("20005", new MultiLangEnumBridge("建筑服务发生地基础资料为空", "ApiErrCodeEnum_175", "imc-bdm-common")),
    ALLE_ESTATE_SALE_NULL("20006", new MultiLangEnumBridge("请填充“不动产销售特定要素请求参数”。", "ApiErrCodeEnum_176", "imc-bdm-common")),
    ALLE_ESTATE_LEASE_NULL("20007", new MultiLangEnumBridge("请填充“不动产经营租赁服务特定要素请求参数”。", "ApiErrCodeEnum_177", "imc-bdm-common")),
    ALLE_BUILD_NULL("20008", new MultiLangEnumBridge("请填充“建筑服务特定要素请求参数”。", "ApiErrCodeEnum_178", "imc-bdm-common")),
    ALLE_TDYS_NOT_SUPPORT("20009", new MultiLangEnumBridge("暂不支持的特定要素", "ApiErrCodeEnum_179", "imc-bdm-common")),
    ALLE_SELLER_TEL_NULL("20010", new MultiLangEnumBridge("销售方电话不能为空", "ApiErrCodeEnum_180", "imc-bdm-common")),
    ALLE_SELLER_BANK_ACCOUNT_NULL("20011", new MultiLangEnumBridge("销售方银行账号不能为空", "ApiErrCodeEnum_181", "imc-bdm-common")),
    ALLE_DRAWER_NULL("20012", new MultiLangEnumBridge("“开票人”不能为空", "ApiErrCodeEnum_182", "imc-bdm-common")),
    ALLE_SERIALNO_EXIST("20013", new MultiLangEnumBridge("流水号已开具发票", "ApiErrCodeEnum_183", "imc-bdm-common")),
    /**
     * These blue-invoice totals must be strictly greater than 0. This is stricter than
     * BLUE_INVOICE_AMOUNT_ERROR, which only forbids values below 0, so a total of exactly 0 passes
     * there but fails here.
     */
    AllE_BLUE_TOTAL_AMOUNT_ERROR("20016", new MultiLangEnumBridge("“价税合计”必须大于0。", "ApiErrCodeEnum_184", "imc-bdm-common")),
    AllE_BLUE_TOTAL_TAX_ERROR("20017", new MultiLangEnumBridge("“税额”必须大于0。", "ApiErrCodeEnum_185", "imc-bdm-common")),
    AllE_BLUE_INVOICE_ISSUE_TYPE_ERROR("20018", new MultiLangEnumBridge("开票类型有误", "ApiErrCodeEnum_186", "imc-bdm-common")),
    ALLE_BUYER_TAXNO_LIMIT("200019", new MultiLangEnumBridge("“购方税号”最大长度为20位。", "ApiErrCodeEnum_198", "imc-bdm-common")),
    REDUCTIONTAXTYPE_ERROR("20020", new MultiLangEnumBridge("减按征税类型错误", "ApiErrCodeEnum_205", "imc-bdm-common")),
    /**
     * Of the specific business types, only "06" (real estate operating lease) allows reduced-rate
     * taxation, as written in the text. Any other type combined with a reduced-rate type matches
     * this constant.
     */
    REDUCTIONTAXTYPE_ERROR2("20021", new MultiLangEnumBridge("特定业务类型中只有“06：不动产经营租赁服务”支持减按征税。", "ApiErrCodeEnum_206", "imc-bdm-common")),
    /**
     * The text requires a discount line to carry the same tax rate as the line it discounts, for
     * example 0.13 on both.
     */
    ALLE_TAXRATE_ERROR("20022", new MultiLangEnumBridge("折扣行和明细行的税率需保持一致。", "ApiErrCodeEnum_207", "imc-bdm-common")),
    ALLE_DRAWER_LENGTH_ERROR("20023", new MultiLangEnumBridge("开票人长度超长", "ApiErrCodeEnum_222", "imc-bdm-common")),


    /***
     * 电子税局相关
     */
    ALLE_NOT_AUTH("29998", new MultiLangEnumBridge("税号%s还未实人认证，请登录电子税局进行认证。", "ApiErrCodeEnum_187", "imc-bdm-common")),
    ALLE_NOT_LOGIN("29999", new MultiLangEnumBridge("税号%s还未登录电子税局，请前往登录。", "ApiErrCodeEnum_188", "imc-bdm-common")),

    ALLE_ITEM_TAXRATE_NULL("20100", new MultiLangEnumBridge("明细税率不能为空。", "ApiErrCodeEnum_189", "imc-bdm-common")),
    ALLE_ITEM_TAXRATE_FORMAT_ERROR("20101", new MultiLangEnumBridge("明细税率格式有误。", "ApiErrCodeEnum_190", "imc-bdm-common")),
    /**
     * The text rejects an item amount of exactly 0. This is distinct from the sign rules, which
     * accept 0.
     */
    ALLE_ITEM_AMOUNT_ZERO("20102", new MultiLangEnumBridge("明细金额不能为0。", "ApiErrCodeEnum_191", "imc-bdm-common")),
    ALLE_ITEM_TAXRATE_CODE_NULL("20103", new MultiLangEnumBridge("明细税收分类编码不能为空。", "ApiErrCodeEnum_192", "imc-bdm-common")),
    ALLE_ITEM_TAXRATE_CODE_NOT_FOUND("20104", new MultiLangEnumBridge("明细税收分类编码不存在。", "ApiErrCodeEnum_193", "imc-bdm-common")),
    ALLE_ITEM_GOODS_CODE_NOT_FOUND("20105", new MultiLangEnumBridge("明细商品编码不存在。", "ApiErrCodeEnum_194", "imc-bdm-common")),

    ALLE_CLASSIS_NO_EMPTY("20106", new MultiLangEnumBridge("“机动车车架号”不能为空。", "ApiErrCodeEnum_213", "imc-bdm-common")),
    ALLE_TAX_NO_EMPTY("20107", new MultiLangEnumBridge("“税号”不能为空。", "ApiErrCodeEnum_214", "imc-bdm-common")),
    ALLE_NO_DEFAULT_ACCOUNT("20108", new MultiLangEnumBridge("未查询到当前数电账号", "ApiErrCodeEnum_215", "imc-bdm-common")),
    /**
     * The text ends with a colon, which suits having the failure detail appended after it.
     */
    ALLE_QUERY_FAIL("20109", new MultiLangEnumBridge("查询车架信息失败:", "ApiErrCodeEnum_216", "imc-bdm-common")),
    ALLE_INVOICE_TYPE_FAIL("20110", new MultiLangEnumBridge("发票种类有误，请检查。", "ApiErrCodeEnum_217", "imc-bdm-common")),
    ALLE_CLASSIS_LENGTH_ERROR("20111", new MultiLangEnumBridge("机动车车架号长度有误", "ApiErrCodeEnum_219", "imc-bdm-common")),
    ALLE_SYSTEM_SOURCE_ERROR("20112", new MultiLangEnumBridge("数据来源系统长度超长", "ApiErrCodeEnum_220", "imc-bdm-common")),
    ALLE_LIANCI_ERROR("20113", new MultiLangEnumBridge("联次信息有误。", "ApiErrCodeEnum_229", "imc-bdm-common")),
    ALLE_USEDCAR_NULL("20114", new MultiLangEnumBridge("二手车信息为空", "ApiErrCodeEnum_231", "imc-bdm-common")),
    /**
     * Uses a negative code, -20999, like ERROR's -10001, so callers must not assume every code is
     * a positive number.
     */
    INVOICE_REVOKE_FAIL("-20999", new MultiLangEnumBridge("当前发票正在开票中", "ApiErrCodeEnum_232", "imc-bdm-common")),
    BILL_RISK_CONTROL("30001", new MultiLangEnumBridge("存在风控的数据", "ApiErrCodeEnum_202", "imc-bdm-common")),
    BILL_RISK_UNLOCK_FAIL("30002", new MultiLangEnumBridge("存在解锁失败的数据", "ApiErrCodeEnum_203", "imc-bdm-common")),

    /**
     * The text accepts whole numbers from 1 to 90 inclusive. For example, 30 passes, while 0, 91
     * and 2.5 fail.
     */
    BILL_PREVIEW_SAVETIME_LIMIT("40001", new MultiLangEnumBridge("“保存天数”输入错误，请输入1-90之间的整数。", "ApiErrCodeEnum_208", "imc-bdm-common")),
    BILL_PREVIEW_SAVETIME_LIMIT_S("40002", new MultiLangEnumBridge("“保存日期”最小为1天。", "ApiErrCodeEnum_210", "imc-bdm-common")),
    BILL_PREVIEW_CREATEURL_FAIL("40003", new MultiLangEnumBridge("url生成失败", "ApiErrCodeEnum_209", "imc-bdm-common")),
    /**
     * Only the two letters Y (password needed) and N (not needed) are accepted, as the text spells
     * out.
     */
    BILL_PREVIEW_NEED_PASSWORD_ENTER_WRONG("40004", new MultiLangEnumBridge("请按要求填写：“需要密码：Y，不需要密码：N”。", "ApiErrCodeEnum_211", "imc-bdm-common")),

    ACCOUNT_CHECK_FAIL("50001", new MultiLangEnumBridge("查询电子税局账号信息失败。", "ApiErrCodeEnum_221", "imc-bdm-common")),
    ACCOUNT_CHECK_NULL("50002", new MultiLangEnumBridge("该税号下无电子税局账号信息。", "ApiErrCodeEnum_223", "imc-bdm-common")),
    /**
     * The semicolon on its own line closes the constant list. A new constant can be added above it
     * with a trailing comma without touching the previous entry.
     */
    ;

    /**
     * Kept as a String so that signs and leading zeros, as in "-10001" and "00301", survive
     * unchanged. It is set only by the constructor and nothing else assigns it.
     */
    private String code;

    /**
     * Every constant passes a newly constructed bridge, so this field is non-null once the
     * constructor has run, and getMsg can call it without a null check. Constants that share a key
     * still hold separate bridge objects.
     */
    private MultiLangEnumBridge bridge = null;

    /**
     * Enum constructors are implicitly private, so the constant list is the only place new codes
     * can be created. Both arguments are stored as given, without validation.
     */
    ApiErrCodeEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    /**
     * 获取请求返回的编码
     *
     * @return 返回编码
     */
    @SdkDeprecated
    public String getCode() {
        // Returns the stored string exactly, for example "00301" rather than 301. Because codes
        // repeat, equal results from two constants do not mean the constants are equal.
        return code;
    }

    /**
     * 获取请求结果
     *
     * @return 信息
     */
    @SdkDeprecated
    public String getMsg() {
        // No text is cached on the enum. Every call goes to the bridge's loadKDString, so whatever
        // text the bridge produces for the key at that moment is what the caller receives. Texts
        // with %s or %1$s placeholders come back unformatted.
        return bridge.loadKDString();
    }

}
