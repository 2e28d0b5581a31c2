/*
 * Names the field keys of a scan-to-invoice QR setup record and the two codes its scan-type field
 * holds. The record covers the default device, goods and tax rate, page validity, and what a scan
 * triggers. It also covers which buyer inputs are shown or required, and the return-back options.
 * Callers read a field by key and compare the scan-type value with the two code constants.
 */
package kd.imc.bdm.common.constant;

/**
 * The class holds no state. Every member is a compile-time constant that the compiler copies into
 * callers, so changing a value requires recompiling them.
 */
public class ScanQrkeyConstant {

    //扫码点名号
    public static final String NUMBER = "number";
    //开票类型
    public static final String INVOICETYPE = "invoicetype";
    //默认开票设备
    public static final String DEVNO = "eqinfono";
    //默认开票设备税号
    public static final String EQINFOTAXNO = "eqinfotaxno";
    //默认商品
    public static final String GOODSNAME = "goodsname";
    //商品编码
    public static final String GOODSCODE = "goodscode";
    //税率
    public static final String TAXRATE = "taxrate";
    //默认金额
    public static final String PRICE = "price";
    //默认开票商品
    public static final String DEFAULTGOODS = "defaultgoods";

    //电话
    public static final String PHONE = "phone";
    //地址
    public static final String ADDRESS = "address";
    //修改日期
    public static final String UPDATEDATE = "updatedate";
    //开票员
    public static final String DRAWER = "drawer";

    //网页有效期限
    public static final String QRCODEVALIDITY = "qrcodevalidity";
    //扫码后操作 0提交抬头 1直接开票
    public static final String SCANTYPE = "scantype";

    //系统名称
    public static final String SYSTEMCODE = "systemcode";

    // 扫码后操作："提交抬头"--"0" "直接开票"--"1"
    public static final String SCAN_TYPE_COMMIT_TITLE = "0";
    /**
     * A SCANTYPE value other than these two strings matches neither code. A check that fails for
     * one code must not assume the other.
     */
    public static final String SCAN_TYPE_ISSUE = "1";

    // 是否显示手机号码
    public static final String PHONEDISPLAYFLAG = "phonedisplayflag";
    // 一户码是否开启扩展字段
    public static final String EXTENDFLAG = "extendflag";
    // 手机号码是否必须填写
    public static final String PHONEREQUIREDFLAG = "phonerequiredflag";
    // 是否显示电子邮箱
    public static final String EMAILDISPLAYFLAG = "emaildisplayflag";
    // 邮箱码是否必须填写
    public static final String EMAILREQUIREDFLAG = "emailrequiredflag";
    // 是否显示备注
    public static final String REMARKDISPLAYFLAG = "remarkdisplayflag";
    // 备注显示文案
    public static final String REMARKTIPS = "remarktips";
    // 购方信息填写是否可编辑
    public static final String BUYERINFO_ABLED = "buyerinfoabled";
    // 支付通道和云端logo
    public static final String SCAN_GUIDENCE = "scanguidence";
    // 是否允许回退
    public static final String ISALLOWRENEW = "isallowrenew";
    // 回退配置
    public static final String RENEWCONFIG = "renewconfig";
    // 回退期限
    public static final String RENEWLIMITDATE = "renewlimitdate";
    // 审核通过后允许回退
    public static final String RENEWAPPROVE = "renewapprove";
}
