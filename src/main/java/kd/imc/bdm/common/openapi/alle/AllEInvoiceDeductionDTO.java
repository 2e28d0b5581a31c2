/*
 * Holds one deduction record for a red invoice: the linked blue invoice and the amounts deducted
 * against it. Each field carries a BeanFieldAnnotation whose dynamicFiled value names the
 * dynamic-object field it maps to. Some getters turn null into "" or BigDecimal.ZERO, and others
 * return the raw value.
 */
package kd.imc.bdm.common.openapi.alle;

import java.io.Serializable;
import java.math.BigDecimal;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 全电红票对象-关联的代开蓝票抵减信息
 */
public class AllEInvoiceDeductionDTO implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable as long as the field set is not changed
     * incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 抵减凭证类型
     */
    @BeanFieldAnnotation(dynamicFiled = "evidencetype")
    private String evidenceType;

    /**
     * 蓝票电子发票号码
     */
    @BeanFieldAnnotation(dynamicFiled = "etaxinvoiceno")
    private String etaxInvoiceNo;

    /**
     * 蓝票发票代码
     */
    @BeanFieldAnnotation(dynamicFiled = "deductioninvoicecode")
    private String invoiceCode;

    /**
     * 蓝票发票号码
     */
    @BeanFieldAnnotation(dynamicFiled = "deductioninvoiceno")
    private String invoiceNo;
    /**
     * 蓝票凭证号码
     */
    @BeanFieldAnnotation(dynamicFiled = "evidenceno")
    private String evidenceNo;


    /**
     * 蓝票开票日期
     */
    @BeanFieldAnnotation(dynamicFiled = "invoicedate")
    private String invoiceDate;

    /**
     * 蓝票总金额
     */
    @BeanFieldAnnotation(dynamicFiled = "evidenceamount")
    private BigDecimal evidenceAmount;

    /**
     * 已抵扣金额
     */
    @BeanFieldAnnotation(dynamicFiled = "deductionedamount")
    private BigDecimal deductionedAmount;

    /**
     * 本次抵扣金额
     */
    @BeanFieldAnnotation(dynamicFiled = "deductionamount")
    private BigDecimal deduction;

    /**
     * 抵减备注
     */
    @BeanFieldAnnotation(dynamicFiled = "deductionremark")
    private String remark;

    public String getEvidenceType() {
        return evidenceType;
    }

    public void setEvidenceType(String evidenceType) {
        this.evidenceType = evidenceType;
    }

    public String getEtaxInvoiceNo() {
        // Returns "" rather than null, so callers can compare or concatenate without a null check.
        // invoiceCode and invoiceNo behave the same way, but evidenceNo, invoiceDate and remark
        // return null when unset.
        return etaxInvoiceNo == null ? "" : etaxInvoiceNo;
    }

    public void setEtaxInvoiceNo(String etaxInvoiceNo) {
        this.etaxInvoiceNo = etaxInvoiceNo;
    }

    public String getInvoiceCode() {
        return invoiceCode == null ? "" : invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo == null ? "" : invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getEvidenceNo() {
        return evidenceNo;
    }

    public void setEvidenceNo(String evidenceNo) {
        this.evidenceNo = evidenceNo;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public BigDecimal getEvidenceAmount() {
        // An unset total reads as BigDecimal.ZERO, so arithmetic on it does not need a null guard.
        return evidenceAmount == null ? BigDecimal.ZERO : evidenceAmount;
    }

    public void setEvidenceAmount(BigDecimal evidenceAmount) {
        this.evidenceAmount = evidenceAmount;
    }

    /**
     * Backs the "deductionamount" field, not a field named "deduction". An unset value reads as
     * zero.
     */
    public BigDecimal getDeduction() {
        return deduction == null ? BigDecimal.ZERO : deduction;
    }

    public void setDeduction(BigDecimal deduction) {
        this.deduction = deduction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Unlike the other two amounts, this getter returns null when the value is unset, so callers
     * must guard before doing arithmetic.
     */
    public BigDecimal getDeductionedAmount() {
        return deductionedAmount;
    }

    public void setDeductionedAmount(BigDecimal deductionedAmount) {
        this.deductionedAmount = deductionedAmount;
    }
}
