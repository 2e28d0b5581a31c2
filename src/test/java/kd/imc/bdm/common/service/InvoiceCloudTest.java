/*
 * Drives AwsFpyService, HttpUtil and ApiLogService against a local InvoiceCloudServer that knows
 * clients c1 and tenantc, both with the same 16-character key. Before each test the response delay
 * is reset to zero. The tenant-wide settings are stored (URL, client id tenantc, its secret and
 * key), along with an enabled c1 configuration bound to tax number 91110000T1. Tests cover how
 * credentials are chosen, token caching, encrypted calls, URL replacement, proxies and error
 * statuses, multipart upload and the API log. The server's counters persist across tests, so token
 * counts are always compared with a value read first.
 */
package kd.imc.bdm.common.service;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.imc.bdm.common.dto.aws.AwsConfigDTO;
import kd.imc.bdm.common.message.exception.MsgException;
import kd.imc.bdm.common.testing.StandInHost;
import kd.imc.bdm.common.util.CacheHelper;
import kd.imc.bdm.common.util.HttpUtil;
import localserver.InvoiceCloudServer;

/** The invoice cloud client on the local invoice cloud stand-in. */
@ExtendWith(StandInHost.class)
class InvoiceCloudTest {

    /**
     * This key is used on both sides. Its sixteen characters are a length AES accepts, unlike the
     * "short" key used later.
     */
    static final String KEY = "0123456789abcdef";
    static InvoiceCloudServer cloud;

    @BeforeAll
    static void start() throws Exception {
        cloud = new InvoiceCloudServer(0);
        cloud.addClient("c1", "s1", KEY);
        cloud.addClient("tenantc", "ts", KEY);
    }

    @AfterAll
    static void stop() {
        cloud.close();
    }

    @BeforeEach
    void configure() {
        // One test raises the delay to check timeouts and could stop before lowering it, so every
        // test starts from zero.
        cloud.setDelayMillis(0);
        setting("dim_imc_config_fpy", "url", cloud.getBaseUrl());
        // These tenant-wide settings provide the fallback credentials. They are used for
        // use_tenant_clientid and for tax numbers that have no configuration of their own.
        setting("dim_imc_config_fpy", "clientid", "tenantc");
        setting("dim_imc_config_fpy", "dim_imc_config_fpy_clientsecret", "ts");
        setting("dim_imc_config_fpy", "encryptkey", KEY);
        // c1 is the only client record bound to a tax number, 91110000T1, and it is marked
        // enabled.
        record("er_bd_kdinvoicecloudcfg", "client_id", "c1", "client_secret", "s1", "encrypt_key", KEY,
                "enable", true, "taxregnum", "91110000T1");
    }

    @Test
    void clientAndCredentialsByClientIdAndTaxNumber() {
        AwsFpyService service = AwsFpyService.newInstance();
        // The base URL comes from the url setting, not from any client record.
        assertEquals(cloud.getBaseUrl(), service.getBaseUrl());
        assertEquals("s1", service.getAwsConfig("c1").getClientSecret());
        // the tenant's own credentials, the secret under its legacy key
        assertEquals("ts", service.getAwsConfig("use_tenant_clientid").getClientSecret());
        // A known tax number resolves to c1 with its key and the configured URL. An unknown one,
        // such as 91110000XX, falls back to the tenant client tenantc.
        AwsConfigDTO byTaxNo = AwsFpyService.getAwsConfigByTaxNo("91110000T1");
        assertEquals("c1", byTaxNo.getClientId());
        assertEquals(KEY, byTaxNo.getEncryptKey());
        assertEquals(cloud.getBaseUrl(), byTaxNo.getUrl());
        assertEquals("tenantc", AwsFpyService.getAwsConfigByTaxNo("91110000XX").getClientId());
        // Unknown and blank client ids both throw KDBizException, and the message names the id
        // that was asked for.
        assertTrue(assertThrows(KDBizException.class, () -> service.getAwsConfig("nobody")).getMessage()
                .contains("clientid为nobody"));
        assertThrows(KDBizException.class, () -> service.getAwsConfig(" "));
        // Deleting every imc_config row is not enough on its own: the cached dim_imc_config_fpy
        // group is removed as well, so the deletion is seen and newInstance fails.
        DeleteServiceHelper.delete("imc_config", null);
        CacheHelper.remove("dim_imc_config_fpy");
        assertTrue(assertThrows(KDBizException.class, AwsFpyService::newInstance).getMessage().contains("发票云授权配置"));
    }

