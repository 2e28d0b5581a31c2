/*
 * Hashes text to a lowercase hex MD5 string.
 */
package kd.imc.bdm.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * 32 位小写十六进制 MD5（UTF-8）
	 */
	public static String md5Hex(String text) {
		try {
			// Every Java platform must provide MD5, so the catch is not expected to run.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				// %02x formats a negative byte as unsigned and pads to two digits; -1 gives ff and
				// 10 gives 0a.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
