/*
 * Holds the field keys and default record numbers of the mail settings forms, one for blue
 * invoices and one for red, together with enums that wrap the "0"/"1" codes kept in option fields.
 * As interface fields, every constant is implicitly public, static and final, and the nested enums
 * are implicitly static, so the written modifiers add nothing. Each enum exposes its code only
 * through getValue and has no lookup from a code back to a constant, so stored values are compared
 * against getValue() results.
 */
package kd.imc.bdm.common.constant.table;

import kd.sdk.annotation.SdkDeprecated;

/**
 * 邮件设置常量
 */
@SdkDeprecated
public interface MailSettingConstant {

	/**
	 * 蓝票 邮件设置
	 */
	public static final String FORM_ID = "bdm_mail";

	/**
	 * 红票 邮件设置
	 */
	public static final String FORM_RED_ID = "bdm_mail_redconfirm";

	/**
	 * 编码
	 */
	public static final String NUMBER = "number";

	/**
	 * 初始编号
	 */
	public static final String DEFAULT_NUMBER = "YXSZ000001";

	/**
	 * 红字 初始编号
	 */
	public static final String RED_DEFAULT_NUMBER = "RYXSZ000001";

	/**
	 * 蓝票 自研邮箱
	 */
	public static final String DEFAULT_ADMIN_NUMBER = "YZYXSZ01_s";

	/**
	 * 红票 自研邮箱
	 */
	public static final String RED_DEFAULT_ADMIN_NUMBER = "RYZYXSZ01_s";

	/**
	 * 名称
	 */
	public static final String NAME = "name";

	/**
	 * 发票单据来源
	 */
	public static final String SEND_INVOICE_OPTION = "sendinvoiceoption";

	/**
	 * 多地开票名称
	 */
	public static final String ITEM = "items";

	/**
	 * EPINFO
	 */
	public static final String ITEM_EPINFO = "epinfo";

	/**
	 * 顺序
	 */
	public static final String ITEM_SEQ = "seq";

	public static final String MULTI_FIELDS = "multifields";

	/**
	 * 地市
	 */
	public static final String ITEMMULTI_FIELDS = "itemmultifields";

	/**
	 * 客户端名称
	 */
	public static final String CLIENT_NAME = "clientname";

	/**
	 * 自写邮箱username
	 */
	public static final String USER_NAME = "username";

	/**
	 * 发件人邮箱 邮箱账号
	 */
	public static final String SENDE_MAIL = "sendemail";

	/**
	 * 密码
	 */
	public static final String MAIL_PASWD = "password";

	/**
	 * IMAP服务器
	 */
	public static final String SERVER_ADDRESS = "serveraddress";

	/**
	 * 端口号
	 */
	public static final String PORT = "port";

	/**
	 * 是否使用SSL?
	 */
	public static final String SSL = "ssl";
	
	/**
	 * 现代验证
	 */
	public static final String MODERNAUTH = "modernauth";

	/**
	 * 邮件模板选项
	 */
	public static final String MAIL_TEMP_OPTION = "mailtempoption";

	/**
	 * 链接样式
	 */
	public static final String MAIL_LINK_FORMAT = "maillinkformat";

	/**
	 * 邮件标题
	 */
	public static final String MAIL_TITLE = "mailtitle";

	/**
	 * Each MULTI_ key pairs with a single-value key, e.g. MAIL_TITLE with MULTI_MAIL_TITLE; they
	 * are distinct keys, so a value saved under one is not found under the other.
	 */
	public static final String MULTI_MAIL_TITLE = "multimailtitle";
	/**
	 * 邮件正文
	 */
	public static final String MAIL_BODY = "mailbody";

	public static final String MULTI_MAIL_BODY = "multimailbody";

	/**
	 * 邮件正文内容
	 */
	public static final String MAIL_BODY_EDIT = "mailbodyedit";

	public static final String MULTI_MAIL_BODY_EDIT = "multimailbodyedit";
	/**
	 * 正文标签
	 */
	public static final String MAIL_BODY_TAG = "mailbody_tag";

	public static final String MULTI_MAIL_BODY_TAG = "multimailbody_tag";

	/**
	 * 邮件文件名
	 */
	public static final String NOW_FILE_NAME = "nowfilename";

	/**
	 * 分割符
	 */
	public static final String SEPARATOR = "separator";

	/**
	 * 使用邮件发送pdf,xml
	 */
	public static final String ATTACHEMENT_SEND = "attachementsend";

	/**
	 * 启用
	 */
	public static final String ENABLE = "enable";
	
	/**
	 * 状态
	 */
	public static final String status = "status";

	/**
	 * 推送方式
	 */
	public static final String PUSH_MAIL_TYPE = "pushmailtype";

	/**
	 * 使用Outlook推送发票
	 */
	public static final String PUSH_MAIL_TYPE_OUTLOOK = "1";

	/**
	 * 创建人
	 */
	public static final String CREATER = "creater";

	/**
	 * 创建日期
	 */
	public static final String CREATE_DATE = "createdate";

	/**
	 * 税号
	 */
	public static final String EPINFOS = "epinfos";
	
	/**
	 * 使用方式
	 */
	public static final String OAUTHTYPE = "oauthtype";
	
	/**
	 * 租户id
	 */
	public static final String TENANTID = "tenantid";
	
	/**
	 * 注册应用id
	 */
	public static final String CLIENTID = "clientid";
	
	/**
	 * 注册应用客户端密钥
	 */
	public static final String CLIENTSECRET = "clientsecret";
	
	/**
	 * The width keys have no matching code enum in this interface, unlike the option fields.
	 */
	public static final String MAILCONTENTWIDTH = "mailcontentwidth";
	
	public static final String WIDTHTYPE = "widthtype";
	
	/**
	 * 邮件发票单据来源
	 *
	 */
	public static enum SendInvoiceOption {
		SYSTEM_MAIL("0"), // 系统发送
		CUSTOM_MAIL("1"), // 用户收件邮箱
		;

		/**
		 * Set once by the constructor; no setter exists, so the code never changes after class
		 * load.
		 */
		private String value;

		public String getValue() {
			return value;
		}

		SendInvoiceOption(String value) {
			this.value = value;
		}
	}

	/**
	 * 邮件模板选项
	 *
	 */
	public static enum MailTempOption {
		DEFAULT_STYLE("0"), // 默认模板
		CUSTOM_STYLE("1"), // 自定义模板
		;

		private String value;

		public String getValue() {
			return value;
		}

		MailTempOption(String value) {
			this.value = value;
		}
	}

	/**
	 * 是否启用该配置
	 *
	 */
	public static enum Status {
		/**
		 * Declared with DISABLE first, so ordinal 0 is DISABLE and its code is also "0"; code and
		 * ordinal agree only because of this order.
		 */
		DISABLE("0"), // 不启用
		ENABLE("1"), // 启用
		;

		private String value;

		public String getValue() {
			return value;
		}

		Status(String value) {
			this.value = value;
		}
	}

	/**
	 * 使用方式
	 * 
	 *
	 */
	public static enum OauthType {
		/**
		 * The only constant, with code "1"; it shares that string with PUSH_MAIL_TYPE_OUTLOOK, but
		 * they are separate constants.
		 */
		CHINA_OUTLOOK("1"), // 中国版
		;

		private String value;

		public String getValue() {
			return value;
		}

		OauthType(String value) {
			this.value = value;
		}
	}

}
