/*
 * Vehicle and used-car invoice message sent back to business systems. Each scalar field names the
 * sim_vatinvoice_vehicles dynamic field it pairs with through BeanFieldAnnotation. usedCarInfo is
 * not annotated and must be set separately. Getters and setters are plain, with no conversion or
 * validation.
 */
package kd.imc.bdm.common.model;

import java.math.BigDecimal;
import java.util.Date;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 机动车、二手车发票（sim_vatinvoice_vehicles）回调给业务系统的报文
 */
public class VehicleInvoice {

    /**
     * The order number lets the business system match the callback to its own bill.
     */
    @BeanFieldAnnotation(dynamicFiled = "orderno")
    private String orderNo;

    @BeanFieldAnnotation(dynamicFiled = "invoicetype")
    private String invoiceType;

    @BeanFieldAnnotation(dynamicFiled = "invoicecode")
    private String invoiceCode;

    @BeanFieldAnnotation(dynamicFiled = "invoiceno")
    private String invoiceNo;

    /**
     * Kept as a Date; the text form depends on the serializer that builds the message.
     */
    @BeanFieldAnnotation(dynamicFiled = "issuetime")
    private Date issueTime;

    @BeanFieldAnnotation(dynamicFiled = "buyername")
    private String buyerName;

    @BeanFieldAnnotation(dynamicFiled = "buyertaxno")
    private String buyerTaxNo;

    /**
     * Seller fields keep the spelling "saler" in both field and dynamic field names, so mappings
     * must use it as is.
     */
    @BeanFieldAnnotation(dynamicFiled = "salername")
    private String salerName;

    @BeanFieldAnnotation(dynamicFiled = "salertaxno")
    private String salerTaxNo;

    @BeanFieldAnnotation(dynamicFiled = "saleraddress")
    private String salerAddress;

    @BeanFieldAnnotation(dynamicFiled = "salerphone")
    private String salerPhone;

    @BeanFieldAnnotation(dynamicFiled = "salerbankname")
    private String salerBankName;

    @BeanFieldAnnotation(dynamicFiled = "saleraccount")
    private String salerAccount;

    /**
     * The three amounts are copied independently; the class never checks totalAmount against
     * invoiceAmount plus totalTax.
     */
    @BeanFieldAnnotation(dynamicFiled = "totalamount")
    private BigDecimal totalAmount;

    @BeanFieldAnnotation(dynamicFiled = "invoiceamount")
    private BigDecimal invoiceAmount;

    @BeanFieldAnnotation(dynamicFiled = "totaltax")
    private BigDecimal totalTax;

    @BeanFieldAnnotation(dynamicFiled = "vehicletype")
    private String vehicleType;

    @BeanFieldAnnotation(dynamicFiled = "brandmodel")
    private String brandModel;

    @BeanFieldAnnotation(dynamicFiled = "vehicleidcode")
    private String vehicleIdCode;

    // 开具状态，"3"为开具失败
    @BeanFieldAnnotation(dynamicFiled = "issuestatus")
    private String issueStatus;

    /**
     * The field name differs from its source: it pairs with the dynamic field result.
     */
    @BeanFieldAnnotation(dynamicFiled = "result")
    private String issueErrorMessage;

    // 二手车信息，仅二手车发票有
    private UsedCarInfo usedCarInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public Date getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(Date issueTime) {
        this.issueTime = issueTime;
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

    public String getSalerAddress() {
        return salerAddress;
    }

    public void setSalerAddress(String salerAddress) {
        this.salerAddress = salerAddress;
    }

    public String getSalerPhone() {
        return salerPhone;
    }

    public void setSalerPhone(String salerPhone) {
        this.salerPhone = salerPhone;
    }

    public String getSalerBankName() {
        return salerBankName;
    }

    public void setSalerBankName(String salerBankName) {
        this.salerBankName = salerBankName;
    }

    public String getSalerAccount() {
        return salerAccount;
    }

    public void setSalerAccount(String salerAccount) {
        this.salerAccount = salerAccount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getVehicleIdCode() {
        return vehicleIdCode;
    }

    public void setVehicleIdCode(String vehicleIdCode) {
        this.vehicleIdCode = vehicleIdCode;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getIssueErrorMessage() {
        return issueErrorMessage;
    }

    public void setIssueErrorMessage(String issueErrorMessage) {
        this.issueErrorMessage = issueErrorMessage;
    }

    /**
     * Null for invoices that are not used-car invoices.
     */
    public UsedCarInfo getUsedCarInfo() {
        return usedCarInfo;
    }

    public void setUsedCarInfo(UsedCarInfo usedCarInfo) {
        this.usedCarInfo = usedCarInfo;
    }
}
