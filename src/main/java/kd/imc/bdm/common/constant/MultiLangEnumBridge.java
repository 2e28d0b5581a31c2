/*
 * Holds the arguments for a localized text lookup and defers the lookup itself to call time.
 */
package kd.imc.bdm.common.constant;

import kd.bos.dataentity.resource.ResManager;

/**
 * 多语言枚举文本：保存默认文本、资源编号和所属工程，每次取值时按当前语言加载
 */
public class MultiLangEnumBridge {

    private final String description;
    private final String resourceId;
    private final String systemType;

    public MultiLangEnumBridge(String description, String resourceId, String systemType) {
        this.description = description;
        this.resourceId = resourceId;
        this.systemType = systemType;
    }

    /**
     * Calls ResManager on every invocation and caches nothing, so the result follows whatever
     * language is current at that moment.
     */
    public String loadKDString() {
        return ResManager.loadKDString(description, resourceId, systemType);
    }
}
