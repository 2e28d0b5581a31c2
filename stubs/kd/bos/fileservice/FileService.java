/* Stand-in for the host platform's attachment file service: files kept in a local folder. */
package kd.bos.fileservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class FileService {

    private final File root;

    FileService(File root) {
        this.root = root;
    }

    public File getRoot() {
        return root;
    }

    public InputStream getInputStream(String path) {
        try {
            return new FileInputStream(new File(root, path));
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        }
    }
}
