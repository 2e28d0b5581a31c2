/*
 * Used-car details nested in a VehicleInvoice. Three fields name the dynamic field they pair with
 * through BeanFieldAnnotation. The six buyer and seller fields carry no annotation and must be set
 * through their setters.
 */
package kd.imc.bdm.common.model;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 二手车发票的二手车信息
 */
public class UsedCarInfo {

    /**
     * The annotated fields name lowercase dynamic fields, e.g. licensePlateNumber pairs with
     * licenseplatenumber.
     */
    @BeanFieldAnnotation(dynamicFiled = "licenseplatenumber")
    private String licensePlateNumber;

    @BeanFieldAnnotation(dynamicFiled = "registernumber")
    private String registerNumber;

    @BeanFieldAnnotation(dynamicFiled = "vehicleadminname")
    private String vehicleAdminName;

    /**
     * From here on no field is annotated, so these values are filled only through their setters.
     */
    private String buyerNation;

    private String sellerNation;

    private String sellerName;

    private String sellerTaxNo;

    /**
     * Keep the spelling sellerrAddress: the accessors use it too, so any mapping by property name
     * expects this exact name.
     */
    private String sellerrAddress;

    private String sellerPhone;

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public String getVehicleAdminName() {
        return vehicleAdminName;
    }

    public void setVehicleAdminName(String vehicleAdminName) {
        this.vehicleAdminName = vehicleAdminName;
    }

    public String getBuyerNation() {
        return buyerNation;
    }

    public void setBuyerNation(String buyerNation) {
        this.buyerNation = buyerNation;
    }

    public String getSellerNation() {
        return sellerNation;
    }

    public void setSellerNation(String sellerNation) {
        this.sellerNation = sellerNation;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getSellerrAddress() {
        return sellerrAddress;
    }

    public void setSellerrAddress(String sellerrAddress) {
        this.sellerrAddress = sellerrAddress;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }
}
