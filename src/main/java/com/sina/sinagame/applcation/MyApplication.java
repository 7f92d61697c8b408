/*
 * Performs process-wide setup. In the main process, onCreate initialises the video player, the
 * trackers and statistics SDKs, the running environment, the engine with its request options,
 * feedback, two keep-alive services and lifecycle callbacks, and it registers a connectivity
 * receiver. Processes whose name contains "remoteprocess" skip all of this. The instance is kept
 * statically for getInstance, alongside the current user id, an asset HTML path and the last
 * ConfigModel. Memory callbacks log their level and are forwarded to the running environment.
 */
package com.sina.sinagame.applcation;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.stats.sdk.tracker.Tracker;
import com.stats.sdk.tracker.TrackerConfig;
import com.stats.sdk.collector.StatsConfig;
import com.stats.sdk.collector.StatsManager;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.overlay.KeepAliveService;
import com.sina.sina973.service.KeepAliveSerivice;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;
import com.sina.engine.model.ConfigModel;
import com.sina.game.apptracklib.bussiness.AppTrack;
import com.sina.simasdk.SIMAConfig;
import com.sina.simasdk.SNLogManager;
import com.sina.sinagame.analytics.callback.AnalyticsListener;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sinagame.receiver.NetChangeReceiver;
import com.sina.sinagame.request.process.RequestProcessor;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.usercredit.ConfigurationManager;
import com.sina.sinagame.util.AppUtils;
import com.sina.sinagame.util.AssetUtils;
import com.sina.sinagame.util.DeviceInfoUtils;
import com.sina.sinavideo.coreplayer.splayer.SPlayer;
import com.sina.sinavideo.sdk.utils.VDApplication;
import com.tendcloud.tenddata.TCAgent;

public class MyApplication extends Application {

	protected RunningEnvironment runningEnvironment;
	private static MyApplication instance;
	private NetChangeReceiver netChangeReceiver;
	private String htmlPath;
	/**
	 * Defaults to "0" until setCurrentUserId is called.
	 */
	private String userId = "0";
	/**
	 * The server configuration last received; null until setConfigModel is called.
	 */
	private static ConfigModel configModel;

