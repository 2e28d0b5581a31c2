/*
 * Sends synchronous HTTP GET, form POST, JSON POST and multipart upload requests through Apache
 * HttpClient, building a new client for each call and closing it when the call ends. Each call
 * first resolves a proxy: the caller's "host:port" if given, otherwise one looked up in the
 * bdm_http_proxy configuration by the URL's host and port. It then builds a client with timeouts,
 * optional redirect control and the platform default trust store, and setConfigHeader adds headers
 * configured for URLs that contain given substrings. The GET, form and JSON POST paths turn
 * connect and read timeouts into MsgException with localized messages, and any other failure into
 * a generic one. doPostJson and doPost both end in doPostWithStatus, which also unpacks gzip
 * bodies.
 */
package kd.imc.bdm.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Charsets;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.sdk.annotation.SdkDeprecated;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;

//HTTP常规请求
public class HttpUtil {

    /**
     * 封装 HTTP 返回报文（状态码与响应体）
     */
    public static class ImcHttpResponse {
        private final int statusCode;
        private final String body;

        /**
         * Pairs the HTTP status with the decoded body, so callers of doPostWithStatus can read a
         * non-200 body as well as its code.
         */
        public ImcHttpResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getBody() {
            return body;
        }
    }

    /**
     * Shared by every static method here; no other mutable state is kept between calls.
     */
    private static Log logger = LogFactory.getLog(HttpUtil.class);

    /**
     * Default connect and read timeouts in milliseconds: 600000 ms is 10 minutes. The one-argument
     * getConnection and the four-argument doPostJson use them.
     */
    private static int connectTimeout = 600000;
    private static int socketTimeout = 600000;

    /**
     * 获取连接
     */
    public static CloseableHttpClient getConnection(String proxy) {

        // Uses the 10-minute defaults with redirects left enabled.
        return getConnection(proxy, connectTimeout, socketTimeout);
    }

    /**
     * 获取连接
     */
    private static CloseableHttpClient getConnection(String proxy, int connectTime, int readTime) {
        // Passes true, so the redirect setting stays at the RequestConfig default.
        return getConnection(proxy, connectTime, readTime, true);
    }

    /**
     * 获取连接
     *
     * @param proxy 代理
     * @param connectTime 连接超时
     * @param readTime 读取超时
     * @param redirectsEnabled 是否自动重定向
     */
    private static CloseableHttpClient getConnection(
            String proxy, int connectTime, int readTime, boolean redirectsEnabled) {
        // Time to wait for a pooled connection: 1200000 ms, which is 20 minutes.
        int connectionRequestTimeout = 1200000;
        RequestConfig.Builder builder =
                RequestConfig.custom()
                        .setConnectionRequestTimeout(connectionRequestTimeout)
                        .setConnectTimeout(connectTime)
                        .setSocketTimeout(readTime);
        // Only an explicit false is written; otherwise the builder keeps its default redirect
        // behaviour.
        if (!redirectsEnabled) {
            builder.setRedirectsEnabled(redirectsEnabled);
        }
        RequestConfig requestConfig = builder.build();
        HttpClientBuilder httpClientBuilder =
                HttpClients.custom().setDefaultRequestConfig(requestConfig);
        // 设置用于建立安全连接的服务器证书链的信任检查
        setSslIgnore(httpClientBuilder);
        // The proxy must look like "host:port". For example, "proxyhost:8080" splits into host
        // "proxyhost" and port 8080. Parts after the second colon are ignored, and a non-numeric
        // port makes Integer.parseInt throw NumberFormatException.
        if (StringUtils.isNotBlank(proxy)) {
            String[] values = proxy.trim().split(":");
            if (values.length < 2) {
                throw new KDBizException(
                        ResManager.loadKDString("代理配置格式错误", "HttpUtil_0", "imc-bdm-common", new Object[0]));
            }
            HttpHost httpHost = new HttpHost(values[0], Integer.parseInt(values[1]));
            httpClientBuilder.setProxy(httpHost);
        }

        return httpClientBuilder.build();
    }

