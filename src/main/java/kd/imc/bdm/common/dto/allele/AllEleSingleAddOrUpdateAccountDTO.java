/*
 * Declares only historySync, so the account's own keys land in the inherited extraFields map when
 * a request is parsed.
 */
package kd.imc.bdm.common.dto.allele;

/**
 * 单个数电账号同步请求：账号信息的各字段随请求原样发送
 */
public class AllEleSingleAddOrUpdateAccountDTO extends AllEleRequestDTO {

    /**
     * 是否历史账号同步
     */
    private boolean historySync;

    public boolean isHistorySync() {
        return historySync;
    }

    public void setHistorySync(boolean historySync) {
        this.historySync = historySync;
    }
}
