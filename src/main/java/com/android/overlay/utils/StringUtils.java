package com.android.overlay.utils;

import java.util.Random;

public class StringUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private static final char[] LETTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	private static final Random random = new Random();

	/**
	 * True for an http or https address.
	 */
	public static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String lower = url.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * A string of length letters and digits picked at random.
	 */
	public static String randomString(int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = LETTERS[random.nextInt(LETTERS.length)];
		}
		return new String(chars);
	}

	/**
	 * Lower-case hexadecimal form of the bytes.
	 */
	public static String encodeHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(chars);
	}
}
