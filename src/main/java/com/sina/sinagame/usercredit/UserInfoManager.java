/*
 * Keeps profile info per account in an in-memory cache backed by a db4o file, and announces
 * changes. onLoad reads every stored record and merges it into the cache on the UI thread. Replies
 * pass through onUserInfoReceived, which keeps only those for the current account, and then reach
 * onReceived. onReceived replaces the cached entry only when the content differs, rewrites the
 * stored rows in the background and notifies managers and UI listeners. The getters return copies
 * and fall back to UserManager values for empty fields. Removing a user drops both the cache entry
 * and the stored rows.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.util.AppUtils;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class UserInfoManager implements OnLoadListener,
		UserAddedListener, UserListener,
		OnUserInfoReceivedListener, Serializable {

	/**
	 * Singleton created when the class loads and registered with RunningEnvironment as a manager.
	 */
	protected static UserInfoManager instance;
	static {
		instance = new UserInfoManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static UserInfoManager getInstance() {
		return instance;
	}

	/**
	 * Keyed by account guid exactly as given, so lookups here are case-sensitive, unlike the
	 * case-insensitive database matches.
	 */
	protected Map<String, Info> saved;

	public UserInfoManager() {
		saved = new HashMap<String, Info>();
	}

	protected String getDbName() {
		return DBConstant.USER_INFO_DB_NAME.getPath();
	}

	@Override
	public void onLoad() {
		// If two stored records share an account, the one read later replaces the earlier one in
		// this map.
		final Map<String, Info> map = new HashMap<String, Info>();
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			List<Info> infos = db.queryAll(Info.class);
			if (infos != null) {
				for (Info info : infos) {
					if (info != null && info.getAccount() != null) {
						map.put(info.getAccount(), info);
					}
				}
			}
		} finally {
			db.close();
		}

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				onLoaded(map);
			}
		});
	}

	final void onLoaded(Map<String, Info> map) {
		// putAll lets loaded records overwrite any entry already cached for the same account.
		saved.putAll(map);
	}

	@Override
	public void onUserAdded(String guid, PlatformType from, UserItem user) {

	}

	@Override
	public void onUserRemoved(UserItem user) {
		String account = user.getGuid();
		Info ui = saved.remove(account);
		requestToRemoveData(account);// defer this request.
	}

	public Info getUserInfo(String account) {
		// Always returns a new Info, even for an unknown account, so the result is never null and
		// is a separate object from the cached entry.
		Info value = saved.get(account);
		Info info = new Info();
		info.objectUpdate(value);
		return info;
	}

	public Info getCurrentUserInfo() {
		String account = UserManager.getInstance().getCurrentGuid();
		return getUserInfo(account);
	}

	public String getCurrentUserAvatar() {
		Info ui = getCurrentUserInfo();
		return (ui != null && ui.getHead() != null && ui.getHead().length() > 0) ? ui
				.getHead() : UserManager.getInstance().getCurrentHeadUrl();
	}

	public String getCurrentUserNickName() {
		Info ui = getCurrentUserInfo();
		return (ui != null && ui.getName() != null && ui.getName().length() > 0) ? ui
				.getName() : UserManager.getInstance().getCurrentNickName();
	}

	public String getCurrentUserGender() {
		Info ui = getCurrentUserInfo();
		return (ui != null && ui.getSex() != null && ui.getSex().length() > 0) ? ui
				.getSex() : UserManager.getInstance().getCurrentGender();
	}

	public String getCurrentUserBornDate() {
		Info ui = getCurrentUserInfo();
		// Unlike the other getters, birth date has no UserManager fallback, so this returns null
		// when the value is missing or empty.
		return (ui != null && ui.getBirth() != null && ui.getBirth().length() > 0) ? ui
				.getBirth() : null;
	}

	/**
	 * synchronized makes the compare and the cache put one step when replies arrive concurrently.
	 */
	protected synchronized void onReceived(final String account, Info ui) {
		if (account == null || account.length() == 0 || ui == null) {
			return;
		}
		Info save = getUserInfo(account);

		String sinfo = AppUtils.describe(save);
		String rinfo = AppUtils.describe(ui);
		LogUtils.d("USERINFO", "savedInfo<" + sinfo + ">");
		LogUtils.d("USERINFO", "receivedInfo<" + rinfo + ">");

		// Identical replies cause no database work and no notifications.
		if (!AppUtils.contentEquals(ui, save, Info.class)) {
			LogUtils.d("USERINFO", "[RESULT]info changed:");
			saved.put(account, ui);

			// Queued in this order: delete the account's stored rows, then save the new record.
			requestToRemoveData(account);// defer this request.
			requestToWriteData(account, ui);// defer this request.

			// Managers are called synchronously on this thread, and UI listeners get the same
			// change later on the UI thread.
			dispatchUserInfoChanged(account, ui);
			postUserInfoChanged(account, ui);// defer this request.
		} else {
			LogUtils.d("USERINFO", "[RESULT]info no change, ignore it.");
		}
	}

	protected void requestToRemoveData(final String account) {
		if (account == null || account.length() == 0) {
			return;
		}

		// Each request opens and closes its own database handle on a background thread.
		RunningEnvironment.getInstance().runInBackground(new Runnable() {

			@Override
			public void run() {
				Db4oDatabase db = new Db4oDatabase(getDbName()).open();
				try {
					// also drops entries without an account
					db.delete(new Predicate<Info>() {
						@Override
						public boolean match(Info arg0) {
							return arg0 == null || arg0.getAccount() == null
									|| account.equalsIgnoreCase(arg0
											.getAccount());
						}
					}, Info.class.getName());
				} finally {
					db.close();
				}
			}
		});
	}

	protected void requestToWriteData(final String account, final Info info) {
		if (info == null) {
			return;
		}

		RunningEnvironment.getInstance().runInBackground(new Runnable() {

			@Override
			public void run() {
				Db4oDatabase db = new Db4oDatabase(getDbName()).open();
				try {
					// The row is matched on the info's own account, not on the account argument,
					// ignoring case.
					db.saveOrUpdate(info, new Predicate<Info>() {
						@Override
						public boolean match(Info arg0) {
							return arg0 != null
									&& info.getAccount().equalsIgnoreCase(
											arg0.getAccount());
						}
					}, Info.class.getName());
				} finally {
					db.close();
				}
			}
		});
	}

	protected void dispatchUserInfoChanged(String account, Info info) {
		LogUtils.d("USERINFO", "dispatchUserInfoChanged:account=" + account
				+ ", info=" + info);
		for (Object object : RunningEnvironment.getInstance().getManagers(
				OnPostUserInfoChangeListener.class)) {
			OnPostUserInfoChangeListener listener = (OnPostUserInfoChangeListener) object;
			listener.onPostUserInfoChanged(account, info);
		}
	}

	protected void postUserInfoChanged(final String account, final Info info) {
		LogUtils.d("USERINFO", "postUserInfoChanged:account=" + account
				+ ", info=" + info);
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				for (Object object : RunningEnvironment.getInstance()
						.getUIListeners(OnUserInfoChangedListener.class)) {
					OnUserInfoChangedListener listener = (OnUserInfoChangedListener) object;
					listener.onUserInfoChanged(account, info);
				}
			}
		});
	}

	/**
	 * A reply is dropped when the info is null, the account is empty, or the account no longer
	 * equals the current guid ignoring case, for example a reply that arrives after the user has
	 * switched.
	 */
	@Override
	public void onUserInfoReceived(String account, Info ui) {
		if (ui == null) {
			return;
		}
		LogUtils.d("USERINFO", "onUserInfoReceived:" + account + ", " + ui);

		if (account == null || account.length() == 0) {
			return;
		}
		String current = UserManager.getInstance().getCurrentGuid();
		if (!account.equalsIgnoreCase(current)) {
			LogUtils.d("USERINFO", "onUserInfoReceived: current account["
					+ current + "] has been changed, ignore it.");
			return;
		}
		onReceived(account, ui);
	}
}
