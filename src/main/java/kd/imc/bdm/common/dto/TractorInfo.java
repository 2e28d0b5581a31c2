package kd.imc.bdm.common.dto;

import java.io.Serializable;

/**
 * Fieldless Serializable type, which BillVo can therefore hold in a serializable field.
 */
public class TractorInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
