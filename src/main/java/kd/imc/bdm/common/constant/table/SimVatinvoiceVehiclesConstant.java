/*
 * Lists the field keys of the vehicle invoice entity sim_vatinvoice_vehicles, covering buyer and
 * seller, amounts and tax, invoice identity and originals, vehicle details, the issuing party,
 * file links, and push and issue status, plus nested classes of string codes. Every value is a
 * case-sensitive String, so lookups use these exact spellings, including the mixed-case
 * "abolishReason" and "mfgImportDate". Several keys do not match their constant names, so the
 * constant's value, not its name, decides which field is read or written.
 */
package kd.imc.bdm.common.constant.table;

public class SimVatinvoiceVehiclesConstant {



    /**
     * Lower-camel name, unlike the other constants; the trailing underscore separates the prefix
     * from whatever is appended, e.g. "vehicle_" + "1001" gives "vehicle_1001".
     */
    public static final String orderNoPrefix =  "vehicle_";

    /**
     * 表名
     */
    public static final String FORM_ID = "sim_vatinvoice_vehicles";

    /**
     * 购方名称
     */
    public static final String BUYERNAME = "buyername";

    /**
     * 批次号
     */
    public static final String BATCHNO = "batchno";

    /**
     * 购方纳税登记号
     */
    public static final String BUYERTAXNO = "buyertaxno";

    /**
     * 销方名称
     */
    public static final String SALERNAME = "salername";

    /**
     * 销方纳税人登记号
     */
    public static final String SALERTAXNO = "salertaxno";

    /**
     * 总金额 = 发票金额 +消费税额
     * total amount = invoice amount + totalTax
     */
    public static final String TOTALAMOUNT = "totalamount";

    /**
     * 发票金额 = 不含消费税的金额
     */
    public static final String INVOICEAMOUNT = "invoiceamount";

    /**
     * 税额 = 消费税额
     */
    public static final String TOTALTAX = "totaltax";

    /**
     * 发票代码
     */
    public static final String INVOICECODE = "invoicecode";

    /**
     * 发票号码
     */
    public static final String INVOICENO = "invoiceno";

    /**
     * 开票日期
     */
    public static final String ISSUETIME = "issuetime";

    /**
     * 校验码
     */
    public static final String CHECKCODE = "checkcode";

    /**
     * 票据状态
     */
    public static final String INVOICESTATUS = "invoicestatus";

    /**
     * 原始发票代码
     */
    public static final String ORIGINALINVOICECODE= "originalinvoicecode";

    /**
     * 原始发票号码
     */
    public static final String ORIGINALINVOICENO= "originalinvoiceno";

    /**
     * 原始发票开票日期
     */
    public static final String ORIGINALISSUETIME= "originalissuetime";

    /**
     * 开票类型（电子、上线、纸质）
     */
    public static final String ISSUETYPE = "issuetype";

    /**
     * 企业
     */
    public static final String ORGID = "orgid";

    /**
     * 单据编号
     */
    public static final String BILLNO = "billno";

    /**
     * 开票方code
     */
    public static final String TAXORG = "taxorg";
    /**
     * 收款人
     */
    public static final String PAYEE = "payee";
    /**
     * 复核人
     */
    public static final String REVIEWER = "reviewer";
    /**
     * 开票人
     */
    public static final String DRAWER = "drawer";
    /**
     * 证件号码
     */
    public static final String BUYERCARDNO = "buyercardno";

    /**
     * 创建时间
     */
    public static final String CREATETIME = "createtime";

    /**
     * 车辆识别代码/车架号码
     */
    public static final String VEHICLEIDCODE = "vehicleidcode";
    /**
     * 合格证号
     */
    public static final String CERTIFICATENUM = "certificatenum";
    /**
     * 发动机号码
     */
    public static final String ENGINENUM = "enginenum";
    /**
     * 商检单号
     */
    public static final String COMMODITYINSPECTIONNUM = "commodityinspectionnum";
    /**
     * 进口证明号
     */
    public static final String IMPORTCERTIFICATE = "importcertificate";
    /**
     *机器编号
     */
    public static final String JQBH = "jqbh";
    /**
     *版本号
     */
    public static final String VERSION = "version";
    /**
     *购方邮箱
     */
    public static final String BUYEREMAIL = "buyeremail";
    /**
     *购方电话
     */
    public static final String BUYERPHONE = "recipientphone";
    /**
     * 销方地址
     */
    public static final String SALERADDRESS = "saleraddress";
    /**
     * 销方电话
     */
    public static final String SALERPHONE = "salerphone";
    /**
     * 销方银行账号
     */
    public static final String SALERACCOUNT = "saleraccount";
    /**
     * 销方开户行名称
     */
    public static final String SALERBANKNAME = "salerbankname";
    /**
     * 完税证号码
     */
    public static final String OVERTAXCODE = "overtaxcode";
    /**
     * 主管税务机关代码
     */
    public static final String TAXAUTHORITYCODE = "taxauthoritycode";
    /**
     * 主管税务机关名称
     */
    public static final String TAXAUTHORITYNAME = "taxauthorityname";
    /**
     * 吨位
     */
    public static final String TOTALTON = "totalton";
    /**
     * 限乘人数
     */
    public static final String LIMITEPEOPLE = "limitepeople";
    /**
     * 代开标识
     */
    public static final String PROXYMARK = "proxymark";
    /**
     * 备注
     */
    public static final String REMARK = "remark";
    /**
     * 作废时间
     */
    public static final String INVALIDDATE = "invaliddate";

