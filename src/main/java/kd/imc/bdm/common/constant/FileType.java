/*
 * Enum of invoice file kinds, each tied to a lowercase extension without a dot, so name + "." +
 * XML.getFileExtension() gives name.xml.
 */
package kd.imc.bdm.common.constant;

/**
 * 发票文件类型
 */
public enum FileType {
    XML("xml"),
    ZIP("zip");

    private final String fileExtension;

    FileType(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    /**
     * 文件后缀（小写，不含点）
     */
    public String getFileExtension() {
        return fileExtension;
    }
}
