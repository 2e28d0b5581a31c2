/*
 * Keys for the static QR code setting form. TABLE_ID is the entity, SUB_TABLE_ID and the two entry
 * keys name its row sets, and QrCodeEntry and QrCodeItem hold the column keys of the form-control
 * rows and the goods rows. FIELD_STANDARD_LIST packs sixteen base field names into one
 * semicolon-separated string that ends in a semicolon. String.split(";") returns exactly those
 * sixteen names, because Java drops the trailing empty element.
 */
package kd.imc.bdm.common.constant.table;

public class BdmStaticQrCodeSettingConstant {
    public static final String TABLE_ID = "bdm_static_qrcode_setting";

    public static final String SUB_TABLE_ID = "static_qrcode_set_entry";

    //老的字段
    public static final String SELECT_FIELD_ENTRY = "select_field_entryentity";
    //选中的字段
    public static final String DEFAULT_ISSUE_ITEM = "static_qrcode_issue_entry";

    /**
     * Header FIELD_NAME is "name", while QrCodeEntry.FIELD_NAME is "fieldname". Inside the nested
     * class the inner constant shadows this one, so the class name must be given to reach the
     * intended key.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_NUMBER = "number";
    /**
     * 备注
     */
    public static final String FIELD_REMARK = "remark";
    /**
     * FIELD_STATUS ("status") and FIELD_QR_CODE_STATUS ("qrcodestatus") are separate fields.
     */
    public static final String FIELD_ENABLE = "enable";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_TAXNO = "taxno";
    /**
     * 电票配置信息
     */
    public static final String FIELD_EPINFO = "epinfo";

    public static final String FIELD_ORG = "org";

    /**
     * "org.id" names the id under the org field, unlike FIELD_ORG, which names the field itself.
     */
    public static final String FIELD_ORG_ID = "org.id";

    /**
     * 票据类型
     */
    public static final String FIELD_INVOICETYPE = "invoicetype";
    /**
     * 手机号可见
     */
    public static final String FIELD_PHONE_VISABLE = "phone_visable";
    /**
     * 手机号客户填写
     */
    public static final String FIELD_PHONE_INPUT = "phone_input";

    /**
     * Email counterparts of the phone-visible and phone-input keys.
     */
    public static final String FIELD_EMAIL_VISABLE = "email_visable";

    public static final String FIELD_EMAIL_INPUT = "email_input";

    public static final String FIELD_QR_CODE_STATUS = "qrcodestatus";

    /**
     * 基础字段列表，以分号分隔
     */
    public static final String FIELD_STANDARD_LIST = "buyername;buyertaxno;invoicetype;remark;address;invoicephone;bank;bankaccount;buyerphone;buyeremail;org;applydate;status;buyerproperty;wxid;invoiceid;";

    /**
     * 使用提示
     */
    public static final String FIELD_GUIDENCE = "guidence";


    /**
     * 表单控件信息
     */
    public static final class QrCodeEntry {
        /**
         * 字段名称
         */
        public static final String FIELD_NAME = "fieldname";

        /**
         * 字段类型
         */
        public static final String FIELD_TYPE = "fieldtype";

        /**
         * Key of the field identifier column, kept apart from FIELD_NAME ("fieldname") and
         * FIELD_TYPE.
         */
        public static final String FIELD_KEY = "fieldkey";
        /**
         * 是否必填
         */
        public static final String FIELD_REQUIRED = "fieldrequired";


        /**
         * 填写说明
         */
        public static final String FIELD_HELP_TEXT = "helptext";

        /**
         * 业务控制
         */
        public static final String FIELD_BIZ_CONTROL = "bizcontrol";

        /**
         * 字段值对象
         */
        public static final String FIELD_VALUE = "fieldvalue";
    }

    /**
     * 商品信息行
     */
    public static final class QrCodeItem {
        /**
         * 商品编码
         */
        public static final String GOODS_CODE = "goodscode";
        /**
         * 商品名称
         */
        public static final String GOODS_NAME = "goodsname";
        /**
         * 规格型号
         */
        public static final String GOODS_SPECIFICATION = "specification";
        /**
         * 计量单位
         */
        public static final String GOODS_UNIT = "unit";
        /**
         * 单价
         */
        public static final String GOODS_TAXUNITPRICE = "taxunitprice";
        /**
         * 税率
         */
        public static final String GOODS_TAXRATE = "taxrate";
        /**
         * 税收分类编码
         */
        public static final String GOODS_TAXCODE = "taxcode";
        /**
         * 税收分类编码编号
         */
        public static final String GOODS_TAXCODENUMBER = "taxcodenumber";
        /**
         * 优惠政策标识
         */
        public static final String GOODS_PRIVILEGEFLAG = "privilegeflag";
        /**
         * 增值税特殊管理
         */
        public static final String GOODS_PRIVILEGETYPE = "privilegetype";
    }

}
