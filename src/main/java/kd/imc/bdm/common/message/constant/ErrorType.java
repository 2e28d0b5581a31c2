/*
 * Return codes for message interfaces, each with a Chinese default name and a resource key for
 * localization.
 */
package kd.imc.bdm.common.message.constant;

import kd.bos.dataentity.resource.ResManager;

/**
 * 消息接口返回码，SUCCESS 为 "0000"
 */
public enum ErrorType {

    SUCCESS("0000", "成功", "ErrorType_0"),
    FAIL("0001", "失败", "ErrorType_1"),
    EMPTY_PARAM("0002", "请求参数为空", "ErrorType_2"),
    FI_PARAM_ERROR("0003", "应收回调参数配置有误", "ErrorType_3"),
    INVOICE_FILE_NOT_FOUND("0004", "未找到发票文件", "ErrorType_4");

    /**
     * Codes are four-digit strings from "0000" to "0004"; compare them with equals, as
     * AllEleServiceHelper does.
     */
    private final String code;
    private final String name;
    private final String resourceKey;

    ErrorType(String code, String name, String resourceKey) {
        this.code = code;
        this.name = name;
        this.resourceKey = resourceKey;
    }

    public String getCode() {
        return code;
    }

    /**
     * Looked up on every call, so the text follows the current locale, with the Chinese literal as
     * the default.
     */
    public String getName() {
        return ResManager.loadKDString(name, resourceKey, "imc-bdm-common");
    }
}
