/*
 * Empty class; unlike the request DTOs here, it extends nothing.
 */
package kd.imc.bdm.common.dto.allele;

public class AllEleQueryEpinfoDTO {
}
