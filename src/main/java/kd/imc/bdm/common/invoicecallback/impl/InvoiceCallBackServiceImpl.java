/*
 * Sends invoice event callbacks to a business system, for callbacks whose system code is XKQJ or
 * maps to a configured business system. callBack runs its checks in order. For issue and red
 * callbacks on AllE invoices it waits until the invoice files exist, and for volume-invoice
 * cancels it waits on the OFD file. Red invoices can be held back until they are linked to a red
 * confirm bill. It then resolves the business system and callback URL through
 * checkCallBackForBusinessSystem, which also writes the URL back onto the log, and posts either an
 * AllE-format payload or an InvoiceVo built from a copy of the invoice.
 */
package kd.imc.bdm.common.invoicecallback.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.constant.ApiErrCodeEnum;
import kd.imc.bdm.common.constant.IssueType;
import kd.imc.bdm.common.constant.OpenApiCallbackInterfaceCodeEnum;
import kd.imc.bdm.common.constant.VatInvoice;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.enums.CacheKeyEnum;
import kd.imc.bdm.common.enums.PushStatusEnum;
import kd.imc.bdm.common.helper.ImcSaveServiceHelper;
import kd.imc.bdm.common.helper.IssuePolicyHelper;
import kd.imc.bdm.common.helper.SystemParameterHelper;
import kd.imc.bdm.common.helper.callback.ApiCallBackHelper;
import kd.imc.bdm.common.invoicecallback.AbstractInvoiceCallBackServiceImpl;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.message.model.MsgResponse;
import kd.imc.bdm.common.openapi.BizControlVo;
import kd.imc.bdm.common.openapi.CallbackResponseVo;
import kd.imc.bdm.common.openapi.InvoiceVo;
import kd.imc.bdm.common.openapi.alle.AllEInvoiceRequestDTO;
import kd.imc.bdm.common.openapi.helper.AllEApiHelper;
import kd.imc.bdm.common.util.CallbackHelperUtil;
import kd.imc.bdm.common.util.DateUtils;
import kd.imc.bdm.common.util.DynamicObjectUtil;
import kd.imc.bdm.common.util.ImcConfigUtil;
import kd.imc.bdm.common.util.InvoiceUtils;
import kd.imc.bdm.common.util.RequestUtils;
import kd.imc.bdm.common.util.UUID;

/**
 * @Description 默认的发票回调服务实现
 */
public class InvoiceCallBackServiceImpl extends AbstractInvoiceCallBackServiceImpl {

    @Override
    public boolean support(CallbackLogVo callbackLogVo) {
        String businessSystemCode = callbackLogVo.getBusinessSystemCode();
        // XKQJ is accepted without a lookup, because checkCallBackForBusinessSystem builds that
        // system in memory; any other code must resolve to a configured business system.
        return "XKQJ".equals(businessSystemCode)
                || CallbackHelperUtil.getBusinessSystemByCode(businessSystemCode) != null;
    }

