/*
 * Single entry point to the SDK. initialize stores the context in SdkContextHolder, configures the
 * image loader, loads the player libraries and initializes MiroRoTVLib, then finishes the lib's
 * init on a background thread. The list and search request methods read that stored context: if it
 * is an Activity, they post the lib call to its UI thread, and otherwise they call it on the
 * caller's thread. The WithUI and play methods only start activities, passing ids and type codes
 * as intent extras. Pay settings are kept in public fields set through the setters.
 */
package tv.miroro.playsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import tv.miroro.playsdk.utils.CommonUtils;
import tv.miroro.playsdk.utils.CpuUtils;
import tv.miroro.playsdk.utils.LogUtils2;
import tv.miroro.playsdk.player.VideoPlayer;
import tv.miroro.playsdk.ui.Activity_Common;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.CSAppUserInfo;
import tv.miroro.playsdklib.constants.CSCPPayCallback;
import tv.miroro.playsdklib.constants.CSGlobalConfig;
import tv.miroro.playsdklib.constants.CSImageLoaderCallback;
import tv.miroro.playsdklib.constants.CSQueryAcountCallback;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/*
 * 封装处理标准的Sdk的初始化/反初始化处理
 */
public class MiroRoTVSDK {
	private static final String TAG = "MiroRoTVSDK";
	/**
	 * Created on the first call to instance().
	 */
	private static MiroRoTVSDK mInstance;
	private CSImageLoaderCallback mCSImageLoader;
	public final static int SEARCH_TYPE_ROOM = 1;
	public final static int SEARCH_TYPE_VIDEO = 2;

	// 添加对是否支持当前设备需要的设备相关种类
	public static int DEVICE_COMPATIBILITY_SUPPORT = 0;
	public static int DEVICE_COMPATIBILITY_CPU_NOT_SUPPORT = 1;
	
	public String mCpCurrencyUnit = null;
	/**
	 * Set together with showTip by setCPPayCallBack.
	 */
	public CSCPPayCallback mCSCPPayCallback = null;
	public boolean showTip=false;
	
	/*
	 * 初始化处理
	 */
	public void initialize(Context context, CSGlobalConfig config) {
		// SdkContextHolder.context doubles as the initialized flag, so a second call throws
		// IllegalStateException even with different arguments.
		if (null == context || null == config)
			throw new IllegalArgumentException("context or config is null!");

		if (null != SdkContextHolder.context)
			throw new IllegalStateException("MiroRoTV SDK has been initalized!");

		// Must be stored before initImageLoad, because the loader configuration is built from
		// SdkContextHolder.context.
		SdkContextHolder.context = context;
		// 初始化图片加载器
		initImageLoad();
		IjkMediaPlayer.loadLibrariesOnce(null);
		MiroRoTVLib.initialize(context, config);

		// The debug flag changes only when the "log" option is a Boolean; a missing value or
		// another type leaves it as it was.
		Object adv = config.getOption("log");
		if (adv != null && adv instanceof Boolean) {
			LogUtils2.setDebug((Boolean) adv);
		}

		// MiroRoTVLib.instance().init runs on a new thread, so initialize returns before that
		// step has finished.
		Thread t = new Thread(new InitRunnable(config));
		t.start();
	}

	/**
	 * Lazy creation: the same object is returned on every later call.
	 */
	public static MiroRoTVSDK instance() {
		if (null == mInstance) {
			mInstance = new MiroRoTVSDK();
		}
		return mInstance;
	}

	private void uninit() {
		// 释放资源
		mCSImageLoader = null;
	}

	public void setmCSImageLoader(CSImageLoaderCallback callback) {
		mCSImageLoader = callback;
	}

	public CSImageLoaderCallback getmCSImageLoader() {
		return mCSImageLoader;
	}

