package kd.imc.bdm.common.dto;

import java.io.Serializable;

/**
 * Declares no data; it is only Serializable with a fixed serialVersionUID.
 */
public class BillTravelerItemVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
