/*
 * Mutable pair of bill ids; both are Long and may be null.
 */
package kd.imc.bdm.common.dto;

/**
 * One relation between two bills: the source bill id and the target bill id.
 */
public class BillRelationDTO {
    private Long sBillId;
    private Long tBillId;

    /**
     * The getter and setter keep the lowercase prefix, so bean-style tools see the property as
     * sBillId.
     */
    public Long getsBillId() {
        return sBillId;
    }

    public void setsBillId(Long sBillId) {
        this.sBillId = sBillId;
    }

    public Long gettBillId() {
        return tBillId;
    }

    public void settBillId(Long tBillId) {
        this.tBillId = tBillId;
    }
}
