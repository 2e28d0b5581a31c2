/*
 * Lists five ways of choosing the invoice drawer, each pairing a persisted code "0" to "4" with a
 * localized label. getCode returns the stored value, and getDescription resolves the label through
 * the entry's MultiLangEnumBridge.
 */
package kd.imc.bdm.common.enums;

import kd.imc.bdm.common.constant.MultiLangEnumBridge;

/**
 * @description: 开票员策略
 */
public enum DrawerStrategyEnum {
    /**
     * Codes follow declaration order, so an added constant needs its own unique code string.
     */
    CURRENT_USER("0", new MultiLangEnumBridge("当前登录用户", "DrawerStrategyEnum_0", "imc-bdm-common")),
    BUSINESS_SYSTEM("1", new MultiLangEnumBridge("业务系统传值", "DrawerStrategyEnum_1", "imc-bdm-common")),
    DEVICE_DEFAULT("2", new MultiLangEnumBridge("开票设备默认值", "DrawerStrategyEnum_2", "imc-bdm-common")),
    APPOINT_DRAWER("3", new MultiLangEnumBridge("指定开票人", "DrawerStrategyEnum_3", "imc-bdm-common")),
    PERSON_EDIT("4", new MultiLangEnumBridge("手工录入", "DrawerStrategyEnum_4", "imc-bdm-common"));

    private String code;
    private MultiLangEnumBridge bridge;

    private DrawerStrategyEnum(String code, MultiLangEnumBridge bridge){
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode(){
        return this.code;
    }

    public String getDescription(){
        // The text is loaded on every call rather than once when the constant is built.
        return this.bridge.loadKDString();
    }

}
