/*
 * Field keys of the estate lease info entity and four String arrays that group them by business
 * kind. BUILD_INFO_STRING, ESTATE_SALE_INFO_STRING and ESTATE_LEASE_INFO_STRING list five, eight
 * and four keys. ESTATE_ALL_INFO_STRING lists eleven: the union of those three plus
 * SPECIAL_INDUSTRY. NUMBER, ESTATE_TYPE, SIMPLE_ADDRESS, ONLINE_CONTRACTE_NO and SPECIAL_TYPE
 * appear in none of the arrays.
 */
package kd.imc.bdm.common.constant.table;

/**
 * 房产租赁信息
 */
public class EstateLeaseConstant {
    public static final String ESTATELEASE_INFO="bdm_estatelease_info";

    public static final String NUMBER="number";

    public static final String SPECIAL_INDUSTRY="specialindustrynumber";

    public static final String ESTATE_TYPE="estatetype";

    public static final String SIMPLE_ADDRESS="simpleaddress";

    public static final String DETAIL_ADDRESS="detailaddress";

    public static final String ESTATE_ID="estateid";

    public static final String ESTATE_CODE="estatecode";

    public static final String ONLINE_CONTRACTE_NO="onlinecontracteno";

    public static final String CROSS_CITYSIGN="crosscitysign";

    public static final String APPROVED_PRICE="approvedprice";

    public static final String ACTUAL_TURNOVER="actualturnover";

    public static final String AREA_UNIT="areaunit";

    public static final String LAND_TAX_NO="landtaxno";

    public static final String BUILDING_NAME="buildingname";

    public static final String SPECIAL_TYPE="specialtype";

    public static final String CROSSCITYSIGN_TAXVERIFYNO="crosscitytaxverifyno";

    /**
     * DETAIL_ADDRESS and CROSS_CITYSIGN are the only keys shared by all three kind arrays.
     */
    public static final String[] BUILD_INFO_STRING={DETAIL_ADDRESS,CROSS_CITYSIGN,LAND_TAX_NO,BUILDING_NAME,CROSSCITYSIGN_TAXVERIFYNO};

    public static final String[] ESTATE_SALE_INFO_STRING={DETAIL_ADDRESS,CROSS_CITYSIGN,ESTATE_ID,LAND_TAX_NO,AREA_UNIT,ESTATE_CODE,APPROVED_PRICE,ACTUAL_TURNOVER};

    public static final String[] ESTATE_LEASE_INFO_STRING={DETAIL_ADDRESS,CROSS_CITYSIGN,ESTATE_ID,AREA_UNIT};

    /**
     * Written out separately rather than built from the other arrays, so a key added to one kind
     * array must also be added here or it is missing from the combined list.
     */
    public static final String[] ESTATE_ALL_INFO_STRING={SPECIAL_INDUSTRY,DETAIL_ADDRESS,CROSS_CITYSIGN,ESTATE_ID,AREA_UNIT,LAND_TAX_NO,BUILDING_NAME,ESTATE_CODE,APPROVED_PRICE,ACTUAL_TURNOVER,CROSSCITYSIGN_TAXVERIFYNO};

    /**
     * Three kind strings that parallel the three kind arrays, while SpecialTypeEnum holds the
     * codes E05, E06 and E03 for sale, lease and build.
     */
    public static class EstateTypeEnum {
        /**
         * 房产出售信息
         */
        public static final String ESTATE_SALE_INFO = "estateSaleInfo";

        /**
         * 房产租赁信息
         */
        public static final String ESTATE_LEASE_INFO = "estateLeaseInfo";

        /**
         * 建筑安装
         */
        public static final String BUILD_INFO = "buildInfo";

    }

    /**
     * 特定业务类型
     */
    public static class SpecialTypeEnum{
        /**
         * 房屋转让
         */
        public static final String SPECIAL_TYPE_SALE = "E05";

        /**
         * 房屋租赁
         */
        public static final String SPECIAL_TYPE_LEASE = "E06";

        /**
         * 建筑安装
         */
        public static final String SPECIAL_TYPE_BUILD = "E03";
    }


}
