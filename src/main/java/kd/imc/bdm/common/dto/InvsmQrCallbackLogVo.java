/*
 * Bean for rows of the QR callback retry log. Each field's BeanFieldAnnotation names the entity
 * property it is filled from, and classType is left at Object.class, so each value converts to the
 * field's own type.
 */
package kd.imc.bdm.common.dto;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 扫码开票回调重试日志（invsm_qr_callback_log）的一条记录
 */
public class InvsmQrCallbackLogVo {

    /**
     * Conversion keys on dynamicFiled, not on the Java field name, so renaming a field is harmless
     * but editing an annotation value breaks its mapping.
     */
    @BeanFieldAnnotation(dynamicFiled = "id")
    private Long id;

    @BeanFieldAnnotation(dynamicFiled = "vat_invoice_ids")
    private String vatInvoiceIds;

    @BeanFieldAnnotation(dynamicFiled = "callback_code")
    private String callbackCode;

    @BeanFieldAnnotation(dynamicFiled = "callback_msg")
    private String callbackMsg;

    /**
     * Carries a BusTypeEnum value, "1" or "2", as a string.
     */
    @BeanFieldAnnotation(dynamicFiled = "bus_type")
    private String busType;

    @BeanFieldAnnotation(dynamicFiled = "callback_murl")
    private String callbackMurl;

    @BeanFieldAnnotation(dynamicFiled = "notice_data")
    private String noticeData;

    @BeanFieldAnnotation(dynamicFiled = "method_code")
    private String methodCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVatInvoiceIds() {
        return vatInvoiceIds;
    }

    public void setVatInvoiceIds(String vatInvoiceIds) {
        this.vatInvoiceIds = vatInvoiceIds;
    }

    /**
     * Only id and vatInvoiceIds have getters; the remaining fields can be set but not read from
     * outside.
     */
    public void setCallbackCode(String callbackCode) {
        this.callbackCode = callbackCode;
    }

    public void setCallbackMsg(String callbackMsg) {
        this.callbackMsg = callbackMsg;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setCallbackMurl(String callbackMurl) {
        this.callbackMurl = callbackMurl;
    }

    public void setNoticeData(String noticeData) {
        this.noticeData = noticeData;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }
}