    @Override
    public CallbackResponseVo callBack(CallbackLogVo callbackLog, DynamicObject invoiceDynamic) {
        // Only invoice open, red and AllE open callbacks wait for file generation below; cancels
        // and other business types skip that wait.
        boolean isIssue = OpenApiCallbackInterfaceCodeEnum.INVOICE_OPEN.getCode().equals(callbackLog.getBusinessType())
                || OpenApiCallbackInterfaceCodeEnum.INVOICE_RED.getCode().equals(callbackLog.getBusinessType())
                || OpenApiCallbackInterfaceCodeEnum.ALLE_INVOICE_OPEN.getCode().equals(callbackLog.getBusinessType());
        if (isIssue && InvoiceUtils.isAllEInvoice(invoiceDynamic.getString("invoicetype")) && !checkFileExists(invoiceDynamic.getDate("issuetime"), invoiceDynamic.getString("invoiceno"))) {
            // When the AllE invoice's files are not all generated yet, the log is marked as
            // file-not-created and null is returned, so no request is sent this time.
            updateCallbackLogFileNotCreate(callbackLog);
            return null;
        }

        // Returns null without sending while a cancel callback for a volume invoice still lacks a
        // generated OFD file.
        if (checkVolumeInvoiceCancelFileCreateFail(invoiceDynamic, callbackLog)) {
            return null;
        }

        //判断是否打开红蓝对开配置
        if ("1".equals(ImcConfigUtil.getValue(CacheKeyEnum.CALLBACK_API_RED_BILL)) && IssueType.RED_INVOICE.getTypeCode().equals(invoiceDynamic.getString("issuetype")) && !VatInvoice.ContrastStatusEnum.MATCH.equals(invoiceDynamic.getString("contraststatus"))) {
            //校验保存红单确认单中的发票关联关系
            DynamicObject redConfirm = BusinessDataServiceHelper.loadSingle("sim_red_confirm_bill", "id",
                    new QFilter("number", "=", invoiceDynamic.getString("infocode")).toArray());
            // Relations are looked up by the id of the red confirm bill whose number equals the
            // invoice's infocode; with no such bill the invoice counts as unlinked.
            QFilter qFilter = new QFilter("tbillid", "=", null == redConfirm ? 0L : redConfirm.getLong("id"));

            DynamicObject[] billInvRelations = BusinessDataServiceHelper.load("sim_bill_inv_relation",
                    "id", qFilter.toArray());
            //只有已关联的阔以继续回调
            if (billInvRelations.length == 0) {
                // Unlinked red invoices get an OK code and their callback content is set to the
                // none push status, so the callback ends without any request to the business
                // system.
                LOGGER.info(String.format("red_not_callback: invoiceNo[%s],orderNo:[%s]", invoiceDynamic.getString("invoiceno"), invoiceDynamic.getString("orderno")));
                CallbackResponseVo responseVo = new CallbackResponseVo();
                responseVo.setCode(ApiErrCodeEnum.OK.getCode());
                callbackLog.setCallbackContent(PushStatusEnum.none.getName());
                return responseVo;
            }
        }

        LOGGER.info(String.format("invoiceNoEnterCallBack:invoiceNo[%s],orderNo:[%s]", invoiceDynamic.getString("invoiceno"), invoiceDynamic.getString("orderno")));
        // Must run before sending: it fills in the log's callback URL, which both send paths below
        // read back from the log.
        DynamicObject businessSystem = checkCallBackForBusinessSystem(callbackLog);
        DynamicObject invoiceCopy = DynamicObjectUtil.copyDynamicObject(invoiceDynamic);
        // 复制后重新设置组织
        invoiceCopy.set("orgid", invoiceDynamic.get("orgid"));
        // The AllE payload is used only when the org's alle_callback_type parameter is false, the
        // system is not XKQJ, datahash shows an AllE open or red interface, and the invoice type
        // is AllE.
        boolean alleCallback = !SystemParameterHelper.getInvsmParameterBoolean(DynamicObjectUtil.getDynamicObjectLongValue(invoiceDynamic.get("orgid")), "alle_callback_type");
        if (!"XKQJ".equals(callbackLog.getBusinessSystemCode()) && alleCallback && isAlleInterface(invoiceCopy)
                && InvoiceUtils.isAllEInvoice(invoiceDynamic.getString("invoicetype"))) {
            return callbackAlle(invoiceDynamic, invoiceCopy, callbackLog, businessSystem);
        }
        // Otherwise the generic InvoiceVo, shaped by the business type, is sent together with the
        // invoice copy and the issue policy controls taken from the original invoice.
        InvoiceVo invoiceVo = ApiCallBackHelper.invoiceDynamicConvert2InvoiceVo(invoiceCopy, callbackLog.getBusinessType());

        BizControlVo bizControlVo = IssuePolicyHelper.getBizControlVo(invoiceDynamic);

        return ApiCallBackHelper.sendCallBack(callbackLog.getCallbackUrl(), businessSystem, callbackLog, invoiceVo, invoiceCopy, bizControlVo);
    }

