/*
 * Collects the string keys of the goods entity and its item entity, small code sets stored as
 * "0"/"1" style strings, fixed lists of tax codes and units, and two enums that turn a stored code
 * into a localized label. Several constants share one key: "name" backs FIELD_NAME and
 * FIELD_GOODSNAME, and "number" backs FIELD_NUMBER, FIELD_GOODSCODE, NUMBER and FIELD_TEXTYPECODE,
 * so changing a key means editing each constant that holds it. getID bumps a counter in a
 * distributed cache and joins it to the clock. SELECT_PROPERTIES is computed once, when the class
 * is initialized.
 */
package kd.imc.bdm.common.constant.table;

import com.google.common.collect.Lists;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.imc.bdm.common.constant.MultiLangEnumBridge;
import kd.imc.bdm.common.util.PropertieUtil;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 货品表
 * 
 */
public class GoodsInfoConstant {

	/**
	 * 名称
	 */
	public static final String FIELD_NAME = "name";
	/**
	 * 编码
	 */
	public static final String FIELD_NUMBER = "number";

	/**
	 * 名称
	 */
	public static final String FIELD_GOODSNAME = "name";
	/**
	 * 商品编码
	 */
	public static final String FIELD_GOODSCODE = "number";
	/**
	 * 税收分类编码
	 */
	public static final String FIELD_TAXCODE = "taxcode";
	/**
	 * 规格型号
	 */
	public static final String FIELD_SPECIFICATIONS = "specifications";
	/**
	 * 单位
	 */
	public static final String FIELD_UNIT = "unit";
	/**
	 * 税率
	 */
	public static final String FIELD_TAXRATE = "taxrate";
	/**
	 * 企业
	 */
	public static final String FIELD_ORG = "org";
	/**
	 * 适用企业
	 */
	public static final String FIELD_USE_ORG = "useorg";
	/**
	 * 优惠政策
	 */
	public static final String FIELD_PRIVILEGEFLAG = "privilegeflag";
	/**
	 * 价格
	 */
	public static final String FIELD_PRICE = "price";

	/**
	 * Key "prices" is distinct from FIELD_PRICE's "price", so a value written under one is not
	 * found under the other.
	 */
	public static final String FIELD_PRICES = "prices";
	
	/**
	 * 控制策略
	 */
	public static final String FIELD_CTRLSTRATEGY = "ctrlstrategy";
	
	/**
	 * 状态
	 */
	public static final String FIELD_STATUS = "status";

	/**
	 * 优惠政策类型
	 */
	public static final String FIELD_PRIVILEGETYPE = "privilegetype";

	/**
	 * Holds the key "createtime", not "createdate"; FIELD_MODIFYDATE likewise points at
	 * "modifytime", so the key, not the constant name, decides the field.
	 */
	public static final String FIELD_CREATEDATE = "createtime";
	/**
	 * 操作日期
	 */
	public static final String FIELD_MODIFYDATE = "modifytime";
	/**
	 * 创建人员
	 */
	public static final String FIELD_CREATER = "creator";
	/**
	 * 修改人 
	 */
	public static final String FIELD_MODIFIER = "modifier";
	/**
	 * 来源
	 */
	public static final String FIELD_SOURCE = "source";
	/**
	 * 创建企业
	 */
	public static final String FIELD_CREATED = "createorg";
	/**
	 * 共享
	 */
	public static final String FIELD_SHARE = "share";
	
	/**
	 * 优先级
	 */
	public static final String FIELD_PRIORITY = "priority";
	
	/**
	 * 共享企业创建来源
	 */
	public static final String FIELD_CREATE_SOURCE = "createsource";
	
	/**
	 * 共享过滤字段
	 */
	public static final String FIELD_FILTER = "filter_tag";
	
	/**
	 * 共享方租户编码
	 */
	public static final String FIELD_SHAREORGS = "shareorgstext_tag";


	/**
	 * 增值税特殊管理
	 */
	public static final String ZZSTSGL = "zzstsgl";

	/**
	 * 编号
	 */
	public static final String NUMBER = "number";