    /**
     * 车票id
     */
    public static final String VEHICLEID = "vehicleid";

    /**
     * 车票po单号
     */
    public static final String ORDERNO = "orderno";

    /**
     * 车票类型 0蓝字 1红字
     */
    public static final String INVOICETYPE = "invoicetype";

    /**
     * 车辆类型
     */
    public static final String VEHICLETYPE = "vehicletype";

    /**
     * 车辆型号
     */
    public static final String VEHICLENAME = "vehiclename";

    /**
     * 车辆品牌
     */
    public static final String BRANDMODEL = "brandmodel";

    /**
     * 原产地
     */
    public static final String PRODUCINGAREA = "producingarea";
    /**
     * 生产国或地区
     */
    public static final String PRODUCINGNAME = "producingname";
    /**
     * 税率
     */
    public static final String TAXRATE = "taxrate";
    /**
     *商品名称-商品code
     */
    public static final String GOODSCODE = "goodscode";
    /**
     * 零税率标识：
     */
    public static final String ZEROTAXMARK = "zerotaxmark";
    /**
     * 税率版本号/税收优惠政策
     */
    public static final String TAXPREMARK = "taxpremark";
    /**
     * 增值税特殊管理
     */
    public static final String ZZSTSGL = "zzstsgl";
    /**
     *税控码
     */
    public static final String SKM = "skm";


    /**
     * 状态
     */
    public static final String ISSUESTATUS = "issuestatus";

    /**
     *开票结果
     */
    public static final String RESULT ="result";

    /**
     *作废人
     */
    public static final String INVALIDER = "invalider";

    /**
     *订单来源
     */
    public static final String BILLSOURCE = "billsource";

    /**
     *开票来源
     */
    public static final String ISSUESOURCE = "issuesource";

    /**
     * 作废原因
     */
    public static final String ABOLISHREASON = "abolishReason";

    /**
     * 账号
     */
    public static final String ACCOUNT = "account";

    /**
     * 全电发票印刷号
     */
    public static final String VEHICLEUUID = "uuid";

    /**
     * 政务订单号
     */
    public static final String GOVORDERNO = "govorderno";

    /**
     * 全国统一发票编号
     */
    public static final String ALLETAXINVOICENO = "alletaxinvoiceno";

    /**
     * 专用发票类型
     */
    public static final String SPECIALTYPE = "specialtype";

    /**
     * 系统来源
     */
    public static final String SYSTEMSOURCE = "systemsource";

    /**
     * 发票冲印类型
     */
    public static final String INVOICECOPYTYPE = "invoicecopytype";

    /**
     * 二手车企业性质
     */
    public static final String USED_CAR_ENTERPRISE_NATURE = "usedcarenterprisenature";

    //发票新增字段
    public static final String ISSUE_NAME = "issuename";
    /**
     * Issuer details are kept apart from the saler fields: "issuetaxno" and SALERTAXNO's
     * "salertaxno" are different keys, so one is not read through the other.
     */
    public static final String ISSUE_TAXNO = "issuetaxno";
    public static final String ISSUE_ADDRESS = "issueaddress";
    public static final String ISSUE_PHONE = "issuephone";
    public static final String ISSUE_BANK_NAME = "issuebankname";
    public static final String ISSUE_BANK_ACCOUNT = "issuebankaccount";
    /**
     * License plate, registration number and vehicle administration name are separate keys from
     * identity fields such as VEHICLEIDCODE and ENGINENUM.
     */
    public static final String LICENSE_PLATE_NUMBER = "licenseplatenumber";
    public static final String REGISTER_NUMBER = "registernumber";
    public static final String VEHICLE_ADMIN_NAME = "vehicleadminname";
    /**
     * IssueWay below holds the "0" and "1" codes named normal and reverse.
     */
    public static final String ISSUE_WAY = "issueway";
    /**
     * The key is plain "nation", with no saler prefix, while the buyer side uses "buyernation".
     */
    public static final String SALER_NATION = "nation";
    /**
     * "buyeraddr" is separate from SALERADDRESS and from the issuer address key.
     */
    public static final String BUYERADDR = "buyeraddr";
    /**
     * The key "buyerphone" belongs to this constant; BUYERPHONE above maps to "recipientphone", so
     * the two constant names must not be swapped.
     */
    public static final String BUYERTELNO = "buyerphone";

