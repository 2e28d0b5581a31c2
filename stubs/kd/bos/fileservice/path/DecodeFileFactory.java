/* Stand-in for the host platform's file path decoder: stored paths are URL-encoded. */
package kd.bos.fileservice.path;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DecodeFileFactory {

    public static DecodeService getDecodeService() {
        return new DecodeService();
    }

    public static class DecodeService {
        public String getDecodeFilePath(String path) {
            try {
                return URLDecoder.decode(path, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return path;
            }
        }
    }
}
