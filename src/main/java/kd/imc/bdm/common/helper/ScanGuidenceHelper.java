/*
 * Appends configured scan guidance to a failed API result's message. The org-code entry point
 * resolves an org id and tax number, then delegates to getFullErrorMsgResult. That method picks
 * static-QR guidance by org, or dynamic guidance by tax number and QR key, and joins it with ",".
 * The bill-center path picks guidance by the first bill's invoice type and joins it with "，".
 * Lookup errors are swallowed or logged, and the same result object is returned.
 */
package kd.imc.bdm.common.helper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.api.ApiResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.dto.BillVo;
import kd.imc.bdm.common.model.SaleInfo;
import kd.imc.bdm.common.util.PropertieUtil;
import kd.imc.bdm.common.util.TaxUtils;

/**
 * ClassName:ScanGuidenceHelper.java
 * Description:扫码提示语Helper
 */
public class ScanGuidenceHelper {

    private static Log LOGGER = LogFactory.getLog(ScanGuidenceHelper.class);

    /**
     * 按组织编码或税号定位组织后，为失败结果补充扫码提示语
     */
    public static ApiResult getFullErrorMsgResultByOrgCode(ApiResult fail, boolean isStaticQR, String taxNo, String qrKey, String orgCode) {

        // Zero means no org was resolved; each failed lookup below leaves it at zero.
        long orgPk = 0l;
        // The tax number is used only when no org code is given. Otherwise the org code wins, and
        // the tax number is filled from the org only if blank.
        if (StringUtils.isNotBlank(taxNo) && StringUtils.isBlank(orgCode)) {
            try {
                SaleInfo saleInfo = TaxUtils.getSaleInfoByTaxNo(taxNo);
                orgPk = saleInfo.getOrgId();
            } catch (Exception e) {
            }
        } else if (StringUtils.isNotBlank(orgCode)) {
            try {
                DynamicObject[] orgs = BusinessDataServiceHelper.load("bdm_org", "id", new QFilter("number", "=", orgCode).toArray());
                if (orgs.length > 0) {
                    orgPk = orgs[0].getLong("id");
                    if (StringUtils.isBlank(taxNo)) {
                        taxNo = TaxUtils.getSaleInfoByOrg(orgPk).getSaleTaxNo();
                    }
                }
            } catch (Exception e) {
            }
        }
        return getFullErrorMsgResult(fail, isStaticQR, taxNo, qrKey, orgPk);
    }

    /**
     * Extends fail's message in place and returns that same object; fail must be non-null, since
     * its success flag is read outside any try.
     */
    public static ApiResult getFullErrorMsgResult(ApiResult fail, boolean isStaticQR, String taxNo, String qrKey, long orgPk) {
        if (fail.getSuccess()) return fail;
        // Retries resolving the org from the tax number when the caller passed zero directly.
        if (0l == orgPk && StringUtils.isNotBlank(taxNo)) {
            try {
                SaleInfo saleInfo = TaxUtils.getSaleInfoByTaxNo(taxNo);
                orgPk = saleInfo.getOrgId();
            } catch (Exception e) {
            }
        }
        try {
            String guidence = "";
            // isStaticQR decides the source. Static guidance needs a resolved org, and dynamic
            // guidance needs both a tax number and a QR key; otherwise guidance stays empty and
            // the message is unchanged.
            if (isStaticQR && 0l != orgPk) {
                guidence = getStaticQrGuidence(orgPk);
            }
            if (!isStaticQR && StringUtils.isNotBlank(taxNo) && StringUtils.isNotBlank(qrKey)) {
                guidence = getDynaimcGuidence(taxNo, qrKey);
            }
            if (StringUtils.isNotBlank(guidence)) {
                String message = fail.getMessage() + "," + guidence;
                fail.setMessage(message);
            }
        } catch (Exception e) {
            LOGGER.error("getFullErrorMsgResultError:" + e.getMessage(), e);
        }

        return fail;
    }

    /**
     * Returns the first non-blank guidence among the org's static QR settings, or null if none has
     * one.
     */
    private static String getStaticQrGuidence(long orgPk) {
        QFilter filter = new QFilter("org", "=", orgPk);
        DynamicObject[] bdm_static_qrcode_settings = BusinessDataServiceHelper.load("bdm_static_qrcode_setting", PropertieUtil.getAllPropertiesSplitByComma("bdm_static_qrcode_setting"),
                filter.toArray());
        for (DynamicObject dynamicObject : bdm_static_qrcode_settings) {
            String guidence = dynamicObject.getString("guidence");
            if (StringUtils.isNotBlank(guidence)) {
                return guidence;
            }
        }
        return null;
    }

    private static String getDynaimcGuidence(String taxNo, String qrKey) {
        // Selects the setting whose number equals the QR key under this tax number; the first row
        // with non-blank scanguidence is used.
        QFilter filter = new QFilter("eqinfotaxno", "=", taxNo).and("number", "=", qrKey);
        DynamicObjectCollection qrKeyList = QueryServiceHelper.query("bdm_scaninvoice_setting", PropertieUtil.getAllPropertiesSplitByComma("bdm_scaninvoice_setting"), filter.toArray());
        if (!qrKeyList.isEmpty()) {
            for (DynamicObject config : qrKeyList) {
                if (StringUtils.isNotBlank(config.get("scanguidence"))) {
                    return config.getString("scanguidence");
                }
            }
        }
        return null;
    }

    /**
     * If building the message throws, the error is logged and result keeps its original message.
     */
    public static ApiResult getBillCenterFullErrorApiResult(List<BillVo> list, ApiResult result) {
        try {
            String errorMsg = ScanGuidenceHelper.getFullErrorMsg(list, result.getMessage());
            result.setMessage(errorMsg);
            return result;
        } catch (Exception e) {
            LOGGER.error("getBillCenterFullErrorApiResult:" + e.getMessage(), e);
        }
        return result;
    }

    private static String getFullErrorMsg(List<BillVo> list, String message) {
        if (null == list) {
            return message;
        }
        if (list.isEmpty()) {
            return message;
        }
        // Only the first bill's invoice type is used, so a mixed list gets the guidance of
        // whichever type comes first; scan type is fixed to "2".
        String invoiceType = list.get(0).getInvoiceType();
        QFilter filter = new QFilter("scantype", "=", "2").and("invoicetype", "=", invoiceType);
        DynamicObjectCollection qrKeyList = QueryServiceHelper.query("bdm_scaninvoice_setting", PropertieUtil.getAllPropertiesSplitByComma("bdm_scaninvoice_setting"), filter.toArray());
        String helpMessage = getHelpMessage(qrKeyList);
        if (StringUtils.isBlank(helpMessage)) {
            return message;
        } else {
            // A full-width comma is used here, not the ASCII comma in getFullErrorMsgResult.
            return message + "，" + helpMessage;
        }
    }

    private static String getHelpMessage(DynamicObjectCollection qrKeyList) {
        for (DynamicObject dynamicObject : qrKeyList) {
            String scanGuidence = dynamicObject.getString("scanguidence");
            if (StringUtils.isNotBlank(scanGuidence)) {
                return scanGuidence;
            }
        }
        return null;
    }
}
