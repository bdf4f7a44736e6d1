/*
 * Builds request tokens by hashing a key joined with a timestamp.
 */
package com.solbelor.net.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TokenUtil {
	/**
	 * Lowercase hex MD5 of key followed by timestamp.
	 */
	public static String generateToken(String key, String timestamp) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(key + timestamp).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps each signed byte to 0 to 255, and %02x pads it to two
				// digits; byte -1 becomes ff, so 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
