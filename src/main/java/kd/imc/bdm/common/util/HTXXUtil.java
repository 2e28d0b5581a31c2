/*
 * Sends one request to the ISMC service, whose address comes from the bdm_ismc_config group, and
 * unwraps the reply.
 */
package kd.imc.bdm.common.util;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.exception.MsgException;

import org.apache.commons.lang.StringUtils;

/**
 * 调用税控系统云(ISMC)的服务
 */
public class HTXXUtil {

    /**
     * 向税控系统云(配置 bdm_ismc_config.url)发送 {service, method, params}，返回应答的 data 文本；
     * 应答码不是成功码时抛出 MsgException(应答码, 应答描述)
     */
    public static String callIsmcInvoice(JSONObject params, String service, String method) throws IOException {
        String url = ImcConfigUtil.getValue("bdm_ismc_config").get("url");
        // A missing url key and a blank value both stop here, before any network call; getValue
        // returns a map even for an unconfigured group.
        if (StringUtils.isBlank(url)) {
            throw new MsgException(ResManager.loadKDString("未配置税控系统云地址。", "HTXXUtil_0", "imc-bdm-common"));
        }
        JSONObject request = new JSONObject();
        request.put("service", service);
        request.put("method", method);
        request.put("params", params);
        String response = HttpUtil.doPostJson(url, null, request.toJSONString(), 10000, 60000);
        JSONObject result = JSONObject.parseObject(response);
        if (result == null) {
            throw new MsgException(ResManager.loadKDString("税控系统云返回为空。", "HTXXUtil_1", "imc-bdm-common"));
        }
        // A reply without errcode also fails this check and gives a MsgException with a null code.
        if (!ErrorType.SUCCESS.getCode().equals(result.getString("errcode"))) {
            throw new MsgException(result.getString("errcode"), result.getString("description"));
        }
        // data is returned as text, so if it holds an object, that object comes back as its JSON
        // string.
        return result.getString("data");
    }
}
