package kd.imc.bdm.common.constant;

/**
 * 发票类型：系统发票类型编码（invoicetype）与税局（乐企）发票类型代码的对照
 */
public enum InvoiceType {

    PAPER_SPECIAL("004", "01"),
    PAPER_MOTOR("005", "03"),
    PAPER_NORMAL("007", "04"),
    ELECTRONIC_SPECIAL("028", "08"),
    ELECTRONIC_NORMAL("026", "10"),
    PAPER_ROLL("025", "11"),
    ALL_E_SPECIAL("08", "81"),
    ALL_E_NORMAL("09", "82"),
    ALL_E_VEHICLE_NORMAL_ELE("10", "83");

    private final String baseCode;

    private final String rimLqCode;

    InvoiceType(String baseCode, String rimLqCode) {
        this.baseCode = baseCode;
        this.rimLqCode = rimLqCode;
    }

    public String getBaseCode() {
        return baseCode;
    }

    /**
     * 系统发票类型编码转税局发票类型代码，未知或为空时返回 null
     */
    public static String matchRimLqCodeFromBaseCode(String baseCode) {
        for (InvoiceType type : values()) {
            if (type.baseCode.equals(baseCode)) {
                return type.rimLqCode;
            }
        }
        return null;
    }
}
