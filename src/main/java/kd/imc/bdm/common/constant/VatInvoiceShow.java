/*
 * Lists the keys of flags that control whether invoice form fields are shown. These fields include
 * the machine number, buyer and seller address, phone and bank details, and traveler seat class.
 * Nested groups hold the flags for item details and real-estate items.
 */
package kd.imc.bdm.common.constant;

public class VatInvoiceShow {
    //是否显示机器编号字段
    public static final String JQBH_SHOW = "jqbhshow";

    //是否显示机器编号
    public static final String TERMINALNO_SHOW = "terminalnoshow";

    //  是否显示购方地址电话
    public static final String BUYERADDRESSTEL_SHOW = "buyeraddresstelshow";

    //是否显示购方开户行
    public static final String BUYERBANK_SHOW = "buyerbankshow";
    //  是否显示销售方地址电话
    public static final String SALERADDRESSTEL_SHOW = "saleraddresstelshow";
    //  是否显示销售方开户行
    public static final String SALERBANK_SHOW = "salerbankshow";

    //客票携带信息
    public static final String TRAVELER_SEAT_CLASS_SHOW = "travelerseatclassshow";

    //专票商品明细字段显示控制
    public static class ItemShow{
        //增值税特殊管理字段显示控制
        public static final String ZZSTSGL_SHOW = "zzstsglshow";
        //优惠政策标识 和 征税方式字段 显示控制
        public static final String TAXPREMARK_SHOW = "taxpremarkshow";
    }
    //不动产字段显示控制
    public static class EstateItemShow{
        public static final String SALE_UNIT_SHOW = "saleunitshow";
    }
}
