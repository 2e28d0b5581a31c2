/*
 * Carries one invoice's header data between layers as a plain Serializable bean. It holds scalar
 * fields for the bill, seller, buyer, totals, dates, file links and red-letter or cancellation
 * details, plus lists of detail lines, travelers and vehicle-vessel-ship rows, and single nested
 * tractor and medical objects. Most fields carry a BeanFieldAnnotation naming a lower-case key,
 * and the Date fields carry fastjson JSONField patterns that fix how they are written as text.
 * Fields are reached only through their getters and setters, with no state shared beyond the bean
 * and no required call order. Two accessors do more than copy: the seller taxpayer setter
 * upper-cases its input and the buyer taxpayer getter turns null into an empty string.
 */
package kd.imc.bdm.common.openapi;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;
import kd.imc.bdm.common.dto.BillInpatientMedicalVO;
import kd.imc.bdm.common.dto.BillOutpatientMedicalVO;
import kd.imc.bdm.common.dto.BillTravelerItemVo;
import kd.imc.bdm.common.dto.TractorInfo;
import kd.imc.bdm.common.dto.allelespecial.BillVehicheVesselShipVo;
import kd.sdk.annotation.SdkDeprecated;

/**
 * Several annotation keys differ from the Java names: serialNo uses "billno", invoiceProperty uses
 * "issuetype", issueErrorMessage uses "result" and deviceNo uses "jqbh". orgCode, billNo,
 * originalBillNo, originalInvoiceStatus, fileType, the two red confirmation fields, issueBizType,
 * tractorInfo and both medical objects carry no key at all.
 */
public class InvoiceVo implements Serializable {
    /**
     * Fixed at 1L and also returned by the static getSerialVersionUID; changing it makes
     * previously serialized instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 批次
     */
    @BeanFieldAnnotation(dynamicFiled = "batchbelong")
    private String batch;

    /**
     * 单据日期
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @BeanFieldAnnotation(dynamicFiled = "billdate")
    private Date billDate;

    /**
     * 组织id
     */
    @BeanFieldAnnotation(dynamicFiled = "orgid")
    private Long org;

    /**
     * 组织编码
     */
    private String orgCode;

    /**
     * 订单号
     */
    @BeanFieldAnnotation(dynamicFiled = "orderno")
    private String orderNo;

