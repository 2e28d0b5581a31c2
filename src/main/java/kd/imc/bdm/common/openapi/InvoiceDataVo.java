/*
 * Mutable bean that carries one invoice's header for the receivables push: parties, people,
 * numbering, totals, status and file links, with its lines in items. Every field is set through a
 * setter and nothing is computed or checked, so any field left unset stays null. Because the JSON
 * keys follow the property names, renaming a getter or setter changes the key the receiving side
 * sees.
 */
package kd.imc.bdm.common.openapi;

import java.math.BigDecimal;
import java.util.List;

/**
 * 推送应收的发票数据（JSON字段名即应收接口的字段）
 */
public class InvoiceDataVo {

    /**
     * Seller block: name, tax number, bank account and address-with-phone are each one string, so
     * address and phone travel together in salerAddressPhone.
     */
    private String salerName;

    private String salerTaxNo;

    private String salerAccount;

    private String salerAddressPhone;

    /**
     * The buyer block mirrors the seller block field for field.
     */
    private String buyerName;

    private String buyerTaxNo;

    private String buyerAccount;

    private String buyerAddressPhone;

    /**
     * Kept apart from totalAmount and totalTaxAmount, and no relation among the three is enforced
     * here.
     */
    private BigDecimal invoiceAmount;

    private String remark;

    /**
     * An Integer, so it reads null when never set rather than 0.
     */
    private Integer type;

    private String payee;

    private String drawer;

    private String reviewer;

    private String invoiceType;

    private String invoiceNo;

    private String invoiceCode;

    /**
     * originalInvoiceNo and originalInvoiceCode are independent of invoiceNo and invoiceCode and
     * may stay null.
     */
    private String originalInvoiceNo;

    private String originalInvoiceCode;

    /**
     * billNo and serialNo are two separate fields. In OrderDetailVo the billno property feeds
     * serialNo while billNo is filled separately, so keep this pairing in mind when copying.
     */
    private String billNo;

    private String inventoryFlag;

    private String serialNo;

    private BigDecimal totalAmount;

    private BigDecimal totalTaxAmount;

    /**
     * mergeDifferTaxAmount is a plain value, and nothing here derives it from the other totals.
     */
    private BigDecimal mergeDifferTaxAmount;

    /**
     * autoOpen, inventoryFlag and splitOrMergeFlag are strings here. OrderDetailVo holds
     * inventoryFlag as an int, so a copy needs a String conversion.
     */
    private String autoOpen;

    private String wxCardBagUrl;

    private String inventoryProjectName;

    /**
     * Status is text here, while OrderDetailVo holds it as an Integer and AllEInvoiceRequestDTO as
     * a String.
     */
    private String invoiceStatus;

    private String splitOrMergeFlag;

    /**
     * totalAmountCn is a separate string, not derived from totalAmount, so updating one leaves the
     * other unchanged.
     */
    private String totalAmountCn;

    /**
     * The date travels as text, unlike the Date in OrderDetailVo; this class fixes no format, so
     * whoever fills it chooses one.
     */
    private String invoiceDate;

    /**
     * pdfUrl and wxCardBagUrl are plain strings, and nothing checks that they are links.
     */
    private String pdfUrl;

    /**
     * An Integer flag at header level; each line in items also has its own taxFlag.
     */
    private Integer taxFlag;

    /**
     * The line list is null until set, and an empty list is accepted as it is.
     */
    private List<InvoiceDataDetailVo> items;

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getSalerTaxNo() {
        return salerTaxNo;
    }

    public void setSalerTaxNo(String salerTaxNo) {
        this.salerTaxNo = salerTaxNo;
    }

    public String getSalerAccount() {
        return salerAccount;
    }

    public void setSalerAccount(String salerAccount) {
        this.salerAccount = salerAccount;
    }

    public String getSalerAddressPhone() {
        return salerAddressPhone;
    }

    public void setSalerAddressPhone(String salerAddressPhone) {
        this.salerAddressPhone = salerAddressPhone;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getBuyerAccount() {
        return buyerAccount;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount = buyerAccount;
    }

    public String getBuyerAddressPhone() {
        return buyerAddressPhone;
    }

    public void setBuyerAddressPhone(String buyerAddressPhone) {
        this.buyerAddressPhone = buyerAddressPhone;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getOriginalInvoiceNo() {
        return originalInvoiceNo;
    }

    public void setOriginalInvoiceNo(String originalInvoiceNo) {
        this.originalInvoiceNo = originalInvoiceNo;
    }

    public String getOriginalInvoiceCode() {
        return originalInvoiceCode;
    }

    public void setOriginalInvoiceCode(String originalInvoiceCode) {
        this.originalInvoiceCode = originalInvoiceCode;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getInventoryFlag() {
        return inventoryFlag;
    }

    public void setInventoryFlag(String inventoryFlag) {
        this.inventoryFlag = inventoryFlag;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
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

    public String getAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(String autoOpen) {
        this.autoOpen = autoOpen;
    }

    public String getWxCardBagUrl() {
        return wxCardBagUrl;
    }

    public void setWxCardBagUrl(String wxCardBagUrl) {
        this.wxCardBagUrl = wxCardBagUrl;
    }

    public String getInventoryProjectName() {
        return inventoryProjectName;
    }

    public void setInventoryProjectName(String inventoryProjectName) {
        this.inventoryProjectName = inventoryProjectName;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getSplitOrMergeFlag() {
        return splitOrMergeFlag;
    }

    public void setSplitOrMergeFlag(String splitOrMergeFlag) {
        this.splitOrMergeFlag = splitOrMergeFlag;
    }

    public String getTotalAmountCn() {
        return totalAmountCn;
    }

    public void setTotalAmountCn(String totalAmountCn) {
        this.totalAmountCn = totalAmountCn;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public Integer getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(Integer taxFlag) {
        this.taxFlag = taxFlag;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this invoice's lines.
     */
    public List<InvoiceDataDetailVo> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setItems(List<InvoiceDataDetailVo> items) {
        this.items = items;
    }
}
