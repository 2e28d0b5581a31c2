/*
 * Holds the invoice-cloud credentials and endpoints used to call its interfaces. Only the three
 * credential fields carry dynamic field names; url and proxyUrl are set directly.
 */
package kd.imc.bdm.common.dto.aws;

import kd.imc.bdm.common.annotation.BeanFieldAnnotation;

/**
 * 发票云授权配置：客户端id、密钥、加密密钥，及发票云地址和代理
 */
public class AwsConfigDTO {

    /**
     * Paired with clientSecret, this is exchanged for an access token in
     * AllEleServiceHelper.doPost.
     */
    @BeanFieldAnnotation(dynamicFiled = "client_id")
    private String clientId;

    @BeanFieldAnnotation(dynamicFiled = "client_secret")
    private String clientSecret;

    /**
     * Used in AllEleServiceHelper.doPost as the key passed to AesUtil.encrypt for the JSON request
     * body.
     */
    @BeanFieldAnnotation(dynamicFiled = "encrypt_key")
    private String encryptKey;

    /**
     * Unlike the fields above, url and proxyUrl carry no dynamic field name.
     */
    private String url;

    private String proxyUrl;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }
}
