/*
 * Client for the invoice cloud HTTP API. newInstance reads the base URL and proxy from the
 * "dim_imc_config_fpy" config and refuses to build an instance without a URL. postAppJsonAndHeader
 * runs the main POST path: resolve credentials with getAwsConfig, get a token (cached per
 * organisation), build the URL with getUrl, AES-encrypt the JSON body, and post it. getAppJson
 * follows a similar path for GET calls keyed by tax number. Parse and HTTP errors mostly become
 * null results, while credential and token errors throw KDBizException. The static replaceUrl
 * rewrites service hosts from configuration.
 */
package kd.imc.bdm.common.service;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.bdm.common.constant.AwsFpyConstant;
import kd.imc.bdm.common.dto.aws.AwsConfigDTO;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.util.AesUtil;
import kd.imc.bdm.common.util.CacheHelper;
import kd.imc.bdm.common.util.DynamicObjectUtil;
import kd.imc.bdm.common.util.HttpUtil;
import kd.imc.bdm.common.util.ImcConfigUtil;
import kd.imc.bdm.common.util.MD5;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.lang3.StringUtils;

/**
 * aws来源的发票业务service
 */
public class AwsFpyService {

    private static Log LOGGER = LogFactory.getLog(AwsFpyService.class);

    /**
     * 参见"发票云>系统管理>发票云授权配置"
     */
    private String baseUrl;

    /**
     * 参见"发票云>系统管理>发票云授权配置"
     */
    private String proxy;

    /**
     * Private: the only caller is newInstance, which has already checked that baseUrl is not
     * blank.
     */
    private AwsFpyService(String baseUrl, String proxy) {
        this.baseUrl = baseUrl;
        this.proxy = proxy;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getProxy() {
        return proxy;
    }

    /**
     * 获取实例
     * 
     * @return
     */
    public static AwsFpyService newInstance() {
        Map<String, String> dimImcConfigFpyMap = ImcConfigUtil.getValue("dim_imc_config_fpy");
        String url = ImcConfigUtil.getValue(dimImcConfigFpyMap, "url", "dim_imc_config_fpy_url");
        // A blank URL throws here, so no instance exists without a base URL. The proxy may be
        // blank.
        if (StringUtils.isBlank(url)) {
            throw new KDBizException(ResManager.loadKDString("请前往“发票云>系统管理>发票云授权配置”配置授权信息。",
                    "AwsFpyService_0", "imc-bdm-common"));
        }
        return new AwsFpyService(url, ImcConfigUtil.getValue(dimImcConfigFpyMap, "proxy", "dim_imc_config_fpy_url_proxy"));
    }

    public JSONObject postAppJson(String type, Long orgId, Map<String, Object> object, String clientId) {
        // Same as the header variant with null headers.
        return postAppJsonAndHeader(type, orgId, null, object, clientId);
    }

    /**
     * 向aws请求接口
     * 
     * @param type
     *            不同业务请求参数
     * @param object
     *            请求参数内容
     * @return
     */
    public JSONObject postAppJsonAndHeader(String type, Long orgId, Map<String, String> headers, Map<String, Object> object, String clientId) {
        // Returned only on the failure paths below. On success the caller gets whatever
        // postAppJson returns, which is null when the request or the parse fails.
        JSONObject result = new JSONObject();
        try {
            AwsConfigDTO config = getAwsConfig(clientId);
            // The token is cached by orgId, not by client id, so every client used for the same
            // organisation shares one cached token.
            String token = getAccessToken(orgId, config);
            String url = getUrl(type, token);
            // 加密
            String req = AesUtil.encrypt(JSONObject.toJSONString(object), config.getEncryptKey());
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info(MessageFormat.format("开始同步aws销项数据,请求地址{0},请求参数{1},加密后字符串{2}",
                        url, JSONObject.toJSONString(object), req));
            }
            return postAppJson(url, req, headers);
        } catch (GeneralSecurityException e) {
            LOGGER.error("请求发票云加密异常", e);
            result.put("description", ResManager.loadKDString("AES加密失败。", "AwsFpyService_3", "imc-bdm-common"));
        } catch (Exception e) {
            LOGGER.error("请求发票云异常", e);
            result.put("description", e.getMessage());
        }
        // Both failure paths yield {"description": ..., "errcode": FAIL code}, so callers should
        // check errcode rather than catch exceptions.
        result.put("errcode", ErrorType.FAIL.getCode());
        return result;
    }

