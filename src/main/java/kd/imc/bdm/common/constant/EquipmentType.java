/*
 * Classifies equipment type codes by exact string match against a fixed list.
 */
package kd.imc.bdm.common.constant;

import java.util.Arrays;
import java.util.List;

/**
 * 开票设备类型(bdm_tax_equipment.equipmenttype)
 */
public class EquipmentType {

    /**
     * 联云服务设备：9 联易融金税盘、10 联易融税控盘、11 联易融UKey
     */
    private static final List<String> LY_SERVER = Arrays.asList("9", "10", "11");

    /**
     * Matching is exact string equality: "10" gives true, while "010" or null gives false.
     */
    public static boolean isLyServer(String equipmentType) {
        return LY_SERVER.contains(equipmentType);
    }
}
