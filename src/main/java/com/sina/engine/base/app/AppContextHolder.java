package com.sina.engine.base.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.task.TaskManager;

/**
 * Holds the application context and the engine's task manager for the whole process. The context
 * is set by EngineInitializer.init.
 */
public class AppContextHolder {

	/**
	 * Debug flags read by the app; they follow EngineConfig.debug when init runs.
	 */
	public static boolean isDebug = false;

	public static boolean debug = false;

	private static AppContextHolder instance;

	private Context context;

	private TaskManager taskManager;

	private final DeviceInfo deviceInfo = new DeviceInfo();

	private final NetworkState networkState = new NetworkState();

	private final AppConfig config = new AppConfig();

	private Object configData;

	protected AppContextHolder() {
	}

	public static synchronized AppContextHolder getInstance() {
		if (instance == null) {
			instance = new AppContextHolder();
		}
		return instance;
	}

	public static AppContextHolder getAppContext() {
		return getInstance();
	}

	/**
	 * Keeps the application context, never an activity's.
	 */
	public void init(Context context) {
		if (context != null) {
			Context app = context.getApplicationContext();
			this.context = app != null ? app : context;
		}
		isDebug = EngineConfig.debug;
		debug = EngineConfig.debug;
	}

	public Context getContext() {
		return context;
	}

	public synchronized TaskManager getTaskManager() {
		if (taskManager == null) {
			taskManager = new TaskManager();
		}
		return taskManager;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public NetworkState getNetworkState() {
		return networkState;
	}

	public AppConfig getConfig() {
		return config;
	}

	/**
	 * Last configuration data the app handed over with setConfigData, or null.
	 */
	public Object getConfigData() {
		return configData;
	}

	public void setConfigData(Object configData) {
		this.configData = configData;
	}

	/**
	 * Drops the task manager with its memory cache; the next getTaskManager builds a new one.
	 */
	public synchronized void release() {
		if (taskManager != null) {
			taskManager.release();
			taskManager = null;
		}
	}

	/**
	 * Identity of this device as sent with requests.
	 */
	public static class DeviceInfo {
		private String imei;
		private String deviceId;

		public String getImei() {
			return imei;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}
	}

	/**
	 * Reads the connectivity service of the held context each time it is asked.
	 */
	public class NetworkState {

		public boolean isAvailable() {
			if (context == null) {
				return false;
			}
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}

		public boolean isUnavailable() {
			return !isAvailable();
		}
	}

	/**
	 * App settings the engine reads: the certificate (asset name) used for https requests.
	 */
	public static class AppConfig {
		private String certificate;

		public String getCertificate() {
			return certificate;
		}

		public void setCertificate(String certificate) {
			this.certificate = certificate;
		}
	}
}