    /**
     * Uses the JVM's default trust store and the standard hostname check for HTTPS. If the SSL
     * context cannot be built, the error is only logged at info level and the builder keeps its
     * own SSL defaults, so the client is still created.
     */
    public static void setSslIgnore(HttpClientBuilder httpClientBuilder) {
        try {
            // 使用平台默认的信任证书库
            SSLContext sslContexts =
                    new SSLContextBuilder()
                            // 加载默认信任证书
                            .loadTrustMaterial((KeyStore) null, (TrustStrategy) null)
                            .build();
            httpClientBuilder.setSSLHostnameVerifier(new DefaultHostnameVerifier()).setSSLContext(sslContexts);

        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            logger.info("创建http连接失败" + e);
        }
    }

    /**
     * Form方式同步post
     *
     * @param data 请求参数
     */
    public static String doPostForm(String url, List<NameValuePair> data, Map<String, String> headerMap) {
        // A null proxy argument means the proxy comes only from the configured map for this URL's
        // host.
        String proxy = getProxy(url, null);
        CloseableHttpClient httpclient = HttpUtil.getConnection(proxy);
        String resultString = "";
        CloseableHttpResponse response = null;
        HttpPost httpPost = null;
        try {
            // 创建http POST请求
            URI uri = new URI(url);
            httpPost = new HttpPost();
            httpPost.setURI(uri);
            // Caller headers are set before setConfigHeader, so a configured header with the same
            // name replaces the caller's value.
            if (null != headerMap && 0 != headerMap.size()) {
                for (Map.Entry<String, String> head : headerMap.entrySet()) {
                    httpPost.setHeader(head.getKey(), head.getValue());
                }
            }
            setConfigHeader(httpPost);

            // 设置参数
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(data, Charsets.UTF_8.name());
            logger.info("请求接口doPostForm为：{}", url);
            logger.info("请求接口doPostForm参数为：{}", JSON.toJSONString(entity));
            httpPost.setEntity(entity);
            response = httpclient.execute(httpPost);
            // Any status other than 200 returns an empty string rather than an error, and the
            // response body is discarded.
            if (response.getStatusLine().getStatusCode() == 200) {
                resultString = EntityUtils.toString(response.getEntity(), Charsets.UTF_8.name());
                logger.info("请求接口doPostForm返回数据为：{}", resultString);
            }
            return resultString;
        } catch (ConnectTimeoutException e) {
            logger.error("do component request error,caused by 连接超时url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(
                    ResManager.loadKDString("连接超时，请稍后重试", "HttpUtil_1", "imc-bdm-common", new Object[0]));
        } catch (SocketTimeoutException e) {
            logger.error("do component request error,caused by 响应超时url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(
                    ResManager.loadKDString("响应超时，请稍后重试", "HttpUtil_2", "imc-bdm-common", new Object[0]));
        } catch (Exception e) {
            logger.error("请求错误doPostForm:url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(ResManager.loadKDString("http请求异常", "HttpUtil_3", "imc-bdm-common", new Object[0]));
        } finally {
            // The finally block releases the response, the client and the request even when an
            // exception was thrown. A failure while closing is only logged, so it never replaces
            // the result or the MsgException.
            try {
                if (null != response) {
                    response.close();
                }
                httpclient.close();
                if (null != httpPost) {
                    httpPost.releaseConnection();
                }
            } catch (IOException e) {
                logger.error("do post form exception", e);
            }
        }
    }

    /**
     * Sends no proxy and no headers, so the proxy comes from configuration alone.
     */
    public static String doGet(String url, Map<String, String> param) {
        return doGet(url, null, param, null);
    }

    /**
     * 同步get请求
     *
     * @param url 请求地址
     * @param proxy 代理
     * @param param 参数map
     * @param headers 请求头域
     * @return 结果
     */
    @SdkDeprecated
    public static String doGet(String url, String proxy, Map<String, String> param, Map<String, String> headers) {
        logger.info("HttpUtil url " + url);
        proxy = getProxy(url, proxy);
        // The GET path uses fixed 20000 ms (20 second) connect and read timeouts instead of the
        // class defaults.
        CloseableHttpClient httpclient = HttpUtil.getConnection(proxy, 20000, 20000);
        String resultString = "";
        CloseableHttpResponse response = null;
        try {
            // 创建uri
            URIBuilder builder = new URIBuilder(url);
            if (param != null) {
                Set<Map.Entry<String, String>> entries = param.entrySet();
                // URIBuilder encodes each parameter and appends it to any query string already in
                // the URL.
                for (Map.Entry<String, String> entry : entries) {
                    builder.addParameter(entry.getKey(), entry.getValue());
                }
            }
            URI uri = builder.build();

            // 创建http GET请求
            HttpGet httpGet = new HttpGet(uri);
            if (!CollectionUtils.isEmpty(headers)) {
                headers.forEach(httpGet::setHeader);
            }
            setConfigHeader(httpGet);
            // 执行请求
            response = httpclient.execute(httpGet);
            // As in doPostForm, a non-200 response yields an empty string.
            if (response.getStatusLine().getStatusCode() == 200) {
                resultString = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (ConnectTimeoutException e) {
            logger.error("do component request error,caused by 连接超时url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(
                    ResManager.loadKDString("连接超时，请稍后重试", "HttpUtil_1", "imc-bdm-common", new Object[0]));
        } catch (SocketTimeoutException e) {
            logger.error("do component request error,caused by 响应超时url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(
                    ResManager.loadKDString("响应超时，请稍后重试", "HttpUtil_2", "imc-bdm-common", new Object[0]));
        } catch (Exception e) {
            logger.error("get请求错误url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(ResManager.loadKDString("http请求异常", "HttpUtil_3", "imc-bdm-common", new Object[0]));
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
                httpclient.close();
            } catch (IOException e) {
                logger.error("doget exception", e);
            }
        }
        return resultString;
    }

    // post请求
    public static String doPost(
            String url,
            String proxy,
            Map<String, String> headers,
            HttpEntity httpEntity,
            int connectTimeout,
            int socketTimeout)
            throws IOException {
        // Drops the status code. Callers that need to tell an error body from a success body
        // should use doPostWithStatus.
        return doPostWithStatus(url, proxy, headers, httpEntity, connectTimeout, socketTimeout).getBody();
    }

    /**
     * 封装 HTTP POST 请求，返回 HTTP 报文封装类对象
     */
    public static ImcHttpResponse doPostWithStatus(
            String url,
            String proxy,
            Map<String, String> headers,
            HttpEntity httpEntity,
            int connectTimeout,
            int socketTimeout) {
        logger.info("HttpUtil url " + url);
        proxy = getProxy(url, proxy);
        if (headers == null) {
            headers = new HashMap<>(1);
        }
        // "redirectsEnabled" is a control flag passed in the header map, not a real header. Only
        // the exact string "false" disables redirects; a missing flag or any other value keeps
        // them on.
        String redirectsEnabled = headers.get("redirectsEnabled");
        CloseableHttpClient connection =
            HttpUtil.getConnection(proxy, connectTimeout, socketTimeout, !"false".equals(redirectsEnabled));
        // Removing the flag before the headers are copied keeps it off the wire. Because this is
        // the caller's own map, the caller also loses the entry.
        headers.remove("redirectsEnabled");
        HttpPost post = new HttpPost(url);
        CloseableHttpResponse response = null;
        InputStream is = null;
        String rs = null;
        int statusCode = 0;
        try {
            // When no headers remain after the flag is removed, "Connection: close" is sent
            // instead.
            if (headers.size() != 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    post.setHeader(k, v);
                }
            } else {
                post.setHeader("Connection", "close");
            }
            // 若该地址需要拼接统一请求头，则设置请求头
            setConfigHeader(post);
            logger.info("HttpUtil headers " + SerializationUtils.toJsonString(headers));
            post.setEntity(httpEntity);
            response = connection.execute(post);
            // The status is recorded before the body is read, and the body is returned for every
            // status, not only 200.
            statusCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            //增加对于gzip压缩格式的处理
            if ("gzip".equals(ImcConfigUtil.getValue("bdm_lqpt", "gzip"))) {
                //判断返回的数据是否被gzip压缩
                Header[] contentEncodingHeaders = response.getHeaders("content-encoding");
                // Decompression is attempted only when the bdm_lqpt "gzip" setting equals "gzip"
                // and a content-encoding header value contains "gzip". Otherwise the entity is
                // read as plain UTF-8.
                if(contentEncodingHeaders != null && Arrays.stream(contentEncodingHeaders).anyMatch(header -> header.getValue().contains("gzip"))){
                    //根据config配置判断是否是双gzip压缩
                    if("compress".equals(ImcConfigUtil.getValue("bdm_lqpt", "gzip_type"))){
                        is = new GZIPInputStream(new BufferedInputStream(response.getEntity().getContent()));
                        // With gzip_type "compress", the raw content is unzipped by hand in
                        // 4096-byte reads through the GZIPInputStream kept in is. Any other
                        // gzip_type falls to GzipDecompressingEntity.
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        for (int n; (n = is.read(b)) != -1; ) {
                            out.write(b, 0, n);
                        }
                        rs = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    }else {
                        rs = EntityUtils.toString(new GzipDecompressingEntity(entity), "UTF-8");
                    }
                }else {  //返回内容未经gzip压缩
                    rs = EntityUtils.toString(entity, "UTF-8");
                }
            }else {
                rs = EntityUtils.toString(entity, "UTF-8");
            }
            // Consuming the entity releases its stream after the body has been read.
            EntityUtils.consume(entity);
        } catch (ConnectTimeoutException e) {
            logger.error("do component request error,caused by 连接超时url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(
                e, ResManager.loadKDString("连接超时，请稍后重试", "HttpUtil_1", "imc-bdm-common", new Object[0]));
        } catch (SocketTimeoutException e) {
            logger.error("do component request error,caused by 响应超时url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(
                e, ResManager.loadKDString("响应超时，请稍后重试", "HttpUtil_2", "imc-bdm-common", new Object[0]));
        } catch (Exception e) {
            logger.error("post请求错误url:{}-proxy:{}", url, proxy, e);
            throw new MsgException(
                e, ResManager.loadKDString("http请求异常", "HttpUtil_3", "imc-bdm-common", new Object[0]));
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
                connection.close();
            } catch (IOException e) {
                logger.error("", e);
            }
            // abort and releaseConnection run after the client is closed, and each is guarded
            // separately, so a failure in one does not skip the others.
            try {
                post.abort();
                post.releaseConnection();
            } catch (Exception e) {
                logger.error("", e);
            }
            try {
                // is is set only on the "compress" gzip path, so it is null on every other path.
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                // 忽略关闭异常
            }
        }
        // statusCode 0 would mean no response arrived, but every failure path throws before this
        // line.
        return new ImcHttpResponse(statusCode, rs);
    }

    public static String doPostJson(String url, String proxy, Map<String, String> headers, String body)
            throws IOException {
        // Uses the 10-minute class timeouts.
        return doPostJson(url, proxy, headers, body, connectTimeout, socketTimeout);
    }

    public static String doPostJson(
            String url, Map<String, String> headers, String body, int connectTimeout, int socketTimeout)
            throws IOException {
        // An empty proxy counts as absent in getProxy, so the proxy still comes from
        // configuration.
        return doPostJson(url, "", headers, body, connectTimeout, socketTimeout);
    }

    @SdkDeprecated
    public static String doPostJson(
            String url,
            String proxy,
            Map<String, String> headers,
            String body,
            int connectTimeout,
            int socketTimeout)
            throws IOException {
        // The JSON content headers are written into the caller's map, overwriting any Content-Type
        // or Accept it already held.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        // A null or whitespace-only body is sent as an empty entity; a null body is never passed
        // on.
        if (StringUtils.isBlank(body)) {
            body = "";
        }
        return HttpUtil.doPost(
                url, proxy, headers, new StringEntity(body, "UTF-8"), connectTimeout, socketTimeout);
    }

    /**
     * 文件上传S3
     *
     * @param is 文件输入流
     * @param fileName 文件名
     */
    @Deprecated
    public static JSONObject uploadInvoiceFile2S3(
        String url, String proxy, InputStream is, String fileName) throws Exception {

        // Sends only the file part, with no extra headers or form fields.
        return uploadFile2S3(url, proxy, is, fileName, null, null);
    }

    @Deprecated
    public static JSONObject uploadZipFile(
            String url,
            String proxy,
            InputStream is,
            String fileName,
            Map<String, String> headers,
            String clientId,
            boolean needDelete)
            throws Exception {

        // These entries become text parts next to the file in uploadFile2S3.
        Map<String, String> body = new HashMap<>(10);
        body.put("clientId", clientId);
        // needDelete sends the fixed value 133920 as delayDelMinuteTime; otherwise it sends 0.
        body.put("delayDelMinuteTime", needDelete ? "133920" : "0");
        // The match is case-sensitive and may occur anywhere in the name, so "a.pdf.zip" also sets
        // snapshotFlag, while "A.PDF" does not.
        if (fileName.contains(".pdf")) {
            body.put("snapshotFlag", "true");
        }
        body.put("appGroup", "imc");
        return uploadFile2S3(url, proxy, is, fileName, headers, body);
    }

    /**
     * The request_header_config map links a URL substring to a JSON object of headers. Every entry
     * whose substring occurs in the request URL applies all of its headers, and since setHeader
     * replaces by name, a later match overrides an earlier one. Any failure, such as a non-string
     * JSON value failing the cast, is logged and swallowed. Headers applied before the failure
     * stay on the request, and the request still goes out.
     */
    private static void setConfigHeader(HttpRequestBase message) {
        try {
            URI uri = message.getURI();
            // A request built without a URI gets no configured headers.
            if (uri == null) {
                return;
            }
            String url = uri.toString();
            Map<String, String> requestHeader = ImcConfigUtil.getValue("request_header_config");
            if (!CollectionUtils.isEmpty(requestHeader)) {
                requestHeader.forEach(
                        (urlCotain, headerStr) -> {
                            if (url.contains(urlCotain)) {
                                JSONObject json = JSONObject.parseObject(headerStr);
                                json.forEach((k, v) -> message.setHeader(k, (String)v));
                            }
                        });
            }
        } catch (Exception e) {
            logger.error(String.format("设置请求头失败，请求地址为[%s]", message.getURI().toString()));
        }
    }

    /** 获取当前请求url的代理地址 */
    private static String getProxy(String url, String proxy) {
        // An explicit proxy always wins over configuration; null and "" both fall through to the
        // lookup.
        if (!StringUtils.isEmpty(proxy)) {
            return proxy;
        }
        try {
            // 域名
            URI uri = new URI(url);
            String domain = uri.getHost();
            // 端口
            int port = uri.getPort();
            proxy = getProxy(domain, port);
        } catch (Exception e) {
            // DO NOTHING
        }
        return proxy;
    }

    public static String getProxy(String domain, int port) {
        Map<String, String> proxyMap = ImcConfigUtil.getValue("bdm_http_proxy");
        String proxy = null;
        if (port > 0) {
            proxy = proxyMap.get(domain + ':' + port);
        }
        if (StringUtils.isEmpty(proxy)) {
            proxy = proxyMap.get(domain);
        }
        return proxy;
    }

    /**
     * 上传文件到文件服务器
     */
    public static JSONObject uploadFile2S3(
        String url, String proxy, InputStream is, String fileName,
        Map<String,String> headers, Map<String,String> body) throws Exception {

        proxy = getProxy(url, proxy);
        CloseableHttpClient httpClient = HttpUtil.getConnection(proxy);
        String result = "";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errcode", "9999");
        HttpPost httpPost = new HttpPost(url);
        // This per-request config gives the upload 60-second timeouts, overriding the 10-minute
        // defaults set on the client.
        RequestConfig config = RequestConfig.custom().setConnectTimeout(60000)
            .setConnectionRequestTimeout(60000).setSocketTimeout(60000)
            .build();
        httpPost.setConfig(config);
        setConfigHeader(httpPost);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setCharset(StandardCharsets.UTF_8);
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The stream is added as the "file" part. It is read when the request is sent, and this
        // method does not close it.
        builder.addBinaryBody("file", is, ContentType.MULTIPART_FORM_DATA, fileName);
        if (null != headers) {
            // addHeader appends rather than replaces, so a caller header with the same name as a
            // configured one is sent twice.
            headers.forEach(httpPost::addHeader);
        }
        if (body != null && !body.isEmpty()){
            body.forEach(builder::addTextBody);
        }
        // 生成(发送的)HttpEntity实体
        HttpEntity httpEntity = builder.build();
        httpPost.setEntity(httpEntity);
        // try-with-resources closes the response and then the client. An I/O error propagates to
        // the caller unchanged rather than as MsgException.
        try (CloseableHttpClient client = httpClient; CloseableHttpResponse response = client.execute(httpPost)) {
            // 获取响应实体
            HttpEntity responseEntity = response.getEntity();
            if (responseEntity != null) {
                result = EntityUtils.toString(responseEntity,StandardCharsets.UTF_8);
            }
        }
        if(logger.isInfoEnabled()){
            logger.info("上传返回数据："+JSONObject.toJSONString(result));
        }
        // Success is judged by the response body, not the HTTP status. Only a string errcode of
        // "0000" passes; anything else, including a numeric code, throws an Exception carrying the
        // raw response text.
        jsonObject = JSONObject.parseObject(result);
        Object errcode = jsonObject.get("errcode");
        if (!"0000".equals(errcode)) {
            throw new Exception(result);
        }
        return jsonObject;
    }


}
