/*
 * Mutable holder for a single quantity.
 */
package kd.imc.bdm.common.dto;

import java.math.BigDecimal;

/**
 * Extension data of a bill row pushed from AR: the quantity in the source unit.
 */
public class ArBillRelationExtensionDTO {
    /**
     * BigDecimal keeps the exact decimal value; it is null until set.
     */
    private BigDecimal num;

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }
}
