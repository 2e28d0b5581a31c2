package kd.imc.bdm.common.untrans;

/**
 * 不需要翻译的常量
 */
public class BdmConstellationUntrans {

    /**
     * 拆分地址电话后，地址末尾多余的分隔符和电话标签（按顺序逐个去除，先去分隔符，再去标签，再去标签前的分隔符）
     */
    public static final String[] AddressSplitHelper_0 = new String[]{
            "[\\s,，;；:：]+",
            "(联系电话|电话号码|固定电话|电话|联系方式|手机号码|手机号|手机|TEL|Tel|tel)",
            "[\\s,，;；:：]+"};
}
