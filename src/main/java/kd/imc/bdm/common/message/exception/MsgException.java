/*
 * Runtime exception for message handling that carries a return code and text. Codes default to
 * ErrorType.FAIL unless given explicitly or through an ErrorType.
 */
package kd.imc.bdm.common.message.exception;

import kd.imc.bdm.common.message.constant.ErrorType;

/**
 * 消息处理异常，带返回码与提示信息
 */
public class MsgException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;
    private final String errorMsg;

    /**
     * Delegates with code "0001". errorMsg also becomes the exception message.
     */
    public MsgException(String errorMsg) {
        this(ErrorType.FAIL.getCode(), errorMsg);
    }

    /**
     * Keeps the cause for stack traces while reporting code "0001".
     */
    public MsgException(Throwable cause, String errorMsg) {
        super(errorMsg, cause);
        this.errorCode = ErrorType.FAIL.getCode();
        this.errorMsg = errorMsg;
    }

    public MsgException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * The name is localized at construction, so the stored text does not follow later locale
     * changes.
     */
    public MsgException(ErrorType errorType) {
        this(errorType.getCode(), errorType.getName());
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
