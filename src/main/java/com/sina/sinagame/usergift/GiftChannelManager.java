/*
 * Requests paged gift lists for three channel types and keeps paging state per type between calls.
 * Each type maps to a news type string that starts at a built-in default and is replaced by
 * updateConfiguration at initialisation or when the configuration changes.
 * requestGiftChannelDataStrategy chooses between a fresh first page and an appended next page.
 * sendGiftRequest builds the query and passes a GiftChannelRequest to ConnectionManager. That
 * request writes back the next page and a max id through onPageAdd and getPrepare, and pageByType
 * and maxIdByType are the state shared between building and those callbacks.
 */
package com.sina.sinagame.usergift;

import android.util.Log;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxParams;
import com.android.overlay.manager.ConnectionManager;
import com.sina.engine.http.json.DefaultParams;
import com.sina.engine.model.ChannelListModel;
import com.sina.engine.model.ConfigModel;
import com.sina.sinagame.applcation.MyApplication;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinagame.usercredit.OnConfigurationChangeListener;
import com.sina.sinagame.video.RequestJsonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftChannelManager implements OnInitializedListener, OnConfigurationChangeListener, Serializable {

	/**
	 * Strategy codes: 0 resets to page 1 with cacheFirst set, 1 appends using the stored page and
	 * max id, and any other value sends nothing.
	 */
	public static final int PREFER_REQUEST_TO_STROED = 0;
	public static final int STRATEGY_APPEND_REQUEST = 1;
	public enum GiftChannelType{ShouYou, WangYou, YeyeYou};

	/**
	 * Created eagerly and added to RunningEnvironment's managers in the static block when the
	 * class loads.
	 */
	private static GiftChannelManager instance = new GiftChannelManager();
	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static GiftChannelManager getInstance() {
		return instance;
	}

	// 各礼包频道的newstype
	private String mobileNewsType ="1";
	private String onlineNewsType ="2";
	private String webpageNewsType ="3";

	// 不同分类下的页码
	private Map<GiftChannelType, Integer> pageByType;
	/**
	 * Holds the max_id sent for each type. It starts at "0", but a non-append request overwrites
	 * it with null until getPrepare stores a new value.
	 */
	private Map<GiftChannelType, String> maxIdByType;

	private GiftChannelManager() {
		// Every type gets an entry up front because sendGiftRequest and onPageAdd unbox
		// pageByType.get(type), and a missing key would yield null.
		pageByType = new HashMap<GiftChannelType, Integer>();
		pageByType.put(GiftChannelType.ShouYou, 0);
		pageByType.put(GiftChannelType.WangYou, 0);
		pageByType.put(GiftChannelType.YeyeYou, 0);

		maxIdByType = new HashMap<GiftChannelType, String>();
		maxIdByType.put(GiftChannelType.ShouYou, "0");
		maxIdByType.put(GiftChannelType.WangYou, "0");
		maxIdByType.put(GiftChannelType.YeyeYou, "0");
	}

	/**
	 * Copies only the id and news type of each non-null configured channel into engine
	 * ChannelListModel objects, so both configuration sources pass through updateConfiguration.
	 */
	@Override
	public void onConfigurationChanged(final com.sina.sinagame.returnmodel.ConfigModel config) {
		if (config != null && config.getGiftsChannelList() != null) {
			// The configuration manager hands its own channel models: only id and news type are read.
			List<ChannelListModel> channels = new ArrayList<ChannelListModel>();
			for (com.sina.sinagame.returnmodel.ChannelListModel model : config.getGiftsChannelList()) {
				if (model != null) {
					ChannelListModel channel = new ChannelListModel();
					channel.setChannel_id(model.getChannel_id());
					channel.setNewstype(model.getNewstype());
					channels.add(channel);
				}
			}
			updateConfiguration(channels);
		}
	}
	
	/**
	 * Outcome callbacks for a channel request; each one is told whether its data came from cache.
	 */
	public interface GiftChannelListener {
		void onSuccess(final GiftChannelAllModel model, final boolean isCache);
		void onNoMore(final boolean isCache);
		void onDriedUp(final boolean isCache);
		void onError(final boolean isCache);
	}

	@Override
	public void onInitialized() {
		Log.d("GIFT", "onInitialized");
		List<ChannelListModel> channels = new ArrayList<ChannelListModel>();
		// Without an application configuration an empty list is passed, which updateConfiguration
		// treats as no change.
		updateConfiguration(MyApplication.getConfigModel() != null ? MyApplication.getConfigModel().getGiftChannelList() : channels);
	}

	/**
	 * Compares channel ids case-insensitively against three fixed names and copies the matching
	 * news type. Null entries, unknown ids and a null or empty list keep the current values.
	 */
	public synchronized void updateConfiguration(final List<ChannelListModel> channels) {
		if (channels == null || channels.size() == 0) {
			return;
		}
		for (ChannelListModel model : channels) {
			if (model == null) {
				continue;
			}
			if (model.getChannel_id().equalsIgnoreCase("gamegifts_mobile")) {
				mobileNewsType = model.getNewstype();
			} else if (model.getChannel_id().equalsIgnoreCase("gamegifts_online")) {
				onlineNewsType = model.getNewstype();
			} else if (model.getChannel_id().equalsIgnoreCase("gamegifts_webpage")) {
				webpageNewsType = model.getNewstype();
			}
		}
	}

	public <T> void requestGiftChannelDataStrategy(final GiftChannelType type, final int strategy, final RequestJsonResult.OnGenericResponseListener<T> listener, Class<T> gClass) {

		Log.d("GIFT", "requestGiftDataStrategy:" + strategy);
		switch (strategy) {
		case PREFER_REQUEST_TO_STROED:
			requestGiftData(type, listener, true, false, gClass);
			break;
		case STRATEGY_APPEND_REQUEST:
			requestGiftData(type, listener, false, true, gClass);
			break;
		default:
			break;
		}
	}

	/**
	 * The news type for the channel is sent as the channelid parameter; a type matching none of
	 * the three yields null.
	 */
	protected String getChannelId(final GiftChannelType type) {
		String channelid = null;
		if (GiftChannelType.ShouYou == type) {
			channelid = mobileNewsType;
		} else if (GiftChannelType.WangYou == type) {
			channelid = onlineNewsType;
		} else if (GiftChannelType.YeyeYou == type) {
			channelid = webpageNewsType;
		}
		return channelid;
	}


	/**
	 * cacheFirst travels on unchanged as the request's cachePosition.
	 */
	protected <T> void requestGiftData(final GiftChannelType type, final RequestJsonResult.OnGenericResponseListener<T> listener, final boolean cacheFirst, final boolean append, Class<T> gClass) {
		sendGiftRequest(type, listener, cacheFirst, append, gClass);
	}

	protected <T> void sendGiftRequest(final GiftChannelType type, final RequestJsonResult.OnGenericResponseListener<T> listener, final boolean cachePosition, final boolean append, Class<T> gClass) {

		String mobileUrl = UserGiftManager.requestUrl;
		Log.d("GIFT", "requestUrl[" + mobileUrl + "]");

		// A fresh request resets the type to page 1 and max id null. An append reuses what the
		// previous request's callbacks stored: after page 1 loads, onPageAdd stores 2, so the next
		// append asks for page 2.
		int page = append ? pageByType.get(type) : 1;
		pageByType.put(type, page);

		String maxId = append ? maxIdByType.get(type) : null;
		maxIdByType.put(type, maxId);
		String documentId = maxId;

		AjaxParams params = new AjaxParams(DefaultParams.get());
		params.put("action", "giftList");
		params.put("page", String.valueOf(page));
		params.put("channelid", getChannelId(type));
		params.put("count", "10");
		// With no current account, the literal string "null" is sent as uid.
		String currentAccount = AccountManager.getInstance().getCurrentAccount();
		if (currentAccount == null) {
			currentAccount = "null";
		}
		params.put("uid", currentAccount);
		params.put("max_id", documentId);
		// The request carries the channel type, so its callbacks update only that type's page and
		// max id.
		ConnectionManager.getInstance().asyncJsonRequest(mobileUrl, params, new GiftChannelRequest<T>(type, listener, cachePosition, append, gClass));
	}
	
	/**
	 * 礼包频道请求类
	 *
	 * @param <T>
	 */
	class GiftChannelRequest<T> extends RequestJsonResult<T> {

		GiftChannelType channelType; 
		public GiftChannelRequest(OnGenericResponseListener<T> listener, boolean cachePosition, boolean append, java.lang.Class<T> gClass) {
			super(listener, cachePosition, append, gClass);
			// Both constructors end up here, so every channel request gets a cache lifetime of
			// zero.
			setCacheLifeTime(0L);
		}

		public GiftChannelRequest(GiftChannelType channelType, OnGenericResponseListener<T> listener, boolean cachePosition, boolean append, java.lang.Class<T> gClass) {
			this(listener, cachePosition, append, gClass);
			this.channelType = channelType;
		}

		/**
		 * Adds one to this type's stored page. It relies on channelType being set by the typed
		 * constructor, because the map lookup is unboxed.
		 */
		@Override
		protected void onPageAdd() {
			int page = pageByType.get(channelType) + 1;
			pageByType.put(channelType, page);
		}

		/**
		 * Saves the prepared id the request delivers as the max_id for this type's next append.
		 */
		@Override
		protected void getPrepare(String prepared) {
			maxIdByType.put(channelType, prepared);
		}

	}

}
