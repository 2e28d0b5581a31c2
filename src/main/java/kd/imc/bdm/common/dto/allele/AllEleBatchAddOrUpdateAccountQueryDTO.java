/*
 * Query request carrying a batchNo, the same field AllEleAddOrUpdateAccountResponseDTO returns,
 * plus the inherited request fields.
 */
package kd.imc.bdm.common.dto.allele;

/**
 * 数电账号批量同步结果查询请求
 */
public class AllEleBatchAddOrUpdateAccountQueryDTO extends AllEleRequestDTO {

    private String batchNo;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
