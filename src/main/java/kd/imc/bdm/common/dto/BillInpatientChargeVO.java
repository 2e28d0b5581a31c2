/*
 * Holds one inpatient charge line as a plain mutable bean. Every getter returns its field and
 * every setter assigns it directly, with no checks, conversion or defaults, so any value, null
 * included, is stored as given. Each field carries a BeanFieldAnnotation key. The quantity, amount
 * and tax amount fields also declare BigDecimal as their classType.
 */
package kd.imc.bdm.common.dto;

import java.math.BigDecimal;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 住院收费明细信息
 */
public class BillInpatientChargeVO {
    /**
     * 序号
     */
    @BeanFieldAnnotation(dynamicFiled = "detailseq")
    private String detailSeq;
    /**
     * 费用细项
     */
    @BeanFieldAnnotation(dynamicFiled = "expensedetail")
    private String expenseDetail;
    /**
     * 数量
     */
    @BeanFieldAnnotation(dynamicFiled = "quantity", classType = BigDecimal.class)
    private BigDecimal quantity;
    /**
     * 单位
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalunit")
    private String unit;
    /**
     * 金额
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalamount", classType = BigDecimal.class)
    private BigDecimal amount;
    /**
     * 含税标志
     */
    @BeanFieldAnnotation(dynamicFiled = "medicaltaxflag")
    private Integer taxFlag;

    /**
     * 税率
     */
    @BeanFieldAnnotation(dynamicFiled = "medicaltaxrate")
    private String taxRate;
    /**
     * 税额
     */
    @BeanFieldAnnotation(dynamicFiled = "medicaltaxamount", classType = BigDecimal.class)
    private BigDecimal taxAmount;
    /**
     * 医疗服务标准编码
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalstandardcode")
    private String medicalServiceStandardCode;
    /**
     * 备注
     */
    @BeanFieldAnnotation(dynamicFiled = "medicalremark")
    private String remark;
    public String getDetailSeq() {
        return detailSeq;
    }

    public void setDetailSeq(String detailSeq) {
        this.detailSeq = detailSeq;
    }

    public String getExpenseDetail() {
        return expenseDetail;
    }

    public void setExpenseDetail(String expenseDetail) {
        this.expenseDetail = expenseDetail;
    }

    /**
     * Quantity is a BigDecimal rather than an integer, so fractional counts such as 0.5 are kept
     * exactly; it stays null until set.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Amount and tax amount are independent fields: nothing here derives one from the other or
     * checks that they agree with the tax rate.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The tax flag is a boxed Integer, so an unset flag reads as null rather than 0, and unboxing
     * it into an int without a null check throws NullPointerException.
     */
    public Integer getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(Integer taxFlag) {
        this.taxFlag = taxFlag;
    }

    /**
     * The tax rate is held as a String, unlike the BigDecimal money fields, so any arithmetic on
     * it needs parsing first.
     */
    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getMedicalServiceStandardCode() {
        return medicalServiceStandardCode;
    }

    public void setMedicalServiceStandardCode(String medicalServiceStandardCode) {
        this.medicalServiceStandardCode = medicalServiceStandardCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