	/**
	 * 核准项
	 */
	public static final String HZX = "hzx";

	/**
	 * 税收编码-商品编码
	 */
	public static final String FIELD_TEXTYPECODE = "number";

	/**
	 * 税收编码-简称
	 */
	public static final String FIELD_TEXTYPEJC = "simplecodename";

	/**
	 * 税收分类编码版本号
	 */
	public static final String FIELD_TEXBMBBBH = "bmbbbh";
	
	/**
	 * 启用状态
	 */
	public static final String FIELD_DISABLE_ENABLE = "enable";
	
	/**
	 * 货品类型
	 */
	public static final String FIELD_GOODSINFOGROUPID = "group";
	
	/**
	 * 是否含税
	 */
	public static final String FIELD_ISTAXINCLUSIVE = "isinclusive";
	/**
	 *保存后自动编码标记
	 */
	public static final String AUTONO = "autono";

	/**
	 * Plain holder of string codes rather than a Java enum, so a stored value is matched with
	 * equals, not ==, and an unknown or empty string matches neither constant.
	 */
	public static class PrivilegeFlagEnum {
		
		/**
		 * 使用
		 */
		public static final String USE = "1";
		/**
		 * 不适用
		 */
		public static final String NO_USE = "0";
	}
	
	/**
	 * Three codes, "0" to "2", so a check that handles only "0" and "1" leaves "2" unhandled.
	 */
	public static class CreateSourceEnum {
		
		/**
		 * 手动新增
		 */
		public static final String ADD_NEW = "0";
		/**
		 * 销方推送
		 */
		public static final String FROM_SALE = "1";
		/**
		 * 购方新增
		 */
		public static final String FROM_BUY = "2";
	}

	/**
	 * Same "1"/"0" convention as PrivilegeFlagEnum, DisableEnableEnum and IsInclusiveEnum, with
	 * "1" as the positive state.
	 */
	public static class ShareFlagEnum {
		
		/**
		 * 共享
		 */
		public static final String SHARE = "1";
		/**
		 * 不共享
		 */
		public static final String NO_SHARE = "0";
	}

	/**
	 * Form identifiers rather than field keys, so they name whole pages and must match the form
	 * keys exactly as written.
	 */
	public static class Dialog {

		public static final String dialogImport = "bdm_goods_info_import";
		public static final String dialogAdd = "bdm_goods_info_mgr";
		public static final String dialogBatchEdit = "bdm_goods_edit";
	}
	
	public static class DisableEnableEnum {
		
		/**
		 * 启用
		 */
		public static final String ENABLE = "1";
		/**
		 * 禁用
		 */
		public static final String DISABLE = "0";
	}

	/**
	 * Stored as "1"/"0" strings; a null or empty value matches neither constant.
	 */
	public static class IsInclusiveEnum {
		/**
		 * 是
		 */
		public static final String YES = "1";
		/**
		 * 否
		 */
		public static final String NO = "0";
	}

	/**
	 * 商品编码长度
	 */
	public static final Integer TAX_CODE_LENGTH = 19;

	/**
	 * 成品油税收编码，都是以 1070 开头
	 */
	private static final String[] PRODUCT_OIL_TAX_CODE = { "1070101010100000000", "1070101010200000000", "1070101010300000000", "1070101010400000000", "1070101010500000000", "1070101020100000000",
			"1070101020200000000", "1070101030100000000",
			"1070101030200000000", "1070101030300000000", "1070101030400000000", "1070101040100000000", "1070101040200000000",
			"1070101040300000000", "1070101050100000000",
			"1070101050200000000", "1070101050300000000", "1070101060100000000", "1070101070100000000", "1070101070200000000", "1070101070300000000" };

	/**
	 * 成品油单位
	 */
	private static final String[] OIL_UNIT = { "吨", "升" };

	/**
	 * 回调ID
	 */
	public static final String RPEAT_CALL_BACK_ID = "repeat_call_back";

	/**
	 * 车辆票商品单位
	 */
	private static final String[] VEHICLE_UNIT = { "辆" };

