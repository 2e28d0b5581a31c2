/* Stand-in for the host's form operation (the source of operation events). */
package kd.bos.form.operate;

public class FormOperate {

    private final String operateKey;

    public FormOperate(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getOperateKey() {
        return operateKey;
    }
}
