/*
 * Enumerates callback business types, each paired with its dotted code.
 */
package kd.imc.bdm.common.constant;

/**
 * 开放接口回调的业务类型，编码即回调日志invsm_callback_log的business_type
 */
public enum OpenApiCallbackInterfaceCodeEnum {
    INVOICE_OPEN("INVOICE.OPEN"),
    INVOICE_RED("INVOICE.RED"),
    INVOICE_CANCEL("INVOICE.CANCEL"),
    ALLE_INVOICE_OPEN("ALLE.INVOICE.OPEN"),
    INVOICE_FILL_IN("INVOICE.FILL.IN"),
    INVOICE_CANCEL_FILL_IN("INVOICE.CANCEL.FILL.IN");

    /**
     * The code differs from name(), e.g. ALLE_INVOICE_OPEN stores ALLE.INVOICE.OPEN, so persist
     * and match getCode() rather than the constant name.
     */
    private final String code;

    OpenApiCallbackInterfaceCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
