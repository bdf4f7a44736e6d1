package com.solbelor.codec;

import java.io.UnsupportedEncodingException;

import android.util.Base64;

/**
 * Stores a text of the save as Base64 of its UTF-8 bytes, and back.
 */
public final class StringCodec {

	public static String encode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String text) throws UnsupportedEncodingException {
		return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
	}
}
