/*
 * Four independent download URL strings for one invoice; none is derived from another and any may
 * be null.
 */
package kd.imc.bdm.common.model;

/**
 * 发票文件下载地址
 */
public class InvoiceFileUrlInfo {

    private String fileUrl;

    private String snapshotUrl;

    private String pdfUrl;

    private String xmlUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getXmlUrl() {
        return xmlUrl;
    }

    public void setXmlUrl(String xmlUrl) {
        this.xmlUrl = xmlUrl;
    }
}
