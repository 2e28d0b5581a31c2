/*
 * Holds a QR code's image address, identifier and lifetime in seconds, all as strings with plain
 * accessors and no checks.
 */
package kd.imc.bdm.common.dto.allele;

public class QrcodeDTO {

    /**
     * 二维码地址
     */
    private String imgUrl;

    /**
     * 二维码id
     */
    private String qrCodeId;

    /**
     * 二维码有效期(单位:秒)
     */
    private String expireSeconds;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getQrCodeId() {
        return qrCodeId;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    /**
     * The lifetime is text, so callers must parse it into a number themselves.
     */
    public String getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(String expireSeconds) {
        this.expireSeconds = expireSeconds;
    }
}
