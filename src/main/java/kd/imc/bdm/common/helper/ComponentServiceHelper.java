/*
 * Builds per-device URLs for a remote component service and posts JSON requests to it. The
 * tenant-specific base URL is read from open-invoice configuration and cached for 14400 seconds,
 * and the device code is appended on each call. Both doPost variants log the request and add the
 * trace id and read timeout to the JSON body. They use that timeout for both connecting and
 * reading, and record the response through ApiLogService. The generic variant turns every failure
 * into a ComponentResponse with code "9999", while the JSONObject variant rethrows failures as
 * MsgException.
 */
package kd.imc.bdm.common.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.bdm.common.dto.ComponentResponse;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.service.ApiLogService;
import kd.imc.bdm.common.service.OpenInvoiceService;
import kd.imc.bdm.common.util.CacheHelper;
import kd.imc.bdm.common.util.HttpUtil;
import kd.imc.bdm.common.util.ImcConfigUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

public class ComponentServiceHelper {

    private static Log LOGGER = LogFactory.getLog(ComponentServiceHelper.class);

    /**
     * 获取编码对应的设备的调用地址
     *
     * @param devNo 设备编码
     */
    public static String getComponentRequestUrl(String devNo) {
        // 这里缓存了4小时，可以避免查询的问题
        String remoteUrl = getComponentUrl(devNo);
        // The same URL and device code are passed to EquipmentHelper before the URL is returned.
        EquipmentHelper.AsyncSaveDevicesStockData(remoteUrl, devNo);
        return remoteUrl;
    }

    public static String getComponentUrl(String devNo) {
        // 缓存4小时,可以防止频繁网络请求
        String remoteUrl = CacheHelper.get("cache_component_request_url");
        // The cached value holds the base URL plus tenant id but not the device code, so one entry
        // serves every device.
        if (StringUtils.isBlank(remoteUrl)) {
            Map<String, String> config = OpenInvoiceService.getConfig();
            try {
                remoteUrl = config.get("dim_imc_config_component_url");
                // The tenant id is appended with no separator, so the configured base URL must
                // already end where the tenant id begins.
                remoteUrl = String.format("%s%s", remoteUrl, RequestContext.get().getTenantId());
                CacheHelper.put("cache_component_request_url", remoteUrl, 14400);
            } catch (Exception e) {
                LOGGER.error("从税控系统云获取组件长连接地址失败", e);
                // Any failure here, including a null config map, surfaces as MsgException carrying
                // the cause's message.
                throw new MsgException(e, String.format(ResManager.loadKDString("从税控系统云获取组件长连接地址失败 %s。", "ComponentServiceHelper_11", "imc-bdm-common", new Object[0]), e.getMessage()));
            }
        }

        // The device code is concatenated straight onto the cached base, with nothing in between.
        remoteUrl = remoteUrl + devNo;
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("log_component_url: " + remoteUrl);
        }

