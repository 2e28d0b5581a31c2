/*
 * Encrypts message text with AES-GCM when a business system's settings ask for it. getData checks
 * the system record's encryption_type and hands the text and encrypt_key to encrypt. encrypt makes
 * a random IV, encrypts, and returns the IV and the ciphertext as one Base64 string.
 */
package kd.imc.bdm.common.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * AES/GCM 加密：密钥为加密密钥的UTF-8字节（16、24或32字节），
 * 密文为 Base64(12字节IV + 密文 + 16字节认证标签)
 */
public class AesUtil {

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    public static String encrypt(String content, String key) throws GeneralSecurityException {
        if (key == null) {
            throw new GeneralSecurityException("encrypt key is null");
        }
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call means the same text and key give different output each
        // time, and GCM must never reuse an IV under one key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Other key lengths make init throw InvalidKeyException, which is a
        // GeneralSecurityException and so passes through the method's throws clause.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // Example: 5 bytes of text give 12 + 5 + 16 = 33 bytes before Base64, since doFinal
        // appends the authentication tag to the ciphertext.
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length)
                .put(iv).put(encrypted).array());
    }

    /**
     * 按业务系统的加密方式（encryption_type，"2"为AES加密，密钥encrypt_key）处理报文数据，mode 0为加密；
     * 没有业务系统或不加密时原样返回
     */
    public static String getData(DynamicObject businessSystem, int mode, String data) throws Exception {
        if (null == businessSystem || !"2".equals(businessSystem.getString("encryption_type"))) {
            return data;
        }
        if (mode != 0) {
            throw new UnsupportedOperationException("mode " + mode);
        }
        return encrypt(data, businessSystem.getString("encrypt_key"));
    }
}