	/*
	 * @param context : 调用者Activity或super Activity;
	 * 
	 * @param rommid : 直播间ID;
	 * 
	 * @param portrait : 竖屏TRUE 横屏FALSE;
	 */
	public boolean playLiveRoom(Context context, String rommid, boolean portrait) {
		// Returns false without starting anything when the context is null or the id is empty
		// according to CommonUtils.isEmpty.
		if (null == context || CommonUtils.isEmpty(rommid))
			return false;

		Intent intent = new Intent(context, VideoPlayer.class);
		intent.putExtra("roomid", rommid);
		intent.putExtra("portrait", portrait);
		context.startActivity(intent);
		return true;
	}

	/*
	 * @param context : 调用者Activity或super Activity;
	 * 
	 * @param videoId : 视频ID;
	 * 
	 * @param portrait : 竖屏TRUE 横屏FALSE;
	 */
	public boolean playVideo(Context context, String videoId, boolean portrait) {
		if (null == context || CommonUtils.isEmpty(videoId))
			return false;

		Intent intent = new Intent(context, VideoPlayer.class);
		// The video id goes in the same "roomid" extra; the "viewtype" of "3" is what separates a
		// video from a live room, which sends no viewtype.
		intent.putExtra("roomid", videoId);
		intent.putExtra("viewtype", "3");
		intent.putExtra("portrait", portrait);
		context.startActivity(intent);
		return true;
	}

	public int supportRunningOnCurrDevice(Context context) {
		String nCpuBitsType = CpuUtils.getCpuBits(context);
		// Only a reported value of "32" counts as supported (0); any other value, such as "64",
		// gives 1.
		return (nCpuBitsType.equals("32") ? DEVICE_COMPATIBILITY_SUPPORT
				: DEVICE_COMPATIBILITY_CPU_NOT_SUPPORT);
	}

	/*
	 * 初始化图片加载器 *
	 */
	private static void initImageLoad() {
		LogUtils2.debug(TAG, "initImageLoader()<----");
		// Three loader threads run at NORM_PRIORITY − 2 (5 − 2 = 3). Memory caching is capped at 4
		// × 1024 × 1024 = 4,194,304 bytes, and disk caching at 50 × 1024 × 1024 = 52,428,800
		// bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				SdkContextHolder.context)
				.diskCache(
						new UnlimitedDiscCache(new File(
								"sdcard/kascend/miroro/.thumbcache/")))
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(4 * 1024 * 1024))
				.memoryCacheSize(4 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
				.build();
		ImageLoader.getInstance().init(config);
		LogUtils2.debug(TAG, "initImageLoader()---->");
	}

	/*
	 * 初始化线程 *
	 */
	class InitRunnable implements Runnable {
		CSGlobalConfig mConfig;

		public InitRunnable(CSGlobalConfig config) {
			super();
			this.mConfig = config;
		}

		@Override
		public void run() {
			MiroRoTVLib.instance().init(mConfig);
		}
	};

	public void getOnlineRoomList(final OkHttpHandler handler, final String desc,
			final int page, final String device) {
		// Activity.runOnUiThread runs the call at once when already on the UI thread and posts it
		// otherwise. Before initialize, the context is null, so the call runs directly on the
		// caller's thread.
		if (SdkContextHolder.context instanceof Activity) {
			((Activity) SdkContextHolder.context).runOnUiThread(new Runnable() {
				public void run() {
					MiroRoTVLib.instance().getOnlineRoomList(handler, desc,
							page, device);
				}
			});
		} else {
			MiroRoTVLib.instance().getOnlineRoomList(handler, desc, page, device);
		}
	}

	public void getGameVideoList(final OkHttpHandler handler, final String desc,
			final int page, final String device) {
		// Same thread choice as getOnlineRoomList.
		if (SdkContextHolder.context instanceof Activity) {
			((Activity) SdkContextHolder.context).runOnUiThread(new Runnable() {
				public void run() {
					MiroRoTVLib.instance().getGameVideoList(handler, desc, page,
							device);
				}
			});
		} else {
			MiroRoTVLib.instance().getGameVideoList(handler, desc, page, device);
		}
	}

	public void getGameZoneList(final OkHttpHandler handler) {
		// Same thread choice as getOnlineRoomList.
		if (SdkContextHolder.context instanceof Activity) {
			((Activity) SdkContextHolder.context).runOnUiThread(new Runnable() {
				public void run() {
					MiroRoTVLib.instance().getGameZoneList(handler);
				}
			});
		} else {
			MiroRoTVLib.instance().getGameZoneList(handler);
		}
	}

