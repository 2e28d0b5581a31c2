/*
 * Loads an email attachment completely into memory, fetching it from a URL or from the attachment
 * file service depending on the location's prefix.
 */
package kd.imc.bdm.common.util;

import java.io.InputStream;
import java.net.URL;

import kd.bos.fileservice.FileServiceFactory;

import org.apache.commons.io.IOUtils;

/**
 * 邮件发送：读取附件内容
 */
public class SendMsgEmailService {

    /**
     * 读取附件的全部字节：http(s) 地址按地址下载，其他按附件文件服务路径读取
     */
    public static byte[] getFileBytes(String fileLocation) throws Exception {
        // Any location starting with "http", https included, is opened as a URL; a null location
        // throws before any stream opens, and try-with-resources closes either stream.
        try (InputStream in = fileLocation.startsWith("http") ? new URL(fileLocation).openStream()
                : FileServiceFactory.getAttachmentFileService().getInputStream(fileLocation)) {
            return IOUtils.toByteArray(in);
        }
    }
}
