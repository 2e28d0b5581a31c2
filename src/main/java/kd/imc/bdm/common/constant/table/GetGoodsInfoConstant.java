/*
 * Request parameter keys for a goods info query, written in camelCase, plus codes for its method
 * and cover options and RepeatConditionEnum. Each RepeatConditionEnum constant ties a code from
 * "0" to "7" to one field key on the invoice side and one on the base side.
 */
package kd.imc.bdm.common.constant.table;

public class GetGoodsInfoConstant {
    public static final String COVER = "cover";
    public static final String METHOD = "method";
    public static final String ENDDATE = "endDate";
    public static final String STARTDATE = "startDate";
    public static final String TAXNOS = "taxNos";
    public static final String REPEAT = "repeat";
    public static final String TAXNOSTRING = "taxNoString";

    public static class MethodEnum {
        public static final String output = "1";
    }

    public static class CoverEnum {
        public static final String COVER = "1";
        public static final String NOT_COVER = "0";
    }
    /**
     * The two field names differ for most constants; for example, GOODS_CODE with code "4" pairs
     * invoice field "goodscode" with base field "taxcode". Only UNIT and TAX_RATE use the same
     * name on both sides. There is no lookup by code, so a caller resolving "4" has to scan
     * values().
     */
    public enum RepeatConditionEnum {
        /**
         * 商品名称
         */
        GOODS_NAME("0","goodsname","name"),
        /**
         * 规格型号
         */
        SPECIFICATION("1","specification","specifications"),
        /**
         *  单位
         */
        UNIT("2","unit","unit"),
        /**
         * 单价
         */
        UNIT_PRICE("3","unitprice","price"),
        /**
         * 商品编码
         */
        GOODS_CODE("4","goodscode","taxcode"),
        /**
         * 税率
         */
        TAX_RATE("5","taxrate","taxrate"),
        /**
         * 优惠政策标
         */
        PRIVILEGE_FLAG("6","taxpremark","privilegeflag"),
        /**
         * 优惠类型
         */
        PRIVILEGE_TYPE("7","zzstsgl","privilegetype");

        private String code;

        private String invoiceField;
        private String baseField;

        RepeatConditionEnum(String code, String invoiceField, String baseField) {
            this.code = code;
            this.invoiceField = invoiceField;
            this.baseField = baseField;
        }

        public String getCode() {
            return code;
        }

        public String getInvoiceField() {
            return invoiceField;
        }

        public String getBaseField() {
            return baseField;
        }
    }
}
