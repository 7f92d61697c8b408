package com.sina.engine.base.download;

/**
 * Download look-ups for the screens.
 */
public class DownloadHelper {

	/**
	 * Remote size of url in bytes, or -1 when it can't be had.
	 */
	public static long getContentLength(String url) {
		return DownloadFileUtils.getContentLength(url);
	}
}
