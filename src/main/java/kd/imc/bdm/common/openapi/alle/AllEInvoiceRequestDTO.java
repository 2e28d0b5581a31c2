/*
 * Serializable invoice message that carries header values, line items and deduction vouchers; each
 * field's annotation names the invoice property it comes from. issueType and invoiceStatus, which
 * OrderDetailVo holds as numbers, are strings here, and the three totals are BigDecimal. Only
 * issueTime has a fastjson format, so it is written and read as date-and-time text, while the
 * other values keep fastjson's defaults. The list fields name their element class through the
 * annotation's classType.
 */
package kd.imc.bdm.common.openapi.alle;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;
import kd.imc.bdm.common.openapi.InvoiceDetailVo;

/**
 * 数电发票开放接口的发票报文（ALLE.INVOICE.OPEN / ALLE.INVOICE.RED 开具的发票回调时使用）
 */
public class AllEInvoiceRequestDTO implements Serializable {

    /**
     * Kept at 1; changing it makes Java serialization reject forms serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单号
     */
    @BeanFieldAnnotation(dynamicFiled = "orderno")
    private String orderNo;

    /**
     * 流水号
     */
    @BeanFieldAnnotation(dynamicFiled = "billno")
    private String serialNo;

    /**
     * 发票类型
     */
    @BeanFieldAnnotation(dynamicFiled = "invoicetype")
    private String invoiceType;

    /**
     * 开票类型：0蓝票、1红票
     */
    @BeanFieldAnnotation(dynamicFiled = "issuetype")
    private String issueType;

    /**
     * 数电发票号码
     */
    @BeanFieldAnnotation(dynamicFiled = "invoiceno")
    private String invoiceNo;

    /**
     * 开票日期
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @BeanFieldAnnotation(dynamicFiled = "issuetime")
    private Date issueTime;

    /**
     * 销方税号
     */
    @BeanFieldAnnotation(dynamicFiled = "salertaxno")
    private String sellerTaxpayerId;

    /**
     * 销方名称
     */
    @BeanFieldAnnotation(dynamicFiled = "salername")
    private String sellerName;

    /**
     * 购方税号
     */
    @BeanFieldAnnotation(dynamicFiled = "buyertaxno")
    private String buyerTaxpayerId;

    /**
     * 购方名称
     */
    @BeanFieldAnnotation(dynamicFiled = "buyername")
    private String buyerName;

    /**
     * 合计金额
     */
    @BeanFieldAnnotation(dynamicFiled = "invoiceamount")
    private BigDecimal totalAmount;

    /**
     * 合计税额
     */
    @BeanFieldAnnotation(dynamicFiled = "totaltax")
    private BigDecimal totalTax;

    /**
     * 价税合计
     */
    @BeanFieldAnnotation(dynamicFiled = "totalamount")
    private BigDecimal includeTaxAmount;

    /**
     * 发票状态
     */
    @BeanFieldAnnotation(dynamicFiled = "invoicestatus")
    private String invoiceStatus;

    /**
     * 原发票号码
     */
    @BeanFieldAnnotation(dynamicFiled = "originalinvoiceno")
    private String originalInvoiceNo;

    /**
     * 红字确认单编号
     */
    @BeanFieldAnnotation(dynamicFiled = "infocode")
    private String redConfirmNo;

    /**
     * 备注
     */
    @BeanFieldAnnotation(dynamicFiled = "remark")
    private String remark;

    /**
     * 文件地址
     */
    @BeanFieldAnnotation(dynamicFiled = "fileurl")
    private String fileUrl;

    /**
     * 明细
     */
    @BeanFieldAnnotation(dynamicFiled = "items", classType = InvoiceDetailVo.class)
    private List<InvoiceDetailVo> items;

    /**
     * 差额扣除凭证
     */
    @BeanFieldAnnotation(dynamicFiled = "deductions", classType = AllEInvoiceDeductionDTO.class)
    private List<AllEInvoiceDeductionDTO> deductions;

    /**
     * orderNo comes from orderno while serialNo comes from billno, so the bill number is read
     * through getSerialNo.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * Returns text, so blue and red are compared as the strings "0" and "1", not as numbers;
     * OrderDetailVo reads the same property as an int.
     */
    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * fastjson writes this with the field's pattern, which keeps seconds but drops milliseconds.
     */
    public Date getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(Date issueTime) {
        this.issueTime = issueTime;
    }

    public String getSellerTaxpayerId() {
        return sellerTaxpayerId;
    }

    public void setSellerTaxpayerId(String sellerTaxpayerId) {
        this.sellerTaxpayerId = sellerTaxpayerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getBuyerTaxpayerId() {
        return buyerTaxpayerId;
    }

    public void setBuyerTaxpayerId(String buyerTaxpayerId) {
        this.buyerTaxpayerId = buyerTaxpayerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    /**
     * Returns the invoiceamount total; the tax-inclusive total is read through
     * getIncludeTaxAmount, which is fed by totalamount.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public BigDecimal getIncludeTaxAmount() {
        return includeTaxAmount;
    }

    public void setIncludeTaxAmount(BigDecimal includeTaxAmount) {
        this.includeTaxAmount = includeTaxAmount;
    }

    /**
     * The status is text here, while OrderDetailVo reads the same property as an Integer.
     */
    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * Only the original number is kept; unlike OrderDetailVo, this class has no invoice code
     * fields.
     */
    public String getOriginalInvoiceNo() {
        return originalInvoiceNo;
    }

    public void setOriginalInvoiceNo(String originalInvoiceNo) {
        this.originalInvoiceNo = originalInvoiceNo;
    }

    /**
     * redConfirmNo takes the infocode property; the Java name and the property name differ, so
     * search for both.
     */
    public String getRedConfirmNo() {
        return redConfirmNo;
    }

    public void setRedConfirmNo(String redConfirmNo) {
        this.redConfirmNo = redConfirmNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * fileUrl is plain text taken from fileurl, and nothing here checks that it is a link.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Returns the stored list itself, so edits through it change this message's lines.
     */
    public List<InvoiceDetailVo> getItems() {
        return items;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setItems(List<InvoiceDetailVo> items) {
        this.items = items;
    }

    /**
     * Returns the stored deduction list itself, or null when none was set.
     */
    public List<AllEInvoiceDeductionDTO> getDeductions() {
        return deductions;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setDeductions(List<AllEInvoiceDeductionDTO> deductions) {
        this.deductions = deductions;
    }
}
