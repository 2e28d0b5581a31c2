/*
 * Sends invoice data to the mobile cloud through SendMsg2Imac, and sends notices to ERP systems
 * through SendMsg2Erp. Failed sends are kept as rows in invsm_qr_callback_log. A row is matched
 * either by its id (ERP notices) or by the invoice id (mobile-cloud pushes), and every new failure
 * raises its retry_times. A successful send deletes the matching row. getInvAddr and isScanInvoice
 * are helpers for reading scan-invoice settings and invoice fields.
 */
package kd.imc.bdm.common.util;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.bdm.common.constant.ApiErrCodeEnum;
import kd.imc.bdm.common.constant.table.InvsmQrCallbackLogConstant;
import kd.imc.bdm.common.dto.InvsmQrCallbackLogVo;
import kd.imc.bdm.common.enums.IssueStatusEnum;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.model.MsgRequest;
import kd.imc.bdm.common.message.model.MsgResponse;
import kd.imc.bdm.common.message.send.SendMsg2Imac;
import kd.imc.bdm.common.openapi.CallbackResponseVo;

/**
 * 发票同步给cloud工具类
 */
public class CallbackMcloudUtil {

    private static final Log LOGGER = LogFactory.getLog(CallbackMcloudUtil.class);

    /**
     * A null invoice is ignored; errors while sending are caught and stored as a log row, not
     * thrown.
     */
    public static void dealInvoice2Mcloud(DynamicObject invObj) {
        if (null == invObj) {
            return;
        }
        MsgResponse response = null;
        try {
            MsgRequest request = new MsgRequest();
            request.setIdentifytype("imacSciiFromImc");
            request.setMsgType("imcInvoiceCallIn");

            String sellerTaxNo = null == invObj.get("salertaxno") ? "" : invObj.getString("salertaxno");
            String jqbh = null == invObj.get("jqbh") ? "" : invObj.getString("jqbh");
            Map<String, Object> map = DynamicObjectUtil.dynamicObjectToMap(invObj);
            // The value has the form "address>>phone", or is empty when the seller tax number, the
            // device number or the setting row is missing.
            map.put("invreciveaddrphne", getInvAddr(sellerTaxNo, jqbh));
            // 最新开票单号/批量合并开出的批量开票单号
            String billNo = invObj.getString("batchbelong");
            if (StringUtils.isBlank(billNo)) {
            	billNo = invObj.getString("billno");
            }
            map.put("billno", billNo);
            // 未开具成功时不带发票代码、发票号码和开票时间
            if (!IssueStatusEnum.ok.getCode().equals(invObj.getString("issuestatus"))) {
                map.put("invoicecode", "");
                map.put("invoiceno", "");
                map.put("issuetime", null);
            }
            // Only invoices with a positive amount look up a renewal record by order number, so
            // oldInvoiceNo is added only when such a record exists.
            if (invObj.getBigDecimal("invoiceamount").compareTo(BigDecimal.ZERO) > 0) {
	            DynamicObject renewRecord = QueryServiceHelper.queryOne("sim_scan_renew_record", "oldinvoiceno", new QFilter("blueorderno", "=", invObj.get("orderno")).toArray());
	            if (renewRecord != null) {
	            	map.put("oldInvoiceNo", renewRecord.get("oldinvoiceno"));
	            }
            }
	        request.setReqData(map);
	        LOGGER.info(String.format("推送发票到移动云 request: %s", request));
            response = SendMsg2Imac.send(request, "/kapi/app/imasm/imacWebService".concat("?access_token="));
            LOGGER.info(String.format("推送发票到移动云 response：%s", response));
            // On success the invoice's log rows are deleted; if that delete throws, the successful
            // response is written into the log instead.
            if (ErrorType.SUCCESS.getCode().equals(response.getErrorCode())) {
                try {
                    DeleteServiceHelper.delete("invsm_qr_callback_log",
                            new QFilter("vat_invoice_ids", "=", invObj.getPkValue().toString()).toArray());
                } catch (Exception ignore) {
                    updateMcallbackLog(invObj, response);
                }
            } else {
                updateMcallbackLog(invObj, response);
            }
        } catch (Exception e) {
            LOGGER.error(String.format(
                    ResManager.loadKDString("发票云同步扫码开票数据给移动云发生异常：%1$s;同步移动云失败发票ID是：%2$s", "CallbackMcloudUtil_0", "imc-bdm-common", new Object[0]),
                    e, invObj.getString("id")));
            // A null response means the failure came before a reply, so the FAIL code is used
            // together with the exception message.
            String callbackCode = null == response ? ErrorType.FAIL.getCode() : response.getErrorCode();
            String callbackMsg = null == response ?
                    String.format(ResManager.loadKDString("发票开具请求移动云异常：%s", "CallbackMcloudUtil_1", "imc-bdm-common", new Object[0]), e.getMessage()) : response.getErrorMsg();
            InvsmQrCallbackLogVo mvo = new InvsmQrCallbackLogVo();
            mvo.setVatInvoiceIds(invObj.getString("id"));
            mvo.setCallbackCode(callbackCode);
            mvo.setCallbackMsg(callbackMsg);
            mvo.setBusType(InvsmQrCallbackLogConstant.BusTypeEnum.M_CLOUDE.getValue());
            recordMcallbackLog(mvo);
        }
    }

