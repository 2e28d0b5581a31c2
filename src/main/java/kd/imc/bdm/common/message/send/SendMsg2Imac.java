/*
 * Posts a MsgRequest as JSON to the imac service and parses the reply into a MsgResponse, using
 * the shared callback timeout.
 */
package kd.imc.bdm.common.message.send;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import kd.imc.bdm.common.helper.callback.SendCallBackHelper;
import kd.imc.bdm.common.message.model.MsgRequest;
import kd.imc.bdm.common.message.model.MsgResponse;
import kd.imc.bdm.common.util.HttpUtil;
import kd.imc.bdm.common.util.ImcConfigUtil;

/**
 * 发送消息到移动云（imac）
 */
public class SendMsg2Imac {

    /**
     * 移动云地址与访问令牌取自配置分组bdm_imac_config（url、access_token），path以"?access_token="结尾
     */
    public static MsgResponse send(MsgRequest request, String path) throws IOException {
        // Parts are joined in the order url, path, token. For example, base U with path
        // "/send?access_token=" and token T gives U/send?access_token=T.
        String url = ImcConfigUtil.getValue("bdm_imac_config", "url") + path
                + ImcConfigUtil.getValue("bdm_imac_config", "access_token");
        // Reuses the callback timeout (10000 ms by default) for both connect and read.
        int timeOut = SendCallBackHelper.getCallBackTimeOut();
        // IOException from the post propagates to the caller unchanged.
        String result = HttpUtil.doPostJson(url, null, JSON.toJSONString(request), timeOut, timeOut);
        return JSON.parseObject(result, MsgResponse.class);
    }
}
