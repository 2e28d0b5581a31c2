/*
 * Base for invoice callback strategies. It resolves the bill or invoice that a callback log points
 * to, and it can mark a log whose file has not been generated yet. A callback type of bill or
 * allCallback loads sim_original_bill; any other type loads sim_vatinvoice. A cancellation
 * callback goes ahead only if an earlier open or red callback to the same URL for the same
 * business id has status "0". This check is skipped when InvoiceUtils.isVolumeInvCreatePdf is true
 * for the loaded entity.
 */
package kd.imc.bdm.common.invoicecallback;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.constant.ApiErrCodeEnum;
import kd.imc.bdm.common.constant.OpenApiCallbackInterfaceCodeEnum;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.enums.CallBackLogTypeEnum;
import kd.imc.bdm.common.helper.ImcSaveServiceHelper;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.util.InvoiceUtils;
import kd.imc.bdm.common.util.PropertieUtil;

/**
 * 回调策略抽象类
 */
public abstract class AbstractInvoiceCallBackServiceImpl implements IInvoiceCallBackService {

    protected static final Log LOGGER = LogFactory.getLog(AbstractInvoiceCallBackServiceImpl.class);

    @Override
    public DynamicObject getInvoiceForCallBack(CallbackLogVo callbackLog) {
        boolean isBillCallBack = CallBackLogTypeEnum.bill.getValue().equals(callbackLog.getCallbackType()) || CallBackLogTypeEnum.allCallback.getValue().equals(callbackLog.getCallbackType());

        // Which entity the business id is read as depends only on the callback type.
        DynamicObject billOrInvoice = BusinessDataServiceHelper.loadSingle(callbackLog.getBusinessFid(), isBillCallBack ? "sim_original_bill" : "sim_vatinvoice");
        // The MsgException carries ApiErrCodeEnum.OK, not ERROR, and its message says the task is
        // over.
        if (null == billOrInvoice) {
            throw new MsgException(ApiErrCodeEnum.OK.getCode(), String.format(ResManager.loadKDString("暂无%s信息，任务结束。", "AbstractInvoiceCallBackServiceImpl_0", "imc-bdm-common"), isBillCallBack ? ResManager.loadKDString("单据", "AbstractInvoiceCallBackServiceImpl_1", "imc-bdm-common")
                    : ResManager.loadKDString("发票", "AbstractInvoiceCallBackServiceImpl_2", "imc-bdm-common")));
        }

        /*
         * 冲数电票，如果只是合成文件，不应该阻止单据红冲
         * 查询之前的开票业务是否回推成功，如果已回推成功继续回推，否则不允许回推，提示先回推前置开票业务
         */
        if (OpenApiCallbackInterfaceCodeEnum.INVOICE_CANCEL.getCode().equals(callbackLog.getBusinessType())) {
            // Matching needs the same business id, an open or red business type, and the same
            // callback URL. A log from another URL does not satisfy the check.
            QFilter filter = new QFilter("business_fid", "=", callbackLog.getBusinessFid()).and("business_type", "in", new String[]{OpenApiCallbackInterfaceCodeEnum.INVOICE_OPEN.getCode(),
                    OpenApiCallbackInterfaceCodeEnum.INVOICE_RED.getCode()}).and("callback_url", "=", callbackLog.getCallbackUrl());
            DynamicObject obj = BusinessDataServiceHelper.loadSingle("invsm_callback_log", PropertieUtil.getAllPropertiesSplitByComma("invsm_callback_log", true), filter.toArray());
            // When this returns true the prerequisite check is skipped entirely, and the
            // cancellation proceeds even with no earlier callback log.
            if (!InvoiceUtils.isVolumeInvCreatePdf(billOrInvoice)) {
                if (null == obj) {
                    throw new MsgException(ApiErrCodeEnum.ERROR.getCode(), ResManager.loadKDString("未找到开票业务类型记录，无法同步。", "AbstractInvoiceCallBackServiceImpl_3", "imc-bdm-common"));
                } else if (!"0".equals(obj.getString("callback_status"))) {
                    // The message names the bill number for bill callbacks and the invoice number
                    // otherwise, taken from the callback log rather than the loaded entity.
                    String message = String.format(ResManager.loadKDString("请先手动回推%1$s为%2$s的开票业务", "AbstractInvoiceCallBackServiceImpl_9", "imc-bdm-common"), isBillCallBack ? ResManager.loadKDString("单据编号", "AbstractInvoiceCallBackServiceImpl_5", "imc-bdm-common") : ResManager.loadKDString("发票号码", "AbstractInvoiceCallBackServiceImpl_6", "imc-bdm-common"), isBillCallBack ? callbackLog.getCallbackBillNo() : callbackLog.getInvoiceNo());

                    throw new MsgException(ApiErrCodeEnum.ERROR.getCode(), message);
                }
            }
        }

        // The check keeps the formatting and getString calls from running when info logging is
        // off.
        if (LOGGER.isInfoEnabled()) {
            if (isBillCallBack) {
                LOGGER.info(String.format("当前单据编号是：%s;ID是：%s;系统来源是：%s", billOrInvoice.getString("billno"), billOrInvoice.getString("id"), billOrInvoice.getString("systemsource")));
            } else {
                LOGGER.info(String.format("当前发票号码是：%s;ID是：%s;系统来源是：%s", billOrInvoice.getString("invoiceno"), billOrInvoice.getString("id"), billOrInvoice.getString("systemsource")));
            }
        }
        return billOrInvoice;
    }

    /**
     * 数电票文件未生成时更新回调日志
     */
    protected void updateCallbackLogFileNotCreate(CallbackLogVo callbackLogVo) {
        // The whole update sits in a try whose catch is empty, so any failure here is swallowed
        // and the caller carries on.
        try {
            //无回调日志id时不处理
            if (null == callbackLogVo.getId()) {
                // A log that has no id cannot be loaded, so nothing is marked.
                return;
            }
            // Only the three fields that are written are loaded.
            DynamicObject callbackLog = BusinessDataServiceHelper.loadSingle("invsm_callback_log",
                    String.join(",", "callback_message", "callback_content", "update_time"),
                    new QFilter("id", "=", callbackLogVo.getId()).toArray());
            if (null == callbackLog) {
                return;
            }
            //回调内容记录当前traceId
            callbackLog.set("callback_message", ResManager.loadKDString("配置为数电票文件生成后回调，对应文件未生成。", "AbstractInvoiceCallBackServiceImpl_10", "imc-bdm-common"));
            // The content field is overwritten with the current trace id, which ties the log to
            // this request's trace.
            callbackLog.set("callback_content", RequestContext.get().getTraceId());
            callbackLog.set("update_time", new Date());

            // The update saves only the loaded fields; the rest of the log row is left as it was.
            ImcSaveServiceHelper.update(callbackLog);
        } catch (Exception e) {
        }
    }
}
