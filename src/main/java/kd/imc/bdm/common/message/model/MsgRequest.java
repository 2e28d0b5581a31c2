/*
 * Mutable message request: a source identifier, a message type and a map of request data. It is
 * serialized to JSON by SendMsg2Imac.
 */
package kd.imc.bdm.common.message.model;

import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 发往移动云等服务的消息：消息来源标识、消息类型与请求数据
 */
public class MsgRequest {

    private String identifytype;

    private String msgType;

    /**
     * The map is stored as given, not copied, so later changes by the caller show up in the sent
     * message.
     */
    private Map<String, Object> reqData;

    public String getIdentifytype() {
        return identifytype;
    }

    public void setIdentifytype(String identifytype) {
        this.identifytype = identifytype;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Map<String, Object> getReqData() {
        return reqData;
    }

    public void setReqData(Map<String, Object> reqData) {
        this.reqData = reqData;
    }

    /**
     * Serializes through the getters, so the log text includes the full reqData contents.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
