/* Stand-in for the host platform's file service factory: the folder is the "fileservice.root" setting. */
package kd.bos.fileservice;

import java.io.File;

public class FileServiceFactory {

    public static FileService getAttachmentFileService() {
        String root = System.getProperty("fileservice.root",
                new File(System.getProperty("java.io.tmpdir"), "fileservice").getPath());
        return new FileService(new File(root));
    }
}
