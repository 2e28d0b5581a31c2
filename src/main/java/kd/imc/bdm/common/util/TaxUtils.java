/*
 * Resolves a seller's tax organization id and taxpayer number from each other by following the
 * epinfo reference from bdm_org to bdm_enterprise_baseinfo. Both lookups throw a localized
 * KDBizException when the link can't be followed, so a returned SaleInfo always has both parts.
 */
package kd.imc.bdm.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.model.SaleInfo;

/**
 * 销方（税组织与纳税人识别号）查询：bdm_org.epinfo 关联 bdm_enterprise_baseinfo.number
 */
public class TaxUtils {

    /**
     * 按税号查销方税组织，查不到时抛出异常
     */
    public static SaleInfo getSaleInfoByTaxNo(String taxNo) {
        // Two queries: the taxpayer record by number, then the org whose epinfo holds that
        // record's id; an unknown number skips the second query and reports the same missing-org
        // error.
        DynamicObject epInfo = BusinessDataServiceHelper.loadSingle("bdm_enterprise_baseinfo", "id",
                new QFilter("number", "=", taxNo).toArray());
        DynamicObject org = epInfo == null ? null : BusinessDataServiceHelper.loadSingle("bdm_org", "id",
                new QFilter("epinfo", "=", epInfo.getLong("id")).toArray());
        if (org == null) {
            throw new KDBizException(String.format(ResManager.loadKDString("税号:%s未找到对应的税组织。", "TaxUtils_0", "imc-bdm-common"), taxNo));
        }
        return new SaleInfo(org.getLong("id"), taxNo);
    }

    /**
     * 按税组织查销方税号，查不到时抛出异常
     */
    public static SaleInfo getSaleInfoByOrg(long orgPk) {
        DynamicObject org = BusinessDataServiceHelper.loadSingle("bdm_org", "epinfo",
                new QFilter("id", "=", orgPk).toArray());
        // Only epinfo is loaded, and the referenced taxpayer object supplies the number; an
        // unknown org id and an org with no taxpayer linked end in the same error.
        DynamicObject epInfo = org == null ? null : org.getDynamicObject("epinfo");
        if (epInfo == null) {
            throw new KDBizException(String.format(ResManager.loadKDString("税组织:%s未关联纳税主体。", "TaxUtils_1", "imc-bdm-common"), orgPk));
        }
        return new SaleInfo(orgPk, epInfo.getString("number"));
    }
}
