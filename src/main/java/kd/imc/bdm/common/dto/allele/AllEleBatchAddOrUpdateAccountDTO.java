/*
 * Batch sync request: it inherits the common request fields and extra-field handling, and adds a
 * history flag and the account list.
 */
package kd.imc.bdm.common.dto.allele;

import java.util.List;

/**
 * 数电账号批量同步请求
 */
public class AllEleBatchAddOrUpdateAccountDTO extends AllEleRequestDTO {

    /**
     * 是否历史账号同步
     */
    private boolean historySync;

    /**
     * Null until set rather than empty; the list is held by reference.
     */
    private List<AllEleAddOrUpdateAccountDTO> list;

    public boolean isHistorySync() {
        return historySync;
    }

    public void setHistorySync(boolean historySync) {
        this.historySync = historySync;
    }

    public List<AllEleAddOrUpdateAccountDTO> getList() {
        return list;
    }

    public void setList(List<AllEleAddOrUpdateAccountDTO> list) {
        this.list = list;
    }
}
