/*
 * Parsed from the imac reply by SendMsg2Imac; any field missing from the reply stays null.
 */
package kd.imc.bdm.common.message.model;

/**
 * 消息的返回结果，errorCode 为 "0000" 表示成功
 */
public class MsgResponse {

    private String errorCode;

    private String errorMsg;

    /**
     * Kept as a raw string; callers parse it themselves if it holds structured data.
     */
    private String respData;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
