/*
 * Packs one byte array into an in-memory zip archive holding a single entry with the given name.
 */
package kd.imc.bdm.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * zip 压缩
 */
public class ZipUtils {

    /**
     * 把一个文件的内容压缩成只含一个条目的 zip
     */
    public static byte[] compressFileDataToZIP(byte[] data, String entryName) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            zos.putNextEntry(new ZipEntry(entryName));
            zos.write(data);
            zos.closeEntry();
        }
        // Read only after the try block has closed the ZipOutputStream, since closing writes the
        // archive's trailing directory; reading earlier would give an incomplete zip.
        return bos.toByteArray();
    }
}
