/*
 * Mutable bean for one invoice found for an invoicing request. Each annotated field names the
 * sim_vatinvoice property it is read from, and the invoice's lines arrive as InvoiceDetailVo
 * objects in goods. Java names often differ from property names: invoiceno feeds invoiceNumber,
 * billno feeds serialNo, fileurl feeds invoiceFileUrl, and items feeds goods. Primitive int fields
 * default to 0, so an unassigned value there cannot be told apart from a real 0.
 */
package kd.imc.bdm.common.openapi;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 开票申请单对应的发票，字段按发票（sim_vatinvoice）的属性映射；orgName、billNo、splitOrMergeFlag由单据填入
 */
public class OrderDetailVo {

    @BeanFieldAnnotation(dynamicFiled = "invoicetype")
    private String invoiceType;

    @BeanFieldAnnotation(dynamicFiled = "invoiceno")
    private String invoiceNumber;

    @BeanFieldAnnotation(dynamicFiled = "invoicecode")
    private String invoiceCode;

    @BeanFieldAnnotation(dynamicFiled = "salername")
    private String sellerName;

    @BeanFieldAnnotation(dynamicFiled = "salertaxno")
    private String sellerTaxpayerId;

    /**
     * Each seller value is one string taken from one property, so combined contents such as bank
     * and account are not split here.
     */
    @BeanFieldAnnotation(dynamicFiled = "salerbank")
    private String sellerBankAndAccount;

    @BeanFieldAnnotation(dynamicFiled = "saleraddr")
    private String sellerAddressAndTel;

    /**
     * The buyer fields mirror the seller ones and are read from the buyer-prefixed properties.
     */
    @BeanFieldAnnotation(dynamicFiled = "buyername")
    private String buyerName;

    @BeanFieldAnnotation(dynamicFiled = "buyertaxno")
    private String buyerTaxpayerId;

    @BeanFieldAnnotation(dynamicFiled = "buyerbank")
    private String buyerBankAndAccount;

    @BeanFieldAnnotation(dynamicFiled = "buyeraddr")
    private String buyerAddressAndTel;

    @BeanFieldAnnotation(dynamicFiled = "remark")
    private String remark;

    @BeanFieldAnnotation(dynamicFiled = "payee")
    private String payee;

    @BeanFieldAnnotation(dynamicFiled = "drawer")
    private String drawer;

    @BeanFieldAnnotation(dynamicFiled = "reviewer")
    private String reviewer;

    /**
     * The original number and code are read independently, so one can be set without the other.
     */
    @BeanFieldAnnotation(dynamicFiled = "originalinvoiceno")
    private String originalInvoiceNumber;

    @BeanFieldAnnotation(dynamicFiled = "originalinvoicecode")
    private String originalInvoiceCode;

    /**
     * Named serialNo but fed by the billno property, while the billNo field below has no
     * annotation. InvoiceDataVo has both fields, so keep the two apart when mapping to it.
     */
    @BeanFieldAnnotation(dynamicFiled = "billno")
    private String serialNo;

    @BeanFieldAnnotation(dynamicFiled = "fileurl")
    private String invoiceFileUrl;

    /**
     * An int defaults to 0, so when nothing is assigned it reads the same as a stored 0;
     * InvoiceDataVo holds the same flag as a String.
     */
    @BeanFieldAnnotation(dynamicFiled = "inventorymark")
    private int inventoryFlag;

    /**
     * Takes issuetype as an int, while AllEInvoiceRequestDTO reads the same property as a String
     * whose comment lists 0 and 1. Compare the values with matching types.
     */
    @BeanFieldAnnotation(dynamicFiled = "issuetype")
    private int invoiceProperty;

    /**
     * A java.util.Date here, while InvoiceDataVo carries the date as text, so a copy must format
     * it.
     */
    @BeanFieldAnnotation(dynamicFiled = "issuetime")
    private Date invoiceDate;

    /**
     * The naming crosses over: includeTaxAmount takes totalamount and totalAmount takes
     * invoiceamount. This matches AllEInvoiceRequestDTO, where totalamount is the tax-inclusive
     * total and invoiceamount is the amount total.
     */
    @BeanFieldAnnotation(dynamicFiled = "totalamount")
    private BigDecimal includeTaxAmount;

    @BeanFieldAnnotation(dynamicFiled = "invoiceamount")
    private BigDecimal totalAmount;

    /**
     * The tax total is read on its own, and nothing here checks it against the lines in goods.
     */
    @BeanFieldAnnotation(dynamicFiled = "totaltax")
    private BigDecimal totalTaxAmount;

