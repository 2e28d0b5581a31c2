/*
 * Builds callback replies through static factories that fill code, message and, on success, a data
 * string, so callers need not set each field themselves.
 */
package kd.imc.bdm.common.openapi;

import com.alibaba.fastjson.JSON;

import kd.imc.bdm.common.constant.ApiErrCodeEnum;

/**
 * 回调的返回结果：code为"0"表示成功
 */
public class CallbackResponseVo {

    private String code;

    private String message;

    private String data;

    /**
     * Uses the ERROR code from ApiErrCodeEnum, and data stays null on every error reply.
     */
    public static CallbackResponseVo valueOfError(String message) {
        return valueOfError(ApiErrCodeEnum.ERROR.getCode(), message);
    }

    public static CallbackResponseVo valueOfError(String code, String message) {
        CallbackResponseVo responseVo = new CallbackResponseVo();
        responseVo.setCode(code);
        responseVo.setMessage(message);
        return responseVo;
    }

    public static CallbackResponseVo valueOfSuccess(String message, Object data) {
        CallbackResponseVo responseVo = valueOfError(ApiErrCodeEnum.OK.getCode(), message);
        // A null data leaves the field null. A String is stored unchanged, so "abc" stays abc and
        // is not quoted again. Any other object is written by fastjson, so a map holding a to 1
        // becomes {"a":1}.
        if (data != null) {
            responseVo.setData(data instanceof String ? (String) data : JSON.toJSONString(data));
        }
        return responseVo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