	@Override
	public void onCreate() {
	    MultiDex.install(this);
        // Looks up the process by the current pid, so the guard below is applied separately in
        // every process the app runs.
        String processName = getCurrentProcessName(this);
        // A remote process returns before super.onCreate and before every initialiser below, so
        // getInstance stays null there.
        if (processName.contains("remoteprocess")){
            return;
        }
		VDApplication.getInstance().setContext(this);// 视频播放器核心使用
		super.onCreate();
		Tracker.getInstance().init(this);
		// The channel expression always yields "11601" because the literal is non-empty, and both
		// "false".equals("true") expressions always yield false.
		Tracker.getInstance().setConfig(
				new TrackerConfig()
						.setChannel(!TextUtils.isEmpty("11601") ? "11601"
								: "0")
						.setDeviceId(TCAgent.getDeviceId(this))
						.setDebug("false".equals("true") ? true : false)
						.setAppKey("YOUR_TRACKER_APP_KEY"));
		Tracker.getInstance().start();
		SPlayer.initialize(this);
		// Unless a subclass has already set this protected field, it is null here and a new
		// environment is built from the two resource names.
		if (runningEnvironment == null) {
			runningEnvironment = new RunningEnvironment("R.array.managers",
					"R.array.tables");
		} else {
			runningEnvironment = RunningEnvironment.getInstance();
		}
		runningEnvironment.onCreate(this);
		// This single configuration flag drives both static engine flags, the engine options and
		// the player debug switch below.
		boolean isDebug = ConfigurationManager.getInstance().isDebug();
		EngineInitializer.debug = isDebug;
		EngineConfig.debug = isDebug;
		final String appId = ConfigurationManager.getInstance().getTdAppId();
		String cid = ConfigurationManager.getInstance().getCid();
		String userType = ConfigurationManager.getInstance().getPartnerId();
		// The instance is set only here, partway through onCreate. Anything called earlier in this
		// method sees getInstance return null.
		instance = this;
		// TCAgent receives the app id and channel only when both are non-empty; otherwise it uses
		// its default init.
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cid)) {
			TCAgent.init(this, appId, cid);
		} else {
			TCAgent.init(this);
		}
		EngineInitializer.init(this);
		EngineConfig.getInstance().setOptions(
				new EngineOptions().setEnabled(true).setServerUrl(ApiConstants.SERVER_URL).setDebug(isDebug).setChannelId(cid)
						.setDeviceId(TCAgent.getDeviceId(this))
						.setRequestProcessor(new RequestProcessor()).setPartnerId(userType));
		TCAgent.setReportUncaughtExceptions(true);

		// The player debug flag is only ever switched off here, never on.
		if (!EngineConfig.debug) {
			VDApplication.getInstance().mDebug = false;
		}

		StatsManager.getInstance().init(this, new AnalyticsListener());

		StatsManager.getInstance().setConfig(
				new StatsConfig()
						.setAppId("YOUR_STATS_APP_ID")
						.setAppSecret("YOUR_STATS_APP_SECRET")
						.setDebug("false".equals("true") ? true : false));
		StatsManager.getInstance().start();

		PlatformManager.getInstance().onloadPlatformInfos();
		registerNetChangeReceiver();
		initHtmlPath();
		FrescoManager.getInstance().onStart();
		FeedbackAPI.init(this,"YOUR_FEEDBACK_APP_KEY");
		// Two keep-alive services are started: one from the overlay library and one from this
		// app's service package.
		startService(KeepAliveService.createIntent(this));
		startService(new Intent(this, KeepAliveSerivice.class));
		AppTrack.onApplicationStart(getApplicationContext(),"YOUR_APPTRACK_APP_ID","YOUR_APPTRACK_APP_KEY",true);
		registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
		initStatistics(this);
	}

	/**
	 * Builds the SIMA log config with a unique id prefixed "gameapp_", the same channel as the
	 * tracker, an empty uid and the device id. The boolean result of initWithParams leads to no
	 * action.
	 */
	public void initStatistics(Context context) {
		SIMAConfig config = new SIMAConfig();
		config.setPk("YOUR_SIMA_PRODUCT_KEY")
				.setUk("gameapp_" + AppUtils.getUniqueId(this))
				.setChwm("11601")
				.setAppKey("YOUR_SIMA_APP_KEY")
				.setDebug(ConfigurationManager.getInstance().isDebug())
				.setUid("")
				.setDeviceid(DeviceInfoUtils.getDeviceId(this));
		if (SNLogManager.initWithParams(getApplicationContext(), config)) {
		} else {
		}

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	public String getHtmlPath() {
		return htmlPath;
	}

	public void setHtmlPath(String htmlPath) {
		this.htmlPath = htmlPath;
	}

	public void setCurrentUserId(String userId) {
		this.userId = userId;
	}

	public String getCurrentUserId() {
		return userId;
	}

	private void initHtmlPath() {
		// Resolves the asset path of "sinagame.html" once at startup; setHtmlPath can replace it
		// later.
		htmlPath = AssetUtils.getAssetPath("sinagame.html");
	}

	public static ConfigModel getConfigModel() {
		return configModel;
	}

	public static void setConfigModel(ConfigModel model) {
		configModel = model;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * 注册网络变化广播接收
	 */
	public void registerNetChangeReceiver() {
		netChangeReceiver = new NetChangeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netChangeReceiver, intentFilter);
	}

	@Override
	public void onTerminate() {
		// The null checks cover remote processes, where onCreate returned before creating the
		// environment.
		if (runningEnvironment != null) {
			runningEnvironment.onTerminate();
		}
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		Log.d("ENV", "onLowMemory"); //$NON-NLS-1$
		if (runningEnvironment != null) {
			runningEnvironment.onLowMemory();
		}
		super.onLowMemory();
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		String trimLevel = "unknown"; //$NON-NLS-1$
		// The switch only chooses the log text. A level not listed logs "unknown" but is still
		// forwarded.
		switch (level) {

		case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
			trimLevel = "TRIM_MEMORY_COMPLETE"; //$NON-NLS-1$
			break;
		case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
			trimLevel = "TRIM_MEMORY_MODERATE"; //$NON-NLS-1$
			break;
		case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
			trimLevel = "TRIM_MEMORY_BACKGROUND"; //$NON-NLS-1$
			break;
		case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
			trimLevel = "TRIM_MEMORY_UI_HIDDEN"; //$NON-NLS-1$
			break;

		case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
			trimLevel = "TRIM_MEMORY_RUNNING_CRITICAL"; //$NON-NLS-1$
			break;
		case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
			trimLevel = "TRIM_MEMORY_RUNNING_LOW"; //$NON-NLS-1$
			break;
		case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
			trimLevel = "TRIM_MEMORY_RUNNING_MODERATE"; //$NON-NLS-1$
			break;
		}
		Log.d("ENV", "onTrimMemory[" + trimLevel + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		if (runningEnvironment != null) {
			runningEnvironment.onTrimMemory(level);
		}
		super.onTrimMemory(level);
	}

    /**
     * Returns null when no running process matches the current pid.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