	/**
	 * The search text travels in the "roomid" extra with type "1". The video variant below uses
	 * "3", the same codes that getSearchType produces.
	 */
	public boolean getOnlineRoomListWithUI(Context context, String desc) {
		if (null == context || CommonUtils.isEmpty(desc))
			return false;

		Intent intent = new Intent(context, Activity_Common.class);
		intent.putExtra("roomid", desc);
		intent.putExtra("type", "1");
		context.startActivity(intent);
		return true;
	}

	public boolean getGameVideoListWithUI(Context context, String desc) {
		if (null == context || CommonUtils.isEmpty(desc))
			return false;

		Intent intent = new Intent(context, Activity_Common.class);
		intent.putExtra("roomid", desc);
		intent.putExtra("type", "3");
		context.startActivity(intent);
		return true;
	}

	public void notifyPayInfo(OkHttpHandler handler, String fid, String urlString,
			String gameCallBack) {
		// Forwarded on the caller's thread, with no UI-thread switch.
		MiroRoTVLib.instance().notifyPayInfo(handler,fid,urlString,gameCallBack);
	}

	public void getSearchCategoryData(final OkHttpHandler handler,
			final String desc, final int type) {
		// The type is converted before any posting, so an unknown type throws
		// IllegalArgumentException on the caller's thread, not inside the runnable.
		final String type_ = getSearchType(type);
		if (SdkContextHolder.context instanceof Activity) {
			((Activity) SdkContextHolder.context).runOnUiThread(new Runnable() {
				public void run() {
					getSearchCategoryData_(handler, desc, type_);
				}
			});
		} else {
			getSearchCategoryData_(handler, desc, type_);
		}
	}

	/**
	 * Maps SEARCH_TYPE_ROOM (1) to "1" and SEARCH_TYPE_VIDEO (2) to "3"; any other int throws.
	 */
	private String getSearchType(int type) {
		String type_ = null;
		if (SEARCH_TYPE_ROOM == type) {//房间
			type_ = "1";
		} else if (SEARCH_TYPE_VIDEO == type) {//视频
			type_ = "3";
		} else {
			throw new IllegalArgumentException("search type is wrong!");
		}
		return type_;
	}

	final void getSearchCategoryData_(OkHttpHandler handler, String desc, String type) {
		// The handler is wrapped together with the mapped type string, so the callback receives
		// both with the search result.
		MiroRoTVLib.instance().getSearchResult(new SearchCategoryCallback(this, handler, type), desc);
	}

	/**
	 * The type argument is handed on as the last, device-named argument of getSearchResultData_
	 * and then of getList.
	 */
	public void getSearchResultData(final OkHttpHandler handler, final String desc,
			final int page, final String type) {
		if (SdkContextHolder.context instanceof Activity) {
			((Activity) SdkContextHolder.context).runOnUiThread(new Runnable() {
				public void run() {
					getSearchResultData_(handler, desc, page, type);
				}
			});
		} else {
			getSearchResultData_(handler, desc, page, type);
		}
	}

	final void getSearchResultData_(OkHttpHandler handler, String desc, int page,
			String device) {
		MiroRoTVLib.instance().getList(new SearchResultListCallback(this, handler), desc,
				page, device);
	}
	
	//查询账户的可用余额
	public void queryAccountBalance(Context context,CSAppUserInfo appUserInfo,CSQueryAcountCallback csQueryAcountCallback){
		// Delegated unchanged to CommonUtils, with no thread switch.
		CommonUtils.queryAccountBalance(context,appUserInfo,csQueryAcountCallback);
	}
	
	
	// 设置支付时CP方货币单位
	public void setCpCurrencyUnit(String u) {
		mCpCurrencyUnit = u;
	}

	public void setCPPayCallBack(CSCPPayCallback init, boolean isContent){
		// The callback and the showTip flag are always replaced together.
		mCSCPPayCallback = init;
		showTip=isContent;
	}
	

}
