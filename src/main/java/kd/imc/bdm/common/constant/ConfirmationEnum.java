/*
 * Yes/no enum whose codes "1" and "2" are what gets stored, with descriptions taken from the
 * bridge's loadKDString at call time, so getByDesc only matches text equal to what that returns
 * then. Both lookups fall back to NO when nothing matches, and getByValue also returns NO for
 * null, so an unknown input cannot be told apart from a real "2".
 */
package kd.imc.bdm.common.constant;

import java.util.Arrays;

public enum ConfirmationEnum {

    YES("1", new MultiLangEnumBridge("是", "ConfirmationEnum_0", "imc-bdm-common")),
    NO("2", new MultiLangEnumBridge("否", "ConfirmationEnum_1", "imc-bdm-common"));

    private final String value;
    private final MultiLangEnumBridge bridge;

    ConfirmationEnum(String value, MultiLangEnumBridge bridge) {
        this.value = value;
        this.bridge = bridge;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return this.bridge.loadKDString();
    }

    public static ConfirmationEnum getByDesc(String desc) {
        return Arrays.stream(ConfirmationEnum.values())
                .filter(e -> e.bridge.loadKDString().equals(desc))
                .findFirst()
                .orElse(NO);
    }

    public static ConfirmationEnum getByValue(String value){
        return Arrays.stream(ConfirmationEnum.values())
                .filter(e -> e.getValue().equals(value))
                .findFirst()
                .orElse(NO);
    }
}