    /**
     * 抬头类型
     */
    @BeanFieldAnnotation(dynamicFiled = "buyertype")
    private int buyerType = 3;
    /**
     * 系统来源
     */
    @BeanFieldAnnotation(dynamicFiled = "systemsource")
    private String systemSource;
    /**
     * 来源单据号
     */
    private String billNo;
    /**
     * 来源原单单据号
     */
    private String originalBillNo;
    /**
     * 流水号
     */
    @BeanFieldAnnotation(dynamicFiled = "billno")
    private String serialNo;
    /**
     * 机器号
     */
    @BeanFieldAnnotation(dynamicFiled = "jqbh")
    private String deviceNo;
    /**
     * 终端号
     */
    @BeanFieldAnnotation(dynamicFiled = "terminalno")
    private String terminalNo;
    /**
     * 发票类型
     */
    @BeanFieldAnnotation(dynamicFiled = "invoicetype")
    private String invoiceType;
    /**
     * 销方纳税人识别号
     */
    @BeanFieldAnnotation(dynamicFiled = "salertaxno")
    private String sellerTaxpayerId;
    /**
     * 销方纳税人名称
     */
    @BeanFieldAnnotation(dynamicFiled = "salername")
    private String sellerName;
    /**
     * 销方地址及电话
     */
    @BeanFieldAnnotation(dynamicFiled = "saleraddr")
    private String sellerAddressAndTel;
    /**
     * 销方银行及账号
     */
    @BeanFieldAnnotation(dynamicFiled = "salerbank")
    private String sellerBankAndAccount;
    /**
     * 购方纳税人识别号
     */
    @BeanFieldAnnotation(dynamicFiled = "buyertaxno")
    private String buyerTaxpayerId;
    /**
     * 购方纳税人名称
     */
    @BeanFieldAnnotation(dynamicFiled = "buyername")
    private String buyerName;
    /**
     * 购方地址及电话
     */
    @BeanFieldAnnotation(dynamicFiled = "buyeraddr")
    private String buyerAddressAndTel;
    /**
     * 购方银行及账号
     */
    @BeanFieldAnnotation(dynamicFiled = "buyerbank")
    private String buyerBankAndAccount;
    /**
     * 原蓝字发票代码
     */
    @BeanFieldAnnotation(dynamicFiled = "originalinvoicecode")
    private String originalInvoiceCode;
    /**
     * 原蓝字发票号码
     */
    @BeanFieldAnnotation(dynamicFiled = "originalinvoiceno")
    private String originalInvoiceNumber;
    /**
     * 含税标志
     */
    @BeanFieldAnnotation(dynamicFiled = "hsbz")
    private int includeTaxFlag;
    /**
     * 发票性质
     */
    @BeanFieldAnnotation(dynamicFiled = "issuetype")
    private int invoiceProperty;
    /**
     * 购方性质
     */
    @BeanFieldAnnotation(dynamicFiled = "buyerproperty")
    private int buyerProperty;
    /**
     * 购方（收票人）手机号
     */
    @BeanFieldAnnotation(dynamicFiled = "buyerphone")
    private String buyerRecipientPhone;
    /**
     * 购方（收票人）邮箱
     */
    @BeanFieldAnnotation(dynamicFiled = "buyeremail")
    private String buyerRecipientMail;
    /**
     * 备注
     */
    @BeanFieldAnnotation(dynamicFiled = "remark")
    private String remark;
    /**
     * 扣除额合计
     */
    @BeanFieldAnnotation(dynamicFiled = "deduction")
    private BigDecimal deduction;
    /**
     * 开票人
     */
    @BeanFieldAnnotation(dynamicFiled = "drawer")
    private String drawer;
    /**
     * 复核人
     */
    @BeanFieldAnnotation(dynamicFiled = "reviewer")
    private String reviewer;
    /**
     * 收款人
     */
    @BeanFieldAnnotation(dynamicFiled = "payee")
    private String payee;
    /**
     * 信息表编号
     */
    @BeanFieldAnnotation(dynamicFiled = "infocode")
    private String redInfoBillNo;
    /**
     * 含税合计金额
     */
    @BeanFieldAnnotation(dynamicFiled = "totalamount")
    private BigDecimal includeTaxAmount = new BigDecimal("0");
    /**
     * 金额合计
     */
    @BeanFieldAnnotation(dynamicFiled = "invoiceamount")
    private BigDecimal totalAmount = new BigDecimal("0");
    /**
     * 税额合计
     */
    @BeanFieldAnnotation(dynamicFiled = "totaltax")
    private BigDecimal totalTaxAmount = new BigDecimal("0");
    /**
     * 开票日期
     */
    @JSONField(format = "yyyy-MM-dd")
    @BeanFieldAnnotation(dynamicFiled = "issuetime")
    private Date invoiceDate;
    /**
     * 开票日期（含时分秒）
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @BeanFieldAnnotation(dynamicFiled = "issuetime")
    private Date invoiceDetailDate;
    /**
     * 开票时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @BeanFieldAnnotation(dynamicFiled = "kptime")
    private Date invoiceTime;
    /**
     * 作废日期
     */
    @JSONField(format = "yyyy-MM-dd")
    @BeanFieldAnnotation(dynamicFiled = "invaliddate")
    private Date cancelDate;
    /**
     * 作废人
     */
    @BeanFieldAnnotation(dynamicFiled = "invalider")
    private String canceler;
    /**
     * 作废原因
     */
    @BeanFieldAnnotation(dynamicFiled = "abolishreason")
    private String abolishReason;
    /**
     * 发票代码
     */
    @BeanFieldAnnotation(dynamicFiled = "invoicecode")
    private String invoiceCode;
    /**
     * 发票号码
     */
    @BeanFieldAnnotation(dynamicFiled = "invoiceno")
    private String invoiceNum;
    /**
     * 打印标志
     */
    @BeanFieldAnnotation(dynamicFiled = "printflag")
    private String printFlag;
    /**
     * 清单标志
     */
    @BeanFieldAnnotation(dynamicFiled = "inventorymark")
    private String inventoryMark;
    /**
     * 发票文件地址
     */
    @BeanFieldAnnotation(dynamicFiled = "fileurl")
    private String invoiceFileUrl;
    /**
     * 发票PDF文件地址
     */
    @BeanFieldAnnotation(dynamicFiled = "pdffileurl")
    private String invoicePdfFileUrl;

