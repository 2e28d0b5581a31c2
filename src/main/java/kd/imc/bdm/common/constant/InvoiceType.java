/*
 * Maps system invoice type codes to tax-bureau codes and to localized names. Both lookups scan
 * values() in declaration order and return the first constant whose baseCode equals the argument.
 */
package kd.imc.bdm.common.constant;

import kd.bos.dataentity.resource.ResManager;

/**
 * 发票类型：系统发票类型编码（invoicetype）与税局（乐企）发票类型代码的对照
 */
public enum InvoiceType {

    PAPER_SPECIAL("004", "01", "增值税专用发票"),
    PAPER_MOTOR("005", "03", "机动车销售统一发票"),
    PAPER_NORMAL("007", "04", "增值税普通发票"),
    ELECTRONIC_SPECIAL("028", "08", "增值税电子专用发票"),
    ELECTRONIC_NORMAL("026", "10", "增值税电子普通发票"),
    PAPER_ROLL("025", "11", "增值税普通发票（卷票）"),
    /**
     * Base codes "08", "09" and "10" are also tax-bureau codes of other constants, so passing a
     * tax code such as "10" to these lookups finds ALL_E_VEHICLE_NORMAL_ELE, not
     * ELECTRONIC_NORMAL.
     */
    ALL_E_SPECIAL("08", "81", "电子发票（增值税专用发票）"),
    ALL_E_NORMAL("09", "82", "电子发票（普通发票）"),
    ALL_E_VEHICLE_NORMAL_ELE("10", "83", "电子发票（机动车销售统一发票）");

    private final String baseCode;

    private final String rimLqCode;

    private final String description;

    InvoiceType(String baseCode, String rimLqCode, String description) {
        this.baseCode = baseCode;
        this.rimLqCode = rimLqCode;
        this.description = description;
    }

    public String getBaseCode() {
        return baseCode;
    }

    /**
     * 系统发票类型编码转税局发票类型代码，未知或为空时返回 null
     */
    public static String matchRimLqCodeFromBaseCode(String baseCode) {
        // Example: "026" matches ELECTRONIC_NORMAL and returns "10"; null never equals a baseCode,
        // so it falls through to null.
        for (InvoiceType type : values()) {
            if (type.baseCode.equals(baseCode)) {
                return type.rimLqCode;
            }
        }
        return null;
    }

    /**
     * 发票类型编码对应的名称，未知编码原样返回
     */
    public static String getDescription(String baseCode) {
        for (InvoiceType type : values()) {
            if (type.baseCode.equals(baseCode)) {
                // The resource id is built from ordinal, e.g. PAPER_SPECIAL gives InvoiceType_0,
                // so inserting or reordering constants shifts every later id.
                return ResManager.loadKDString(type.description, "InvoiceType_" + type.ordinal(), "imc-bdm-common");
            }
        }
        return baseCode;
    }
}
