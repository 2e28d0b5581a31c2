/*
 * Builds preview and download URLs for stored files and attaches the current session's credentials
 * to them. A blank path comes back unchanged. A path that already starts with "http" is used as it
 * is; any other path is resolved through the file decode service and turned into an attachment
 * URL. Each result then gets a Base64 "kdedcba" parameter made from the global session id and the
 * current time, and after that a "kd_cs_ticket" parameter read from the session's attributes.
 * Either parameter is skipped if the URL already has it.
 */
package kd.imc.bdm.common.util;

import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.path.DecodeFileFactory;
import kd.bos.session.SessionDAO;
import kd.bos.session.SessionDAOFactory;
import kd.bos.url.UrlService;

public class UrlServiceUtils {


    public static String getPreviewUrl(String path) {
        return getUrl(path, "1");
    }
    public static String getDownloadUrl(String path) {
        return getUrl(path, "0");
    }

    // type "0" builds a download url, any other value a preview url
    private static String getUrl(String path, String type) {
        if (StringUtils.isBlank(path)) {
            return path;
        }
        String token = RequestContext.get().getGlobalSessionId();
        // An absolute URL skips decoding and the attachment URL lookup.
        if (path.startsWith("http")) {
            return getCsPath(encryptAcessToken(path, token));
        }
        String arfterDecodePath = DecodeFileFactory.getDecodeService().getDecodeFilePath(path);
        // The decoded path can itself be an absolute URL, which is also used directly.
        if (arfterDecodePath.startsWith("http")) {
            return getCsPath(encryptAcessToken(arfterDecodePath, token));
        }
        String url = "0".equals(type) ? UrlService.getAttachmentFullUrl(arfterDecodePath) : UrlService.getAttachmentPreviewUrl(arfterDecodePath);
        return getCsPath(encryptAcessToken(url, token));
    }

    // Appends the Base64 encoded "token~~timestamp" as the kdedcba parameter, unless already present
    private static String encryptAcessToken(String url, String accessToken) {
        try {
            // A URL that already carries the parameter is returned as is, so repeated calls do not
            // stack tokens.
            if (url.indexOf("kdedcba=") > 0) {
                return url;
            }

            // A token "abc" gives "abc~~" plus the millisecond time. This is Base64 encoded and
            // then URL encoded, because Base64 output can contain "+", "/" and "=".
            String value = accessToken + "~~" + System.currentTimeMillis();
            Base64.Encoder encoder = Base64.getEncoder();
            String encodeValue = encoder.encodeToString(value.getBytes("UTF-8"));
            String flag = "&";
            // "?" starts a query string when there is none; otherwise "&" adds to the existing
            // one.
            if (url != null && url.indexOf('?') == -1) {
                flag = "?";
            }
            return url + flag + "kdedcba=" + URLEncoder.encode(encodeValue, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    private static String getCsPath(String path) {
        // Empty paths and paths that already hold a ticket are returned unchanged.
        if (StringUtils.isNotEmpty(path) && !path.contains("kd_cs_ticket")) {
            String csTicketSuffix = getCsTicketSuffix();
            if (path.contains("?")) {
                path += "&" + csTicketSuffix;
            } else {
                path += "?" + csTicketSuffix;
            }
            return path;
        }
        return path;
    }
    private static String getCsTicketSuffix() {
        String kdCsTicket = getCsrfToken(RequestContext.get().getGlobalSessionId());
        String kdCsTicketSuffix = "kd_cs_ticket=" + kdCsTicket;
        String accountId = RequestContext.get().getAccountId();
        // The accountId parameter is added only when the context has a non-blank account id.
        if (StringUtils.isNotBlank(accountId)) {
            kdCsTicketSuffix += "&accountId=" + accountId;
        }
        return kdCsTicketSuffix;
    }


    private static String getCsrfToken(String sessionId) {
        String tkey = "kdCsrfToken";
        String returnValue = "";
        // With no session id, or no stored "kdCsrfToken" attribute, the value stays empty, which
        // yields "kd_cs_ticket=".
        if (StringUtils.isNotEmpty(sessionId)) {
            SessionDAO sessionDAO = SessionDAOFactory.getSessionDAO(sessionId);
            Map<String, String> sessionInfo = sessionDAO.getAttributesAsMap(new String[]{tkey});
            if ((sessionInfo != null) && (sessionInfo.size() > 0)) {
                returnValue = sessionInfo.get(tkey);
            }
        }
        return returnValue;
    }
}
