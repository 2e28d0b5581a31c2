/*
 * Callback target types; each constant's value string is spelled exactly like its constant name.
 */
package kd.imc.bdm.common.enums;

/**
 * 回调日志的回调类型（invsm_callback_log的回调对象）
 */
public enum CallBackLogTypeEnum {
    bill("bill"),
    allCallback("allCallback"),
    fillin("fillin");

    private final String value;

    CallBackLogTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
