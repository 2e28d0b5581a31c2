/*
 * Stores attachment streams on the platform file service and builds the per-tenant directory that
 * their paths start with.
 */
package kd.imc.bdm.common.util;

import java.io.InputStream;

import kd.bos.context.RequestContext;
import kd.bos.fileservice.FileServiceFactory;

/**
 * 文件上传到附件文件服务器
 */
public class FileUploadUtils {

    /**
     * 按路径保存文件，返回文件服务器上的路径（FileService.getInputStream 可按此读取）
     */
    public static String upload(String filePath, String fileName, InputStream in) {
        return FileServiceFactory.getAttachmentFileService().upload(filePath, in);
    }

    /**
     * 业务模块在文件服务器上的目录（按租户），以 "/" 结尾
     */
    public static String getInvoiceDir(String module) {
        // Example: tenant t1 and module sim give t1/imc/sim/.
        return RequestContext.get().getTenantId() + "/imc/" + module + "/";
    }
}
