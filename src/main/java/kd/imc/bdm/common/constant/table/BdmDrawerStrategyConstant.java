/*
 * Field keys for the drawer strategy form: the strategy header (name, number, priority, filter,
 * applicable org) plus drawer, payee and reviewer. Each person is split into a name key and an id
 * key (DRAWER/DRAWERID, PAYEE/PAYEEID, REVIEWER/REVIEWERID). ORG holds "useorg", while ORGS holds
 * "orgs" for the bill's business org field.
 */
package kd.imc.bdm.common.constant.table;

import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class BdmDrawerStrategyConstant {
    /**
     * 组织ID
     */
    public static final String ORGID = "orgid";
    /**
     * 发票开具人策略标识
     */
    public static final String DRAWERSTRATEGY = "drawerstrategy";
    /**
     * 发票开票明细
     */
    public static final String DRAWERLIST = "drawerlist";

    /**
     * 开票人
     */
    public static final String DRAWER = "drawer";

    /**
     * 策略名字
     */
    public static final String NAME = "name";

    /**
     * 策略编号
     */
    public static final String NUMBER = "number";
    /**
     * 创建人
     */
    public static final String  CREATOR= "creator";

    /**
     * 优先级
     */
    public static final String PRIORITY ="priority";

    /**
     * 过滤条件
     */
    public static final String FILTER="filter";

    /**
     * 过滤类型
     */
    public static final String FILTER_TAG="filter_tag";
    /**
     * 序号
     */
    public static final String SEQ="seq";

    /**
     * 适用组织
     */
    public static final String ORG="useorg";

    /**
     * 过滤条件项
     */
    public static final String ITEM="item";

    /**
     * 单据业务组织字段
     */
    public static final String ORGS="orgs";


    /**
     * 收款人
     */
    public static final String PAYEE="payee";

    /**
     * Reviewer field, paired with REVIEWERID the same way DRAWER pairs with DRAWERID.
     */
    public static final String REVIEWER="reviewer";

   /**
    * Creation time key "createtime", separate from CREATOR, which names the person.
    */
   public static final String CREATETIME= "createtime";

    /**
     * 开票人ID
     */
   public  static final String DRAWERID="drawerid";

    /**
     * 收款人ID
     */
   public static final String PAYEEID="payeeid";

    /**
     * Id counterpart of REVIEWER, matching DRAWERID and PAYEEID.
     */
    public static final String REVIEWERID="reviewerid";

}
