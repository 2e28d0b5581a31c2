/*
 * Field keys for the bdm_extra_info form: the usual base-data bookkeeping fields (code, name,
 * status, organisations, control strategy and its indexes) followed by three keys that hold one
 * piece of extra information.
 */
package kd.imc.bdm.common.constant;

/**
 * 信息附表
 */
public class BdmExtraInfoConstant {

    public static final String FORM_ID = "bdm_extra_info";

    public static final String NUMBER = "number"; // 编码
    public static final String NAME = "name"; // 名称
    public static final String STATUS = "status"; // 状态
    public static final String CREATOR = "creator"; // 创建人
    public static final String MODIFIER = "modifier"; // 修改人
    public static final String ENABLE = "enable"; // 使用状态
    public static final String CREATETIME = "createtime"; // 创建时间
    public static final String MODIFYTIME = "modifytime"; // 修改时间
    public static final String MASTERID = "masterid"; // 主单流转自身ID
    public static final String CREATEORG = "createorg"; // 创建组织
    public static final String ORG = "org"; // 归属组织
    public static final String USEORG = "useorg"; // 使用组织
    public static final String CTRLSTRATEGY = "ctrlstrategy"; // 控制策略
    public static final String SOURCEDATA = "sourcedata"; // 数据来源
    public static final String BITINDEX = "bitindex"; // 控制策略位图下标
    public static final String SRCINDEX = "srcindex"; // 源参数下标
    public static final String SRCCREATEORG = "srccreateorg"; // 源创建组织
    /**
     * The three EXTRAINFO* keys form each record's payload as type, value and time; the keys above
     * them are bookkeeping shared with other base data.
     */
    public static final String EXTRAINFOTYPE = "extrainfotype"; // 附加信息类型
    public static final String EXTRAINFOVALUE = "extrainfovalue"; // 附加信息内容
    public static final String EXTRAINFOTIME = "extrainfotime"; // 附加信息时间
}
