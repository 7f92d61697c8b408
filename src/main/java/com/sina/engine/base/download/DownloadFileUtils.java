package com.sina.engine.base.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files of the download module: the download directories, temporary files and remote sizes.
 */
public class DownloadFileUtils {

	/**
	 * The app's external files directory when there is one, else its files directory.
	 */
	public static File getStorageDir(Context context, String childDir) {
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = TextUtils.isEmpty(childDir) ? base : new File(base, childDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getDownloadDir(Context context, String childDir) {
		return getStorageDir(context, childDir);
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}

	/**
	 * Content-Length of a HEAD request, or -1 when it can't be had.
	 */
	public static long getRemoteFileSize(String url) {
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			return conn.getContentLength();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static long getContentLength(String url) {
		return getRemoteFileSize(url);
	}

	/**
	 * Path of the finished file when it is on disk with the remote size (any size when that is
	 * unknown), else null.
	 */
	public static String getCompletedFilePath(Context context, String childDir, String fileName, String suffix, long totalByte) {
		File file = new File(getDownloadDir(context, childDir), fileName + (suffix == null ? "" : suffix));
		if (file.isFile() && (totalByte <= 0 || file.length() == totalByte)) {
			return file.getPath();
		}
		return null;
	}

	/**
	 * Length of fileName plus suffix in the download directory, 0 when absent.
	 */
	public static long getLocalFileLength(Context context, String childDir, String fileName, String suffix) {
		File file = new File(getDownloadDir(context, childDir), fileName + (suffix == null ? "" : suffix));
		return file.isFile() ? file.length() : 0;
	}

	/**
	 * Renames "fileName.temp" to fileName plus suffix and returns the new path.
	 */
	public static String renameTempFile(Context context, String childDir, String fileName, String suffix) {
		File dir = getDownloadDir(context, childDir);
		File temp = new File(dir, fileName + ".temp");
		File target = new File(dir, fileName + (suffix == null ? "" : suffix));
		if (target.exists()) {
			target.delete();
		}
		temp.renameTo(target);
		return target.getPath();
	}
}
