/*
 * Mutable record of one callback log row, with getters and setters only. No field is validated,
 * defaulted or derived, so every value is null until a caller sets it, and the same object can be
 * refilled and reused.
 */
package kd.imc.bdm.common.dto;

/**
 * 回调日志（invsm_callback_log）的一条记录
 */
public class CallbackLogVo {

    /**
     * Long rather than long, so an unsaved record carries null instead of 0.
     */
    private Long id;

    /**
     * 回调对象类型，见CallBackLogTypeEnum
     */
    private String callbackType;

    private String callbackBillNo;

    /**
     * 业务类型，见OpenApiCallbackInterfaceCodeEnum
     */
    private String businessType;

    private String invoiceNo;

    /**
     * Free string; nothing here checks it against InvoiceType codes.
     */
    private String invoiceType;

    private String businessSystemCode;

    /**
     * 单据或发票的主键
     */
    private Long businessFid;

    /**
     * callbackUrl and callbackContent are plain strings; nothing here builds, escapes or checks
     * them.
     */
    private String callbackUrl;

    private String callbackContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(String callbackType) {
        this.callbackType = callbackType;
    }

    public String getCallbackBillNo() {
        return callbackBillNo;
    }

    public void setCallbackBillNo(String callbackBillNo) {
        this.callbackBillNo = callbackBillNo;
    }

    /**
     * Holds the dotted code from getCode(), such as INVOICE.RED, not the enum constant name.
     */
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getBusinessSystemCode() {
        return businessSystemCode;
    }

    public void setBusinessSystemCode(String businessSystemCode) {
        this.businessSystemCode = businessSystemCode;
    }

    /**
     * The key alone does not say which kind of record it belongs to; read it together with
     * callbackType.
     */
    public Long getBusinessFid() {
        return businessFid;
    }

    public void setBusinessFid(Long businessFid) {
        this.businessFid = businessFid;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getCallbackContent() {
        return callbackContent;
    }

    public void setCallbackContent(String callbackContent) {
        this.callbackContent = callbackContent;
    }
}
