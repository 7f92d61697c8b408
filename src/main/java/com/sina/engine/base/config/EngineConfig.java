package com.sina.engine.base.config;

import android.content.Context;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.download.DownloadManager;
import com.sina.engine.base.options.EngineOptions;
import com.sina.engine.base.request.client.DefaultJsonFetcherFactory;
import com.sina.engine.base.request.client.JsonFetcherFactory;
import com.sina.engine.http.json.RequestConfig;

/**
 * Engine-wide settings: the debug flags, the options the app hands over (server url first) and the
 * fetcher factory the request pipeline uses.
 */
public class EngineConfig {

	public static boolean debug = false;

	public static boolean DEBUG = false;

	/**
	 * When set, databases with a relative name are kept under the app's database directory
	 * rather than its files directory.
	 */
	public static boolean useDbDir = false;

	private static EngineConfig instance;

	private EngineOptions options = new EngineOptions();

	private JsonFetcherFactory fetcherFactory = new DefaultJsonFetcherFactory();

	private DownloadManager downloadManager;

	protected EngineConfig() {
	}

	public static synchronized EngineConfig getInstance() {
		if (instance == null) {
			instance = new EngineConfig();
		}
		return instance;
	}

	public Context getContext() {
		return AppContextHolder.getInstance().getContext();
	}

	/**
	 * A null options object keeps the current one. The options' debug flag becomes the engine's.
	 */
	public void setOptions(EngineOptions options) {
		if (options == null) {
			return;
		}
		this.options = options;
		debug = options.isDebug();
		DEBUG = options.isDebug();
		RequestConfig.setServerUrl(options.getServerUrl());
	}

	public EngineOptions getOptions() {
		return options;
	}

	public String getServerUrl() {
		return options.getServerUrl();
	}

	public JsonFetcherFactory getFetcherFactory() {
		return fetcherFactory;
	}

	public void setFetcherFactory(JsonFetcherFactory fetcherFactory) {
		if (fetcherFactory != null) {
			this.fetcherFactory = fetcherFactory;
		}
	}

	public synchronized DownloadManager getDownloadManager() {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(getContext());
		}
		return downloadManager;
	}
}
