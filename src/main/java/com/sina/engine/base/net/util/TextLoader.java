package com.sina.engine.base.net.util;

import android.content.Context;

import com.sina.engine.base.app.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads a text file whole, as UTF-8: "file:///android_asset/NAME" from the app's assets, any other
 * "file://" url or plain path from the file system.
 */
public class TextLoader {

	private static final String ASSET_PREFIX = "file:///android_asset/";

	/**
	 * Returns null when the file can't be read. A null context means the held app context.
	 */
	public static String loadText(String url, Context context) {
		if (url == null) {
			return null;
		}
		if (context == null) {
			context = AppContextHolder.getInstance().getContext();
		}
		InputStream in = null;
		try {
			if (url.startsWith(ASSET_PREFIX)) {
				if (context == null) {
					return null;
				}
				in = context.getAssets().open(url.substring(ASSET_PREFIX.length()));
			} else {
				String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
				in = new FileInputStream(new File(path));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