    @Test
    void tokenIsReusedUntilItExpiresAndAWrongSecretIsRefused() throws Exception {
        AwsFpyService service = AwsFpyService.newInstance();
        AwsConfigDTO config = service.getAwsConfig("c1");
        // Tokens are counted on the server, so the count is read before the calls rather than
        // assumed.
        int before = cloud.getTokensIssued();
        String token = service.getAccessToken(100L, config);
        // A second call for the same org 100 gets the cached token back without asking the server.
        // Two calls issue one token.
        assertEquals(token, service.getAccessToken(100L, config));
        assertEquals(before + 1, cloud.getTokensIssued());
        // The token is cached under bdm_aws_fpy_token: plus the org id. Removing that entry forces
        // a new request, and the server issues a different token.
        CacheHelper.remove("bdm_aws_fpy_token:100");
        assertTrue(!token.equals(service.getAccessToken(100L, config)));
        assertEquals(before + 2, cloud.getTokensIssued());

        // A wrong secret passed straight to getAccessToken throws with the server's description.
        // postAppJson with a wrongly stored secret for c2 returns the same description as errcode
        // 0001 instead.
        assertEquals("签名校验失败", assertThrows(KDBizException.class, () -> service.getAccessToken("c1", "wrong")).getMessage());
        cloud.addClient("c2", "right", KEY);
        record("er_bd_kdinvoicecloudcfg", "client_id", "c2", "client_secret", "wrong", "encrypt_key", KEY);
        JSONObject result = service.postAppJson("query_spbm", 200L, Collections.singletonMap("name", "x"), "c2");
        assertEquals("0001", result.getString("errcode"));
        assertEquals("签名校验失败", result.getString("description"));
    }

    @Test
    void encryptedPostsAndGetReachTheCloudDecrypted() throws Exception {
        AwsFpyService service = AwsFpyService.newInstance();
        // StandInHost gives each test a new account, so no token cached by an earlier test is
        // found. The first post below fetches a token and the second reuses it, which makes
        // exactly one more.
        int tokens = cloud.getTokensIssued();
        Map<String, Object> goods = new HashMap<>();
        goods.put("name", "笔记本电脑");
        // The body is encrypted with c1's key, the server decrypts it and returns the fields in
        // data. Getting the same text back, non-ASCII characters included, shows the round trip
        // worked.
        JSONObject spbm = service.postAppJson("query_spbm", 100L, goods, "c1");
        assertEquals("0000", spbm.getString("errcode"));
        assertEquals("笔记本电脑", spbm.getJSONObject("data").getString("name"));
        JSONObject ai = service.postAppJson("ai_send_info", 100L, Collections.singletonMap("billno", "B-1"), "c1");
        assertEquals("B-1", ai.getJSONObject("data").getString("billno"));
        assertEquals(tokens + 1, cloud.getTokensIssued());

        // getAppJson finds the client from the tax number, here c1 through 91110000T1.
        JSONObject got = service.getAppJson("query_e_invoice_account", "91110000T1", Collections.singletonMap("uid", "u1"));
        assertEquals("u1", got.getJSONObject("data").getString("uid"));
        // getUrl joins the path mapped for the service name with the given token and
        // encry_type=GCM.
        assertTrue(service.getUrl("query_spbm", "T1").endsWith("/m7/bill/invoice/spbm?access_token=T1&encry_type=GCM"));

        // a key the cipher refuses, and a key the cloud cannot decrypt with
        record("er_bd_kdinvoicecloudcfg", "client_id", "c3", "client_secret", "s3", "encrypt_key", "short");
        cloud.addClient("c3", "s3", "short");
        // postAppJson turns the local encryption failure into a result with a description rather
        // than throwing, and no request reaches the server.
        assertEquals("AES加密失败。", service.postAppJson("query_spbm", 300L, goods, "c3").getString("description"));
        record("er_bd_kdinvoicecloudcfg", "client_id", "c4", "client_secret", "s4", "encrypt_key", "fedcba9876543210");
        cloud.addClient("c4", "s4", KEY);
        // c4 encrypts locally with a key that differs from the one the server holds for it, and
        // the server answers errcode 1003.
        assertEquals("1003", service.postAppJson("query_spbm", 400L, goods, "c4").getString("errcode"));
    }

