/*
 * Generic response holder with plain accessors.
 */
package kd.imc.bdm.common.dto.allele;

/**
 * 数电接口返回：errcode 为 "0000" 时 success 为 true，data 为业务数据
 */
public class AllEleResponseDTO<T> {

    private String errcode;

    private String description;

    /**
     * Stored exactly as set; nothing here derives it from errcode, so the two agree only if both
     * are set consistently.
     */
    private boolean success;

    private T data;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Named getSuccess rather than isSuccess; fastjson still maps it to the success property.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