    /**
     * PropertyEnum below defines three string codes, "0", "1" and "2", whose names match these
     * property fields.
     */
    public static final String BUYER_PROPERTY = "buyerproperty";

    public static final String SALER_PROPERTY = "salerproperty";

    /**
     * The key is plain "cardtype" for the seller, whereas the buyer uses "buyercardtype" and the
     * drawer uses "drawercardtype".
     */
    public static final String SALER_CARD_TYPE = "cardtype";

    public static final String BUYER_CARD_TYPE = "buyercardtype";

	public static final String BUYER_NATION = "buyernation";

    /**
	 * 电票OFD解析状态 0无文件，1有文件
	 */
	public static final String OFD_STATUS = "ofdstatus";
	
	/**
	 * 电票文件URL
	 */
	public static final String FILE_URL = "fileurl";

	/**
	 * 电票快照URL
	 */
	public static final String SNAPSHOT_URL = "snapshoturl";
	/**
	 * 电票PDF文件URL
	 */
	public static final String PDF_FILE_URL = "pdffileurl";
	/**
	 * 电票XML文件URL
	 */
	public static final String XML_FILE_URL = "xmlfileurl";
	/**
	 * 推送状态
	 */
	public static final String PUSHSTATUS = "pushstatus";
	/**
	 * 推送来源
	 */
	public static final String PUSH_TYPE = "pushtype";

	/**
	 * 错误码
	 */
	public static final String INFOCODE = "infocode";
	/**
	 * 制造或进口日期
	 */
	public static final String MFG_IMPORT_DATE = "mfgImportDate";

	/**
	 * 开票人证件类型
	 */
	public static final String DRAWER_CARD_TYPE = "drawercardtype";

    /**
     * Codes are the strings "0" and "1"; any other text, including empty, matches neither
     * constant.
     */
    public static class VersionEnum{
        //旧防伪税控（单张查验）
        public static final String OLD="0";
        //新全量票（全量查询）
        public static final String NEW="1";
    }

    /**
     * Six codes from "1" to "6"; there is no "0", so a zero or empty value matches none of them.
     */
    public static class BillSourceEnum{
        /**
         * 采集导入
         */
        public static final String INPUT_DOWNLOAD="1";
        /**
         * 手工补录
         */
        public static final String ADD="2";
        /**
         * EXCEL导入
         */
        public static final String EXCEL="3";
        /**
         * 系统同步
         */
        public static final String SYSTEM="4";
        /**
         * 待导入
         */
        public static final String WAIT_IMPORT="5";
        /**
         * 蓝票同步
         */
        public static final String INVOICE_SYNC="6";
    }


    /**
     * Declared final, with a single code, "6"; other copy types have no constant here.
     */
    public static final class InvoiceCopyType{

    	public static final String SIX = "6";//制预冲票
	}

    /**
     * Lowercase constant names, unlike the other code classes; the values are "0" and "1".
     */
    public static class IssueWay {

        /**
         * 正向开票
         */
        public static final String normal = "0";
        /**
         * 逆开
         */
        public static final String reverse = "1";
    }

    /**
     * Three codes, "0" to "2", so a check that handles only "0" and "1" does not cover every
     * value.
     */
    public static class PropertyEnum{
        /**
         * 企业
         */
        public static final String ENTERPRISE = "0";
        /**
         * 个人
         */
        public static final String PERSONAL = "1";
        /**
         * 个体工商户
         */
        public static final String NOT_ENT_PER = "2";
    }
    /**
     * Two-digit codes with a leading zero, so they must stay strings: parsing "08" as a number
     * gives 8, which no longer equals the stored text.
     */
    public static class EpUsedCarNature {
        //经营单位为二手车销售企业
        public static final String SALE_EP = "08";

        //经营单位为二手车交易市场
        public static final String SALE_MARKET = "07";
    }

}
