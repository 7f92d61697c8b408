package com.sina.engine.e;

import java.security.MessageDigest;

/**
 * Digests under the short name some callers use: a(text) is the lower-case hex MD5 of its UTF-8
 * bytes.
 */
public class b {

	public static String a(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte d : digest) {
				sb.append(String.format("%02x", d & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
