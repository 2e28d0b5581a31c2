/*
 * Generic result whose fields are set only through the constructors; there are no setters, so an
 * instance is fixed once built.
 */
package kd.imc.bdm.common.dto;

import java.util.List;

/**
 * 税控组件的返回结果
 */
public class ComponentResponse<T> {

    private String errcode;

    private String description;

    private Integer zjls;

    private T data;

    /**
     * data and datas are independent: either, both or neither may be filled.
     */
    private List<T> datas;

    /**
     * Error-only form: zjls, data and datas stay null, so callers must null-check them before use.
     */
    public ComponentResponse(String errcode, String description) {
        this.errcode = errcode;
        this.description = description;
    }

    public ComponentResponse(String errcode, String description, Integer zjls, T data, List<T> datas) {
        this.errcode = errcode;
        this.description = description;
        this.zjls = zjls;
        this.data = data;
        this.datas = datas;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getDescription() {
        return description;
    }

    public Integer getZjls() {
        return zjls;
    }

    public T getData() {
        return data;
    }

    public List<T> getDatas() {
        return datas;
    }
}