        return remoteUrl;
    }

    /**
     * 获取组件通讯的读取超时时间，未配置时使用默认值并写入缓存
     */
    public static int getReadTime() {
        // 120000 is the fallback whenever the setting is missing, blank or unparseable.
        final int READTIME = 120000;
        int readTime = READTIME;
        try {
            String configValue = ImcConfigUtil.getValue("component", "component_read_time");
            // A blank setting puts the default into the cache under "component" for 86400 seconds
            // as JSON {"component_read_time":"120000"}.
            if (StringUtils.isBlank(configValue)) {
                configValue = String.valueOf(READTIME);
                Map<String, String> map = new HashMap<>(1);
                map.put("component_read_time", String.valueOf(READTIME));
                String cacheStr = SerializationUtils.toJsonString(map);
                CacheHelper.put("component", cacheStr, 86400);
            }
            // A non-numeric value throws here, the empty catch swallows it, and readTime keeps
            // 120000.
            readTime = Integer.parseInt(configValue);
        } catch (Exception e) {
        }

        return readTime;
    }

    /**
     * 向组件发起请求
     *
     * @param <T>
     * @param url
     * @param requestJson
     * @param tClass
     * @return
     */
    public static <T> ComponentResponse<T> doPost(String url, String requestJson, Class<T> tClass) {
        try {
            ApiLogService apiLogService = new ApiLogService("component", url, requestJson);
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("log_component_request: " + requestJson);
            }
            int readTime = getReadTime();
            // The body sent includes traceId and readTime, and the same value serves as both
            // timeouts.
            String response = HttpUtil.doPostJson(url, null, setTraceId2Request(requestJson, readTime), readTime, readTime);
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("log_component_response: " + response);
            }
            apiLogService.saveLog(response);

            // An empty body or a bare "{}" is reported as an error without parsing.
            if (StringUtils.isEmpty(response) || response.equals("{}")) {
                return new ComponentResponse<>("9999", ResManager.loadKDString("获取设备信息为空，请检查发票云客户端连接状态。", "ComponentServiceHelper_13", "imc-bdm-common", new Object[0]), null, null, null);
            }

            JSONObject jsonObject = JSONObject.parseObject(response);
            String errcode = jsonObject.getString("errcode");
            String description = jsonObject.getString("description");
            // Only the text between the first <returnmsg> and the following </returnmsg> is kept
            // as the description.
            if (StringUtils.isNotEmpty(description) && description.contains("<returnmsg>")) {
                description = StringUtils.substringBefore(StringUtils.substringAfter(description, "<returnmsg>"), "</returnmsg>");
            }
            Integer zjls = 0;

            T tobj;
            List<T> tobjs = new ArrayList<>();

            // 拆分需要返回值的json串
            if (jsonObject.containsKey("zjls")) {
                zjls = jsonObject.getInteger("zjls");
            }
            // The payload comes from "sjd" first, then "data"; with neither key the whole response
            // is parsed into tClass.
            if (jsonObject.containsKey("sjd")) {
                response = jsonObject.getString("sjd");
            } else if (jsonObject.containsKey("data")) {
                response = jsonObject.getString("data");
            }

            tobj = JSONObject.parseObject(response, tClass);
            // "lists" is parsed separately, so one reply can fill both the single object and the
            // list.
            if (jsonObject.containsKey("lists")) {
                tobjs = JSONArray.parseArray(jsonObject.getString("lists"), tClass);
            }
            return new ComponentResponse<>(errcode, description, zjls, tobj, tobjs);
        } catch (NoHttpResponseException e) {
            LOGGER.error("do component request error,caused by ", e);
            return new ComponentResponse<>("9999", ResManager.loadKDString("NoHttpResponseException,请稍后重试", "ComponentServiceHelper_14", "imc-bdm-common", new Object[0]));
        } catch (ConnectTimeoutException e) {
            LOGGER.error("do component request error,caused by ", e);
            return new ComponentResponse<>("9999", ResManager.loadKDString("连接超时，请稍后重试", "ComponentServiceHelper_15", "imc-bdm-common", new Object[0]));
        } catch (SocketTimeoutException e) {
            LOGGER.error("do component request error,caused by ", e);
            return new ComponentResponse<>("9999", ResManager.loadKDString("响应超时，请稍后重试", "ComponentServiceHelper_16", "imc-bdm-common", new Object[0]));
        } catch (MsgException e) {
            LOGGER.error("do component request error,caused by ", e);
            return new ComponentResponse<>("9999", e.getErrorMsg());
        } catch (Exception e) {
            // The trace id is put in the message so the user-facing error can be matched to the
            // logged stack trace.
            LOGGER.error("do component request error,caused by ", e);
            return new ComponentResponse<>("9999",
                    String.format(ResManager.loadKDString("内部处理异常，traceid为[%s]", "ComponentServiceHelper_6", "imc-bdm-common", new Object[0]), RequestContext.get().getTraceId()));
        }
    }

    /**
     * 向组件发起请求，并返回结果
     *
     * @param url
     * @param requestJson
     * @return
     */
    public static JSONObject doPost(String url, String requestJson) {
        try {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("log_component_request: " + requestJson);
            }
            ApiLogService apiLogService = new ApiLogService("component", url, requestJson);
            int readTime = getReadTime();
            String response = HttpUtil.doPostJson(url, null, setTraceId2Request(requestJson, readTime), readTime, readTime);
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("log_component_response: " + response);
            }
            apiLogService.saveLog(response);
            // Unlike the generic variant, an empty response is an error but "{}" is returned as an
            // empty object.
            if (StringUtils.isEmpty(response)) {
                throw new MsgException(ResManager.loadKDString("与税控系统通讯失败，为保证数据一致，请重试", "ComponentServiceHelper_7", "imc-bdm-common", new Object[0]));
            }
            return JSONObject.parseObject(response);
        } catch (NoHttpResponseException e) {
            LOGGER.error("do component request error,caused by ", e);
            throw new MsgException(e, ResManager.loadKDString("NoHttpResponseException，请稍后重试", "ComponentServiceHelper_8", "imc-bdm-common", new Object[0]));
        } catch (ConnectTimeoutException e) {
            LOGGER.error("do component request error,caused by ", e);
            throw new MsgException(e, ResManager.loadKDString("连接超时，请稍后重试", "ComponentServiceHelper_4", "imc-bdm-common", new Object[0]));
        } catch (SocketTimeoutException e) {
            LOGGER.error("do component request error,caused by ", e);
            throw new MsgException(e, ResManager.loadKDString("响应超时，请稍后重试", "ComponentServiceHelper_5", "imc-bdm-common", new Object[0]));
        } catch (ConnectException e) {
            // This case is rethrown with a fixed English message and is not logged here.
            throw new MsgException(e, "java.net.ConnectException: Connection timed out");
        } catch (Exception e) {
            LOGGER.error("log_component_request异常: ", e);
            throw new MsgException(e, String.format(ResManager.loadKDString("组件请求异常_%s", "ComponentServiceHelper_12", "imc-bdm-common", new Object[0]), e.getMessage()));
        }
    }

    /**
     * 将traceId 和读取时间保存到请求参数里面
     *
     * @param requestStr
     * @return
     */
    private static String setTraceId2Request(String requestStr, int readTime) {
        try {
            // If the request is not a JSON object, parsing fails and the original string is sent
            // unchanged; existing traceId or readTime keys are overwritten.
            JSONObject request = JSONObject.parseObject(requestStr);
            request.put("traceId", RequestContext.get().getTraceId());
            request.put("readTime", readTime);
            requestStr = JSONObject.toJSONString(request);
        } catch (Exception ignore) {
        }

        return requestStr;
    }

}
