/*
 * Field keys for the traveler entry rows. Every value except TRAVELER and TRAVELDATE starts with
 * "traveler", and SEATCLASS_STR holds the seat class as text next to the SEATCLASS field.
 */
package kd.imc.bdm.common.constant.table;

import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class AllETravelerConstant {

    /**
     * Entry key "travelers"; the field values below do not include it.
     */
    public static final String itemKey = "travelers";

    /**
     * 姓名
     */
    public static final String TRAVELER = "traveler";

    /**
     * 证件类型
     */
    public static final String CARDTYPE = "travelercardtype";

    /**
     * 证件号码
     */
    public static final String CARDNO = "travelercardno";
    /**
     * 出行日期
     */
    public static final String TRAVELDATE = "traveldate";

    /**
     * 起始地
     */
    public static final String STARTPLACE = "travelerstartplace";

    /**
     * 终点地
     */
    public static final String ENDPLACE = "travelerendplace";

    /**
     * 交通工具
     */
    public static final String TRANSPORTTYPE = "travelertransporttype";

    /**
     * 座位等级
     */
    public static final String SEATCLASS = "travelerseatclass";
    /**
     * 座位等级（文本）
     */
    public static final String SEATCLASS_STR = "travelerseatclassstr";
}
