package com.sina.engine.base.core.util;

/**
 * File names.
 */
public class NameUtils {

	/**
	 * The last part of a path, e.g. "/a/b/photo.jpg" gives "photo.jpg"; null for null.
	 */
	public static String fromPath(String path) {
		if (path == null) {
			return null;
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
