/*
 * Two-string request envelope with no logic.
 */
package kd.imc.bdm.common.dto;

/**
 * 请求业务系统的报文：接口编码与（按业务系统配置加密的）数据
 */
public class CallbackRequestVo {

    private String interfaceCode;

    /**
     * Nothing in this class encrypts or decodes the value; callers set the payload in its final
     * form.
     */
    private String data;

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public void setInterfaceCode(String interfaceCode) {
        this.interfaceCode = interfaceCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
