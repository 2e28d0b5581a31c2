/*
 * Builds callback messages from invoices and posts them to a business system's callback URL,
 * turning every outcome into a CallbackResponseVo. sendCallBack sends invoices without a business
 * system to FiInvoiceCallbackHelper. Otherwise it serializes the InvoiceVo to JSON and passes it
 * to sendCallBackRequest, whose shorter overload adds a null error message. The full overload logs
 * the plain content, wraps the encrypted data, posts with the configured timeout and parses the
 * reply. Network errors, blank replies and unparsable replies each become an error response
 * instead of an exception.
 */
package kd.imc.bdm.common.helper.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.bdm.common.dto.CallbackLogVo;
import kd.imc.bdm.common.helper.FiInvoiceCallbackHelper;
import kd.imc.bdm.common.openapi.BizControlVo;
import kd.imc.bdm.common.openapi.CallbackResponseVo;
import kd.imc.bdm.common.openapi.InvoiceVo;
import kd.imc.bdm.common.util.AesUtil;
import kd.imc.bdm.common.util.DynamicObjectUtil;
import kd.imc.bdm.common.util.HttpUtil;

/**
 * 开放接口回调业务系统
 */
public class ApiCallBackHelper {

    private static final Log LOGGER = LogFactory.getLog(ApiCallBackHelper.class);

    /**
     * 发票（含明细）转为回调报文
     */
    public static InvoiceVo invoiceDynamicConvert2InvoiceVo(DynamicObject invoice, String businessType) {
        return DynamicObjectUtil.dynamicObject2Bean(InvoiceVo.class, invoice);
    }

    /**
     * 回调发票报文到回调地址；没有业务系统（应收开票的单据）时把发票推送应收系统
     */
    public static CallbackResponseVo sendCallBack(String callbackUrl, DynamicObject businessSystem, CallbackLogVo callbackLog,
                                                  InvoiceVo invoiceVo, DynamicObject invoice, BizControlVo bizControlVo) {
        // This branch skips the HTTP path entirely, so callbackUrl is not read.
        if (null == businessSystem) {
            return FiInvoiceCallbackHelper.getOriBillByBillNo(invoice, callbackLog);
        }
        return sendCallBackRequest(callbackUrl, businessSystem, callbackLog, JSON.toJSONString(invoiceVo), bizControlVo);
    }

    public static CallbackResponseVo sendCallBackRequest(String callbackUrl, DynamicObject businessSystem, CallbackLogVo callbackLog,
                                                         String data, BizControlVo bizControlVo) {
        return sendCallBackRequest(callbackUrl, businessSystem, callbackLog, data, bizControlVo, null);
    }

    /**
     * 报文{interfaceCode: 业务类型, data: 按业务系统配置加密的数据, bizControl, errorMsg}以POST发送到回调地址，
     * 业务系统返回{code, message, data}；回调内容记入回调日志
     */
    public static CallbackResponseVo sendCallBackRequest(String callbackUrl, DynamicObject businessSystem, CallbackLogVo callbackLog,
                                                         String data, BizControlVo bizControlVo, String errorMsg) {
        // Recorded before anything is sent, so the log holds the unencrypted content even when the
        // post fails.
        callbackLog.setCallbackContent(data);
        String result;
        try {
            JSONObject request = new JSONObject();
            request.put("interfaceCode", callbackLog.getBusinessType());
            request.put("data", AesUtil.getData(businessSystem, 0, data));
            // bizControl and errorMsg are added only when present, so null values never appear as
            // keys in the message.
            if (null != bizControlVo) {
                request.put("bizControl", bizControlVo);
            }
            if (null != errorMsg) {
                request.put("errorMsg", errorMsg);
            }
            // The same value is used for both connect and read timeouts, for example 10000 ms when
            // nothing is configured.
            int timeOut = SendCallBackHelper.getCallBackTimeOut();
            result = HttpUtil.doPostJson(callbackUrl, null, request.toJSONString(), timeOut, timeOut);
        } catch (Exception e) {
            LOGGER.error("回调业务系统异常：" + callbackUrl, e);
            return CallbackResponseVo.valueOfError(e.getMessage());
        }
        // A null or whitespace-only reply is rejected before parsing.
        if (StringUtils.isBlank(result)) {
            return CallbackResponseVo.valueOfError(ResManager.loadKDString("业务系统返回数据为空。", "ApiCallBackHelper_0", "imc-bdm-common"));
        }
        // Only a parse exception becomes the format error, which embeds the raw reply. A reply
        // that parses but lacks fields still returns whatever was matched.
        try {
            return JSON.parseObject(result, CallbackResponseVo.class);
        } catch (Exception e) {
            return CallbackResponseVo.valueOfError(String.format(ResManager.loadKDString("业务系统返回数据格式有误：%s", "ApiCallBackHelper_1", "imc-bdm-common"), result));
        }
    }
}
