/*
 * Immutable query key: the constructor fixes both values, and the bill numbers stay one
 * comma-separated string that this class never splits.
 */
package kd.imc.bdm.common.openapi;

/**
 * 按销方税号和原始单据编号（逗号分隔）查询发票
 */
public class FindOrderOpenVo {

    private final String salerTaxNo;

    private final String originalBillNos;

    public FindOrderOpenVo(String salerTaxNo, String originalBillNos) {
        this.salerTaxNo = salerTaxNo;
        this.originalBillNos = originalBillNos;
    }

    public String getSalerTaxNo() {
        return salerTaxNo;
    }

    public String getOriginalBillNos() {
        return originalBillNos;
    }
}
