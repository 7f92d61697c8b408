/*
 * Keeps avatar image bytes as files named by their hash, in an "avatars" folder under the
 * application's files directory. One instance is built and registered with RunningEnvironment when
 * the class loads. onLoad creates the folder, read and write move whole files and swallow their
 * errors, clear deletes one file in the background and onClear empties the folder.
 */
package com.sina.sinagame.usercredit;

import android.app.Application;
import android.util.Log;

import com.android.overlay.OnClearListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

class AvatarStorage implements OnClearListener, OnLoadListener, Serializable {
	private static final String AVATAR = "AVATAR";
	private static AvatarStorage instance = new AvatarStorage(
			RunningEnvironment.getInstance().getApplication());
	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static AvatarStorage getInstance() {
		return instance;
	}

	private final File folder;

	private AvatarStorage(Application application) {
		folder = new File(application.getFilesDir(), "avatars");
	}

	@Override
	public void onLoad() {
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	/**
	 * Never returns null; the file itself may not exist.
	 */
	File getFile(String hash) {
		return new File(folder, hash);
	}

	String getAbsolutePath(String hash) {
		Log.d(AVATAR, "getAbsolutePath:" + hash);
		File file = getFile(hash);
		// A path is returned only for an existing, readable, writable regular file; otherwise
		// null.
		if (file != null && file.exists() && file.canRead() && file.canWrite()
				&& file.isFile()) {
			Log.d(AVATAR, "getAbsolutePath success:" + file.getAbsolutePath());
			return file.getAbsolutePath();
		}
		return null;
	}

	boolean deleteFile(String hash) {
		Log.d(AVATAR, "deleteFile:" + hash);
		File file = getFile(hash);
		if (file != null && file.exists() && file.canRead() && file.canWrite()
				&& file.isFile()) {
			Log.d(AVATAR, "deleteFile success:" + file.getAbsolutePath());
			// Returns the result of File.delete, and false when the checks above fail.
			return file.delete();
		}
		return false;
	}

	byte[] read(String hash) {
		Log.d(AVATAR, "AvatarStorage:read:" + hash);
		byte[] array;
		try {
			FileInputStream stream = new FileInputStream(getFile(hash));
			try {
				// The buffer is sized from available() and filled by one read; any failure,
				// including a missing file, returns null.
				array = new byte[stream.available()];
				stream.read(array);
			} finally {
				stream.close();
			}
			Log.d(AVATAR, "AvatarStorage:read success");
		} catch (Exception e) {
			array = null;
		}
		return array;
	}

	void write(String hash, byte[] array) {
		Log.d(AVATAR, "AvatarStorage:write:" + hash);
		try {
			FileOutputStream stream = new FileOutputStream(getFile(hash));
			try {
				// Replaces any earlier content for this hash; exceptions are printed and dropped.
				stream.write(array);
			} finally {
				stream.close();
			}
			Log.d(AVATAR, "AvatarStorage:write success");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear(final String hash) {
		// Deletion is queued in the background, so this returns before the file is gone.
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				deleteFile(hash);
			}
		});
	}

	@Override
	public void onClear() {
		File[] files = folder.listFiles();
		for (File file : files) {
			file.delete();
		}
	}
}
