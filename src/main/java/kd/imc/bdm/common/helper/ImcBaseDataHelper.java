/*
 * Builds ORM filters that limit base-data lookups to the records an organisation may use under
 * each entity's control strategy. Every public method follows the same path. The organisation id
 * goes through DynamicObjectUtil.getDynamicObjectLongValue, and
 * BaseDataServiceHelper.getBaseDataFilter then returns the strategy filter for one fixed entity. A
 * null filter stops the call with a localized KDBizException naming the strategy to configure;
 * otherwise the filter is returned with an enable = "1" condition added. getRedConfirmFilter is
 * the one method that returns the strategy filter without that condition, and the methods share no
 * state, so call order does not matter.
 */
package kd.imc.bdm.common.helper;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.imc.bdm.common.util.DynamicObjectUtil;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 基础数据获取类
 *
 */
public class ImcBaseDataHelper {

    //开票抬头管控策略
    public static QFilter getInvTitleFilter(Object orgId){
        // The Object argument is turned into a long id before the platform builds the
        // control-strategy filter for this entity and organisation.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_invice_title_strate",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        // A null filter means no control strategy is set up for this entity, so the method throws
        // instead of returning, and callers never receive null.
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“开票抬头基础数据管控策略”。",
                    "ImcBaseDataHelper_0", "imc-bdm-common",
                    new Object[0]));
        }
        // Only records whose enable field is the string "1" pass the combined filter; the getters
        // below end the same way, except getRedConfirmFilter.
        return baseDataFilter.and("enable", "=", "1");
    }


    //开票项管控策略
    public static QFilter getGoodsInfoFilter(Object orgId){
        // Same steps as getInvTitleFilter, resolved against the goods-info entity instead of the
        // invoice-title strategy.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_goods_info",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“开票项基础数据管控策略”。",
                    "ImcBaseDataHelper_1", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    //拆分规则管控策略
    @SdkDeprecated
    public static QFilter getSplitRuleFilter(Object orgId){
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_inv_split_rule_strate",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“拆分规则基础数据管控策略”。",
                    "ImcBaseDataHelper_2", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    /**
     * 合并规则管控策略
     */
    public static QFilter getMergeRuleFilter(Long orgPk){
        // This getter takes a Long rather than an Object, yet it goes through the same conversion
        // helper before the strategy lookup.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_merge_rule_strategy",
                DynamicObjectUtil.getDynamicObjectLongValue(orgPk));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“合并规则基础数据管控策略”。",
                    "ImcBaseDataHelper_3", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }


    /**
     * 经办人管控策略。
     * @return 有权限的经办人过滤条件
     */
    public static QFilter getOperatorFilter(Object orgId){
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_operator_info",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        // When no operator strategy exists, the exception's message names the operator strategy,
        // so users know which setting is missing.
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“经办人基础数据管控策略”。",
                    "ImcBaseDataHelper_4", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    //红字确认单管控策略
    public static QFilter getRedConfirmFilter(Object orgId){
        // The red confirmation bill entity is resolved here through the same base-data strategy
        // mechanism as the bdm entities.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("sim_red_confirm_bill",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“基础数据管控策略”。",
                    "ImcBaseDataHelper_5", "imc-bdm-common",
                    new Object[0]));
        }
        // No enable condition is added here, so disabled records are not excluded by this filter;
        // any caller that needs that must add it itself.
        return baseDataFilter;
    }

    //票种管理管控策略
    public static QFilter getInvoiceTypeManage(Object orgId){
        // Despite the missing Filter suffix in its name, this returns a QFilter built the same way
        // as the other getters.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_invoicetype_manage",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“票种管理基础数据管控策略”。",
                    "ImcBaseDataHelper_6", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    //单据匹配原发票设置管控策略
    public static QFilter getBillMatchSettingFilter(Object orgId){
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_match_ori_inv_setting",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“开票项基础数据管控策略”。",
                    "ImcBaseDataHelper_1", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }


    //自动化设置管控策略
    public static QFilter getAutoTaskFilter(Object orgId){
        // Filter for the automation-setting entity, built with the same null check and enable
        // condition as the getters above.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_auto_task",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“自动化设置基础数据管控策略”。",
                    "ImcBaseDataHelper_7", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }
    /**
     * 负数匹配红字确认单配置管控策略
     * @return 有权限的配置过滤条件
     */
    public static QFilter getMatchRedConfirmConfigSettingFilter(Object orgId){
        // Used for the configuration that matches negative invoices to red confirmation bills,
        // with the same strategy check.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_match_redconfirm",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“负数匹配红字确认单配置管控策略”。",
                    "ImcBaseDataHelper_9", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    /**
     * 不动产基础资料管控策略
     * @return 有权限的数据过滤条件
     */
    public static QFilter getMatchBuildingFilter(Object orgId){
        // Resolves the real-estate lease base data; the resulting filter holds only enabled
        // records this organisation may use.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_estatelease_info",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“不动产基础资料配置管控策略”。",
                    "ImcBaseDataHelper_11", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    /**
     * 批量邮箱推送规则
     * @return 有权限的数据过滤条件
     */
    public static QFilter getBacthMailPushFilter(Object orgId){
        // Applies the strategy of the batch email settings entity and keeps only enabled rules.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_batchemail_setting",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“批量邮箱推送规则基础数据管控策略”。",
                    "ImcBaseDataHelper_12", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }
    //红字确认单邮件推送设置
    public static QFilter getRedConfirmBillMailSettingFilter(Object orgId){
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_red_mail_push_setting",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            // This message and the two email-template messages below also give the menu path where
            // the missing setting is configured.
            throw new KDBizException(ResManager.loadKDString("请先配置“红字确认单邮件推送设置”，配置路径为“基础资料>开票参数设置>红字确认单邮件推送设置”。",
                    "ImcBaseDataHelper_10", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    /**
     * 发票推送邮箱模板
     */
    public static QFilter getBdmMailFilter(Object orgId){
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_mail",
            DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“发票推送邮箱模板”，配置路径为“基础资料>开票参数设置>发票推送邮箱模板”。",
                    "ImcBaseDataHelper_13", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    /**
     * 红字确认单邮箱推送模板
     */
    public static QFilter getBdmMailRedConfirmFilter(Object orgId){
        // Works like getBdmMailFilter, but against the red confirmation email template entity.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_mail_redconfirm",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“发票推送邮箱模板”，配置路径为“基础资料>开票参数设置>红字确认单推送邮箱模板”。",
                    "ImcBaseDataHelper_14", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    /**
     * 人工纠偏基础资料配置管控策略
     */
    public static QFilter getManualGoodsFilter(Object orgId){
        // Filter for the manual-correction goods configuration; it fails fast when no strategy is
        // set up.
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_manual_set_goods",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置“人工纠偏基础资料配置管控策略”。",
                    "ImcBaseDataHelper_15", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

    /**
     * Returns the strategy filter for additional-element base data, limited to enabled records,
     * and throws when no strategy exists.
     */
    public static QFilter getExtraInfoFilter(Object orgId){
        QFilter baseDataFilter = BaseDataServiceHelper.getBaseDataFilter("bdm_extra_info",
                DynamicObjectUtil.getDynamicObjectLongValue(orgId));
        if(baseDataFilter==null){
            throw new KDBizException(ResManager.loadKDString("请先配置附加要素的管控策略。",
                    "ImcBaseDataHelper_99", "imc-bdm-common",
                    new Object[0]));
        }
        return baseDataFilter.and("enable", "=", "1");
    }

}
