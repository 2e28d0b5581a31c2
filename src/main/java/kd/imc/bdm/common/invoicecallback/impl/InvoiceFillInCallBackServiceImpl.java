/*
 * Sends callbacks for invoice fill-in and cancel-fill-in events of the fillin callback type, for
 * XKQJ or a configured business system. It reuses InvoiceCallBackServiceImpl to resolve the
 * business system and set the callback URL on the log. It then converts the invoice to an
 * InvoiceVo and fills its bill number from sim_bill_add_invoice rows linked to the invoice.
 * Finally it posts the InvoiceVo as JSON with the issue policy controls.
 */
package kd.imc.bdm.common.invoicecallback.impl;

import com.alibaba.fastjson.JSON;

import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.constant.BillRelateInvoicesConstant;
import kd.imc.bdm.common.constant.OpenApiCallbackInterfaceCodeEnum;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.enums.CallBackLogTypeEnum;
import kd.imc.bdm.common.helper.IssuePolicyHelper;
import kd.imc.bdm.common.helper.callback.ApiCallBackHelper;
import kd.imc.bdm.common.invoicecallback.AbstractInvoiceCallBackServiceImpl;
import kd.imc.bdm.common.openapi.BizControlVo;
import kd.imc.bdm.common.openapi.CallbackResponseVo;
import kd.imc.bdm.common.openapi.InvoiceVo;
import kd.imc.bdm.common.util.CallbackHelperUtil;

/**
 * @Description 发票补录事件回调
 */
public class InvoiceFillInCallBackServiceImpl extends AbstractInvoiceCallBackServiceImpl {

    @Override
    public boolean support(CallbackLogVo callbackLogVo) {
        return CallBackLogTypeEnum.fillin.getValue().equals(callbackLogVo.getCallbackType())
                && (OpenApiCallbackInterfaceCodeEnum.INVOICE_FILL_IN.getCode().equals(callbackLogVo.getBusinessType())
                || OpenApiCallbackInterfaceCodeEnum.INVOICE_CANCEL_FILL_IN.getCode().equals(callbackLogVo.getBusinessType()))
                && ("XKQJ".equals(callbackLogVo.getBusinessSystemCode())
                || CallbackHelperUtil.getBusinessSystemByCode(callbackLogVo.getBusinessSystemCode()) != null);

    }

    @Override
    public CallbackResponseVo callBack(CallbackLogVo callbackLog, DynamicObject invoice) {
        InvoiceCallBackServiceImpl invoiceCallBackService = new InvoiceCallBackServiceImpl();
        // Must run first, because it sets the callback URL that the final send reads from the log;
        // an unknown or invalid business system throws here before any query runs.
        DynamicObject businessSystem = invoiceCallBackService.checkCallBackForBusinessSystem(callbackLog);
        InvoiceVo invoiceVo = ApiCallBackHelper.invoiceDynamicConvert2InvoiceVo(invoice, callbackLog.getBusinessType());
        DynamicObjectCollection billList;
        // 专票信息表作废的情况，取作废那次补录的单号，其余全量
        if ("XKQJ".equals(callbackLog.getBusinessSystemCode())
                && OpenApiCallbackInterfaceCodeEnum.INVOICE_CANCEL_FILL_IN.getCode().equals(callbackLog.getBusinessType())) {
            // For an XKQJ cancel-fill-in only the latest cancelled record counts: rows are sorted
            // by createtime descending and limited to one.
            billList = QueryServiceHelper.query("sim_bill_add_invoice", "billno", new QFilter("invoiceid", "=", invoice.getPkValue().toString())
                            .and("iscancel", "=", BillRelateInvoicesConstant.IsCancelEnum.YES).toArray(),
                    "createtime desc", 1);
        } else {
            // Every other case takes all records for the invoice that are not marked cancelled.
            billList = QueryServiceHelper.query("sim_bill_add_invoice", "billno",
                    new QFilter("invoiceid", "=", invoice.getPkValue().toString())
                            .and("iscancel", "!=", BillRelateInvoicesConstant.IsCancelEnum.YES).toArray());
        }

        // Duplicate bill numbers are dropped and the rest joined by commas in query order; for
        // example, rows A, B, A give A,B, and with no rows the bill number is an empty string.
        invoiceVo.setBillNo(billList.stream().map(bill -> bill.getString("billno"))
                .distinct().collect(Collectors.joining(",")));
        BizControlVo bizControlVo = IssuePolicyHelper.getBizControlVo(invoice);

        return ApiCallBackHelper.sendCallBackRequest(callbackLog.getCallbackUrl(), businessSystem, callbackLog, JSON.toJSONString(invoiceVo), bizControlVo);
    }
}
