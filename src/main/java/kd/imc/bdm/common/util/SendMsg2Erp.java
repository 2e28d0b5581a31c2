/*
 * Calls an external business system's callback for scan-to-invoice work and turns its reply into a
 * CallbackResponseVo. send looks up the system by code and returns early with the validation
 * result if that result is not OK. Otherwise it encrypts the payload and sends it either to a
 * platform microservice or by HTTP POST, chosen by the shape of callback_url, and then parses the
 * reply. callBackMsg is a separate path that hands JSON to CallbackMcloudUtil and returns nothing.
 */
package kd.imc.bdm.common.util;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.login.actions.SerializationUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.imc.bdm.common.constant.ApiErrCodeEnum;
import kd.imc.bdm.common.dto.CallbackRequestVo;
import kd.imc.bdm.common.helper.callback.SendCallBackHelper;
import kd.imc.bdm.common.openapi.CallbackResponseVo;

/**
 * 扫码开票回调外部系统
 */
public class SendMsg2Erp {
    private static Log LOGGER = LogFactory.getLog(SendMsg2Erp.class);

    public static final String GET_ORDER = "GET.ORDER";
    public static final String ORDER_STATUS = "ORDER.STATUS";

    /**
     * The callback object that carries the validation result is reused for error outcomes, so each
     * failure overwrites its OK code through setMsg; only a reply that parses replaces the object.
     */
    public static CallbackResponseVo send(String systemCode, String method, String data) {
        DynamicObject businessSystem = CallbackHelperUtil.getBusinessSystemByCode(systemCode);
        CallbackResponseVo callback = CallbackHelperUtil.checkBusinessSystemValid(businessSystem);

        if (!ApiErrCodeEnum.OK.getCode().equals(callback.getCode())) {
            return callback;
        }

        CallbackRequestVo request;

        // A missing callback_url becomes empty, which has one comma segment and no http prefix, so
        // it falls through to the HTTP branch.
        String url = businessSystem.getString("callback_url") == null ? "" : businessSystem.getString("callback_url");

        if (LOGGER.isInfoEnabled()) {
            LOGGER.info(String.format("扫码开票请求外部系统：url--》%s，请求方法--》%s,请求参数--》%s", url, method, JSON.toJSONString(data)));
        }
        request = new CallbackRequestVo();
        request.setInterfaceCode(method);
        try {
            request.setData(AesUtil.getData(businessSystem, 0, data));
        } catch (Exception e) {
            LOGGER.error("请求数据加密失败！" + e.getMessage());
            setMsg(callback, ApiErrCodeEnum.QR_SYSTEMERROR);
            return callback;
        }

        try {
            // For example "a,b,c,d" splits into four segments, which invokeService receives in
            // that order; any segments past the fourth are ignored.
            String[] configs = url.split(",");
            // 微服务模式：非http地址且为逗号分隔的四段服务配置
            boolean isMservice = !url.startsWith("https:") && !url.startsWith("http:") && configs.length >= 4;
            if (isMservice) {
                // 微服务模式
                Map<String, Object> requestDataMap = new HashMap(4);
                requestDataMap.put("interfaceCode", request.getInterfaceCode());
                requestDataMap.put("data", request.getData());
                Object result = DispatchServiceHelper.invokeService(configs[0], configs[1], configs[2], configs[3],
                        new Object[]{requestDataMap});
                if (result instanceof String) {
                    // From here data holds the reply, not the request; non-string results are
                    // serialized to JSON so the parse below treats both branches alike.
                    data = (String) result;
                } else {
                    data = SerializationUtils.toJsonString(result);
                }
            } else {
                // 普通服务模式
                int callBackTimeOut = SendCallBackHelper.getCallBackTimeOut();
                // The request body is the whole CallbackRequestVo serialized, and the same value
                // is used for both timeouts.
                data = HttpUtil.doPostJson(url, null, JSON.toJSONString(request), callBackTimeOut, callBackTimeOut);
            }

            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("扫码开票请求外部系统返回数据：" + data);
            }
        } catch (Exception e) {
            LOGGER.error("扫码开票请求外部系统异常", e);
            setMsg(callback, ApiErrCodeEnum.QR_GET_ORDER_ISNULL);
            return callback;
        }

        // An empty reply from either branch is reported with the same code as a transport
        // exception.
        if (StringUtils.isEmpty(data)) {
            setMsg(callback, ApiErrCodeEnum.QR_GET_ORDER_ISNULL);
        } else {
            // 返回格式为 CallbackResponseVo
            try {
                callback = JSON.parseObject(data, CallbackResponseVo.class);
            } catch (Exception e) {
                // 返回数据格式不符
                setMsg(callback, ApiErrCodeEnum.QR_SYSTEMCODE_NOTFIND);
                return callback;
            }
        }
        return callback;
    }

    /**
     * 重新设置消息
     */
    private static void setMsg(CallbackResponseVo callback, ApiErrCodeEnum apiEnum) {
        callback.setCode(apiEnum.getCode());
        callback.setMessage(apiEnum.getMsg());
    }


    /**
     * The data is serialized to JSON here, and the outcome of the call is not passed back to the
     * caller.
     */
    public static void callBackMsg(String systemCode, String method, Object data) {
        CallbackMcloudUtil.dealInfo2ThirdSys(systemCode, JSON.toJSONString(data), method, null);
    }
}