    /**
     * Unlike the surrounding totals, no property is named for this field; as a BigDecimal it
     * defaults to null.
     */
    private BigDecimal mergeDifferTaxAmount;

    /**
     * An Integer here, so a null status is possible; AllEInvoiceRequestDTO and InvoiceDataVo keep
     * the status as a String.
     */
    @BeanFieldAnnotation(dynamicFiled = "invoicestatus")
    private Integer invoiceStatus;

    /**
     * result is text read from the result property, and its contents are not parsed here.
     */
    @BeanFieldAnnotation(dynamicFiled = "result")
    private String result;

    /**
     * Unlike AllEInvoiceRequestDTO.items, this annotation gives no classType; the list still
     * declares InvoiceDetailVo as its element type.
     */
    @BeanFieldAnnotation(dynamicFiled = "items")
    private List<InvoiceDetailVo> goods;

    private String orgName;

    private String billNo;

    private String splitOrMergeFlag;

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerTaxpayerId() {
        return sellerTaxpayerId;
    }

    public void setSellerTaxpayerId(String sellerTaxpayerId) {
        this.sellerTaxpayerId = sellerTaxpayerId;
    }

    public String getSellerBankAndAccount() {
        return sellerBankAndAccount;
    }

    public void setSellerBankAndAccount(String sellerBankAndAccount) {
        this.sellerBankAndAccount = sellerBankAndAccount;
    }

    public String getSellerAddressAndTel() {
        return sellerAddressAndTel;
    }

    public void setSellerAddressAndTel(String sellerAddressAndTel) {
        this.sellerAddressAndTel = sellerAddressAndTel;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxpayerId() {
        return buyerTaxpayerId;
    }

    public void setBuyerTaxpayerId(String buyerTaxpayerId) {
        this.buyerTaxpayerId = buyerTaxpayerId;
    }

    public String getBuyerBankAndAccount() {
        return buyerBankAndAccount;
    }

    public void setBuyerBankAndAccount(String buyerBankAndAccount) {
        this.buyerBankAndAccount = buyerBankAndAccount;
    }

    public String getBuyerAddressAndTel() {
        return buyerAddressAndTel;
    }

    public void setBuyerAddressAndTel(String buyerAddressAndTel) {
        this.buyerAddressAndTel = buyerAddressAndTel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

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

    public String getOriginalInvoiceNumber() {
        return originalInvoiceNumber;
    }

    public void setOriginalInvoiceNumber(String originalInvoiceNumber) {
        this.originalInvoiceNumber = originalInvoiceNumber;
    }

    public String getOriginalInvoiceCode() {
        return originalInvoiceCode;
    }

    public void setOriginalInvoiceCode(String originalInvoiceCode) {
        this.originalInvoiceCode = originalInvoiceCode;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getInvoiceFileUrl() {
        return invoiceFileUrl;
    }

    public void setInvoiceFileUrl(String invoiceFileUrl) {
        this.invoiceFileUrl = invoiceFileUrl;
    }

    /**
     * Returns 0 when never assigned, because an int cannot be null.
     */
    public int getInventoryFlag() {
        return inventoryFlag;
    }

    public void setInventoryFlag(int inventoryFlag) {
        this.inventoryFlag = inventoryFlag;
    }

    public int getInvoiceProperty() {
        return invoiceProperty;
    }

    public void setInvoiceProperty(int invoiceProperty) {
        this.invoiceProperty = invoiceProperty;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public BigDecimal getIncludeTaxAmount() {
        return includeTaxAmount;
    }

    public void setIncludeTaxAmount(BigDecimal includeTaxAmount) {
        this.includeTaxAmount = includeTaxAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(BigDecimal totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public BigDecimal getMergeDifferTaxAmount() {
        return mergeDifferTaxAmount;
    }

    public void setMergeDifferTaxAmount(BigDecimal mergeDifferTaxAmount) {
        this.mergeDifferTaxAmount = mergeDifferTaxAmount;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself, so edits through it change this object's lines.
     */
    public List<InvoiceDetailVo> getGoods() {
        return goods;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setGoods(List<InvoiceDetailVo> goods) {
        this.goods = goods;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getSplitOrMergeFlag() {
        return splitOrMergeFlag;
    }

    public void setSplitOrMergeFlag(String splitOrMergeFlag) {
        this.splitOrMergeFlag = splitOrMergeFlag;
    }
}
