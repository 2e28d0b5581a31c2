/*
 * Sends callbacks for AllE vehicle invoices and used-car invoices whose business system code
 * resolves to a configured system. The record is reloaded from sim_vatinvoice_vehicles by the
 * log's business id and mapped to a VehicleInvoice. For used-car invoices a UsedCarInfo block is
 * added and the seller fields are remapped. The business system and callback URL come from
 * InvoiceCallBackServiceImpl.checkCallBackForBusinessSystem, which must run before the URL is read
 * from the log. The DTO is posted as JSON with no issue policy controls.
 */
package kd.imc.bdm.common.invoicecallback.impl;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.constant.ApiErrCodeEnum;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.helper.callback.ApiCallBackHelper;
import kd.imc.bdm.common.invoicecallback.AbstractInvoiceCallBackServiceImpl;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.model.UsedCarInfo;
import kd.imc.bdm.common.model.VehicleInvoice;
import kd.imc.bdm.common.openapi.CallbackResponseVo;
import kd.imc.bdm.common.util.CallbackHelperUtil;
import kd.imc.bdm.common.util.DynamicObjectUtil;
import kd.imc.bdm.common.util.InvoiceUtils;

/**
 * @Description 电车发票事件回调
 */
public class InvoiceEVehicleCallBackServiceImpl extends AbstractInvoiceCallBackServiceImpl {

    @Override
    public boolean support(CallbackLogVo callbackLogVo) {
        String invoiceType = callbackLogVo.getInvoiceType();
        String businessSystemCode = callbackLogVo.getBusinessSystemCode();
        return (InvoiceUtils.isAllEVehicleInv(invoiceType) || InvoiceUtils.isUsedCarInvoice(invoiceType))
                && CallbackHelperUtil.getBusinessSystemByCode(businessSystemCode) != null;
    }

    @Override
    public CallbackResponseVo callBack(CallbackLogVo callbackLogVo, DynamicObject invoiceDynamic) {
        // Loads the vehicle record by the log's business id; a missing record ends the task
        // through a MsgException that carries the OK code rather than an error code.
        DynamicObject evehicleInvoice = BusinessDataServiceHelper.loadSingle(callbackLogVo.getBusinessFid(), "sim_vatinvoice_vehicles");

        if (null == evehicleInvoice) {
            throw new MsgException(ApiErrCodeEnum.OK.getCode(), String.format(ResManager.loadKDString("暂无%s信息，任务结束。", "AbstractInvoiceCallBackServiceImpl_0", "imc-bdm-common"), ResManager.loadKDString("发票", "AbstractInvoiceCallBackServiceImpl_2", "imc-bdm-common")));
        }

        VehicleInvoice openDTO = DynamicObjectUtil.dynamicObject2Bean(VehicleInvoice.class, evehicleInvoice);

        String invoiceType = callbackLogVo.getInvoiceType();
        if (InvoiceUtils.isUsedCarInvoice(invoiceType)) {
            openDTO.setUsedCarInfo(DynamicObjectUtil.dynamicObject2Bean(UsedCarInfo.class, evehicleInvoice));
            // For used-car invoices the record's saler columns describe the seller inside
            // UsedCarInfo, while the top-level saler fields are overwritten with the issue
            // columns. Nation fields are filled only when the referenced record exists, using its
            // number.
            if (null != evehicleInvoice.getDynamicObject("buyernation"))
                openDTO.getUsedCarInfo().setBuyerNation(evehicleInvoice.getDynamicObject("buyernation").getString("number"));
            if (null != evehicleInvoice.getDynamicObject("nation"))
                openDTO.getUsedCarInfo().setSellerNation(evehicleInvoice.getDynamicObject("nation").getString("number"));
            openDTO.getUsedCarInfo().setSellerName(evehicleInvoice.getString("salername"));
            openDTO.getUsedCarInfo().setSellerTaxNo(evehicleInvoice.getString("salertaxno"));
            openDTO.getUsedCarInfo().setSellerrAddress(evehicleInvoice.getString("saleraddress"));
            openDTO.getUsedCarInfo().setSellerPhone(evehicleInvoice.getString("salerphone"));
            openDTO.setSalerName(evehicleInvoice.getString("issuename"));
            openDTO.setSalerTaxNo(evehicleInvoice.getString("issuetaxno"));
            openDTO.setSalerAddress(evehicleInvoice.getString("issueaddress"));
            openDTO.setSalerPhone(evehicleInvoice.getString("issuephone"));
            openDTO.setSalerBankName(evehicleInvoice.getString("issuebankname"));
            openDTO.setSalerAccount(evehicleInvoice.getString("issuebankaccount"));
        }

        InvoiceCallBackServiceImpl invoiceCallBackService = new InvoiceCallBackServiceImpl();
        // Resolves the business system and writes the callback URL onto the log, which the send
        // call below reads back.
        DynamicObject businessSystem = invoiceCallBackService.checkCallBackForBusinessSystem(callbackLogVo);

        String errorMsg = null;
        // 开票失败时回传失败原因
        if ("3".equals(openDTO.getIssueStatus())) {
            errorMsg = null == openDTO.getIssueErrorMessage() ? "fail" : openDTO.getIssueErrorMessage();
        }
        return ApiCallBackHelper.sendCallBackRequest(callbackLogVo.getCallbackUrl(), businessSystem, callbackLogVo, JSONObject.toJSONString(openDTO), null, errorMsg);
    }

}
