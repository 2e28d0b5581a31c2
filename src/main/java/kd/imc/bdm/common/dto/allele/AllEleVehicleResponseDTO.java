/*
 * Holds the data of one vehicle record. This covers model, origin, certificate, import,
 * inspection, engine and chassis numbers, weight, capacity, tax voucher, type, name, maker and an
 * identifier. It also holds two dates, a certificate status, an issuable flag with reason code and
 * text, and a source. Every field except mfgImportDate is a String, and the accessors store and
 * return values unchanged, so all fields are null until set and no format, range or consistency is
 * checked. The manufacture date is text while the import date is a java.util.Date, so the two need
 * different handling when compared or formatted.
 */
package kd.imc.bdm.common.dto.allele;

import java.util.Date;

/**
 * @Description 车辆信息DTO
 **/
public class AllEleVehicleResponseDTO {

    /**
     * 车辆型号
     */
    private String model;

    /**
     * 产地
     */
    private String origin;

    /**
     * 合格证编号
     */
    private String complianceNo;

    /**
     * 进口证号
     */
    private String importNo;

    /**
     * 商检单号
     */
    private String businessNo;

    /**
     * 发动机号
     */
    private String engineNo;

    /**
     * 车架号
     */
    private String chassisNo;

    /**
     * 车辆重量
     */
    private String vehicleWeight;

    /**
     * 载客量
     */
    private String vehicleCapacity;

    /**
     * 完税凭证号码
     */
    private String taxationVoucher;

    /**
     * 车辆种类
     */
    private String vehicleType;

    /**
     * 车辆名称
     */
    private String vehicleName;

    /**
     * 厂牌（车辆品牌厂商）
     */
    private String manufacturer;

    /**
     * 新车车架电子档案id(唯一)
     */
    private String vehicleUuid;

    /**
     * 机动车销售统一发票进口日期
     */
    private Date mfgImportDate;

    /**
     * 合格证状态代码
     */
    private String hgzztDm;

    /**
     * 是否可开具发票标志
     */
    private String kkjjdcfpbz;

    /**
     * 不可开具发票原因代码
     */
    private String bkkjjdcfpyydm;

    /**
     * 不可开具发票原因说明
     */
    private String bkkjjdcfpyyms;

    /**
     * 车辆来源
     */
    private String vehicleSource;

    /**
     * 生产日期
     */
    private String manufactureDate;


    /**
     * The status code is kept verbatim as a string, with no lookup or validation.
     */
    public String getHgzztDm() {
        return hgzztDm;
    }

    public void setHgzztDm(String hgzztDm) {
        this.hgzztDm = hgzztDm;
    }

    /**
     * The flag is kept as an arbitrary string with no allowed values checked here. It is set
     * independently of the reason code and reason text that follow, so nothing keeps the three
     * consistent.
     */
    public String getKkjjdcfpbz() {
        return kkjjdcfpbz;
    }

    public void setKkjjdcfpbz(String kkjjdcfpbz) {
        this.kkjjdcfpbz = kkjjdcfpbz;
    }

    public String getBkkjjdcfpyydm() {
        return bkkjjdcfpyydm;
    }

    public void setBkkjjdcfpyydm(String bkkjjdcfpyydm) {
        this.bkkjjdcfpyydm = bkkjjdcfpyydm;
    }

    public String getBkkjjdcfpyyms() {
        return bkkjjdcfpyyms;
    }

    public void setBkkjjdcfpyyms(String bkkjjdcfpyyms) {
        this.bkkjjdcfpyyms = bkkjjdcfpyyms;
    }

    public String getVehicleSource() {
        return vehicleSource;
    }

    public void setVehicleSource(String vehicleSource) {
        this.vehicleSource = vehicleSource;
    }

    /**
     * Unlike mfgImportDate, this date is a plain string and is never parsed.
     */
    public String getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getComplianceNo() {
        return complianceNo;
    }

    public void setComplianceNo(String complianceNo) {
        this.complianceNo = complianceNo;
    }

    public String getImportNo() {
        return importNo;
    }

    public void setImportNo(String importNo) {
        this.importNo = importNo;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    /**
     * Weight and capacity are strings, so no unit handling or numeric parsing happens here.
     * Callers wanting numbers must convert them and cope with blank or non-numeric text.
     */
    public String getVehicleWeight() {
        return vehicleWeight;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity;
    }

    public String getTaxationVoucher() {
        return taxationVoucher;
    }

    public void setTaxationVoucher(String taxationVoucher) {
        this.taxationVoucher = taxationVoucher;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Nothing in this class enforces that the identifier is unique, so two instances may hold the
     * same value.
     */
    public String getVehicleUuid() {
        return vehicleUuid;
    }

    public void setVehicleUuid(String vehicleUuid) {
        this.vehicleUuid = vehicleUuid;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this DTO.
     */
    public Date getMfgImportDate() {
        return mfgImportDate;
    }

    /**
     * Stores the caller's Date reference without copying, so later changes to that object show
     * through getMfgImportDate.
     */
    public void setMfgImportDate(Date mfgImportDate) {
        this.mfgImportDate = mfgImportDate;
    }
}