    /**
     * Returns true when the callback must be deferred, and only volume invoices that create PDFs
     * on cancel callbacks are checked. An ofdstatus of 1 lets the callback go on. A status of 2
     * triggers a sync request and lets it go on only if the sync saved new file URLs. Any other
     * status, null included, starts PDF regeneration and defers.
     */
    private boolean checkVolumeInvoiceCancelFileCreateFail(DynamicObject invoice, CallbackLogVo callbackLog) {
        if (!InvoiceUtils.isVolumeInvCreatePdf(invoice)) {
            return false;
        }
        if (!OpenApiCallbackInterfaceCodeEnum.INVOICE_CANCEL.getCode().equals(callbackLog.getBusinessType())) {
            return false;
        }
        if ("1".equals(invoice.getString("ofdstatus"))) {
            return false;
        } else if ("2".equals(invoice.getString("ofdstatus"))) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(invoice);
            // 调用ismc同步最新的ofd文件状态给isc
            MsgResponse msgResponse = RequestUtils.doRequest(UUID.next(), "SimSyncInvoiceStatus", jsonArray);
            // A failed sync response defers the callback; a successful one defers only when no OFD
            // success entry came back.
            if (ErrorType.SUCCESS.getCode().equalsIgnoreCase(msgResponse.getErrorCode())) {
                return !handleResponseSuccess(invoice, msgResponse);
            }
            return true;
        }
        InvoiceUtils.reCreateVolumeInvoicePdf(invoice);
        return true;
    }

    /**
     * Parses respData and, when ofdStatusSuccessList is non-empty, sets ofdstatus to 1 and copies
     * fileurl and snapshoturl onto the invoice. With several entries each one overwrites the same
     * fields, so the last entry's URLs are saved. The save runs in its own new transaction, which
     * is rolled back with the exception rethrown on failure. An empty list returns false.
     */
    private boolean handleResponseSuccess(DynamicObject invoice, MsgResponse msgResponse) {
        String respData = msgResponse.getRespData();
        JSONObject dataMap = JSONObject.parseObject(respData);
        JSONArray ofdStatusSuccessList = dataMap.getJSONArray("ofdStatusSuccessList");
        if (ofdStatusSuccessList.size() > 0) {
            try (TXHandle tx = TX.requiresNew()) {
                try {
                    for (Object o : ofdStatusSuccessList) {
                        JSONObject json = (JSONObject) o;
                        invoice.set("ofdstatus", "1");
                        invoice.set("fileurl", json.getString("fileurl"));
                        invoice.set("snapshoturl", json.getString("snapshoturl"));
                    }
                    ImcSaveServiceHelper.save(invoice);
                    return true;
                } catch (Exception t) {
                    LOGGER.error("InvoiceIsmcSyncToImcServiceFail:" + t.getMessage(), t);
                    tx.markRollback();
                    throw t;
                }
            }
        }
        return false;
    }

    private boolean isAlleInterface(DynamicObject invoice) {
        // Here datahash holds the code of the interface the invoice came through; only the AllE
        // open and red codes qualify.
        return "ALLE.INVOICE.OPEN".equals(invoice.getString("datahash")) || "ALLE.INVOICE.RED".equals(invoice.getString("datahash"));
    }

    /**
     * Builds the AllE request DTO from the invoice copy but takes the issue policy controls from
     * the original invoice, then posts the DTO as a JSON string.
     */
    private CallbackResponseVo callbackAlle(DynamicObject invoiceDynamic, DynamicObject invoiceCopy, CallbackLogVo callbackLog, DynamicObject businessSystem) {
        AllEApiHelper helper = new AllEApiHelper();
        AllEInvoiceRequestDTO invoiceVo = helper.transferAllEInvoiceVO(invoiceCopy);
        BizControlVo bizControlVo = IssuePolicyHelper.getBizControlVo(invoiceDynamic);
        return ApiCallBackHelper.sendCallBackRequest(callbackLog.getCallbackUrl(), businessSystem, callbackLog, JSON.toJSONString(invoiceVo), bizControlVo);
    }

    /**
     * 验证业务系统相关
     *
     * @param callbackLog 回调日志
     * @return 业务系统信息
     */
    public DynamicObject checkCallBackForBusinessSystem(CallbackLogVo callbackLog) {
        // Resolves the business system and, as a side effect, sets the log's callback URL. XKQJ
        // returns early with an unsaved config object using encryption type 1 and leaves the log's
        // URL untouched. For codes that come from AR issue bills, the log's own URL is kept and
        // null is returned as the business system.
        DynamicObject businessSystem = null;
        if ("XKQJ".equals(callbackLog.getBusinessSystemCode())) { //销项全景，无需校验业务系统
            businessSystem = BusinessDataServiceHelper.newDynamicObject("invsm_app_access_config");
            businessSystem.set("encryption_type", "1");
            businessSystem.set("code", "XKQJ");
            return businessSystem;
        }

        String callbackUrl = callbackLog.getCallbackUrl();
        if (!CallbackHelperUtil.isFromArIssueBill(callbackLog.getBusinessSystemCode())) {
            businessSystem = CallbackHelperUtil.getBusinessSystemByCode(callbackLog.getBusinessSystemCode());
            if (null == businessSystem) {
                // An unknown system code or a system that fails validation ends the task with an
                // error-coded MsgException.
                throw new MsgException(ApiErrCodeEnum.ERROR.getCode(), ResManager.loadKDString("无此业务系统，结束任务。", "InvoiceCallBackServiceImpl_0", "imc-bdm-common"));
            }

            // 校验业务系统
            CallbackResponseVo responseVo = CallbackHelperUtil.checkBusinessSystemValid(businessSystem);
            if (!ApiErrCodeEnum.OK.getCode().equals(responseVo.getCode())) {
                throw new MsgException(ApiErrCodeEnum.ERROR.getCode(), responseVo.getMessage());
            }

            // A URL already on the log wins. Otherwise callback_url, callback_url_two and
            // callback_url_thr are tried in that order and the first non-blank one is taken; if
            // none is set, the task fails with an error.
            if (StringUtils.isBlank(callbackUrl)) {
                callbackUrl = businessSystem.getString("callback_url");
            }
            if (StringUtils.isBlank(callbackUrl)) {
                callbackUrl = businessSystem.getString("callback_url_two");
            }
            if (StringUtils.isBlank(callbackUrl)) {
                callbackUrl = businessSystem.getString("callback_url_thr");
            }

            if (StringUtils.isEmpty(callbackUrl)) {
                throw new MsgException(ApiErrCodeEnum.ERROR.getCode(), ResManager.loadKDString("未配置业务系统回调地址。", "InvoiceCallBackServiceImpl_1", "imc-bdm-common"));
            }
        }
        callbackLog.setCallbackUrl(callbackUrl);
        return businessSystem;
    }

    /**
     * 校验发票文件是否已全部生成
     *
     * @param issueTime 开票时间
     * @param invoiceNo 发票号码
     * @return 文件已生成或无需校验时为true
     */
    public static boolean checkFileExists(Date issueTime, String invoiceNo) {
        // The invoicefile_config file setting lists, comma separated, the file types that must
        // exist before the callback; a blank setting means no wait.
        String fileExistsSetting = ImcConfigUtil.getValue("invoicefile_config", "file");
        if (StringUtils.isBlank(fileExistsSetting)) {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info(ResManager.loadKDString("未配置文件生成后回调，直接回调", "InvoiceCallBackServiceImpl_2", "imc-bdm-common"));
            }
            return true;
        }

        // Without an invoice number or issue time no files can be matched, so the callback
        // proceeds.
        if (StringUtils.isBlank(invoiceNo) || issueTime == null) {
            return true;
        }

        String[] fileTypes = fileExistsSetting.split(",");

        // Matches files dated within one day either side of the issue time; for example, with the
        // setting pdf,ofd, the split gives the two types pdf and ofd and only those file types are
        // loaded.
        QFilter qFilter = new QFilter("issuetime", ">=", DateUtils.addDay(issueTime, -1))
                .and("issuetime", "<=", DateUtils.addDay(issueTime, 1))
                .and("invoiceno", "=", invoiceNo)
                .and("filetype", "in", fileTypes);

        DynamicObject[] files = BusinessDataServiceHelper.load("sim_vatinvoice_file",
                String.join(",", "callbacktype", "localfilestatus", "remotefilestatus", "issuechannel"),
                qFilter.toArray());
        // When no matching file rows are found, the callback proceeds rather than waiting.
        if (files == null || files.length == 0) {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info(String.format("根据发票号码查询出文件为空，发票号码为[%s]，直接回调", invoiceNo));
            }
            return true;
        }

        // 远程开的发票都是远程文件
        boolean isRemote = "remote".equals(files[0].getString("callbacktype"));
        // The first row's callbacktype decides which status column is checked for all rows, and
        // every row must show status 1, so a single pending file makes the result false.
        boolean isFileAllCreate = Stream.of(files).allMatch(file ->
                "1".equals(file.getString(isRemote ? "remotefilestatus" : "localfilestatus")));

        if (LOGGER.isInfoEnabled()) {
            LOGGER.info(String.format("根据发票号码查询文件是否生成，发票号码为[%s]，生成状态为[%s]", invoiceNo, String.valueOf(isFileAllCreate)));
        }
        return isFileAllCreate;
    }

}
