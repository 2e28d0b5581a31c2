/*
 * Classifies invoices by type code and issue source, builds lookups by invoice code and number,
 * and asks the ISMC service to rebuild roll-invoice layout files. The type checks compare against
 * InvoiceType base codes plus the local used-car code. getInvoice combines getInvoiceFilter with
 * the seller tax number and PropertieUtil's field list.
 */
package kd.imc.bdm.common.util;

import com.alibaba.fastjson.JSONArray;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.constant.BaseInvoiceConstant;
import kd.imc.bdm.common.constant.InvoiceType;
import kd.imc.bdm.common.helper.ImcSaveServiceHelper;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.model.MsgResponse;
import org.apache.commons.lang.StringUtils;

/**
 * 发票公共方法
 */
public class InvoiceUtils {

    private static final Log LOGGER = LogFactory.getLog(InvoiceUtils.class);

    /**
     * 数电二手车发票
     */
    private static final String ALL_E_USED_CAR = "12";

    /**
     * 数电发票（专票、普票、机动车、二手车）
     */
    public static boolean isAllEInvoice(String invoiceType) {
        // True for every type that isAllEVehicleOrAllEUsedCar accepts, plus the fully-digital
        // special and normal types.
        return InvoiceType.ALL_E_SPECIAL.getBaseCode().equals(invoiceType)
                || InvoiceType.ALL_E_NORMAL.getBaseCode().equals(invoiceType)
                || isAllEVehicleInv(invoiceType) || isUsedCarInvoice(invoiceType);
    }

    public static boolean isAllEVehicleInv(String invoiceType) {
        return InvoiceType.ALL_E_VEHICLE_NORMAL_ELE.getBaseCode().equals(invoiceType);
    }

    public static boolean isUsedCarInvoice(String invoiceType) {
        return ALL_E_USED_CAR.equals(invoiceType);
    }

    /**
     * 数电机动车或数电二手车发票
     */
    public static boolean isAllEVehicleOrAllEUsedCar(String invoiceType) {
        return isAllEVehicleInv(invoiceType) || isUsedCarInvoice(invoiceType);
    }

    /**
     * 卷票且配置了生成版式文件（invoicefile_config/volume_create_pdf为"1"）
     */
    public static boolean isVolumeInvCreatePdf(DynamicObject invoice) {
        // Both conditions are needed: a non-roll invoice never qualifies whatever the config says,
        // and an unset config value gives null, which counts as off.
        return InvoiceType.PAPER_ROLL.getBaseCode().equals(invoice.getString("invoicetype"))
                && "1".equals(ImcConfigUtil.getValue("invoicefile_config", "volume_create_pdf"));
    }

    /**
     * 请求ismc重新生成卷票的版式文件，成功后置为待同步（ofdstatus "2"）
     */
    public static void reCreateVolumeInvoicePdf(DynamicObject invoice) {
        JSONArray data = new JSONArray();
        // The whole invoice record is the single element of the request array.
        data.add(invoice);
        MsgResponse response = RequestUtils.doRequest(UUID.next(), "SimReCreateVolumePdf", data);
        // Error codes are compared ignoring case; on failure the invoice is only logged, and is
        // neither changed nor saved.
        if (!ErrorType.SUCCESS.getCode().equalsIgnoreCase(response.getErrorCode())) {
            LOGGER.error("reCreateVolumeInvoicePdf fail:" + response.getErrorMsg());
            return;
        }
        // The status is set and saved only after a successful response, so a failed request leaves
        // the old ofdstatus.
        invoice.set("ofdstatus", "2");
        ImcSaveServiceHelper.save(invoice);
    }

    /**
     * 发票号码，代码非空时再加发票代码（数电票没有代码；String.valueOf(null) 的 "null" 也视为空）
     */
    public static QFilter getInvoiceFilter(Object invoiceCode, Object invoiceNo) {
        // The number is always matched. Example: code 144031900111 and number 12345678 give
        // invoiceno = "12345678" and invoicecode = "144031900111", while a null or blank code
        // gives the number filter alone.
        QFilter filter = new QFilter("invoiceno", QCP.equals, String.valueOf(invoiceNo));
        String code = invoiceCode == null ? null : String.valueOf(invoiceCode);
        if (StringUtils.isNotBlank(code) && !"null".equals(code)) {
            filter = filter.and("invoicecode", QCP.equals, code);
        }
        return filter;
    }

    /**
     * 乐企直连开具的发票（发票来源 LQ 全电或 LQ 历史+全电汇聚）
     */
    public static boolean isFromLeqi(DynamicObject invoice) {
        String issueSource = invoice.getString(BaseInvoiceConstant.ISSUE_SOURCE);
        return BaseInvoiceConstant.ISSUE_SOURCE_LQ_ALL_E.equals(issueSource)
                || BaseInvoiceConstant.ISSUE_SOURCE_LQ_COMBINE.equals(issueSource);
    }

    /**
     * 税控专票：纸质专票、电子专票（红冲走红字信息表）
     */
    public static boolean isSpecialInvoice(String invoiceType) {
        return InvoiceType.PAPER_SPECIAL.getBaseCode().equals(invoiceType)
                || InvoiceType.ELECTRONIC_SPECIAL.getBaseCode().equals(invoiceType);
    }

    public static DynamicObject[] getInvoice(String salerTaxNo, String invoiceCode, String invoiceNo) {
        // Defaults to loading entry lines too.
        return getInvoice(salerTaxNo, invoiceCode, invoiceNo, true);
    }

    /**
     * 销方税号下按代码号码查发票，withEntry 为 true 时连分录一起取；查不到时返回空数组
     */
    public static DynamicObject[] getInvoice(String salerTaxNo, String invoiceCode, String invoiceNo, boolean withEntry) {
        // The seller tax number is always added, so the same code and number under another seller
        // are not returned.
        QFilter filter = getInvoiceFilter(invoiceCode, invoiceNo).and("salertaxno", QCP.equals, salerTaxNo);
        return BusinessDataServiceHelper.load("sim_vatinvoice",
                PropertieUtil.getAllPropertiesSplitByComma("sim_vatinvoice", withEntry), filter.toArray());
    }
}
