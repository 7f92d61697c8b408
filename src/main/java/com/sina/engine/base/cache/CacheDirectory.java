package com.sina.engine.base.cache;

import android.content.Context;

import java.io.File;

/**
 * The app's cache home: its external files directory when there is one, else its files directory.
 */
public class CacheDirectory {

	public static File getDirectory(Context context) {
		if (context == null) {
			return null;
		}
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir;
	}

	/**
	 * A directory under the cache home, made when missing; null when it can't be made.
	 */
	public static File getDirectory(Context context, String child) {
		File home = getDirectory(context);
		if (home == null) {
			return null;
		}
		File dir = new File(home, child);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}
}
