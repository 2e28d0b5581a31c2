/*
 * Pairs the two issue kinds with the codes defined in VatInvoice.BlueOrRed, so both places always
 * use identical strings.
 */
package kd.imc.bdm.common.constant;

/**
 * 开票类型（issuetype）：蓝票、红票
 */
public enum IssueType {
    BLUE_INVOICE(VatInvoice.BlueOrRed.BLUE_INVOICE),
    RED_INVOICE(VatInvoice.BlueOrRed.RED_INVOICE);

    private final String typeCode;

    IssueType(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
