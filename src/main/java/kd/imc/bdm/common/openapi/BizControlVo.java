/*
 * Carries one text value in a mutable bean; nothing validates it, so a value that was never set
 * reads back as null.
 */
package kd.imc.bdm.common.openapi;

/**
 * 发票的业务管控信息（业务场景），随回调一起推送给业务系统
 */
public class BizControlVo {

    /**
     * 业务场景（bizcontroltype）
     */
    private String bizControlType;

    public String getBizControlType() {
        return bizControlType;
    }

    public void setBizControlType(String bizControlType) {
        this.bizControlType = bizControlType;
    }
}
