/*
 * Reads a classpath text resource as a UTF-8 string using the thread context class loader, and
 * returns an empty string when the resource is missing or cannot be read.
 */
package kd.imc.bdm.common.helper;

import java.io.IOException;
import java.io.InputStream;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.io.IOUtils;

/**
 * 读取resource目录下的文件助手
 *
 */
public class JsonReadHelper {

    private static final Log LOGGER = LogFactory.getLog(JsonReadHelper.class);

    public static String readJsonFile(String dirName, String fileName) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // The path is dirName, a slash and fileName, so "conf" and "a.json" give "conf/a.json".
        // try-with-resources closes the stream.
        try (InputStream inStream = classLoader.getResourceAsStream(dirName + '/' + fileName)) {
            if (inStream != null) {
                return IOUtils.toString(inStream, "utf-8");
            }
        } catch (IOException e) {
            LOGGER.info("读取json文件失败:", e);
        }
        // Also reached for a missing resource, so callers cannot tell a missing file from a read
        // failure.
        return "";
    }
}
