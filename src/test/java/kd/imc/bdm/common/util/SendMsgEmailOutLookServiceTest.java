/*
 * Drives SendMsgEmailOutLookService against a local mail API server that knows one tenant, app and
 * secret, with the attachment files written under a temporary file service root. Each test first
 * routes the token host and the mail host to that server. It then checks either the message the
 * server put in its outbox, or the error code and text the service returns.
 */
package kd.imc.bdm.common.util;

import static kd.imc.bdm.common.testing.StandInHost.record;
import static kd.imc.bdm.common.testing.StandInHost.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.imc.bdm.common.message.model.MsgResponse;
import kd.imc.bdm.common.testing.StandInHost;
import localserver.MailApiServer;

/** A mail with attachments through the mail API stand-in, reached by the per-domain proxy setting. */
@ExtendWith(StandInHost.class)
class SendMsgEmailOutLookServiceTest {

    static MailApiServer mail;
    /**
     * Keys are file service paths and values are attachment names; insertion order is kept, so the
     * PDF is attachment 0 and the PNG is attachment 1 in the sent mail.
     */
    static Map<String, String> attached = new LinkedHashMap<>();

    @BeforeAll
    static void start() throws Exception {
        mail = new MailApiServer();
        mail.addApp("tenant-1", "app-1", "secret-1");
        mail.trustInThisJvm();
        File root = Files.createTempDirectory("files").toFile();
        // Attachment paths are resolved under this directory, so the files written below are the
        // ones that get attached; the property is cleared after all tests.
        System.setProperty("fileservice.root", root.getPath());
        new File(root, "imc").mkdirs();
        // The files hold only zero bytes; the test checks the size, 1234, and the content types
        // the server reports.
        Files.write(new File(root, "imc/1.pdf").toPath(), new byte[1234]);
        Files.write(new File(root, "imc/2.png").toPath(), new byte[56]);
        attached.put("imc/1.pdf", "发票1.pdf");
        attached.put("imc/2.png", "2.png");
    }

    @AfterAll
    static void stop() throws Exception {
        mail.close();
        System.clearProperty("fileservice.root");
    }

    @BeforeEach
    void routeTheMailHostsToTheStandIn() {
        // The token request and the send each go to their own host, and both hosts are pointed at
        // the server's proxy address.
        setting("bdm_http_proxy", MailApiServer.TOKEN_HOST, mail.getProxyAddress());
        setting("bdm_http_proxy", MailApiServer.MAIL_HOST, mail.getProxyAddress());
    }

    private static DynamicObject mailSetting(String tenant, String secret) {
        return record("bdm_mail", "sendemail", "sender@corp.cn", "tenantid", tenant, "clientid", "app-1",
                "clientsecret", secret, "attachementsend", true);
    }

    @Test
    void sendsAMailWithItsAttachments() {
        DynamicObject setting = mailSetting("tenant-1", "secret-1");
        // Each send must return 0000, with the error message shown on failure; the outbox keeps
        // every mail, so its last entry is the mail to the second recipient.
        for (String to : new String[]{"a@buyer.cn", "b@buyer.cn"}) {
            MsgResponse res = SendMsgEmailOutLookService.sendViaGraphAPIChina(setting, to, "发票", "<p>您好</p>", attached);
            assertEquals("0000", res.getErrorCode(), res.getErrorMsg());
        }
        JSONObject sent = mail.getOutbox().get(mail.getOutbox().size() - 1);
        assertEquals("sender@corp.cn", sent.getString("from"));
        assertEquals("b@buyer.cn", sent.getJSONArray("to").getString(0));
        assertEquals("HTML", sent.getString("contentType"));
        assertEquals(1234, sent.getJSONArray("attachments").getJSONObject(0).getIntValue("size"));
        assertEquals("application/pdf", sent.getJSONArray("attachments").getJSONObject(0).getString("contentType"));
        assertEquals("image/png", sent.getJSONArray("attachments").getJSONObject(1).getString("contentType"));
    }

    @Test
    void wrongSecretBadRecipientAndMissingAttachment() {
        // Fetching a token directly throws with the server's error text, while the send below gets
        // the same refusal but returns code 0005 with a fixed message.
        assertEquals("Invalid client secret provided.", assertThrows(KDBizException.class,
                () -> SendMsgEmailOutLookService.getAccessTokenChina("tenant-1", "app-1", "wrong")).getMessage());
        MsgResponse refused = SendMsgEmailOutLookService.sendViaGraphAPIChina(mailSetting("tenant-1", "wrong"),
                "a@buyer.cn", "t", "b", null);
        assertEquals("0005", refused.getErrorCode());
        assertEquals("邮件发送失败", refused.getErrorMsg());

        DynamicObject setting = mailSetting("tenant-1", "secret-1");
        // Two addresses joined by a semicolon are not split: the whole string is rejected with 400
        // and quoted in the message.
        MsgResponse badTo = SendMsgEmailOutLookService.sendViaGraphAPIChina(setting, "a@buyer.cn;b@buyer.cn", "t", "b", null);
        assertEquals("400", badTo.getErrorCode());
        assertEquals("收件人地址无效：a@buyer.cn;b@buyer.cn", badTo.getErrorMsg());

        Map<String, String> missing = new LinkedHashMap<>();
        missing.put("imc/none.pdf", "none.pdf");
        // A path with no stored file fails the send with 400, and the message names the
        // attachment.
        MsgResponse noFile = SendMsgEmailOutLookService.sendViaGraphAPIChina(setting, "a@buyer.cn", "t", "b", missing);
        assertEquals("400", noFile.getErrorCode());
        assertEquals("附件内容为空：none.pdf", noFile.getErrorMsg());
    }
}
