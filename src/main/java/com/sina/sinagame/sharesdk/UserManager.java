/*
 * Keeps the signed-in user and the bound social-platform accounts in memory, mirrored in two db4o
 * databases that onLoadDB (run from onStart) reads back. Login builds an authorize request from
 * either a stored social account or the caller's arguments. LoginListener then turns the server
 * reply into the current UserItem, persists it, refreshes the token and passes the result to
 * listeners and UI-thread notifiers. Writes go through one background thread, while database
 * deletions run on the caller's thread. Logout clears the user and the social map, deletes both
 * databases and announces the removal.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sina973.sharesdk.UserListener;

import android.app.Activity;
import android.text.TextUtils;

import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.common.token.TokenManager;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.util.AppUtils;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sinagame.requestmodel.MyRequestModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.simasdk.SIMAConfig;
import com.sina.simasdk.SNLogManager;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinagame.usercredit.AccountModel;
import com.sina.sinagame.usercredit.CheckRequestAlertListener;
import com.sina.sinagame.usercredit.Info;
import com.sina.sinagame.usercredit.OnUserInfoReceivedListener;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserManager implements OnStartListener, OnUserInfoReceivedListener, Serializable {

	/**
	 * Created eagerly at class load; the static block further down registers this object with
	 * RunningEnvironment, which works because static initializers run in textual order, so this
	 * field is already set there.
	 */
	protected static UserManager instance = new UserManager();

	protected UserManager() {
	}

	public static UserManager getInstance() {
		return instance;
	}

	protected String getDbName() {
		return DBConstant.USER_ITEM_DB_NAME.getPath();
	}

	protected String getSocialDbName() {
		return DBConstant.SOCIAL_ITEM_DB_NAME.getPath();
	}

	@Override
	public void onStart() {
		onLoadDB();
	}

	/**
	 * Reads both databases synchronously on the calling thread, each opened and closed in its own
	 * block, so the social database is opened only after the user database is closed.
	 */
	public void onLoadDB() {
		LogUtils.d("ENV", "UserManager onLoad() start");

		{
			// A record is used only when the database returns a non-null first element; otherwise
			// this fresh UserItem goes to onLoaded, which ignores it unless it carries a guid.
			UserItem oneItem = new UserItem();

			Db4oDatabase db = new Db4oDatabase(getDbName());
			try {
				db.open();
				List<UserItem> items = db.queryAll(UserItem.class);
				if (items != null && items.size() > 0 && items.get(0) != null) {
					oneItem.objectUpdate(items.get(0));
				}
			} finally {
				if (db != null) {
					db.close();
				}
			}
			onLoaded(oneItem);

			LogUtils.d("ENV", "UserManager onLoad() finished");
		}

		{
			// Keyed by account name, so when two stored records share an account the later one in
			// the query result replaces the earlier; records with a null account are dropped.
			Map<String, AccountItem> items = new HashMap<String, AccountItem>();

			Db4oDatabase db = new Db4oDatabase(getSocialDbName());
			try {
				db.open();
				List<AccountModel> modelItems = db.queryAll(AccountModel.class);
				if (modelItems != null && modelItems.size() > 0) {
					for (AccountModel m : modelItems) {
						if (m != null && m.getAccount() != null) {
							items.put(m.getAccount(), m);
						}
					}
				}
			} finally {
				if (db != null) {
					db.close();
				}
			}
			onSocialLoaded(items);
		}
	}

	/**
	 * Merges the loaded item into userItem via objectUpdate, creating userItem first if absent; an
	 * item without a guid is ignored, so an empty database leaves the login state as it was.
	 */
	protected void onLoaded(UserItem oneItem) {
		if (oneItem != null && oneItem.getGuid() != null) {
			if (userItem == null) {
				userItem = new UserItem();
			}

			userItem.objectUpdate(oneItem);
		}
	}

	/**
	 * Replaces rather than merges: any account put into socialAccounts before this runs is
	 * discarded.
	 */
	protected void onSocialLoaded(Map<String, AccountItem> items) {
		socialAccounts.clear();
		socialAccounts.putAll(items);
	}

	/**
	 * Logged in means a non-empty guid on the current user; a missing user or a null or empty guid
	 * counts as logged out.
	 */
	public boolean isLogin() {
		String guid = getCurrentGuid();
		return guid != null && guid.length() > 0;
	}

	/**
	 * Ignores context and compares the platform resolved from the stored protocol;
	 * getCurrentPlatformType returns null when nobody is logged in or the protocol names no
	 * PlatformType, so a null type then yields true.
	 */
	public boolean isLogin(Activity context, PlatformType type) {
		return getCurrentPlatformType() == type;
	}

	/**
	 * Current user, or null before any load or login and after logout; every getCurrent* accessor
	 * returns null in that case.
	 */
	protected UserItem userItem;

	protected UserItem getUserItem() {
		return userItem;
	}

	public String getCurrentGuid() {
		UserItem user = getUserItem();
		return user != null ? user.getGuid() : null;
	}

	/**
	 * True only when both guids are non-empty and equal exactly (case-sensitive), so two absent
	 * guids never count as the same user.
	 */
	public boolean isMe(String guid) {
		boolean ret = !TextUtils.isEmpty(guid) && !TextUtils.isEmpty(getCurrentGuid()) && getCurrentGuid().equals(guid);
		return ret;
	}

	public String getCurrentHeadUrl() {
		UserItem user = getUserItem();
		return user != null ? user.getHeadUrl() : null;
	}

	public String getCurrentBgImg() {
		UserItem user = getUserItem();
		return user != null ? user.getBgImg() : null;
	}

	public String getCurrentBornDate() {
		UserItem user = getUserItem();
		return user != null ? user.getBirthday() : null;
	}

	public String getCurrentGender() {
		UserItem user = getUserItem();
		return user != null ? user.getSex() : null;
	}

	public String getCurrentProtocol() {
		UserItem user = getUserItem();
		return user != null ? user.getProtocol() : null;
	}

	/**
	 * Maps the stored protocol string back to an enum constant by case-insensitive name
	 * comparison, e.g. protocol "sinaweibo" resolves to SinaWeibo; a null or unknown protocol
	 * yields null.
	 */
	public PlatformType getCurrentPlatformType() {
		UserItem user = getUserItem();
		if (user != null) {
			String protocol = user.getProtocol();

			for (PlatformType type : PlatformType.values()) {
				if (type.name().equalsIgnoreCase(protocol)) {
					return type;
				}
			}
		}

		return null;
	}

	public String getCurrentPlatformAccount() {
		UserItem user = getUserItem();
		return user != null ? user.getAccount() : null;
	}

	public String getCurrentPlatformAccessToken() {
		UserItem user = getUserItem();
		return user != null ? user.getAccessToken() : null;
	}

	public String getCurrentGtoken() {
		UserItem user = getUserItem();
		return user != null ? user.getGtoken() : null;
	}

	public String getCurrentCtoken() {
		UserItem user = getUserItem();
		return user != null ? user.getCtoken() : null;
	}

	public String getCurrentNickName() {
		UserItem user = getUserItem();
		return user != null ? user.getName() : null;
	}

	public String getCurrentDeadLine() {
		UserItem user = getUserItem();
		return user != null ? user.getDeadline() : null;
	}

	/**
	 * Only SinaWeibo has a server type code, "1"; every other platform sends a null type in the
	 * authorize request.
	 */
	String getRequestTypeByPlatform(PlatformType type) {
		if (PlatformType.SinaWeibo == type) {
			return String.valueOf(1);
		}

		return null;
	}

	/**
	 * No nickname or token is passed, because for platforms ordered before MobileCom the protected
	 * login reads them from the social account stored under platformAccount.
	 */
	public void login(String platformAccount, PlatformType type, LoginCallback callback) {
		login(platformAccount, type, null, null, callback);
	}

	/**
	 * Routes to MobileCom with account in the nickName slot and nickName in the accessToken slot;
	 * that branch takes id from the first and token from the second, so the request carries
	 * account as uid and nickName as access token.
	 */
	public void login(String account, String nickName, LoginCallback callback) {
		login(account, PlatformType.MobileCom, account, nickName, callback);
	}

	public void login(String account, String nickName, String accessToken, LoginCallback callback) {
		login(account, PlatformType.MI, nickName, accessToken, callback);
	}

	/**
	 * Does nothing when type is null, so the callback is never invoked then. The branch is picked
	 * by enum declaration order: constants before MobileCom are treated as social platforms whose
	 * credentials come from socialAccounts.
	 */
	protected void login(String platformAccount, PlatformType type, String nickName, String accessToken,
						 LoginCallback callback) {
		if (type != null) {
			String id;
			String unionId = null;
			String token;
			String name;
			String icon = null;
			String gender = null;

			if (type.ordinal() < PlatformType.MobileCom.ordinal()) {
				LogUtils.d("UI", "Login: type=[" + type.name() + "]");

				String k = platformAccount;

				id = null;
				token = null;
				name = null;

				// When no social account is stored under this key, id, token and name stay null
				// and the authorize request is still sent with them null.
				AccountItem account = socialAccounts.get(k);
				if (account != null) {
					String protocol = account.getProtocol();
					id = account.getAccount();
					unionId = account.getUnionName();
					token = account.getResource();
					name = account.getNickName();
					if (name != null && name.length() > 0) {
						name = AppUtils.truncate(name, 24);
					}
					icon = account.getAvatar();
					gender = account.getGender();
					LogUtils.d(
							"UI",
							"id=[" + id + "], protocol=[" + protocol + "], name=[" + name + "], "
									+ "gender=[" + gender + "]");
				}
			} else if (type.ordinal() == PlatformType.MobileCom.ordinal()) {
				id = nickName;
				token = accessToken;
				name = null;
			} else if (type.ordinal() == PlatformType.MI.ordinal()) {
				// For MI, token takes the accessToken argument and name takes the nickName
				// argument, matching the argument order of the public overload.
				id = platformAccount;
				token = accessToken;
				name = nickName;
			} else {
				// Unsupported types throw only in debug builds; otherwise the request goes out
				// with uid, token and name all null.
				if (EngineConfig.DEBUG) {
					throw new IllegalArgumentException("unsupport platform type: " + type);
				}
				id = null;
				token = null;
				name = null;
			}

			// Unique within the process (see nextID). It reaches LoginListener in the nickName
			// position, so the listener's nickName field holds this id.
			String requestId = nextID();

			// Kept in a field, so each login replaces the previous login's request model.
			authorizeRequestModel = new AuthorizeRequestModel(ApiConstants.AUTHORIZE_SERVER_URL,
					ApiConstants.AUTHORIZE_ACTION);
			authorizeRequestModel.setType(getRequestTypeByPlatform(type));
			authorizeRequestModel.setUid(id);
			authorizeRequestModel.setUnionid(unionId);
			authorizeRequestModel.setAccesstoken(token);
			authorizeRequestModel.setName(name);
			authorizeRequestModel.setHeadUrl(icon);
			authorizeRequestModel.setBirthday(null);
			authorizeRequestModel.setSex(gender);

			// GET with loading indicator, retries and caching off and a timeout of 120; the reply
			// is parsed as one UserItem object, which LoginListener casts back.
			RequestBuilder builder = new RequestBuilder()
					.setHttpType(HttpTypeEnum.get)
					.setShowLoading(false).setRetryEnabled(false).setCacheEnabled(false).setTimeout(120)
					.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(UserItem.class);

			GiftRequestProcessor.sendRequest(true, authorizeRequestModel, builder,
					new LoginListener(id, token, requestId, type, callback), null);
		}
	}

	/**
	 * Carries the values login resolved into the reply handler, where they are written onto the
	 * returned UserItem before it becomes the current user.
	 */
	class LoginListener extends CheckRequestAlertListener {
		String account;
		String accessToken;
		String nickName;
		PlatformType platformType;
		LoginCallback callback;

		public LoginListener(String account, String accessToken, String nickName, PlatformType platformType,
							 LoginCallback callback) {
			super();
			this.account = account;
			this.accessToken = accessToken;
			this.nickName = nickName;
			this.platformType = platformType;
			this.callback = callback;
		}

		@Override
		public void resultCallBack(TaskModel tm) {
			super.resultCallBack(tm);
			String result = tm.getResult();
			String message = tm.getMessage();

			UserItem oneItem = null;
			boolean isSucceed = false;

			//请求成功或者被禁言情况
			if (tm.getReturnModel() != null) {
				// A reply counts as a login only if it has a model and the result is 200, accepted
				// or banned; a banned user is still stored as logged in.
				oneItem = (UserItem) tm.getReturnModel();
				if (oneItem != null
						&& (String.valueOf(200).equalsIgnoreCase(result)
						|| ApiConstants.RESULT_ACCEPTED.equalsIgnoreCase(result)
						|| ApiConstants.RESULT_BANNED.equalsIgnoreCase(result))) {

					isSucceed = true;
					oneItem.setAccount(account);
					oneItem.setAccessToken(accessToken);
					// platformType cannot be null here because login sends nothing for a null
					// type; the name stored is what getCurrentPlatformType later resolves.
					oneItem.setProtocol(platformType.name());
				}
			}

			if (!isSucceed) {
				LogUtils.d("UI", "Loginfailure:url=[" + tm.getRequestUrl() + "]");

				// Failure reports always carry a message: a missing or empty server message is
				// replaced by a fixed default text.
				if (message == null || message.length() == 0) {
					message = "未知原因";
				}

				onReceiveUserItemFailure(account, nickName, platformType, result, message, callback);
			} else {
				if (userItem == null) {
					userItem = new UserItem();
				}
				userItem.objectUpdate(oneItem);

				// The delete runs synchronously on this thread, while the write is queued on
				// backgroundExecutor, so the old database is removed before the new record's write
				// is queued.
				requestToRemoveData();
				requestToWriteData(userItem);
				// TokenManager gets the ctoken from the merged userItem, and user-added listeners
				// run before the success callback is posted to the UI thread.
				TokenManager.getInstance().updateToken(userItem.getCtoken());
				onUserAdded(userItem.getGuid(), platformType, userItem);

				// Only a banned reply without its own message falls back to
				// getUserBannedMessage(); the default text above applies to the failure path
				// alone.
				if (ApiConstants.RESULT_BANNED.equals(tm.getResult()) && TextUtils.isEmpty(message)) {
					message = UserManager.getInstance().getUserBannedMessage();
				}

				onReceiveUserItemSuccess(userItem.getGuid(), nickName, platformType, userItem, result, message, callback,
						tm);
			}
		}
	}

	public void setUserBanned(boolean isBanned) {
		userBanned = isBanned;
	}

	public boolean isUserBanned() {
		return userBanned;
	}

	public void manualPostUserBanned() {
		manualPostUserBanned(getCurrentGuid(), null);
	}

	/**
	 * Notifies only when guid is non-empty and the flag set through setUserBanned is true; a
	 * missing message is taken from getUserBannedMessage().
	 */
	public void manualPostUserBanned(String guid, String message) {
		if (guid != null && guid.length() != 0) {
			if (isUserBanned()) {
				if (message == null || message.length() == 0) {
					message = getUserBannedMessage();
				}

				onUserBanned(guid, message);
			}
		}
	}

	public String getUserBannedMessage() {
		return "";
	}

	/**
	 * All background jobs share one single-thread executor, so queued writes run one at a time in
	 * submission order and a later write cannot overtake an earlier one.
	 */
	protected void runInBackground(Runnable r) {
		backgroundExecutor.submit(new BackgroundTask(this, r));
	}

	protected final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory(this));

	/**
	 * Runs on the caller's thread, not on backgroundExecutor like the write requests.
	 */
	private void requestToRemoveData() {
		Db4oDatabase db = new Db4oDatabase(getDbName());
		db.delete();
	}

	private void requestToRemoveSocials() {
		Db4oDatabase db = new Db4oDatabase(getSocialDbName());
		db.delete();
	}

	protected void requestToWriteData(UserItem a) {
		runInBackground(new WriteUserItemTask(this, a));
	}

	/**
	 * Copies every field into a new AccountModel, the type the social database is queried for, and
	 * hands that copy to the background writer instead of the AccountItem kept in socialAccounts.
	 */
	protected void requestToWriteSocials(AccountItem account) {
		String userName = account.getUserName();
		String nickName = account.getNickName();
		String avatar = account.getAvatar();
		String gender = account.getGender();
		String protocol = account.getProtocol();
		String unionName = account.getUnionName();
		String resource = account.getResource();
		String password = account.getPassword();
		int priority = account.getPriority();
		Date lastSync = account.getLastSync();
		Date expiresin = account.getExpiresin();

		AccountModel a = new AccountModel(userName, nickName, avatar, gender, protocol, unionName, resource, password,
				priority, lastSync, expiresin);

		runInBackground(new WriteSocialAccountTask(this, a));
	}

	/**
	 * Results reach the caller on the UI thread, whichever thread delivered the request reply.
	 */
	protected void onReceiveUserItemFailure(final String platformAccount, final String platformNickName,
											final PlatformType targetPlatformType, final String result, final String message,
											final LoginCallback callback) {
		RunningEnvironment.getInstance().runOnUiThread(
				new UserItemFailureNotifier(this, callback, platformAccount, targetPlatformType, result, message));
	}

	protected void onReceiveUserItemSuccess(final String guid, final String platformNickName,
											final PlatformType targetPlatformType, final UserItem userItem, final String result, final String message,
											final LoginCallback callback, final TaskModel tm) {
		RunningEnvironment.getInstance().runOnUiThread(
				new UserItemSuccessNotifier(this, callback, guid, targetPlatformType, userItem, result, message, tm));
	}

	/**
	 * Registered UserAddedListener managers are called synchronously on the current thread first;
	 * the UI-thread notifier runs later.
	 */
	protected void onUserAdded(String guid, PlatformType targetPlatformType, UserItem userItem) {
		for (Object listener : RunningEnvironment.getInstance().getManagers(UserAddedListener.class)) {
			((UserAddedListener) listener).onUserAdded(guid, targetPlatformType, userItem);
		}

		RunningEnvironment.getInstance().runOnUiThread(
				new UserAddedNotifier(this, guid, targetPlatformType, userItem));
	}

	/**
	 * Accounts of any protocol other than SinaWeibo, including a null protocol, are removed from
	 * AccountManager; SinaWeibo accounts stay there.
	 */
	protected void onUserRemoved(UserItem oldUserItem) {
		String protocol = oldUserItem.getProtocol();
		if (!PlatformType.SinaWeibo.name().equalsIgnoreCase(protocol)) {
			AccountManager.getInstance().removeAccount(oldUserItem.getAccount());
		}

		for (Object listener : RunningEnvironment.getInstance().getManagers(UserListener.class)) {
			((UserListener) listener).onUserRemoved(oldUserItem);
		}

		RunningEnvironment.getInstance().runOnUiThread(new UserRemovedNotifier(this, oldUserItem));
	}

	protected void onUserInfoChanged(String guid) {
		RunningEnvironment.getInstance().runOnUiThread(new UserInfoChangedNotifier(this, guid));
	}

	protected void onUserBanned(String guid, String message) {
		RunningEnvironment.getInstance().runOnUiThread(new UserBannedNotifier(this, guid, message));
	}

	protected void onUserTokenExpired(String guid) {
		RunningEnvironment.getInstance().runOnUiThread(new TokenExpiredNotifier(this, guid));
	}

	/**
	 * Synchronized so concurrent callers never get the same counter value; returns the random
	 * prefix (which ends in a dash) plus a counter from 0, so the first calls end in "0", then
	 * "1".
	 */
	protected static synchronized String nextID() {
		return prefix + Long.toString(id++);
	}

	private static String prefix;
	private static long id;

	static {
		// Register this default implementation.
		RunningEnvironment.getInstance().addManager(instance);
		// Chosen once per class load, so ids from different runs are unlikely to repeat even
		// though the counter restarts at 0.
		prefix = StringUtils.randomString(5) + "-";
		id = 0;
	}

	protected AuthorizeRequestModel authorizeRequestModel;
	protected MyRequestModel myRequestModel;

	protected boolean announceBanned = false;
	boolean userBanned = false;

	protected String bannedUser;
	protected String bannedMessage;

	/**
	 * Bound social accounts, keyed by account name when loaded and by userName when added; a plain
	 * HashMap with no synchronization of its own.
	 */
	protected Map<String, AccountItem> socialAccounts = new HashMap<String, AccountItem>();

	/**
	 * Snapshots the user before clearing the field so removal listeners still get the old values;
	 * then the social map and both databases are cleared, the banned flag reset and the analytics
	 * uid blanked.
	 */
	public void logout() {
		final UserItem oldUserItem = new UserItem();
		oldUserItem.objectUpdate(userItem);
		userItem = null;

		requestToRemoveData();

		socialAccounts.clear();
		requestToRemoveSocials();

		onUserRemoved(oldUserItem);

		userBanned = false;

		SIMAConfig config = new SIMAConfig();
		config.setUid("");
		SNLogManager.updateConfig(config);
		LogUtils.e("SNLogManager", "logOut update uid");
	}

	/**
	 * Same teardown as logout(), plus a LogoutNotifier on the UI thread and the adapter callback;
	 * context is not used and the banned flag is left as it is.
	 */
	public void logout(Activity context, PlatformType targetPlatformType, AuthorizeAdapter adapter) {
		final UserItem oldUserItem = new UserItem();
		oldUserItem.objectUpdate(userItem);
		userItem = null;

		requestToRemoveData();

		socialAccounts.clear();
		requestToRemoveSocials();

		onUserRemoved(oldUserItem);

		RunningEnvironment.getInstance().runOnUiThread(new LogoutNotifier(this));
		if (adapter != null) {
			adapter.onLoggedOut(targetPlatformType);
		}

		SIMAConfig config = new SIMAConfig();
		config.setUid("");
		SNLogManager.updateConfig(config);
		LogUtils.e("SNLogManager", "logOut update uid");
	}

	//-----社会化管理逻辑

	public void addSocialAccount(String userName, String nickName, String avatar, String gender, String protocol,
								 String unionName, String resource, String password, int priority, Date lastSync, Date expiresin) {

		AccountItem model = new AccountItem(userName, nickName, avatar, gender, protocol, unionName, resource, password,
				priority, lastSync, expiresin);
		// A later account with the same userName replaces the earlier entry in memory, and the
		// copy is persisted asynchronously.
		socialAccounts.put(userName, model);

		requestToWriteSocials(model);
	}

	public AccountItem getSocialAccount(String account) {
		return socialAccounts.get(account);
	}

	/**
	 * Re-adds the account with lastSync set to now, which makes it the newest account of its
	 * protocol for getPlatformAccountItem.
	 */
	protected void updateSocialAccount(AccountItem model) {
		if (model != null) {
			addSocialAccount(model.getUserName(),
					model.getNickName(), model.getAvatar(), model.getGender(), model.getProtocol(),
					model.getUnionName(), model.getResource(), model.getPassword(), model.getPriority(),
					new Date(), model.getExpiresin());
		}
	}

	/**
	 * 查看最近同步的绑定平台账号
	 *
	 * @param targetPlatformType 要查询的平台
	 * @return 绑定过的平台账号
	 */
	public AccountItem getPlatformAccountItem(PlatformType targetPlatformType) {
		// Starts at 0, so only accounts with a positive sync time can win; a null lastSync maps to
		// -1 and is never chosen.
		long oldLastSync = 0;

		Collection<AccountItem> values = socialAccounts.values();

		AccountItem resultAccount = null;
		for (AccountItem account : values) {
			if (account != null && targetPlatformType != null
					&& targetPlatformType.name().equalsIgnoreCase(account.getProtocol())) {
				long newLastSync = account.getLastSync() == null ? -1 : account.getLastSync().getTime();
				// Strictly greater, so for equal sync times the first in HashMap iteration order
				// is kept. Example: accounts of the platform synced at 1000 and 2000 ms yield the
				// 2000 one.
				if (newLastSync > oldLastSync) {
					oldLastSync = newLastSync;
					resultAccount = account;
				}
			}
		}

		return resultAccount;
	}

	public String getPlatformAccount(PlatformType targetPlatformType) {
		AccountItem model = getPlatformAccountItem(targetPlatformType);
		return model != null ? model.getAccount() : null;
	}

	public String getPlatformNickName(PlatformType targetPlatformType) {
		AccountItem model = getPlatformAccountItem(targetPlatformType);
		return model != null ? model.getNickName() : null;
	}

	public String getPlatformAccessToken(PlatformType targetPlatformType) {
		AccountItem model = getPlatformAccountItem(targetPlatformType);
		return model != null ? model.getResource() : null;
	}

	/**
	 * Sends a token check only while logged in; the request carries the current user's guid,
	 * gtoken and deadline.
	 */
	public void requestToCheckUserTokenExpired() {
		if (isLogin()) {
			final String URL = ApiConstants.USER_SERVER_URL;

			myRequestModel = new MyRequestModel(URL, ApiConstants.CHECK_TOKEN_ACTION);

			if (isLogin()) {
				myRequestModel.setGuid(getCurrentGuid());
				myRequestModel.setGtoken(getCurrentGtoken());
				myRequestModel.setDeadline(getCurrentDeadLine());
			}

			// The reply is parsed as a generic EmptyReturnModel; TokenCheckListener only delegates
			// to CheckRequestAlertListener, so any reaction to the check comes from that base
			// class.
			RequestBuilder builder = new RequestBuilder()
					.setHttpType(HttpTypeEnum.get)
					.setShowLoading(false).setRetryEnabled(false).setCacheEnabled(false).setTimeout(120)
					.setReturnDataClassType(ReturnDataClassTypeEnum.generic).setReturnModelClass(EmptyReturnModel.class);

			GiftRequestProcessor.sendRequest(true, myRequestModel, builder, new TokenCheckListener(getCurrentGuid()), null);
		}
	}

	class TokenCheckListener extends CheckRequestAlertListener {
		String guid;

		public TokenCheckListener(String guid) {
			super();
			this.guid = guid;
		}

		@Override
		public void resultCallBack(TaskModel tm) {
			super.resultCallBack(tm);
		}
	}

	public void manualPostUserTokenExpired(String guid) {
		if (guid != null && guid.length() == 0) {

		}

		onUserTokenExpired(guid);
	}

	/**
	 * Starts SinaWeibo authorization through AuthorizeManager; DoLoginCallback receives the
	 * outcome.
	 */
	public void doLogin(Activity context) {
		AuthorizeManager.getInstance().doLogin(context, PlatformType.SinaWeibo, new DoLoginCallback(this, context));
	}

	public void doLogin(Activity context, AuthorizeAdapter authorizeAdapter) {
		AuthorizeManager.getInstance().doAuthorize(context, authorizeAdapter);
	}

	public void doInLogin(Activity context, Runnable r) {
		AuthorizeManager.getInstance().doInAuthorized(context, r);
	}

	/**
	 * Applies profile updates only while a user with a guid is loaded and checkInfoChanged reports
	 * a difference; the four fields are persisted in the background and then announced on the UI
	 * thread.
	 */
	@Override
	public void onUserInfoReceived(String id, Info userInfo) {
		if (userItem != null && userItem.getGuid() != null) {
			if (userItem.checkInfoChanged(id, userInfo.getName(), userInfo.getHead(), userInfo.getSex(),
					userInfo.getBirth())) {
				userItem.setName(userInfo.getName());
				userItem.setHeadUrl(userInfo.getHead());
				userItem.setSex(userInfo.getSex());
				userItem.setBirthday(userInfo.getBirth());
				requestToWriteData(userItem);

				onUserInfoChanged(id);
			}
		}
	}
}
