/*
 * Sends a typed message with a JSON array payload to the doRequest method of IsmcMsgService
 * through the platform's business-service dispatch, then turns the reply into a MsgResponse. Every
 * failure ends in a FAIL-coded response, whether the call throws, the reply won't parse or no
 * reply comes back, so callers can read the error code without a null check.
 */
package kd.imc.bdm.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.model.MsgResponse;

/**
 * 调用发票服务（ismc）的消息接口
 */
public class RequestUtils {

    private static final Log LOGGER = LogFactory.getLog(RequestUtils.class);

    /**
     * 按消息类型请求ismc，失败时返回FAIL编码的结果，不返回null
     */
    public static MsgResponse doRequest(String requestId, String msgType, JSONArray data) {
        MsgResponse response = null;
        try {
            Object result = DispatchServiceHelper.invokeBizService("imc", "ismc", "IsmcMsgService", "doRequest",
                    requestId, msgType, data);
            if (result != null) {
                // The reply is parsed from its toString form; a parse error is caught below just
                // like a failed call.
                response = JSON.parseObject(result.toString(), MsgResponse.class);
            }
        } catch (Exception e) {
            LOGGER.error("RequestUtils.doRequest " + msgType + " fail:" + e.getMessage(), e);
            response = new MsgResponse();
            response.setErrorCode(ErrorType.FAIL.getCode());
            response.setErrorMsg(e.getMessage());
        }
        // Reached when the service returned nothing; this response has the FAIL code but no
        // message, unlike the exception path, which copies the exception text.
        if (response == null) {
            response = new MsgResponse();
            response.setErrorCode(ErrorType.FAIL.getCode());
        }
        return response;
    }
}
