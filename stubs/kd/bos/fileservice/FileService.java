/* Stand-in for the host platform's attachment file service: files kept in a local folder. */
package kd.bos.fileservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileService {

    private final File root;

    FileService(File root) {
        this.root = root;
    }

    public InputStream getInputStream(String path) {
        try {
            return new FileInputStream(new File(root, path));
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores the stream's bytes under path (replacing a file there) and gives the path back. */
    public String upload(String path, InputStream in) {
        File file = new File(root, path);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }
}
