/*
 * Immutable seller pair: the tax organization id and tax number are set only by the constructor,
 * with no setters.
 */
package kd.imc.bdm.common.model;

/**
 * 销方信息：税组织与纳税人识别号
 */
public class SaleInfo {

    private long orgId;

    private String saleTaxNo;

    public SaleInfo(long orgId, String saleTaxNo) {
        this.orgId = orgId;
        this.saleTaxNo = saleTaxNo;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getSaleTaxNo() {
        return saleTaxNo;
    }
}
