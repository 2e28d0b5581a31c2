/*
 * Holds the batch number returned when a batch sync is accepted; it is null until set.
 */
package kd.imc.bdm.common.dto.allele;

/**
 * 数电账号批量同步的受理结果：批次号
 */
public class AllEleAddOrUpdateAccountResponseDTO {

    private String batchNo;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
