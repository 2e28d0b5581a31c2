package kd.imc.bdm.common.dto;

import java.io.Serializable;

/**
 * Serializable class with no fields or methods beyond a fixed serialVersionUID.
 */
public class MotorVehicle implements Serializable {

    private static final long serialVersionUID = 1L;
}
