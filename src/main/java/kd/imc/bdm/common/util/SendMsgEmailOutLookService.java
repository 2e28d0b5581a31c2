/*
 * Sends an HTML mail through the Graph sendMail endpoint on the China cloud, using app-only
 * credentials read from a mail-setting record. sendViaGraphAPIChina binds the China endpoint, and
 * sendViaGraphAPI assembles the message JSON from the recipient, body and optional attachment
 * helpers. It then fetches a bearer token through getAccessTokenChina, which reuses a token cached
 * per tenant or requests a new one with the client-credentials grant. The outcome is reported in a
 * MsgResponse rather than thrown: the result is success unless the post returns a status other
 * than 202 or an exception occurs.
 */
package kd.imc.bdm.common.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.bdm.common.message.constant.ErrorType;
import kd.imc.bdm.common.message.model.MsgResponse;

import org.apache.http.entity.StringEntity;

/**
 * outLook 发送邮件
 *
 */
public class SendMsgEmailOutLookService {
    private static final Log LOGGER = LogFactory.getLog(SendMsgEmailOutLookService.class);
    private static final String CHINA_TOKEN_URL = "https://login.partner.microsoftonline.cn/%s/oauth2/v2.0/token";
    private static final String CHINA_GRAPH_ENDPOINT = "https://microsoftgraph.chinacloudapi.cn/.default";
    private static final String CHINA_GRAPH_SENDMAIL = "https://microsoftgraph.chinacloudapi.cn/v1.0/users/%s/sendMail";
    
    // 国际版
    private static final String INTERNATIONAL_TOKEN_URL = "https://login.microsoftonline.com/%s/oauth2/v2.0/token";
    private static final String INTERNATIONAL_GRAPH_ENDPOINT = "https://outlook.office365.com/.default";
    private static final String INTERNATIONAL_GRAPH_SENDMAIL = "https://graph.microsoft.com/v1.0/users/%s/sendMail";
    /**
     * Get Client Token For the China cloud.
     *
     * @return AccessToken Or KDBizException
     */
    public static String getAccessTokenChina(String tenantId, String clientId,String clientSecret) {
        return getAccessToken(CHINA_TOKEN_URL, CHINA_GRAPH_ENDPOINT, tenantId, clientId, clientSecret);
    }

    /**
     * Get Client Token By Specify Token Url.
     *
     * @return AccessToken Or KDBizException
     */
    private static String getAccessToken(String tokenUrl, String graphEndPoint, String tenantId, String clientId,String clientSecret) {
        // Tokens are cached under "outlook_" plus tenantId, so a cached token is returned before
        // the client id or secret is looked at.
        try {
            String accessToken = CacheHelper.get("outlook_" + tenantId);
            if (StringUtils.isNotBlank(accessToken)) {
                return accessToken;
            }
            // The body is form-encoded, with each credential and the scope URL-encoded; a scope
            // ending in .default asks for the application permissions already granted to the
            // client.
            String postData = "client_id=" + URLEncoder.encode(clientId, "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8")
                    + "&grant_type=client_credentials"
                    + "&scope=" + URLEncoder.encode(graphEndPoint, "UTF-8");

            Map<String, String> headers = new HashMap<>(4);
            headers.put("Content-Type", "application/x-www-form-urlencoded");

            // The tenant id fills the %s in the token URL, so tenant "abc" gives a path of
            // /abc/oauth2/v2.0/token.
            String result = HttpUtil.doPost(String.format(tokenUrl, tenantId), null, headers, new StringEntity(postData, "UTF-8"), 10000, 60000);
            JSONObject jsonObject = JSONObject.parseObject(result);
            // A reply without access_token fails with its error_description, or with the raw reply
            // when that is blank.
            if (!jsonObject.containsKey("access_token")) {
                String errMsg = jsonObject.getString("error_description");
                throw new KDBizException(org.apache.commons.lang.StringUtils.isBlank(errMsg) ? result : errMsg);
            }
            Integer expiresIn = jsonObject.getInteger("expires_in");
            if (expiresIn != 0) {
                // The token is cached for half its lifetime so it is refreshed before it expires;
                // an expires_in of 3599 gives 3599 >> 1 = 1799.
                CacheHelper.put("outlook_" + tenantId, jsonObject.getString("access_token"), expiresIn >> 1);
            }
            return jsonObject.getString("access_token");
        } catch (Exception e) {
            // Every failure, including the one thrown above and any encoding or HTTP error,
            // reaches the caller as a KDBizException that carries only the message.
            throw new KDBizException(e.getMessage());
        }
    }



    /**
     * 发送邮件
     *
     * @return 发送结果
     */
    public static MsgResponse sendViaGraphAPIChina(DynamicObject mailSetting, String email, String mailTitle,
                                              String mailBody, Map<String, String> attachedMap) {
        return sendViaGraphAPI(CHINA_GRAPH_SENDMAIL, mailSetting, email, mailTitle, mailBody, attachedMap);
    }