    /**
     * 发票XML文件地址
     */
    @BeanFieldAnnotation(dynamicFiled = "xmlfileurl")
    private String invoiceXmlFileUrl;

    /**
     * 发票图片地址
     */
    @BeanFieldAnnotation(dynamicFiled = "snapshoturl")
    private String invoiceImageUrl;
    /**
     * 征税方式
     */
    @BeanFieldAnnotation(dynamicFiled = "taxedtype")
    private int taxedType;
    /**
     * 特殊票种标识
     */
    @BeanFieldAnnotation(dynamicFiled = "specialtype")
    private String specialType;
    /**
     * 发票状态
     */
    @BeanFieldAnnotation(dynamicFiled = "invoicestatus")
    private String invoiceStatus;
    /**
     * 原始发票开票日期
     */
    @JSONField(format = "yyyyMMdd")
    @BeanFieldAnnotation(dynamicFiled = "originalissuetime")
    private Date originalIssueTime;

    /**
     * 原始发票状态
     */
    private String originalInvoiceStatus;
    /**
     * 原始发票文件类型
     */
    private String fileType;
    /**
     * 原始发票类型
     */
    @BeanFieldAnnotation(dynamicFiled = "originalinvoicetype")
    private String originalInvoiceType;

    /**
     * 红冲原因
     */
    @BeanFieldAnnotation(dynamicFiled = "redreason")
    private String redReason;

    /**
     * 开具失败信息
     */
    @BeanFieldAnnotation(dynamicFiled = "result")
    private String issueErrorMessage;

    /**
     * 校验码
     */
    @BeanFieldAnnotation(dynamicFiled = "checkcode")
    private String checkCode;

    /**
     * 税控码
     */
    @BeanFieldAnnotation(dynamicFiled = "skm")
    private String skm;

    /**
     * 账号
     */
    @BeanFieldAnnotation(dynamicFiled = "account")
    private String account;

    /**
     * 红字确认单uuid
     */
    private String govRedConfirmBillUuid;

    /**
     * 红字确认单状态
     */
    private String redConfirmBillStatus;

    /**
     * 业务类型
     */
    private String issueBizType;

    /**
     * 共同购买方标识
     */
    @BeanFieldAnnotation(dynamicFiled = "cobuyerflag")
    private String coBuyerFlag;

    /**
     * Held as one nested object with no key annotation and no default, so it stays null unless
     * setInpatientMedicalService is called.
     */
    private BillInpatientMedicalVO inpatientMedicalService;
    
    /**
     * Like the inpatient object: no key annotation, null until setOutpatientMedicalService is
     * called, and independent of the inpatient field.
     */
    private BillOutpatientMedicalVO outpatientMedicalService;

    /**
     * 明细信息
     */
    @BeanFieldAnnotation(dynamicFiled = "items")
    private List<InvoiceDetailVo> invoiceDetail;

    /**
     * 旅客信息
     */
    @BeanFieldAnnotation(dynamicFiled = "travelers")
    private List<BillTravelerItemVo> travelerList;

    /**
     * 车船税明细
     */
    @BeanFieldAnnotation(dynamicFiled = "vehichevesselships")
    private List<BillVehicheVesselShipVo> vehicheVesselShipVoList;

    /**
     * 拖拉机信息
     */
    private TractorInfo tractorInfo;


