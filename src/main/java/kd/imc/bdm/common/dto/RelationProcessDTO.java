/*
 * Gathers source bill ids in one set.
 */
package kd.imc.bdm.common.dto;

import java.util.HashSet;
import java.util.Set;

/**
 * The relations of an invoice gathered: the ids of their source bills (sim_original_bill).
 */
public class RelationProcessDTO {
    /**
     * Never null; callers add to the live set returned by the getter, and duplicate ids collapse.
     */
    private Set<Long> sBillIdSet = new HashSet<>();

    public Set<Long> getsBillIdSet() {
        return sBillIdSet;
    }
}
