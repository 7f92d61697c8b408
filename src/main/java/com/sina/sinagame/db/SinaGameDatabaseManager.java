/*
 * Sets the database version and registers one instance of this manager with RunningEnvironment,
 * replacing any instance already there. It also reacts to lifecycle callbacks. On initialization
 * it checks that no two DBConstant entries share a path. On upgrade it migrates old data. On clear
 * it deletes database files. Clear and upgrade events are each posted to the UI thread, where a
 * Runnable only logs them.
 */
package com.sina.sinagame.db;

import android.database.sqlite.SQLiteDatabase;

import com.android.overlay.OnClearListener;
import com.android.overlay.OnInitializedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.manager.DatabaseManager;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.cache.CacheDirectory;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.util.ReleaseVersion;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SinaGameDatabaseManager extends DatabaseManager implements
		UserListener, OnClearListener, OnInitializedListener,
		Serializable {

	static {
		// A result of 0 from ReleaseVersion falls back to the fixed version 521.
		int version = ReleaseVersion.getVersion(RunningEnvironment
				.getInstance().getApplicationContext());
		if (version != 0) {
			DATABASE_VERSION = version;
		}else{
			DATABASE_VERSION = 521;
		}

		// The old registered instance is removed before the field is reassigned, because after
		// reassignment there is no reference to remove.
		RunningEnvironment.getInstance().removeManager(instance);

		instance = new SinaGameDatabaseManager();

		RunningEnvironment.getInstance().addManager(instance);
	}

	// 基类初始化完成后回调，检查数据库路径冲突
	@Override
	public void onInitialized() {
		// A path clash among DBConstant entries throws here during initialization, so two
		// databases never end up sharing one file.
		checkConflict();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The base upgrade runs first, so the notification is posted only after it returns without
		// throwing.
		super.onUpgrade(db, oldVersion, newVersion);
		notifyDbUpdate(oldVersion, newVersion);
	}

	@Override
	protected void migrate(SQLiteDatabase db, int oldVersion) {

		LogUtils.d("DB", "migrate to version " + oldVersion);

		// Only old version 15 does any work: the accounts database file is deleted rather than
		// converted, so stored accounts are lost. Every other version passes through with nothing
		// done.
		switch (oldVersion) {
		case 15:
			// 清除帐号数据信息
			Db4oDatabase accountsDB = new Db4oDatabase(
					DBConstant.ACCOUNTS_DB_NAME.getPath());
			accountsDB.delete();
			break;
		}
	}

	@Override
	public void onClear() {
		for (DBConstant dbInfo : DBConstant.values()) {

			int priority = dbInfo.getPriority();
			boolean serial = dbInfo.isSerial();

			// Entries with a priority above zero survive a clear. A non-serial entry is a single
			// file at getPath(). A serial entry is a set of files in the cache directory whose
			// names share its prefix.
			if (priority <= 0) {
				if (!serial) {
					// 单文件数据库
					Db4oDatabase database = new Db4oDatabase(dbInfo.getPath());
					database.delete();
				} else {
					// 多文件数据库
					deleteDbSerials(dbInfo.getPrefix());
				}
			}
		}

		// This is posted once after the loop, even when no entry was deleted.
		notifyDbCleared();
	}

	/**
	 * Absolute path of the cache directory, resolved on the first call. While it is null or empty,
	 * the next call resolves it again.
	 */
	protected String cachePath;

	/**
	 * 删除序列化数据文件
	 * 
	 * @param prefix
	 *            数据库表名(文件名前缀)
	 */
	protected void deleteDbSerials(String prefix) {
		if (cachePath == null || cachePath.length() == 0) {
			File directory = null;

			if (EngineConfig.useDbDir) {
				// 获取db4o数据库缓存主目录
				directory = CacheDirectory.getDirectory(RunningEnvironment
						.getInstance().getApplicationContext(), "/db");
			} else {
				// 获取缓存主目录
				directory = CacheDirectory.getDirectory(RunningEnvironment
						.getInstance().getApplicationContext());
			}

			// If the directory is missing, the method returns without caching anything, so a later
			// call retries the lookup.
			if (directory == null || !directory.exists()) {
				return;
			}

			cachePath = directory.getAbsolutePath();
		}

		File cacheDir = new File(cachePath);

		if (cacheDir == null || !cacheDir.isDirectory()) {
			return;
		}

		// Matching is by name prefix only. A prefix "game" would also select "games.db" if that
		// file lived in the same directory.
		File[] files = cacheDir.listFiles(new DbSerialFilter(this, prefix));

		if (files == null) {
			return;
		}

		for (File file : files) {

			if (file == null || !file.exists()) {
				continue;
			}

			// The result of delete is ignored, so a file that cannot be removed is skipped
			// silently.
			file.delete();
		}
	}

	protected void notifyDbCleared() {
		RunningEnvironment.getInstance().runOnUiThread(
				new DbClearedNotifier(this));
	}

	protected void notifyDbUpdate(int oldVer, int newVer) {
		RunningEnvironment.getInstance().runOnUiThread(
				new DbUpdatedNotifier(this, oldVer, newVer));
	}

	@Override
	public void onUserRemoved(UserItem account) {

	}

	protected void checkConflict() {
		Map<String, String> dbMap = new HashMap<String, String>();
		Set<String> pathSet = new HashSet<String>();
		for (DBConstant dbInfo : DBConstant.values()) {
			String key = dbInfo.name();
			String value = dbInfo.getPath();

			dbMap.put(key, value);
			pathSet.add(value);
		}

		// Example: three entries where two share path p give a map of size 3 and a set of size 2.
		// That mismatch makes the code build the message and throw.
		if (dbMap.size() == pathSet.size()) {
			return;
		}

		ArrayList<String> pathArray = new ArrayList<String>();
		ArrayList<String> conflictArray = new ArrayList<String>();

		// Each repeat after the first sighting is added. A path shared by three entries is
		// therefore listed twice, as in "db[p][p] conflict happened!".
		for (String path : dbMap.values()) {
			if (pathArray.contains(path)) {
				// 冲突
				conflictArray.add(path);
			} else {
				// 加入缓存
				pathArray.add(path);
			}
		}

		StringBuilder builder = new StringBuilder();

		builder.append("db");
		for (String path : conflictArray) {
			builder.append("[").append(path).append("]");
		}
		builder.append(" conflict happened!");

		throw new IllegalArgumentException(builder.toString());
	}

	/**
	 * Accepts the files whose name starts with the prefix.
	 */
	static class DbSerialFilter implements java.io.FileFilter {
		final SinaGameDatabaseManager manager;
		final String prefix;

		DbSerialFilter(SinaGameDatabaseManager manager, String prefix) {
			this.manager = manager;
			this.prefix = prefix;
		}

		@Override
		public boolean accept(File file) {
			// A null prefix rejects every file, so nothing is deleted.
			return file != null && prefix != null && file.getName().startsWith(prefix);
		}
	}

	/**
	 * Logs on the UI thread that the databases were cleared.
	 */
	static class DbClearedNotifier implements Runnable {
		final SinaGameDatabaseManager manager;

		DbClearedNotifier(SinaGameDatabaseManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {
			com.android.overlay.utils.LogUtils.d("DB", "databases cleared");
		}
	}

	/**
	 * Logs on the UI thread that the database moved from one version to another.
	 */
	static class DbUpdatedNotifier implements Runnable {
		final SinaGameDatabaseManager manager;
		final int oldVer;
		final int newVer;

		DbUpdatedNotifier(SinaGameDatabaseManager manager, int oldVer, int newVer) {
			this.manager = manager;
			this.oldVer = oldVer;
			this.newVer = newVer;
		}

		@Override
		public void run() {
			com.android.overlay.utils.LogUtils.d("DB", "database updated " + oldVer + " -> " + newVer);
		}
	}
}
