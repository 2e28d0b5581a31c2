/*
 * Supplies an organization's invoice-issuing settings from bdm_issue_inv_setting. When no record
 * exists for the organization, an unsaved default object is built instead. When a record exists,
 * blank values in four of its fields are filled with defaults in memory only; nothing here saves
 * those defaults.
 */
package kd.imc.bdm.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.constant.table.BdmIssueInvSettingConstant;
import kd.imc.bdm.common.util.PropertieUtil;
import kd.sdk.annotation.SdkDeprecated;

public class IssueInvSettingHelper {

    /**
     * 获取开票设置
     * @param orgId 组织ID
     * @return 开票设置，未配置时返回默认设置
     */
    @SdkDeprecated
    public static DynamicObject getIssueInvSetting(Long orgId) {
        // The lookup is by organization ID alone, and loadSingle returns a single record or null.
        QFilter filter = new QFilter("org", "=", orgId);
        DynamicObject issueInvSettingObj = BusinessDataServiceHelper.loadSingle("bdm_issue_inv_setting",
                PropertieUtil.getAllPropertiesSplitByComma("bdm_issue_inv_setting", true),filter.toArray());
        if(null == issueInvSettingObj){
            // The returned default object is new and has not been saved.
            return getDefaultIssueInvSetting(orgId);
        }

        // Only these four fields are backfilled. remarktolong and pricetolong keep whatever value
        // the loaded record holds, unlike in the default object.
        if(StringUtils.isBlank(issueInvSettingObj.get("errcontinue"))){
            issueInvSettingObj.set("errcontinue", BdmIssueInvSettingConstant.IssueInvoiceErrContinueEnum.TERMINATION.getValue());
        }
        if(StringUtils.isBlank(issueInvSettingObj.get("issueinvoiceorder"))){
            issueInvSettingObj.set("issueinvoiceorder", BdmIssueInvSettingConstant.IssueInvoiceOrderEnum.BILL_NO.getValue());
        }
        if(StringUtils.isBlank(issueInvSettingObj.get("fieldtolong"))){
            issueInvSettingObj.set("fieldtolong", BdmIssueInvSettingConstant.FieldToLongValueEnum.TO_LONG_HINT.getValue());
        }
        if(StringUtils.isBlank(issueInvSettingObj.get("specificationtolong"))){
            issueInvSettingObj.set("specificationtolong", BdmIssueInvSettingConstant.FieldToLongValueEnum.TO_LONG_SPLIT.getValue());
        }
        return issueInvSettingObj;
    }

    /**
     * Builds a new object that is never saved. The text-too-long fields get the hint value, while
     * the price and specification fields get the split value.
     */
    public static DynamicObject getDefaultIssueInvSetting(Long orgId) {
        DynamicObject issueInvSettingObj = BusinessDataServiceHelper.newDynamicObject("bdm_issue_inv_setting");
        issueInvSettingObj.set("org", orgId);
        issueInvSettingObj.set("errcontinue", BdmIssueInvSettingConstant.IssueInvoiceErrContinueEnum.TERMINATION.getValue());
        issueInvSettingObj.set("issueinvoiceorder", BdmIssueInvSettingConstant.IssueInvoiceOrderEnum.BILL_NO.getValue());
        issueInvSettingObj.set("fieldtolong", BdmIssueInvSettingConstant.FieldToLongValueEnum.TO_LONG_HINT.getValue());
        issueInvSettingObj.set("remarktolong", BdmIssueInvSettingConstant.FieldToLongValueEnum.TO_LONG_HINT.getValue());
        issueInvSettingObj.set("pricetolong", BdmIssueInvSettingConstant.FieldToLongValueEnum.TO_LONG_SPLIT.getValue());
        issueInvSettingObj.set("specificationtolong", BdmIssueInvSettingConstant.FieldToLongValueEnum.TO_LONG_SPLIT.getValue());
        return issueInvSettingObj;
    }
}
