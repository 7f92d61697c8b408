package com.sina.sinagame.share;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platform.OneKeyShare;
import com.sina.sinagame.share.platform.ShareResultListener;
import com.sina.sinagame.sharesdk.WxResponseHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the share panel of each kind of page, and keeps the WeChat requests waiting for an
 * answer by transaction id. This base builds no panel; the app's share manager replaces the
 * shared instance and builds them.
 */
public class ShareManager implements ShareResultListener {

	protected static ShareManager instance;

	static {
		instance = new ShareManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static ShareManager getInstance() {
		return instance;
	}

	protected OneKeyShare oneKeyShare;

	protected final Map<String, WxResponseHandler> wxAgents = new ConcurrentHashMap<String, WxResponseHandler>();

	public void addWxAgent(String transaction, WxResponseHandler handler) {
		if (transaction != null && handler != null) {
			wxAgents.put(transaction, handler);
		}
	}

	/** The handler waiting for the transaction, taken out; null if none. */
	public WxResponseHandler removeWxAgent(String transaction) {
		return transaction == null ? null : wxAgents.remove(transaction);
	}

	public OneKeyShare getOneKeyShare(Activity activity, List<ShareSelectModel> shareSelectModels,
			ShareResultListener shareResultListener) {
		return null;
	}

	public OneKeyShare getDetailPageOneKeyShare(Activity activity, ShareResultListener shareResultListener) {
		return null;
	}

	public OneKeyShare getDetailPageWithoutFontOneKeyShare(Activity activity,
			ShareResultListener shareResultListener) {
		return null;
	}

	public OneKeyShare getDetailPageWithCopyReport(Activity activity, ShareResultListener shareResultListener) {
		return null;
	}

	public OneKeyShare getGiftPageOneKeyShare(Activity activity, ShareResultListener shareResultListener) {
		return null;
	}

	public OneKeyShare getPlayGameOneKeyShare(Activity activity, ShareResultListener shareResultListener) {
		return null;
	}

	public OneKeyShare getRecommendPageOneKeyShare(Activity activity, ShareResultListener shareResultListener) {
		return null;
	}

	public OneKeyShare getWebBrowserPageOneKeyShare(Activity activity, ShareResultListener shareResultListener) {
		return null;
	}
}
