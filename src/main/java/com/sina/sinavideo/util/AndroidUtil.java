package com.sina.sinavideo.util;

/**
 * Small checks the player makes on its input.
 */
public class AndroidUtil {

	/**
	 * True for a file on this device: an absolute path or a file: or content: url.
	 */
	public static boolean isLocalUrl(String url) {
		if (url == null) {
			return false;
		}
		String u = url.trim().toLowerCase();
		return u.startsWith("/") || u.startsWith("file:") || u.startsWith("content:");
	}
}