    /**
     * fastjson writes this date with the compact yyyyMMdd pattern, eight digits with no separators
     * and no time part, unlike every other date field here; its key is "originalissuetime".
     */
    public Date getOriginalIssueTime() {
        return originalIssueTime;
    }

    /**
     * Stores the caller's Date reference as is; since Date is mutable, changing that object
     * afterwards also changes what this bean holds.
     */
    public void setOriginalIssueTime(Date originalIssueTime) {
        this.originalIssueTime = originalIssueTime;
    }


    /**
     * Key "originalinvoicetype"; kept as a String, separate from the current invoiceType, and not
     * filled from it.
     */
    public String getOriginalInvoiceType() {
        return originalInvoiceType;
    }

    public void setOriginalInvoiceType(String originalInvoiceType) {
        this.originalInvoiceType = originalInvoiceType;
    }

    /**
     * Key "redreason"; no link to redInfoBillNo or the red confirmation fields, so each must be
     * set on its own.
     */
    public String getRedReason() {
        return redReason;
    }

    public void setRedReason(String redReason) {
        this.redReason = redReason;
    }
    /**
     * A primitive int, so an unset value reads back as 0 rather than null; key "taxedtype".
     */
    public int getTaxedType() {
        return taxedType;
    }

    public void setTaxedType( int taxedType ) {
        this.taxedType = taxedType;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Only the getter carries SdkDeprecated; setInvoiceCode below is unmarked, so writes are not
     * flagged the way reads are.
     */
    @SdkDeprecated
    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    /**
     * Same split as getInvoiceCode: the getter is marked SdkDeprecated and setInvoiceNum is not.
     */
    @SdkDeprecated
    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getPrintFlag() {
        return printFlag;
    }

    public void setPrintFlag(String printFlag) {
        this.printFlag = printFlag;
    }

    public String getInventoryMark() {
        return inventoryMark;
    }

    public void setInventoryMark(String inventoryMark) {
        this.inventoryMark = inventoryMark;
    }

    /**
     * The four file links are independent fields: the generic file link (key "fileurl"), the PDF
     * link ("pdffileurl"), the XML link ("xmlfileurl") and the image link ("snapshoturl"). Setting
     * one never fills the others.
     */
    public String getInvoiceFileUrl() {
        return invoiceFileUrl;
    }

    public void setInvoiceFileUrl(String invoiceFileUrl) {
        this.invoiceFileUrl = invoiceFileUrl;
    }

    public String getInvoicePdfFileUrl() {
        return invoicePdfFileUrl;
    }

    public void setInvoicePdfFileUrl(String invoicePdfFileUrl) {
        this.invoicePdfFileUrl = invoicePdfFileUrl;
    }

    public String getInvoiceXmlFileUrl() {
        return invoiceXmlFileUrl;
    }

    public void setInvoiceXmlFileUrl(String invoiceXmlFileUrl) {
        this.invoiceXmlFileUrl = invoiceXmlFileUrl;
    }

    /**
     * Returns the stored list itself, and null until set, so callers must null-check before
     * iterating; adding to or removing from the returned list changes this bean directly.
     */
    public List<BillTravelerItemVo> getTravelerList() {
        return travelerList;
    }

    /**
     * Keeps the caller's list reference under key "travelers"; later edits to that list by the
     * caller show up here too.
     */
    public void setTravelerList(List<BillTravelerItemVo> travelerList) {
        this.travelerList = travelerList;
    }

    /**
     * systemSource and billNo are the only pairs where both the getter and the setter carry
     * SdkDeprecated; elsewhere only the getter is marked.
     */
    @SdkDeprecated
    public String getSystemSource() {
        return systemSource;
    }

    @SdkDeprecated
    public void setSystemSource(String systemSource) {
        this.systemSource = systemSource;
    }

    /**
     * Primitive int under key "issuetype", not a key named after the field; it reads 0 until set.
     */
    @SdkDeprecated
    public int getInvoiceProperty() {
        return invoiceProperty;
    }

    public void setInvoiceProperty(int invoiceProperty) {
        this.invoiceProperty = invoiceProperty;
    }

    /**
     * Primitive int under key "buyerproperty", 0 when never set; it has no link to buyerType,
     * which starts at 3.
     */
    public int getBuyerProperty() {
        return buyerProperty;
    }

    public void setBuyerProperty(int buyerProperty) {
        this.buyerProperty = buyerProperty;
    }

    public String getBuyerRecipientPhone() {
        return buyerRecipientPhone;
    }

    public void setBuyerRecipientPhone(String buyerRecipientPhone) {
        this.buyerRecipientPhone = buyerRecipientPhone;
    }

    public String getBuyerRecipientMail() {
        return buyerRecipientMail;
    }

    public void setBuyerRecipientMail(String buyerRecipientMail) {
        this.buyerRecipientMail = buyerRecipientMail;
    }

    /**
     * Getter marked SdkDeprecated while setRemark is not; the text is stored exactly as given
     * under key "remark".
     */
    @SdkDeprecated
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Unlike the three total fields, deduction has no zero default and returns null until set, so
     * arithmetic on it must guard against null.
     */
    public BigDecimal getDeduction() {
        return deduction;
    }

    public void setDeduction(BigDecimal deduction) {
        this.deduction = deduction;
    }

    /**
     * drawer, reviewer and payee are independent free-text names under their own keys; none is
     * checked against the others.
     */
    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    /**
     * Stored under key "infocode", not a key matching the field name.
     */
    public String getRedInfoBillNo() {
        return redInfoBillNo;
    }

    public void setRedInfoBillNo(String redInfoBillNo) {
        this.redInfoBillNo = redInfoBillNo;
    }

    /**
     * Detail lines under key "items"; like the other lists, the field is null until set and the
     * getter hands back the stored reference, not a copy.
     */
    public List<InvoiceDetailVo> getInvoiceDetail() {
        return invoiceDetail;
    }

    public void setInvoiceDetail(List<InvoiceDetailVo> invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
    }

    /**
     * billNo carries no key annotation; the "billno" key sits on serialNo instead, so the two must
     * not be swapped when mapping.
     */
    @SdkDeprecated
    public String getBillNo() {
        return billNo;
    }

    @SdkDeprecated
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getOriginalBillNo() {
        return originalBillNo;
    }

    public void setOriginalBillNo(String originalBillNo) {
        this.originalBillNo = originalBillNo;
    }

    /**
     * Under key "billno", kept apart from billNo and originalBillNo.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Key "jqbh"; stored as given, with no format check.
     */
    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    /**
     * Getter marked SdkDeprecated, setter not; the type is a free String under key "invoicetype".
     */
    @SdkDeprecated
    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * Values set through setSellerTaxpayerId come back upper-cased; unlike getBuyerTaxpayerId, an
     * unset id returns null here, not an empty string.
     */
    public String getSellerTaxpayerId() {
        return sellerTaxpayerId;
    }

    /**
     * Stores the value upper-cased, so "ab12cd" reads back as "AB12CD". Null clears the field.
     */
    public void setSellerTaxpayerId(String sellerTaxpayerId) {
        this.sellerTaxpayerId = sellerTaxpayerId == null ? null : sellerTaxpayerId.toUpperCase();
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerAddressAndTel() {
        return sellerAddressAndTel;
    }

    public void setSellerAddressAndTel(String sellerAddressAndTel) {
        this.sellerAddressAndTel = sellerAddressAndTel;
    }

    public String getSellerBankAndAccount() {
        return sellerBankAndAccount;
    }

    public void setSellerBankAndAccount(String sellerBankAndAccount) {
        this.sellerBankAndAccount = sellerBankAndAccount;
    }

    /**
     * 获取购方纳税人识别号，为空时返回空串
     */
    @SdkDeprecated
    public String getBuyerTaxpayerId() {
        // The field itself still holds null; only this read path substitutes "", so an unset buyer
        // id and an unset seller id read back differently.
        return buyerTaxpayerId == null ? "" : buyerTaxpayerId;
    }

    /**
     * Stores the value unchanged, with no upper-casing, so "ab12cd" reads back as "ab12cd", unlike
     * the seller setter.
     */
    public void setBuyerTaxpayerId(String buyerTaxpayerId) {
        this.buyerTaxpayerId = buyerTaxpayerId;
    }

    @SdkDeprecated
    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerAddressAndTel() {
        return buyerAddressAndTel;
    }

    public void setBuyerAddressAndTel(String buyerAddressAndTel) {
        this.buyerAddressAndTel = buyerAddressAndTel;
    }

    public String getBuyerBankAndAccount() {
        return buyerBankAndAccount;
    }

    public void setBuyerBankAndAccount(String buyerBankAndAccount) {
        this.buyerBankAndAccount = buyerBankAndAccount;
    }

    public String getOriginalInvoiceCode() {
        return originalInvoiceCode;
    }

    public void setOriginalInvoiceCode(String originalInvoiceCode) {
        this.originalInvoiceCode = originalInvoiceCode;
    }

    public String getOriginalInvoiceNumber() {
        return originalInvoiceNumber;
    }

    public void setOriginalInvoiceNumber(String originalInvoiceNumber) {
        this.originalInvoiceNumber = originalInvoiceNumber;
    }

    /**
     * Primitive int under key "hsbz"; it reads 0 until set and is not checked against the amount
     * fields.
     */
    public int getIncludeTaxFlag() {
        return includeTaxFlag;
    }

    public void setIncludeTaxFlag(int includeTaxFlag) {
        this.includeTaxFlag = includeTaxFlag;
    }

    /**
     * Key "totalamount", although the field named totalAmount uses "invoiceamount". Starts at
     * BigDecimal zero, so an untouched bean returns 0 rather than null.
     */
    @SdkDeprecated
    public BigDecimal getIncludeTaxAmount() {
        return includeTaxAmount;
    }

    public void setIncludeTaxAmount(BigDecimal includeTaxAmount) {
        this.includeTaxAmount = includeTaxAmount;
    }

    /**
     * Key "invoiceamount"; starts at zero, so reads return 0 until the setter runs.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * Accepts null, which replaces the zero default and makes later reads return null.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Nothing ties the three totals together; totalAmount 100 and totalTaxAmount 13 with
     * includeTaxAmount left at 0 are kept exactly as set.
     */
    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    /**
     * The only int field with a non-zero start value: 3 until setBuyerType runs. Key "buyertype".
     */
    public int getBuyerType() {
        return buyerType;
    }

    public void setBuyerType(int buyerType) {
        this.buyerType = buyerType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Boxed Long under key "orgid", null until set; orgCode is a separate field with no key, and
     * the two are not kept in step.
     */
    public Long getOrg() {
        return org;
    }

    public void setOrg(Long org) {
        this.org = org;
    }

    /**
     * Shares the key "issuetime" with invoiceDetailDate but is written date-only as yyyy-MM-dd;
     * the getter alone is marked SdkDeprecated.
     */
    @SdkDeprecated
    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    /**
     * Written as yyyy-MM-dd with no time part; key "invaliddate".
     */
    public Date getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCanceler() {
        return canceler;
    }

    public void setCanceler(String canceler) {
        this.canceler = canceler;
    }

    /**
     * Key "batchbelong", not "batch".
     */
    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    /**
     * Written with the full yyyy-MM-dd HH:mm:ss pattern, unlike cancelDate and invoiceDate; key
     * "billdate".
     */
    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getAbolishReason() {
        return abolishReason;
    }

    public void setAbolishReason(String abolishReason) {
        this.abolishReason = abolishReason;
    }

    public String getInvoiceImageUrl() {
        return invoiceImageUrl;
    }

    public void setInvoiceImageUrl(String invoiceImageUrl) {
        this.invoiceImageUrl = invoiceImageUrl;
    }

    /**
     * Kept as a plain String under key "invoicestatus", separate from originalInvoiceStatus, which
     * has no key.
     */
    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    /**
     * Key "result"; it holds a message text, and nothing here clears it when other fields change.
     */
    public String getIssueErrorMessage() {
        return issueErrorMessage;
    }

    public void setIssueErrorMessage(String issueErrorMessage) {
        this.issueErrorMessage = issueErrorMessage;
    }

    /**
     * originalInvoiceStatus and fileType carry no key annotation, so they sit outside the keyed
     * field set.
     */
    public String getOriginalInvoiceStatus() {
        return originalInvoiceStatus;
    }

    public void setOriginalInvoiceStatus(String originalInvoiceStatus) {
        this.originalInvoiceStatus = originalInvoiceStatus;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * Uses its own key "kptime", separate from the "issuetime" pair, and is written with the full
     * date-time pattern.
     */
    public Date getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(Date invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    /**
     * Key "skm", the same as the field name; stored as given.
     */
    public String getSkm() {
        return skm;
    }

    public void setSkm(String skm) {
        this.skm = skm;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * govRedConfirmBillUuid and redConfirmBillStatus have no key annotation and are not linked to
     * each other or to redReason.
     */
    public String getGovRedConfirmBillUuid() {
        return govRedConfirmBillUuid;
    }

    public void setGovRedConfirmBillUuid(String govRedConfirmBillUuid) {
        this.govRedConfirmBillUuid = govRedConfirmBillUuid;
    }

    public String getRedConfirmBillStatus() {
        return redConfirmBillStatus;
    }

    public void setRedConfirmBillStatus(String redConfirmBillStatus) {
        this.redConfirmBillStatus = redConfirmBillStatus;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIssueBizType() {
        return issueBizType;
    }

    public void setIssueBizType(String issueBizType) {
        this.issueBizType = issueBizType;
    }

    /**
     * Key "vehichevesselships"; null until set, and the getter returns the stored list, not a
     * copy.
     */
    public List<BillVehicheVesselShipVo> getVehicheVesselShipVoList() {
        return vehicheVesselShipVoList;
    }

    public void setVehicheVesselShipVoList(List<BillVehicheVesselShipVo> vehicheVesselShipVoList) {
        this.vehicheVesselShipVoList = vehicheVesselShipVoList;
    }

    /**
     * Shares the key "issuetime" with invoiceDate but keeps hours, minutes and seconds; setting
     * one never updates the other, so the two can disagree.
     */
    public Date getInvoiceDetailDate() {
        return invoiceDetailDate;
    }

    public void setInvoiceDetailDate(Date invoiceDetailDate) {
        this.invoiceDetailDate = invoiceDetailDate;
    }

    /**
     * Key "cobuyerflag"; a String flag stored as given with no value check.
     */
    public String getCoBuyerFlag() {
        return coBuyerFlag;
    }

    public void setCoBuyerFlag(String coBuyerFlag) {
        this.coBuyerFlag = coBuyerFlag;
    }

    /**
     * Nested object with no key annotation; null until set, and the stored reference is returned
     * as is.
     */
    public TractorInfo getTractorInfo() {
        return tractorInfo;
    }

    public void setTractorInfo(TractorInfo tractorInfo) {
        this.tractorInfo = tractorInfo;
    }

    /**
     * Returns the stored nested object, not a copy, so changes made through it change this bean.
     */
    public BillInpatientMedicalVO getInpatientMedicalService() {
        return inpatientMedicalService;
    }

    public void setInpatientMedicalService(BillInpatientMedicalVO inpatientMedicalService) {
        this.inpatientMedicalService = inpatientMedicalService;
    }

    public BillOutpatientMedicalVO getOutpatientMedicalService() {
        return outpatientMedicalService;
    }

    /**
     * Stores the reference as is and does not touch inpatientMedicalService; both can be set at
     * once.
     */
    public void setOutpatientMedicalService(BillOutpatientMedicalVO outpatientMedicalService) {
        this.outpatientMedicalService = outpatientMedicalService;
    }
    
}
