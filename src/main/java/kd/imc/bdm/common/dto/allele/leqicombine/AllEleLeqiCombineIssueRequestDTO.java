/*
 * Issue request for the combined mode. Each section is a JSONObject subclass or a list of them, so
 * a section keeps every key it was given without declaring those keys; only the section names are
 * fixed here. Top-level keys this class does not declare still fall through to the inherited
 * extraFields.
 */
package kd.imc.bdm.common.dto.allele.leqicombine;

import java.util.List;

import kd.imc.bdm.common.dto.allele.AllEleRequestDTO;

/**
 * 乐企合并模式开票请求
 */
public class AllEleLeqiCombineIssueRequestDTO extends AllEleRequestDTO {

    /**
     * Null unless set; see CombineOriginalInvoiceInfo for the keys its setters write.
     */
    private CombineOriginalInvoiceInfo originInvoiceInfo;

    /**
     * Plain string passed through; nothing here checks its value.
     */
    private String differenceTaxType;

    private CombineBuildInfo buildInfo;

    /**
     * Lists are null until set rather than empty, so consumers must handle both null and empty
     * lists.
     */
    private List<CombineFreightInfo> freightList;

    /**
     * A single object, unlike the list-valued sections.
     */
    private CombineVehicleVesselInfo vehicleVesselTax;

    private List<CombineTravelerInfo> travelerList;

    /**
     * A list despite the singular property name, so the JSON key motorVehicle holds an array.
     */
    private List<CombineMotorVehicleInfo> motorVehicle;

    private CombineEstateSaleInfo estateSaleInfo;

    private List<CombineEstateLeaseInfo> estateLeaseList;

    /**
     * Rows carry their own index key via CombineItems.setIndex; nothing here ties that key to the
     * order of this list.
     */
    private List<CombineItems> items;

    public CombineOriginalInvoiceInfo getOriginInvoiceInfo() {
        return originInvoiceInfo;
    }

    public void setOriginInvoiceInfo(CombineOriginalInvoiceInfo originInvoiceInfo) {
        this.originInvoiceInfo = originInvoiceInfo;
    }

    public String getDifferenceTaxType() {
        return differenceTaxType;
    }

    public void setDifferenceTaxType(String differenceTaxType) {
        this.differenceTaxType = differenceTaxType;
    }

    public CombineBuildInfo getBuildInfo() {
        return buildInfo;
    }

    public void setBuildInfo(CombineBuildInfo buildInfo) {
        this.buildInfo = buildInfo;
    }

    public List<CombineFreightInfo> getFreightList() {
        return freightList;
    }

    public void setFreightList(List<CombineFreightInfo> freightList) {
        this.freightList = freightList;
    }

    public CombineVehicleVesselInfo getVehicleVesselTax() {
        return vehicleVesselTax;
    }

    public void setVehicleVesselTax(CombineVehicleVesselInfo vehicleVesselTax) {
        this.vehicleVesselTax = vehicleVesselTax;
    }

    public List<CombineTravelerInfo> getTravelerList() {
        return travelerList;
    }

    public void setTravelerList(List<CombineTravelerInfo> travelerList) {
        this.travelerList = travelerList;
    }

    public List<CombineMotorVehicleInfo> getMotorVehicle() {
        return motorVehicle;
    }

    public void setMotorVehicle(List<CombineMotorVehicleInfo> motorVehicle) {
        this.motorVehicle = motorVehicle;
    }

    public CombineEstateSaleInfo getEstateSaleInfo() {
        return estateSaleInfo;
    }

    public void setEstateSaleInfo(CombineEstateSaleInfo estateSaleInfo) {
        this.estateSaleInfo = estateSaleInfo;
    }

    public List<CombineEstateLeaseInfo> getEstateLeaseList() {
        return estateLeaseList;
    }

    public void setEstateLeaseList(List<CombineEstateLeaseInfo> estateLeaseList) {
        this.estateLeaseList = estateLeaseList;
    }

    public List<CombineItems> getItems() {
        return items;
    }

    public void setItems(List<CombineItems> items) {
        this.items = items;
    }
}
