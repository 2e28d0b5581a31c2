/*
 * Push statuses keyed by a name string; the single constant none returns "none" from getName.
 */
package kd.imc.bdm.common.enums;

/**
 * 推送状态
 */
public enum PushStatusEnum {
    /**
     * 不推送
     */
    none("none");

    private final String name;

    PushStatusEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
