/*
 * Names a configuration item by its group and key, so readers look up the pair instead of
 * repeating the strings. The only constant reads callback_api/red_bill.
 */
package kd.imc.bdm.common.enums;

/**
 * 配置项的分组与键，由ImcConfigUtil读取
 */
public enum CacheKeyEnum {
    /**
     * 红蓝对开配置：值为"1"时，红票只有关联了红字确认单对应单据才回调
     */
    CALLBACK_API_RED_BILL("callback_api", "red_bill");

    private final String group;

    private final String key;

    CacheKeyEnum(String group, String key) {
        this.group = group;
        this.key = key;
    }

    public String getGroup() {
        return group;
    }

    public String getKey() {
        return key;
    }
}
