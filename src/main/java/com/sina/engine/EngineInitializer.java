package com.sina.engine;

import android.content.Context;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.db4o.DbContextHolder;
import com.sina.engine.download.DownloadManager;

/**
 * Starts the engine for the app: hands the application context to AppContextHolder and the
 * database classes, and makes the media download manager. Calling init again only renews the
 * context.
 */
public class EngineInitializer {

	public static boolean debug = false;

	private static EngineInitializer instance;

	/** 媒体下载; downloads, dbManager and videoDownloadModule are the same manager under the names the callers use */
	public DownloadManager downloadManager;

	public DownloadManager downloads;

	public DownloadManager dbManager;

	public DownloadManager videoDownloadModule;

	public static synchronized EngineInitializer getInstance() {
		if (instance == null) {
			instance = new EngineInitializer();
		}
		return instance;
	}

	public static synchronized void init(Context context) {
		if (debug) {
			EngineConfig.debug = true;
		}
		AppContextHolder holder = AppContextHolder.getInstance();
		holder.init(context);
		DbContextHolder.context = holder.getContext();
		EngineInitializer engine = getInstance();
		if (engine.downloadManager == null) {
			engine.downloadManager = new DownloadManager(holder.getContext());
			engine.downloads = engine.downloadManager;
			engine.dbManager = engine.downloadManager;
			engine.videoDownloadModule = engine.downloadManager;
		}
	}
}