    private static MsgResponse sendViaGraphAPI(String apiUrl, DynamicObject mailSetting, String email, String mailTitle,
                                               String mailBody, Map<String, String> attachedMap) {
        // The response starts as success and is overwritten only on a non-202 status or an
        // exception.
        MsgResponse res = new MsgResponse();
        res.setErrorCode(ErrorType.SUCCESS.getCode());
        res.setErrorMsg(ResManager.loadKDString("邮件发送成功", "SendMsgEmailService_163", "imc-bdm-common", new Object[0]));
        try {
            // 构建邮件对象  
            JSONObject emailMessage = new JSONObject();
            emailMessage.put("toRecipients", getRecipients(email));
            emailMessage.put("subject", mailTitle);
            emailMessage.put("body", getMailBody(mailBody));

            // 处理附件  
            if (mailSetting.getBoolean("attachementsend") && attachedMap != null && !attachedMap.isEmpty()) {
                emailMessage.put("attachments", buildAttachments(attachedMap));
            }

            // 构建请求体  
            JSONObject requestBody = new JSONObject();
            requestBody.put("message", emailMessage);
            // saveToSentItems keeps a copy in the sending mailbox's sent items.
            requestBody.put("saveToSentItems", true);

            // 构建URL  
            String urlString = String.format(apiUrl, URLEncoder.encode(mailSetting.getString("sendemail"), "UTF-8"));

            // 获取访问令牌
            String accessToken = getAccessTokenChina(mailSetting.getString("tenantid"), mailSetting.getString("clientid"), mailSetting.getString("clientsecret"));

            // 发送请求  
            Map<String, String> headers = new HashMap<>(4);
            headers.put("Authorization", "Bearer " + accessToken);
            headers.put("Content-Type", "application/json");

            // The token is requested above and throws rather than returning null, so a token
            // failure and any HTTP error here both land in the catch below with code 0005 and the
            // generic failure text.
            HttpUtil.ImcHttpResponse response = HttpUtil.doPostWithStatus(urlString, null, headers, new StringEntity(requestBody.toJSONString(), "UTF-8"), 10000, 60000);

            // sendMail answers 202 Accepted on success; any other status becomes the error code as
            // text, so 403 gives "403".
            if (response.getStatusCode() != 202) {
                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("邮件发送失败" + response.getBody());
                }
                String message = ResManager.loadKDString("邮件发送失败", "SendMsgEmailService_165", "imc-bdm-common", new Object[0]);
                if (StringUtils.isNotBlank(response.getBody())) {
                    try {
                        JSONObject json = JSONObject.parseObject(response.getBody());
                        // The message is taken from error.message when the body is JSON with an
                        // error object; a body that fails to parse keeps the default text.
                        if (json.containsKey("error")) {
                            JSONObject error = json.getJSONObject("error");
                            message = error.getString("message");
                        }
                    } catch (Exception e) {
                        LOGGER.error("邮件发送失败" + e.getMessage(), e);
                    }
                }
                res.setErrorCode(String.valueOf(response.getStatusCode()));
                res.setErrorMsg(message);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            res.setErrorCode("0005");
            res.setErrorMsg(ResManager.loadKDString("邮件发送失败", "SendMsgEmailService_165", "imc-bdm-common", new Object[0]));
        }
        return res;
    }

    private static JSONObject getMailBody(String mailBody) {
        JSONObject bodyObj = new JSONObject();
        bodyObj.put("contentType", "HTML");
        bodyObj.put("content", mailBody);
        return bodyObj;
    }

    /**
     * The whole email string becomes one recipient address; it is not split, so several addresses
     * in one string stay a single entry.
     */
    private static JSONArray getRecipients(String email) {
        // 构建收件人 
        JSONObject emailAddress = new JSONObject();
        emailAddress.put("address", email);

        JSONObject toRecipient = new JSONObject();
        toRecipient.put("emailAddress", emailAddress);

        JSONArray toRecipients = new JSONArray();
        toRecipients.add(toRecipient);
        return toRecipients;
    }

    /**
     * Each map key is a file location read through SendMsgEmailService.getFileBytes, and each
     * value is the file name shown to the recipient, which also picks the content type.
     */
    private static JSONArray buildAttachments(Map<String, String> attachedMap) {
        JSONArray attachmentsArray = new JSONArray();
        Set<Map.Entry<String, String>> entries = attachedMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            JSONObject attachmentObj = new JSONObject();
            attachmentObj.put("@odata.type", "#microsoft.graph.fileAttachment");
            attachmentObj.put("name", entry.getValue());
            attachmentObj.put("contentType", getContentType(entry.getValue()));

            // 读取文件并编码为 Base64  
            byte[] fileBytes;
            try {
                fileBytes = SendMsgEmailService.getFileBytes(entry.getKey());
                // File attachments carry their content as Base64 in contentBytes.
                attachmentObj.put("contentBytes", Base64.getEncoder().encodeToString(fileBytes));
            } catch (Exception e) {
                LOGGER.error("获取附件中的文件失败", e);
            }

            attachmentsArray.add(attachmentObj);
        }
        return attachmentsArray;
    }

    private static String getContentType(String fileName) {
        // Suffix matching is case-sensitive, so "invoice.pdf" gives application/pdf while
        // "INVOICE.PDF" falls back to application/octet-stream.
        if (fileName.endsWith(".pdf")) {
            return "application/pdf";
        } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (fileName.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }
}