	/**
	 * 车辆票编码开头
	 */
	private static final String VEHICLE_GOODS_CODE_START = "1090";

	/**
	 * 煤炭类型编码
	 */
	public static final String FIELD_COALTYPECODE = "coaltypecode";

	/**
	 * 物料
	 *
	 */
	public static class Item {

		/**
		 * Entity key for items; the constants below are field keys within that entity, not within
		 * bdm_goods_info.
		 */
		public static final String GOODS_INFO_ITEM = "bdm_goods_info_item";

		public static final String MATERIAL_NO = "material_no";

		public static final String MATERIAL_NAME = "material_name";

		public static final String MATERIAL_MODELNUM = "material_modelnum";

		public static final String MODELNUM_CODE = "modelnum_code";

		public static final String MODELNUM_UNIT = "modelnum_unit";

		public static final String BASEUNIT = "baseunit";

		/**
		 * Spelled "basisuint" and distinct from BASEUNIT's "baseunit"; both keys exist side by
		 * side, so each must be used exactly as spelled.
		 */
		public static final String BASISUINT = "basisuint";

		public static final String MODELNUM_RATE = "modelnum_rate";

		public static final String MATERIAL_TYPE = "materialtype";

		public static final String SOURCETYPE = "sourcetype";
		
		public static final String EXPENSE_ITEM ="expenseitem";

		public static final String ISSUE_UNIT ="issueunit";

		/**
		 * String mirror of the top-level SourceTypeEnum codes "0", "1", "2" and "5"; the two sets
		 * have to be kept in step when a code is added or changed.
		 */
		public static class SourceTypeEnum {
			/**
			 * 物料
			 */
			public static final String MATERIAL = "0";
			/**
			 * 物料分类
			 */
			public static final String MATERIAL_TYPE = "1";
			/**
			 * 商品名称
			 */
			public static final String GOODS_NAME= "2";
			
			/**
			 * 费用项目
			 */
			public static final String EXPENSE_ITEM = "5";
		}

	}

    /**
     * 生成ID：当前秒数后6位 + 缓存自增序号（不足6位补零）
     */
    public static String getID() {
        // The counter lives under a fixed key in the shared "customRegion" cache, so all callers
        // using this cache draw from one sequence.
        DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("customRegion");
        // inc returns the incremented value, and nothing here resets it per second, so the counter
        // keeps growing across calls.
        long id = cache.inc("agsBdmGoodInfoID");
        // Whole seconds since the epoch, as a decimal string.
        String realTime =System.currentTimeMillis()/1000 + "";
        String realIds = id+ "";
        // Pads to six digits, e.g. 42 becomes "000042"; a counter of seven or more digits is used
        // unpadded, so the ID grows past 12 characters.
        if(realIds.length() <=6){
            realIds = String.format("%06d",id);
        }
        // Keeps the last six digits of the seconds, so the time part repeats every million
        // seconds. Example: seconds 1234567890 and counter 42 give "567890" + "000042" =
        // "567890000042".
        return realTime.substring(realTime.length()-6)+realIds;
    }

	public static String[] getProductOilTaxCode() {
		return PRODUCT_OIL_TAX_CODE;
	}

	/**
	 * 获取成品油单位
	 * 
	 * @return
	 */
	@SdkDeprecated
    public static String[] getOilUnit() {
		return OIL_UNIT;
	}

	/**
	 * 获取车辆票商品单位
	 * @return
	 */
	public static String[] getVehicleUnit() {
		return VEHICLE_UNIT;
	}

	/**
	 * 获取车辆票编码开头
	 * @return
	 */
	public static String getVehicleGoodsCodeStart() {
		return VEHICLE_GOODS_CODE_START;
	}

