/*
 * A singleton, created in a static initializer and registered with RunningEnvironment, whose
 * lifecycle callbacks drive it. On start or load it fills infos from the sharelib_platforms array
 * resource. On initialization it registers the Wechat app key with the WeChat SDK. It also caches
 * friends by account and platform type in savedfriends. It merges the lists that platforms return
 * through onRequestFriendsList and notifies UI listeners through FriendsReceivedTask and
 * FriendsFailedTask. The persistence hooks (requestToWriteFriend, requestToWriteFriends,
 * requestToRemoveFriends and onloadSavedFriends) are empty here; subclasses can override them.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.api.FriendsListener;
import com.sina.sinagame.share.api.ManagerCallback;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.sharesdk.ShareListener;
import com.sina.sinagame.usercredit.AccountItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformManager implements OnStartListener, OnLoadListener, OnInitializedListener, ManagerCallback, FriendsListener, Serializable {
	/**
	 * Created when the class is loaded, so getInstance returns this object from then on.
	 */
	protected static PlatformManager instance;
	static {
		instance = new PlatformManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	/**
	 * Stored under PlatformInfo.getName() but looked up by PlatformType.name(), so the two must
	 * match for getPlatformInfo to find an entry.
	 */
	protected Map<String, PlatformInfo> infos;

	protected PlatformManager() {
		super();

		infos = new HashMap<String, PlatformInfo>();
	}

	public static PlatformManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing if any argument is null or no friends are cached for this account and type.
	 */
	public void checkFriend(PlatformType type, String account, String id, boolean ifSelected) {
		if (type == null || account == null || id == null) {
			return;
		}

		HashMap<String, Friend> allfriends = savedfriends.get(account, type.name());
		if (allfriends == null) {
			return;
		}
		for (Friend friend : allfriends.values()) {
			if (friend == null) {
				continue;
			}
			// The friend's own type and account are compared again, ignoring case; friends stored
			// under this key with a different type or account are skipped.
			if (!type.name().equalsIgnoreCase(friend.getType())) {
				continue;
			}
			if (!account.equalsIgnoreCase(friend.getAccount())) {
				continue;
			}

			// Ids are compared ignoring case, so ids that differ only in case are all updated, and
			// each one is written.
			if (id.equalsIgnoreCase(friend.getId())) {
				friend.setChecked(ifSelected);
				requestToWriteFriend(friend);
			}
		}
	}

	/**
	 * Returns null for a null type, a null or empty account, or no cache. Otherwise it returns a
	 * read-only snapshot in HashMap iteration order, which is not defined.
	 */
	public List<Friend> getAllFriends(PlatformType type, String account) {
		if (type == null || account == null || account.length() == 0) {
			return null;
		 }

		HashMap<String, Friend> allfriends = savedfriends.get(account, type.name());
		if (allfriends == null) {
			return null;
		}

		List<Friend> result = new ArrayList<Friend>();
		for (Friend item : allfriends.values()) {
			result.add(item);
		}

		return Collections.unmodifiableList(result);
	}

	/**
	 * Unlike getAllFriends, an empty account is not rejected here; an uncached key simply counts
	 * 0.
	 */
	public int getFriendsCount(PlatformType type, String account) {
		if (type == null || account == null) {
			return 0;
		 }

		HashMap<String, Friend> allfriends = savedfriends.get(account, type.name());
		if (allfriends == null || allfriends.values() == null) {
			return 0;
		}
		return allfriends.values().size();
	}

	/**
	 * Two levels: account, then type name, mapping to a map from friend id to Friend.
	 */
	protected NestedMap<HashMap<String, Friend>> savedfriends = new NestedMap<HashMap<String, Friend>>();

	/**
	 * Pages start at 1 with 10 friends each. For example, page 2 gives fromIndex 10 and toIndex
	 * 19, so items 10 to 19. A page past the end gives an empty list, and page 0 or less gives
	 * null.
	 */
	public List<Friend> getPagedFriends(PlatformType type, String account, int page) {
		if (page <= 0) {
			return null;
		}
		final int pagesize = 10;

		List<Friend> friends = getAllFriends(type, account);
		if (friends == null) {
			return null;
		}
		int fromIndex = (page - 1) * pagesize;
		// toIndex is inclusive, hence the minus 1 here and the <= below.
		int toIndex = fromIndex + pagesize - 1;

		List<Friend> result = new ArrayList<Friend>();
		for (int i = 0; i < friends.size(); i++) {
			if (i >= fromIndex && i <= toIndex) {
				result.add(friends.get(i));
			}
		}

		return Collections.unmodifiableList(result);
	}

	/**
	 * Builds a new platform object on each call; a null type or a type not listed returns null.
	 */
	public SharePlatform getPlatform(Activity activity, PlatformType type, ShareListener l) {
		SharePlatform platform = null;
		if (PlatformType.SinaWeibo.equals(type)) {
			platform = new SinaWeiboPlatform(activity, l);

		 }else if (PlatformType.TencentWeibo.equals(type)) {
			platform = new TencentWeiboPlatform(activity, l);

		 }else if (PlatformType.Wechat.equals(type)) {
			platform = new WechatPlatform(activity, l);

		 }else if (PlatformType.WechatMoment.equals(type)) {
			platform = new WechatMomentPlatform(activity, l);

		 }else if (PlatformType.QQ.equals(type)) {
			platform = new QQPlatform(activity, l);

		 }else if (PlatformType.QZone.equals(type)) {
			platform = new QZonePlatform(activity, l);

		}
		return platform;
	}

	public PlatformInfo getPlatformInfo(PlatformType type) {
		if (type == null) {
			return null;
		 }
		return infos.get(type.name());
	}

	/**
	 * item must be non-null. The memory cache for the account is cleared first, then the
	 * persistence hook is asked to remove it.
	 */
	@Override
	public void onAccountRemoved(AccountItem item) {
		String account = item.getAccount();
		savedfriends.clear(account);
		requestToRemoveFriends(account);
	}

	protected void requestToRemoveFriends(String account) {}

	/**
	 * Registers only when Wechat info exists with a non-empty app key. Any exception is swallowed,
	 * and the log line is written either way.
	 */
	@Override
	public void onInitialized() {
		try {
			PlatformInfo info = getPlatformInfo(PlatformType.Wechat);
			if (info != null) {
				String appid = info.getAppKey();
				if (!TextUtils.isEmpty(appid)) {

					IWXAPI api = WXAPIFactory.createWXAPI(RunningEnvironment.getInstance().getApplicationContext(), appid, false);
					// 向微信注册
					api.registerApp(appid);
				}
			}
		} catch (Exception e) {
		} finally {
			LogUtils.d("ENV", "onInitialized-Wechat");
		}
	}

	/**
	 * Platform infos are read only while infos is empty, so repeated onStart or onLoad calls do
	 * not reread the resource. The saved-friends hook runs on every call.
	 */
	@Override
	public void onLoad() {
		if (infos != null && infos.size() == 0) {
			onloadPlatformInfos();
		}
		onloadSavedFriends();
	}

	/**
	 * Replaces the whole map, not merges into it.
	 */
	protected void onLoaded(Map<String, PlatformInfo> map) {
		infos.clear();
		infos.putAll(map);
	}

	/**
	 * Each item of sharelib_platforms is itself an array resource. Its item 0 must name a
	 * PlatformType, ignoring case, or the whole entry is skipped. For example, an inner array
	 * starting with "wechat" yields PlatformInfo(Wechat), with every item, item 0 included, added
	 * as a segment in order.
	 */
	public void onloadPlatformInfos() {
		Map<String, PlatformInfo> map = new HashMap<String, PlatformInfo>();

		TypedArray a1 = null;
		try {
			a1 = RunningEnvironment.getInstance().getApplicationContext().getResources()
				.obtainTypedArray(com.sina.sinagame.share.R.array.sharelib_platforms);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the outer array can't be obtained, map stays empty, and onLoaded below still clears
		// infos.
		if (a1 != null) {
			try {
				for (int i = 0; i < a1.length(); i++) {

					// If this id does not resolve, obtaining the inner array fails, the exception
					// is caught, and the entry is skipped.
					int id = a1.getResourceId(i, 0);
					TypedArray a2 = null;
					try {
						a2 = RunningEnvironment.getInstance().getApplicationContext().getResources().obtainTypedArray(id);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (a2 != null) {

						PlatformInfo info = null;
						try {
							for (int j = 0; j < a2.length(); j++) {
								String value = a2.getString(j);

								// Only item 0 picks the type; later items that match a type name
								// don't start a new info.
								if (j == 0) {
									for (PlatformType type : PlatformType.values()) {
										if (type.name().equalsIgnoreCase(value)) {
											info = new PlatformInfo(type);
											break;
										}
									}
								}

								if (info != null) {
									info.addSegment(value);
								}
							}
							if (info != null && info.getName() != null) {
								map.put(info.getName(), info);
							}
						} finally {
							// Recycled in finally even if parsing throws; the exception still
							// propagates after recycling.
							a2.recycle();
						}
					}
				}
			} finally {
				a1.recycle();
			}
		}
		onLoaded(map);
	}

	/**
	 * Replaces the whole friend cache with the loaded one.
	 */
	protected void onLoaded(NestedMap<HashMap<String, Friend>> _savedfriends) {
		savedfriends.clear();
		savedfriends.addAll(_savedfriends);
	}

	public void onloadSavedFriends() {}

	public void onRequestFriendsError(PlatformType type, String account) {
		dispatchFriendListReceivedFailure(type, account);
	}

	/**
	 * result must be non-null. The cache is merged, not replaced: friends missing from result are
	 * kept. Only the new batch is written and dispatched, and an empty batch triggers no listener
	 * call.
	 */
	public void onRequestFriendsList(PlatformType type, String account, List<Friend> result) {
		if (type == null || account == null || account.length() == 0) {
			return;
		 }

		HashMap<String, Friend> oldfriends = savedfriends.get(account, type.name());
		if (oldfriends == null) {
			oldfriends = new HashMap<String, Friend>();
		}

		HashMap<String, Friend> incoming = new HashMap<String, Friend>();
		for (Friend item : result) {
			if (item == null) {
				continue;
			}

			String id = item.getId();
			// Entries without an id are dropped; with duplicate ids in result, the later one wins.
			if (id == null || id.length() == 0) {
				continue;
			}

			incoming.put(id, item);
		}

		// For example, old {a, b} and result [b', c] give a cache of {a, b', c}, and written holds
		// [b', c].
		oldfriends.putAll(incoming);
		// Needed because oldfriends may be a new map not yet in savedfriends.
		savedfriends.put(account, type.name(), oldfriends);

		List<Friend> written = new ArrayList<Friend>();
		for (Friend item : incoming.values()) {
			written.add(item);
		}
		requestToWriteFriends(type, account, written);
		if (written.size() > 0) {
			dispatchFriendListReceivedSuccess(type, account, written);
		}
	}

	@Override
	public void onStart() {
		if (infos != null && infos.size() == 0) {
			onloadPlatformInfos();
		}
	}

	protected void requestToWriteFriend(Friend f) {}

	protected void requestToWriteFriends(PlatformType type, String account, List<Friend> written) {}

	/**
	 * The platform is built with a null ShareListener and given this manager as its friends
	 * callback. Null or empty arguments, or an unknown type, do nothing.
	 */
	public void refreshPlatformFriends(Activity activity, PlatformType type, String account) {
		if (type == null || account == null || account.length() == 0) {
			return;
		}
		SharePlatform platform = getPlatform(activity, type, null);
		if (platform == null) {
			return;
		}

		platform.requestFriends(account, this);
	}

	public void dispatchFriendListReceivedFailure(PlatformType type, String account) {
		Runnable task = new FriendsFailedTask(this, type, account);
		// Posted to the UI thread, so listeners run there whatever thread reported the error.
		RunningEnvironment.getInstance().runOnUiThread(task);
	}

	public void dispatchFriendListReceivedSuccess(PlatformType type, String account, List<Friend> written) {
		Runnable task = new FriendsReceivedTask(this, type, account, written);
		// Posted to the UI thread, so listeners run there whatever thread delivered the list.
		RunningEnvironment.getInstance().runOnUiThread(task);
	}
}
