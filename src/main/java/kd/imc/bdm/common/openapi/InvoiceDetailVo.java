/*
 * Serializable line bean in which each annotated field names the property it takes its value from
 * in the invoice's items entry. Most values are strings, including price and quantity, while
 * taxRate, amount and taxAmount are BigDecimal. The Java names differ from the property names; for
 * example, units comes from unit and revenueCode from taxpremark, so searches need both spellings.
 */
package kd.imc.bdm.common.openapi;

import java.io.Serializable;
import java.math.BigDecimal;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 发票明细，字段按发票分录 items 的属性映射
 */
public class InvoiceDetailVo implements Serializable {

    /**
     * Fixed at 1, so Java serialization keeps accepting earlier streams of this class; changing it
     * makes those streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No annotation names a property for this field.
     */
    private String taxFlag;

    /**
     * Price and quantity are held as text, so arithmetic on them needs parsing first, and a blank
     * value gives no number.
     */
    @BeanFieldAnnotation(dynamicFiled = "unitprice")
    private String price;

    @BeanFieldAnnotation(dynamicFiled = "num")
    private String quantity;

    /**
     * Filled from the taxflag property, not through the taxFlag field above.
     */
    @BeanFieldAnnotation(dynamicFiled = "taxflag")
    private String privilegeFlag;

    /**
     * lineProperty takes rowtype as text, and the meaning of each value is not set here.
     */
    @BeanFieldAnnotation(dynamicFiled = "rowtype")
    private String lineProperty;

    @BeanFieldAnnotation(dynamicFiled = "zerotaxmark")
    private String zeroTaxRateFlag;

    @BeanFieldAnnotation(dynamicFiled = "billsourceid")
    private String billSourceId;

    /**
     * taxRate, amount and taxAmount are BigDecimal, so their scale is kept as read, and no check
     * ties taxAmount to amount times taxRate.
     */
    @BeanFieldAnnotation(dynamicFiled = "taxrate")
    private BigDecimal taxRate;

    @BeanFieldAnnotation(dynamicFiled = "unit")
    private String units;

    @BeanFieldAnnotation(dynamicFiled = "specification")
    private String specification;

    @BeanFieldAnnotation(dynamicFiled = "taxpremark")
    private String revenueCode;

    @BeanFieldAnnotation(dynamicFiled = "goodsname")
    private String goodsName;

    @BeanFieldAnnotation(dynamicFiled = "amount")
    private BigDecimal amount;

    @BeanFieldAnnotation(dynamicFiled = "tax")
    private BigDecimal taxAmount;

    public String getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(String taxFlag) {
        this.taxFlag = taxFlag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrivilegeFlag() {
        return privilegeFlag;
    }

    public void setPrivilegeFlag(String privilegeFlag) {
        this.privilegeFlag = privilegeFlag;
    }

    public String getLineProperty() {
        return lineProperty;
    }

    public void setLineProperty(String lineProperty) {
        this.lineProperty = lineProperty;
    }

    public String getZeroTaxRateFlag() {
        return zeroTaxRateFlag;
    }

    public void setZeroTaxRateFlag(String zeroTaxRateFlag) {
        this.zeroTaxRateFlag = zeroTaxRateFlag;
    }

    public String getBillSourceId() {
        return billSourceId;
    }

    public void setBillSourceId(String billSourceId) {
        this.billSourceId = billSourceId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getRevenueCode() {
        return revenueCode;
    }

    public void setRevenueCode(String revenueCode) {
        this.revenueCode = revenueCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }
}