    @Deprecated
    public JSONObject postAppJson(String url, String body, String charset) {
        // The charset argument is ignored. The call delegates with an empty header map.
        return postAppJson(url, body, new HashMap<>(1));
    }

    public JSONObject postAppJson(String url, String body, Map<String, String> headers) {
        try {
            // Any exception from the request or the parse is logged and turned into null, so
            // callers must null-check.
            String responseBody = HttpUtil.doPostJson(url, proxy, headers, body, 10000, 120 * 1000);
            return JSONObject.parseObject(responseBody);
        } catch (Exception e) {
            LOGGER.error("postAppJson-Exception:", e);
            return null;
        }
    }

    /**
     * post请求
     * 
     * @param url
     * @param body
     * @return
     * @throws IOException
     */
    public JSONObject postAppJson(String url, String body) throws IOException {
        // Unlike the header overload, an IOException from the request reaches the caller. Only a
        // parse failure becomes null. The last argument is 60 * 1000 here, against 120 * 1000 in
        // the header overload.
        String str = HttpUtil.doPostJson(url, proxy, null, body, 10000, 60 * 1000);
        try {
            return JSONObject.parseObject(str);
        } catch (Exception e) {
            LOGGER.error("postAppJson-Exception:" + str, e);
            return null;
        }
    }

    /**
     * 
     * 发票云接口 get请求
     * 
     * @param msgType
     *            请求类型
     * @param taxNo
     *            纳税人识别号
     * @param param
     *            get请求参数
     * @return
     * @throws IOException
     */
    public JSONObject getAppJson(String msgType, String taxNo, Map<String, String> param) throws IOException {
        // Credentials come from the tax-number lookup, but the URL is built from this instance's
        // baseUrl. This token is fetched fresh each time and does not go through the
        // per-organisation cache.
        AwsConfigDTO awsConfig = getAwsConfigByTaxNo(taxNo);
        String accessToken = getAccessToken(awsConfig.getClientId(), awsConfig.getClientSecret());
        String url = getUrl(msgType, accessToken);
        return getAppJson(url, param);
    }

    /**
     * 发票云接口
     * 
     * get请求
     * 
     * @param url
     *            请求url
     * @param param
     *            get请求参数
     * @return
     */
    public JSONObject getAppJson(String url, Map<String, String> param) {
        // The configured proxy is not passed on GET requests. A body that cannot be parsed becomes
        // null.
        String str = HttpUtil.doGet(url, param);
        try {
            return JSONObject.parseObject(str);
        } catch (Exception e) {
            LOGGER.error("getAppJson-Exception:" + str, e);
            return null;
        }
    }

    /**
     * 获取accesstoken
     * 
     * @param orgId
     *            组织id
     * @param configResult
     * @return
     * @throws IOException
     */
    public String getAccessToken(Long orgId, AwsConfigDTO configResult) throws IOException {
        // One cache entry per organisation, e.g. orgId 100 gives "bdm_aws_fpy_token:100". A null
        // orgId gives "bdm_aws_fpy_token:null", which is shared by every such caller.
        String key = "bdm_aws_fpy_token:" + orgId;
        String token = CacheHelper.get(key);
        if (StringUtils.isNotEmpty(token)) {
            return token;
        } else {
            LOGGER.info("获取发票云配置：客户端id=" + configResult.getClientId());
            String access_token = getAccessToken(configResult.getClientId(), configResult.getClientSecret());
            if (StringUtils.isNotEmpty(access_token)) {
                // Only non-empty tokens are cached, so an empty result is fetched again on the
                // next call.
                CacheHelper.put(key, access_token, 1800);
            }
            return access_token;
        }
    }