	/**
	 * Maps a stored source-type code to a localized label; codes "3" and "4" have no constant
	 * here, although PushMatchRulesEnum uses them.
	 */
	public enum SourceTypeEnum {
		MATERIAL("0",new MultiLangEnumBridge("物料","GoodsInfoConstant_3", "imc-bdm-common")),
		MATERIAL_TYPE("1",new MultiLangEnumBridge("物料分类","GoodsInfoConstant_4", "imc-bdm-common")),
		GOODS_NAME( "2", new MultiLangEnumBridge("商品","GoodsInfoConstant_5", "imc-bdm-common")),
		EXPENSE_ITEM("5",new MultiLangEnumBridge("费用项目","GoodsInfoConstant_6", "imc-bdm-common"));
		String code;
		MultiLangEnumBridge bridge;

		SourceTypeEnum(String code, MultiLangEnumBridge bridge) {
			this.code = code;
			this.bridge = bridge;
		}

		public String getCode() {
			return code;
		}

		public String getValue() {
			return bridge.loadKDString();
		}

		/**
		 * Any code without a match falls back to MATERIAL instead of null: getValueByCode("3")
		 * gives MATERIAL, and getValueByCode(null) does too, because equals(null) is false for
		 * every constant.
		 */
		public static SourceTypeEnum getValueByCode(String code) {
			return Lists.newArrayList(SourceTypeEnum.values()).stream().filter(e -> e.getCode().equals(code)).findFirst().orElse(MATERIAL);
		}
	}

	/**
	 * 下推匹配规则枚举
	 */
	public enum PushMatchRulesEnum {
		/**
		 * In each constant the code and the source type start out as the same string, e.g. "3" and
		 * "3" for GOODS_INFO.
		 */
		DEFAULT_MATERIAL("0",new MultiLangEnumBridge("物料匹配","GoodsInfoConstant_7", "imc-bdm-common"),"0"),
        MATERIAL_TYPE("1",new MultiLangEnumBridge("物料分类匹配","GoodsInfoConstant_8", "imc-bdm-common"),"1"),
        GOODS_NAME("2",new MultiLangEnumBridge("商品匹配","GoodsInfoConstant_9", "imc-bdm-common"),"2"),
        GOODS_INFO("3",new MultiLangEnumBridge("开票项匹配","GoodsInfoConstant_10", "imc-bdm-common"),"3"),
        SOURCE_MATERIAL_NAME("4",new MultiLangEnumBridge("不匹配","GoodsInfoConstant_11", "imc-bdm-common"),"4"),
        /**
         * Reuses resource key GoodsInfoConstant_6, so it shows the same label as
         * SourceTypeEnum.EXPENSE_ITEM.
         */
        EXPENSE_ITEM("5",new MultiLangEnumBridge("费用项目","GoodsInfoConstant_6", "imc-bdm-common"),"5");
		String code;
		MultiLangEnumBridge bridge;

		//源单类型
		String sourceType;

		PushMatchRulesEnum(String code, MultiLangEnumBridge bridge,String sourceType) {
			this.code = code;
			this.bridge = bridge;
			this.sourceType = sourceType;
		}

		public String getCode() {
			return code;
		}

		public String getValue() {
			return bridge.loadKDString();
		}

		/**
		 * Enum constants are single shared instances, so setCode or setSourceType changes the
		 * value seen by all code in the JVM, including later getValueByCode lookups.
		 */
		public void setCode(String code) {
			this.code = code;
		}
		public String getSourceType() {
			return sourceType;
		}

		public void setSourceType(String sourceType) {
			this.sourceType = sourceType;
		}

		/**
		 * Falls back to DEFAULT_MATERIAL for any code without a match, null included; "4" resolves
		 * to SOURCE_MATERIAL_NAME.
		 */
		public static PushMatchRulesEnum getValueByCode(String code) {
			return Lists.newArrayList(PushMatchRulesEnum.values()).stream().filter(e -> e.getCode().equals(code)).findFirst().orElse(DEFAULT_MATERIAL);
		}
	}

	/**
	 * Computed by PropertieUtil for "bdm_goods_info" when the class is initialized; an exception
	 * here fails class initialization. Reading a literal String constant of this class does not
	 * trigger that step, because such constants are inlined by the compiler.
	 */
	public static final String SELECT_PROPERTIES = PropertieUtil.getAllPropertiesSplitByComma("bdm_goods_info",true);
}