    @Test
    void replaceUrlByMappingOrByTheCloudAddress() {
        // With no mapping setting, the scheme and host of the given URL are replaced by the
        // configured cloud URL and the path /f/1.pdf is kept. An empty string comes back as it is.
        assertEquals(cloud.getBaseUrl() + "/f/1.pdf", AwsFpyService.replaceUrl("https://api.invoicecloud.example/f/1.pdf"));
        assertEquals("", AwsFpyService.replaceUrl(""));
        // With replace_url_config set, beReplaced is used as a regular expression, hence the
        // escaped dot, and its match is swapped for replaceTo.
        setting("replace_url_config", "beReplaced", "https://files\\.example");
        setting("replace_url_config", "replaceTo", "http://127.0.0.1:1");
        assertEquals("http://127.0.0.1:1/a.ofd", AwsFpyService.replaceUrl("https://files.example/a.ofd"));
    }

    @Test
    void proxyPerDomainStatusAndTimeout() throws Exception {
        // the configured proxy for the domain (host:port first, then host) carries the request; the host is never resolved
        String proxy = cloud.getBaseUrl().substring(7);
        setting("bdm_http_proxy", "cloud.invalid:8443", proxy);
        // A proxy value without a port is refused with KDBizException when a request to that
        // domain is made.
        setting("bdm_http_proxy", "other.invalid", "127.0.0.1");
        // The token is fetched directly so that the GET can reach a cloud path through the proxy.
        String token = AwsFpyService.newInstance().getAccessToken(100L, AwsFpyService.newInstance().getAwsConfig("c1"));
        String viaProxy = HttpUtil.doGet("http://cloud.invalid:8443/m28/x?access_token=" + token + "&encry_type=GCM",
                Collections.singletonMap("uid", "u2"));
        assertEquals("u2", JSONObject.parseObject(viaProxy).getJSONObject("data").getString("uid"));
        assertEquals("代理配置格式错误", assertThrows(KDBizException.class,
                () -> HttpUtil.doGet("http://other.invalid/x", null)).getMessage());

        // an error status: GET gives "", the POST with status gives code and body
        assertEquals("", HttpUtil.doGet(cloud.getBaseUrl() + "/m28/x?access_token=bad", null));
        // The POST without a token gets status 401, and its body carries code 1002.
        HttpUtil.ImcHttpResponse refused = HttpUtil.doPostWithStatus(cloud.getBaseUrl() + "/m7/x", null, null, null, 1000, 1000);
        assertEquals(401, refused.getStatusCode());
        assertTrue(refused.getBody().contains("1002"));

        // A 1500 ms delay exceeds both timeouts passed (1000 and 300 ms), so doPostJson throws
        // MsgException. The delay is reset straight afterwards for the next call.
        cloud.setDelayMillis(1500);
        assertEquals("响应超时，请稍后重试", assertThrows(MsgException.class,
                () -> HttpUtil.doPostJson(cloud.getBaseUrl() + "/base/oauth/token", null, "{}", 1000, 300)).getErrorMsg());
        cloud.setDelayMillis(0);
        // Nothing answers on loopback port 1 here, and the failed connection surfaces as
        // MsgException with its own message.
        assertEquals("http请求异常", assertThrows(MsgException.class,
                () -> HttpUtil.doGet("http://127.0.0.1:1/x", null)).getErrorMsg());
    }

