/*
 * Serializable marker class with no fields besides a fixed serialVersionUID.
 */
package kd.imc.bdm.common.dto.allelespecial;

import java.io.Serializable;

public class BillVehicheVesselShipVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
