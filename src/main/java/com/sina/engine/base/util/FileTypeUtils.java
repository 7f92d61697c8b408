package com.sina.engine.base.util;

import android.webkit.MimeTypeMap;

/**
 * File types by extension, for the parts of an upload.
 */
public class FileTypeUtils {

	/**
	 * Lower-case extension of the path without its dot, or null when it has none.
	 */
	public static String getFileType(String path) {
		if (path == null) {
			return null;
		}
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf('/');
		if (dot <= slash || dot == path.length() - 1) {
			return null;
		}
		return path.substring(dot + 1).toLowerCase();
	}

	public static String getFileExtension(String path) {
		return getFileType(path);
	}

	/**
	 * Mime type of an extension, or null when it is unknown.
	 */
	public static String getMimeType(String type) {
		if (type == null) {
			return null;
		}
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase());
	}
}
