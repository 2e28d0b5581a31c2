/*
 * Mutable bean for one invoice line pushed to receivables; each InvoiceDataVo holds a list of
 * these in items. Quantities, prices, rates and amounts are BigDecimal, so decimal values keep
 * their exact scale. Flags and codes are text, except taxFlag.
 */
package kd.imc.bdm.common.openapi;

import java.math.BigDecimal;

/**
 * 推送应收的发票明细
 */
public class InvoiceDataDetailVo {

    /**
     * An Integer, so it can be null when unset; InvoiceDetailVo keeps its taxFlag as a String, so
     * copying between the two needs a conversion.
     */
    private Integer taxFlag;

    /**
     * unitPrice and num are independent, and nothing here checks that their product matches
     * detailAmount.
     */
    private BigDecimal unitPrice;

    private BigDecimal num;

    private String preferentialPolicy;

    /**
     * A text flag, not a boolean, and this class enforces no allowed values.
     */
    private String zeroTaxRateFlag;

    private String itemId;

    /**
     * The rate is kept as a BigDecimal, and this class does not fix whether it is a fraction or a
     * percentage.
     */
    private BigDecimal taxRate;

    private String unit;

    private String specModel;

    /**
     * discountType is free text, and this class keeps no link between a discount line and the line
     * it belongs to.
     */
    private String discountType;

    private String goodsCode;

    private String goodsName;

    /**
     * detailAmount and taxAmount are stored as given, and no line total is derived from them.
     */
    private BigDecimal detailAmount;

    private BigDecimal taxAmount;

    public Integer getTaxFlag() {
        return taxFlag;
    }

    public void setTaxFlag(Integer taxFlag) {
        this.taxFlag = taxFlag;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public String getPreferentialPolicy() {
        return preferentialPolicy;
    }

    public void setPreferentialPolicy(String preferentialPolicy) {
        this.preferentialPolicy = preferentialPolicy;
    }

    public String getZeroTaxRateFlag() {
        return zeroTaxRateFlag;
    }

    public void setZeroTaxRateFlag(String zeroTaxRateFlag) {
        this.zeroTaxRateFlag = zeroTaxRateFlag;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSpecModel() {
        return specModel;
    }

    public void setSpecModel(String specModel) {
        this.specModel = specModel;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getDetailAmount() {
        return detailAmount;
    }

    public void setDetailAmount(BigDecimal detailAmount) {
        this.detailAmount = detailAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }
}