    @Test
    void multipartUploadAnswersNameSizeAndDigest() throws Exception {
        AwsFpyService service = AwsFpyService.newInstance();
        // The upload URL comes from getUrl with a token for org 100.
        String url = service.getUrl("s3_file_upload", service.getAccessToken(100L, service.getAwsConfig("c1")));
        byte[] content = "%PDF-1.4 invoice".getBytes(StandardCharsets.UTF_8);
        // The server answers with what it received: the file name, the size and MD5 of the bytes,
        // and the client id. It also returns delayDelMinuteTime 133920, which uploadZipFile adds
        // itself, and snapshotFlag from the final true.
        JSONObject data = HttpUtil.uploadZipFile(url, null, new ByteArrayInputStream(content), "a.pdf.zip", null, "c1", true)
                .getJSONObject("data");
        assertEquals("a.pdf.zip", data.getString("fileName"));
        assertEquals(content.length, data.getIntValue("size"));
        assertEquals(org.apache.commons.codec.digest.DigestUtils.md5Hex(content), data.getString("md5"));
        assertEquals("c1", data.getString("clientId"));
        assertEquals("133920", data.getString("delayDelMinuteTime"));
        assertEquals("true", data.getString("snapshotFlag"));
        // Without a token the PDF upload is refused, and the exception message carries code 1002.
        Exception refused = assertThrows(Exception.class, () -> HttpUtil.uploadInvoiceFile2S3(
                cloud.getBaseUrl() + "/m5/bill/cosmic/invoice/analysis/pdf/upload", null, new ByteArrayInputStream(content), "b.pdf"));
        assertTrue(refused.getMessage().contains("1002"));
    }

    @Test
    void apiLogSavesRequestAndResponseWithoutTheToken() throws Exception {
        // The trace id set here is what the log stores in its response field.
        RequestContext.get().setTraceId("tr-1");
        // The row is read through waitForLog, which polls, so a log written after saveLog returns
        // is still found.
        new ApiLogService("component", "http://h/x?access_token=ab12&encry_type=GCM", "{\"a\":1}").saveLog("{\"errcode\":\"0\"}");
        DynamicObject log = waitForLog("{\"a\":1}");
        // The access_token parameter and its trailing & are cut from the URL kept in opdesc.
        assertEquals("http://h/x?encry_type=GCM", log.getString("opdesc"));
        assertEquals("component", log.getString("opname"));
        assertEquals("{\"a\":1}", log.getString("request_tag"));
        assertEquals("tr-1", log.getString("response"));
        assertEquals("{\"errcode\":\"0\"}", log.getString("response_tag"));
        // a token that is the last parameter, or holds other characters, is removed too
        new ApiLogService("component", "http://h/z?encry_type=GCM&access_token=a-b.1", "{}").saveLog("{}");
        assertEquals("http://h/z?encry_type=GCM&", waitForLog("{}").getString("opdesc"));

        // With bdm_api_log save set to 0 no row is written. After a short wait the table still
        // holds only the two rows from above.
        setting("bdm_api_log", "save", "0");
        new ApiLogService("component", "http://h/y", "{}").saveLog("{}");
        Thread.sleep(200);
        assertEquals(2, QueryServiceHelper.query("bdm_api_log_new", "id", null).size());
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then reads the row whether or not it
     * appeared.
     */
    private static DynamicObject waitForLog(String request) throws InterruptedException {
        QFilter[] filter = new QFilter("request_tag", "=", request).toArray();
        for (int i = 0; i < 100; i++) {
            if (QueryServiceHelper.exists("bdm_api_log_new", filter)) {
                break;
            }
            Thread.sleep(50);
        }
        return QueryServiceHelper.queryOne("bdm_api_log_new", "opdesc,opname,request_tag,response,response_tag,taketime", filter);
    }
}
