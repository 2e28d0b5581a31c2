/*
 * Checks that UrlServiceUtils appends the encoded session token, the CSRF ticket and the account
 * id to attachment links, and turns stored paths into host download or preview URLs.
 */
package kd.imc.bdm.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import kd.bos.context.RequestContext;
import kd.bos.session.SessionDAOFactory;
import kd.imc.bdm.common.testing.StandInHost;

/** Preview and download links of attachments carry the session token and the CSRF ticket. */
@ExtendWith(StandInHost.class)
class UrlServiceUtilsTest {

    @Test
    void linksCarryTheSessionTokenAndTicket() throws Exception {
        // The ticket comes from the session stored under the current global session id, so both
        // must be set before any link is built.
        RequestContext.get().setGlobalSessionId("S1");
        SessionDAOFactory.getSessionDAO("S1").setAttribute("kdCsrfToken", "C1");
        String accountId = RequestContext.get().getAccountId();

        String preview = UrlServiceUtils.getPreviewUrl("http://files.example/a.pdf");
        assertTrue(preview.startsWith("http://files.example/a.pdf?kdedcba="));
        assertTrue(preview.endsWith("&kd_cs_ticket=C1&accountId=" + accountId));
        // The token is the text between kdedcba= (8 characters long) and &kd_cs_ticket; it is
        // URL-decoded, then Base64-decoded, and starts with the session id followed by ~~.
        String token = URLDecoder.decode(preview.substring(preview.indexOf("kdedcba=") + 8, preview.indexOf("&kd_cs_ticket")), "UTF-8");
        assertTrue(new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8).startsWith("S1~~"));

        // a stored path is decoded and made a host attachment URL: download or preview
        String download = UrlServiceUtils.getDownloadUrl("%2Fimc%2Fa.pdf");
        assertTrue(download.contains("/attachment/download.do?path=/imc/a.pdf&kdedcba="));
        assertTrue(UrlServiceUtils.getPreviewUrl("/imc/a.pdf").contains("/attachment/preview.do?path=/imc/a.pdf&"));
        // parameters already present are not added twice
        assertEquals("http://h/a?kdedcba=x&kd_cs_ticket=y", UrlServiceUtils.getDownloadUrl("http://h/a?kdedcba=x&kd_cs_ticket=y"));
        // A null path gives null.
        assertNull(UrlServiceUtils.getDownloadUrl(null));
    }
}