    /**
     * The VO carries no id, so recordMcallbackLog matches the row by vat_invoice_ids.
     */
    private static void updateMcallbackLog(DynamicObject invObj, MsgResponse response) {
        InvsmQrCallbackLogVo mLog = new InvsmQrCallbackLogVo();
        mLog.setVatInvoiceIds(invObj.getString("id"));
        mLog.setCallbackCode(response.getErrorCode());
        mLog.setCallbackMsg(response.getErrorMsg());
        mLog.setBusType(InvsmQrCallbackLogConstant.BusTypeEnum.M_CLOUDE.getValue());
        recordMcallbackLog(mLog);
    }


    /**
     * 给ERP系统推送通知
     * @param noticeData 需要通知的内容
     * @param methodCode 给ERP提供的对接接口方法码
     */
    public static void dealInfo2ThirdSys(String systemCode,
                                         String noticeData,
                                         String methodCode,
                                         Long logId) {
        // A blank system code or blank notice data sends nothing and writes no log row.
        if (StringUtils.isBlank(systemCode) || StringUtils.isBlank(noticeData)) {
            return;
        }

        if (LOGGER.isInfoEnabled()) {
            LOGGER.info(String.format("通知ERP系统是：%s;methodCode是：%s;通知内容是：%s", systemCode, methodCode,noticeData));
        }
        CallbackResponseVo rVo = SendMsg2Erp.send(systemCode, methodCode, noticeData);
        //通知失败，记录通知
        if (null == rVo || !ApiErrCodeEnum.OK.getCode().equals(rVo.getCode())) {
            String msg = (null == rVo) ? "" : rVo.getMessage();
            String code = (null == rVo) ? "" : rVo.getCode();
            InvsmQrCallbackLogVo mlvo = new InvsmQrCallbackLogVo();
            mlvo.setId(logId);
            mlvo.setBusType(InvsmQrCallbackLogConstant.BusTypeEnum.ERP.getValue());
            mlvo.setCallbackMsg(msg);
            mlvo.setCallbackCode(code);
            mlvo.setCallbackMurl(systemCode);
            mlvo.setNoticeData(noticeData);
            mlvo.setMethodCode(methodCode);
            recordMcallbackLog(mlvo);
        } else if (null != logId) {
            DeleteServiceHelper.delete("invsm_qr_callback_log", new QFilter("id", "=", logId).toArray());
        }
    }

    /**
     * 向数据库存入推送信息
     */
    public static void recordMcallbackLog(InvsmQrCallbackLogVo mvo) {
        if (null == mvo) {
            return;
        }
        // ERP notices carry the retried row's id and no invoice ids.
        QFilter filter = null != mvo.getId() ? new QFilter("id", "=", mvo.getId())
                : new QFilter("vat_invoice_ids", "=", mvo.getVatInvoiceIds());
        // All properties are loaded so that the update can save the full row.
        DynamicObject logObj = BusinessDataServiceHelper.loadSingle("invsm_qr_callback_log",
                PropertieUtil.getAllPropertiesSplitByComma("invsm_qr_callback_log"), filter.toArray());
        // A new row starts at retry_times 1; an existing row at 2 becomes 3 and gets a modifydate.
        if (null == logObj) {
            logObj = BusinessDataServiceHelper.newDynamicObject("invsm_qr_callback_log");
            DynamicObjectUtil.bean2DynamicObject(mvo, logObj);
            logObj.set("createdate", new Date());
            logObj.set("retry_times", 1);
            SaveServiceHelper.save(new DynamicObject[]{logObj});
        } else {
            // The stored count is read before the VO fields are copied over the row, so the
            // increment builds on the saved value.
            int retryTimes = logObj.getInt("retry_times");
            DynamicObjectUtil.bean2DynamicObject(mvo, logObj);
            logObj.set("modifydate", new Date());
            logObj.set("retry_times", retryTimes + 1);
            SaveServiceHelper.update(logObj);
        }
    }

    public static String getInvAddr(String sellerTaxNo, String deviceNo) {
        if (StringUtils.isBlank(sellerTaxNo) || StringUtils.isBlank(deviceNo)) {
            return "";
        }
        // The device number is matched against eqinfono and the tax number against eqinfotaxno;
        // with several matches, loadSingle supplies the row used.
        QFilter filter = new QFilter("eqinfono", "=", deviceNo).and("eqinfotaxno", "=", sellerTaxNo);
        DynamicObject invAddrAndPhoneObj = BusinessDataServiceHelper.loadSingle("bdm_scaninvoice_setting",
                "address,phone", filter.toArray());
        if (null == invAddrAndPhoneObj) {
            return "";
        }
        String addrStr = (null == invAddrAndPhoneObj.get("address")) ? "" : invAddrAndPhoneObj.getString("address");
        String phoneStr = (null == invAddrAndPhoneObj.get("phone")) ? "" : invAddrAndPhoneObj.getString("phone");
        // Null parts become empty, so address "A" with a null phone gives "A>>".
        return addrStr + ">>" + phoneStr;
    }
    /**
     * 判断发票是否是扫码开票的发票
     */
    public static boolean isScanInvoice(DynamicObject invoice) {
        // Each field's presence is checked before it is read, so invoices whose entity lacks wxid
        // or buyertype still return a result; either a non-blank wxid or buyertype "12" is enough.
        return (DynamicObjectUtil.checkDynamicObjectHasField(invoice, "wxid") && StringUtils.isNotBlank(invoice.getString("wxid")))
                || (DynamicObjectUtil.checkDynamicObjectHasField(invoice, "buyertype") && "12".equals(invoice.getString("buyertype")));
    }
}