    /**
     * 获取token
     * 
     * @param clientId
     *            用户+组织 标识
     * @param clientSecret
     *            用户密钥
     * @return
     * @throws IOException
     */
    public String getAccessToken(String clientId, String clientSecret) throws IOException {
        JSONObject jsonObject = new JSONObject();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // 客户端id+密钥+时间戳
        String sign = MD5.md5Hex(clientId + clientSecret + timestamp);
        String url = baseUrl + "/base/oauth/token";
        jsonObject.put("sign", sign);
        jsonObject.put("timestamp", timestamp);
        jsonObject.put("client_id", clientId);
        LOGGER.info("请求发票云token 客户端id:" + clientId);
        LOGGER.info("请求发票云token:" + url + " param:" + jsonObject.toJSONString());
        // A network failure throws IOException from here, and a response that is not JSON comes
        // back as null.
        JSONObject resultObj = postAppJson(url, jsonObject.toJSONString());
        // "0000" is the only success code. Any other code throws KDBizException carrying the
        // server's description, and a body that is not JSON throws the token failure text.
        if (resultObj != null && ErrorType.SUCCESS.getCode().equals(resultObj.get("errcode"))) {
            return resultObj.getString("access_token");
        } else {
            LOGGER.info("请求发票云token失败:" + resultObj);
            throw new KDBizException(resultObj == null
                    ? ResManager.loadKDString("请求发票云token失败", "AwsFpyService_15", "imc-bdm-common")
                    : resultObj.getString("description"));
        }
    }

    /**
     * 获取Aws配置
     * 
     * @param inputClientId
     * @return
     */
    public AwsConfigDTO getAwsConfig(String inputClientId) {
        // Checked before any config is read, so a blank id never reaches the database lookup.
        if (StringUtils.isBlank(inputClientId)) {
            LOGGER.error("dim_imc_config_fpy_clientId配置为空");
            throw new KDBizException(
                    String.format(ResManager.loadKDString("%s_clientId配置为空", "AwsFpyService_14", "imc-bdm-common"),
                            "dim_imc_config_fpy"));
        }
        AwsConfigDTO awsConfig = new AwsConfigDTO();
        Map<String, String> awsConfigMap = ImcConfigUtil.getValue("dim_imc_config_fpy");
        // The tenant flag set to "1" overrides any client id passed in. On this path the tenant
        // credentials are used without checking them for blanks.
        if ("use_tenant_clientid".equals(inputClientId) || "1".equals(ImcConfigUtil.getValue(awsConfigMap, "use_tenant_clientid", "dim_imc_config_fpy_use_tenant_clientid"))) {
            // 使用租户的clientid
            awsConfig.setClientId(ImcConfigUtil.getValue(awsConfigMap, "clientid", "dim_imc_config_fpy_clientid")); 
            awsConfig.setClientSecret(ImcConfigUtil.getValue(awsConfigMap, "clientsecret", "dim_imc_config_fpy_clientsecret")); 
            awsConfig.setEncryptKey(ImcConfigUtil.getValue(awsConfigMap, "encryptkey", "dim_imc_config_fpy_encryptkey"));
        } else {
            // 发票云授权配置
            DynamicObject configResult = QueryServiceHelper.queryOne(
                    "er_bd_kdinvoicecloudcfg", "client_id,client_secret,encrypt_key",
                    new QFilter("client_id", "=", inputClientId).toArray());
            if (configResult == null
                    || StringUtils.isBlank(configResult.getString("client_id"))
                    || StringUtils.isBlank(configResult.getString("client_secret"))
                    || StringUtils.isBlank(configResult.getString("encrypt_key"))) {
                LOGGER.error("当前组织未配置发票云接口参数，请先配置发票云接口参数");
                throw new KDBizException(String
                        .format(ResManager.loadKDString(
                                "获取发票云配置有误，clientid为%s，无法同步，请前往“系统服务云>基础资料>财务数据>发票云配置”中进行相关配置。",
                                "AwsFpyService_12", "imc-bdm-common"), inputClientId));
            } else {
                awsConfig.setClientId(configResult.getString("client_id"));
                awsConfig.setClientSecret(configResult.getString("client_secret"));
                awsConfig.setEncryptKey(configResult.getString("encrypt_key"));
            }
        }
        // Only id, secret and key are filled here. Url and proxyUrl stay unset, unlike in
        // getAwsConfigByTaxNo.
        return awsConfig;
    }

    /**
     * 发票云URL拼接
     * 
     * @param type
     * @param token
     * @return
     */
    public String getUrl(String type, String token) {
        // ApiLogService removes the access_token parameter from logged URLs. encry_type=GCM is
        // sent with every call built here.
        return baseUrl + AwsFpyConstant.getUrl(type) + "?access_token=" + token + "&encry_type=GCM";
    }

