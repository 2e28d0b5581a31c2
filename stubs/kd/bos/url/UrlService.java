/* Stand-in for the host platform's URL service: attachment URLs built from the "domain.contextUrl" setting. */
package kd.bos.url;

public class UrlService {

    public static String getDomainContextUrl() {
        String url = System.getProperty("domain.contextUrl", "http://127.0.0.1:8080/ierp");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getAttachmentFullUrl(String path) {
        return getDomainContextUrl() + "/attachment/download.do?path=" + path;
    }

    public static String getAttachmentPreviewUrl(String path) {
        return getDomainContextUrl() + "/attachment/preview.do?path=" + path;
    }
}
