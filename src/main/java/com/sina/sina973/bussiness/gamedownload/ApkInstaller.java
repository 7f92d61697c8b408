/*
 * Hands an APK path to an install task posted to the main looper, and copies one file onto another
 * through file channels.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class ApkInstaller {
	
	@SuppressLint("NewApi")
	public static void install(Context context, String apkPath) {
		Log.d("DLF", "installApkForPath=" + apkPath);
		// An empty path or a null context returns quietly and posts nothing.
		if (TextUtils.isEmpty(apkPath) || context == null) {
			return;
		}
		// Posting to the main looper runs InstallApkRunnable later on the UI thread, whatever
		// thread calls install.
		new Handler(Looper.getMainLooper()).post(new InstallApkRunnable(apkPath, context));
	}
	
	/**
	 * Overwrites targetFile. Any open or transfer error is printed and swallowed, so the caller
	 * gets no signal that the copy failed.
	 */
	public static void copyFile(File sourceFile, File targetFile) {
		FileInputStream iss = null;
		FileChannel ic = null;
		FileOutputStream os = null;
		FileChannel oc = null;
		try {
			iss = new FileInputStream(sourceFile);
			os = new FileOutputStream(targetFile);
			ic = iss.getChannel();
			oc = os.getChannel();
			// 字节到字节的连接
			ic.transferTo(0, ic.size(), oc);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// All four closes share one catch, so an exception from one close skips the closes
			// after it.
			try {
				if (iss != null)
					iss.close();
				if (ic != null)
					ic.close();
				if (os != null)
					os.close();
				if (oc != null)
					oc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
