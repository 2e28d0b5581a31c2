/*
 * Names the form ID and field keys of the issue channel policy record, and the field keys of its
 * rule entry rows in ITEMENUM. It also defines a fixed set of three channel selection rules. Each
 * rule pairs a numeric code with a name and an explanation, both held as MultiLangEnumBridge
 * values. The getters turn these into text only when they call loadKDString.
 */
package kd.imc.bdm.common.constant.issuepolicy;

import kd.imc.bdm.common.constant.MultiLangEnumBridge;

/**
 * 渠道策略实体
 *
 */
public class IssueChannelPolicy {

    public static final String FORMID = "bdm_channel_policy";
    /**
     * 编码
     */
    public static final String NUMBER = "number";

    /**
     * 名称
     */
    public static final String NAME = "name";

    /**
     * 启用
     */
    public static final String ENABLE = "enable";

    /**
     * 渠道规则
     */
    public static final String ITEM = "item";

    /**
     * 渠道状态
     */
    public static final String STATUS = "status";

    /**
     * 创建人
     */
    public static final String CREATOR = "creator";

    /**
     * 主数据ID
     */
    public static final String MASTERID = "masterid";

    /**
     * 创建机构
     */
    public static final String CREATEORG = "createorg";


    /**
     * Field keys inside each row of the ITEM entry. The rule number, name and remark keys line up
     * with the three getters of policyRule.
     */
    public static final class ITEMENUM{
        /**
         * 优先级
         */
        public static final String PRIORITY = "priority";
        /**
         * 规则编码
         */
        public static final String RULE_NUMBER = "rulenumber";
        /**
         * 规则名称
         */
        public static final String RULE_NAME = "rulename";
        /**
         * 规则说明
         */
        public static final String RULE_MARK = "rulemark";

    }

    /**
     * 渠道策略关联的规则枚举
     */
    public enum policyRule {
        /**
         * Codes are stored as strings "001" to "003", so their leading zeros are kept.
         */
        RULE001("001", new MultiLangEnumBridge("单据指定通道", "IssueChannelPolicy_0", "imc-bdm-common")
                , new MultiLangEnumBridge("开票申请单或待开发票的限定通道，如制定开票人或税控设备号，该同名电子税局账号不在线则无法开具", "IssueChannelPolicy_1", "imc-bdm-common")),
        RULE002("002", new MultiLangEnumBridge("开票员优先", "IssueChannelPolicy_2", "imc-bdm-common")
                , new MultiLangEnumBridge("多个开票通道，优先分配开票人名称相同的通道，不在线则分配给其他在线的通道。", "IssueChannelPolicy_3", "imc-bdm-common")),
        RULE003("003", new MultiLangEnumBridge("等待队列最短", "IssueChannelPolicy_4", "imc-bdm-common")
                , new MultiLangEnumBridge("多个开票通道，分发给待处理的开票任务较少的税局通道。", "IssueChannelPolicy_5", "imc-bdm-common"))
        ;

        private String rulenumber;
        /**
         * The name and remark are kept as bridge objects, not as strings, so their text is
         * produced by the getters below on each call.
         */
        private MultiLangEnumBridge rulename;
        private MultiLangEnumBridge rulemark;

        policyRule(String rulenumber, MultiLangEnumBridge rulename, MultiLangEnumBridge rulemark) {
            this.rulenumber = rulenumber;
            this.rulename = rulename;
            this.rulemark = rulemark;
        }

        public String getRulenumber() {
            return rulenumber;
        }

        /**
         * Calls loadKDString on every invocation; the enum caches no resolved text.
         */
        public String getRulename() {
            return rulename.loadKDString();
        }

        public String getRulemark() {
            return rulemark.loadKDString();
        }
    }
}