    /**
     * 通过纳税人识别号获取aws配置
     * 
     * @param taxNo
     * @return
     */
    public static AwsConfigDTO getAwsConfigByTaxNo(Object taxNo) {
        AwsConfigDTO awsConfig;
        // Only an enabled config row whose taxregnum equals the given tax number is considered.
        QFilter enableQFilter = new QFilter("enable", "=", Boolean.TRUE).and("taxregnum", "=", taxNo);
        DynamicObject configResult = QueryServiceHelper.queryOne("er_bd_kdinvoicecloudcfg",
                "client_id,client_secret,encrypt_key", new QFilter[] { enableQFilter });
        Map<String, String> awsConfigMap = ImcConfigUtil.getValue("dim_imc_config_fpy");
        // A missing row, or a row with any blank credential column, falls back to the tenant-wide
        // credentials in the global config.
        if (configResult == null || StringUtils.isBlank(configResult.getString("client_id"))
                || StringUtils.isBlank(configResult.getString("client_secret"))
                || StringUtils.isBlank(configResult.getString("encrypt_key"))) {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("未成系统云中获取到clientid，从全局配置中获取");
            }
            awsConfig = new AwsConfigDTO();
            awsConfig.setClientId(ImcConfigUtil.getValue(awsConfigMap, "clientid", "dim_imc_config_fpy_clientid"));
            awsConfig.setClientSecret(ImcConfigUtil.getValue(awsConfigMap, "clientsecret", "dim_imc_config_fpy_clientsecret"));
            awsConfig.setEncryptKey(ImcConfigUtil.getValue(awsConfigMap, "encryptkey", "dim_imc_config_fpy_encryptkey"));
        } else {
            // A complete row is mapped field by field onto the DTO with dynamicObject2Bean.
            awsConfig = DynamicObjectUtil.dynamicObject2Bean(AwsConfigDTO.class, configResult);
        }
        // Url and proxy always come from the global config, whichever branch supplied the
        // credentials.
        awsConfig.setUrl(ImcConfigUtil.getValue(awsConfigMap, "url", "dim_imc_config_fpy_url"));
        awsConfig.setProxyUrl(awsConfigMap.get("dim_imc_config_fpy_url_proxy"));
        return awsConfig;
    }

    /**
     * 按replace_url_config中的beReplaced/replaceTo替换地址；未配置时用发票云授权配置中的地址替换默认域名
     * 
     * @param url
     *            待处理的地址
     * @return String
     **/
    @SdkDeprecated
    public static String replaceUrl(String url) {

        // Null or blank input is returned unchanged.
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // 基础参数
        Map<String, String> config = ImcConfigUtil.getValue("replace_url_config");

        // 域名替换
        if (!CollectionUtils.isEmpty(config) && StringUtils.isNotBlank(config.get("beReplaced"))
                && StringUtils.isNotBlank(config.get("replaceTo"))) {
            // replaceAll treats beReplaced as a regular expression, so a "." in it matches any
            // character. For example, beReplaced "a.b" also rewrites "axb".
            url = url.replaceAll(config.get("beReplaced"), config.get("replaceTo"));

            if (LOGGER.isInfoEnabled()) {
                LOGGER.info(String.format("替换后的地址为%s", url));
            }
            // When this config applies, the fallback host replacement below is skipped.
            return url;
        }

        Map<String, String> map = ImcConfigUtil.getValue("dim_imc_config_fpy");
        String awsUrl = ImcConfigUtil.getValue(map, "url", "dim_imc_config_fpy_url");
        if (StringUtils.isNotBlank(awsUrl)) {
            // 去掉最后的/符号，否则后面拼接的接口会产生双斜杠//
            if (awsUrl.endsWith("/")) {
                awsUrl = awsUrl.substring(0, awsUrl.length() - 1);
            }
            // 域名替换
            url = url.replaceAll("https://api.invoicecloud.example", awsUrl);
            url = url.replaceAll("https://api-sit.invoicecloud.example/test", awsUrl);
            url = url.replaceAll("https://api-dev.invoicecloud.example/test", awsUrl);

            return url;
        }
        // Reached only when neither the replace config nor an invoice cloud URL is set, so the URL
        // is returned as given.
        return url;
    }
}
