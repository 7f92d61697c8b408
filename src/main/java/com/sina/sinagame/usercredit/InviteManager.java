/*
 * Keeps invite state for each account in memory caches backed by two db4o databases. That state is
 * the invite code, the invite message, whether a code has been set and the friend brought in by
 * it, plus lists of invited friends split into RECENT and UNREAD. onLoad fills both caches from
 * disk and swaps them in on the UI thread. Requests sent through GiftRequestProcessor fetch friend
 * lists and submit a code; their callbacks update the caches, queue background database writes and
 * notify UI listeners on the UI thread. Content and status reach the class through
 * OnInviteContentReceived and OnInviteStatusReceived, and are merged, persisted and dispatched
 * only when they differ from the cache.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.fragment.PostUpdateInviteListener;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.SubmitCodeRequestModel;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteManager implements OnLoadListener, OnConnectedListener, 
	UserAddedListener, UserListener, OnInviteContentReceivedListener, 
	OnInviteStatusReceivedListener, OnPostCreditChangedListener, 
	Serializable {

	/**
	 * Created eagerly when the class loads; the static block below hands this same object to
	 * RunningEnvironment.addManager.
	 */
	protected static InviteManager instance = new InviteManager();
	
	/**
	 * Replaced by every friend-list or invite-code request, so it only holds the model of the most
	 * recent request.
	 */
	protected SubmitCodeRequestModel submitCodeRequestModel;
	
	/**
	 * Counts friend-list retries across all accounts and both types. It goes up each time a retry
	 * is queued and is reset to 0 by any successful friend-list response; no retry is queued once
	 * it reaches 10.
	 */
	int retry = 0;
	
	public static InviteManager getInstance() {
		return instance;
	}

	static {
		RunningEnvironment.getInstance().addManager(instance);
		// Request ids are this random five-character prefix, a dash, then a counter, so ids from
		// separate runs of the process are unlikely to match; see nextID.
		prefix = StringUtils.randomString(5) + "-";
		id = 0;
	}
	
	protected InviteManager() {
		
	}
	
	protected String getDbName() {
		return DBConstant.INVITE_DB_NAME.getPath();
	}

	//保存邀请好友的db
	protected String getInviteFriendsDbName(){
		return DBConstant.INVITE_FRIENDS_DB_NAME.getPath();
	}
	

	/*
	 * OnLoadListener
	 */
	public void onLoad() {
		// Both loaders read their database on the calling thread and only post the cache swap to
		// the UI thread.
		onLoadInviteItem();
		onloadSavedFriends();
	}
	
	protected void onLoadInviteItem() {
		// Keyed by account; if two stored items share an account, the later one in query order
		// wins.
		final Map<String, InviteItem> map = new HashMap<String, InviteItem>();
		Db4oDatabase c = new Db4oDatabase(getDbName()).open();
		try {  
			List<InviteItem> list = c.queryAll(InviteItem.class);
			if (null != list) {
				for (InviteItem item : list) {
					if (null != item) {
						String key = item.getAccount();
						map.put(key, item);
					}
				}
			}
		} finally {
			c.close();
		}
		
		// The filled map is handed to the UI thread, so saved is replaced there rather than on the
		// loading thread.
		RunningEnvironment.getInstance().runOnUiThread(
			new Runnable() {
				public void run() {
					onLoaded(map);
				}
			});
	}
	
	protected void onloadSavedFriends() {
		// Groups stored friends by account and then by type name, each cell holding a map from uid
		// to friend; entries missing an account or type are skipped.
		final NestedMap<HashMap<String, InviteFriend>> map = new NestedMap<HashMap<String, InviteFriend>>();
		Db4oDatabase c = new Db4oDatabase(getInviteFriendsDbName());
		try {
			c.open();
			List<InviteFriend> list = c.queryAll(InviteFriend.class);
			if (null != list) {
				for (InviteFriend item : list) {
					if (null != item && null != item.getAccount() && null != item.getType()) {
						String account = item.getAccount();
						String type = item.getType();
						// An existing cell is reused, so friends of the same account and type
						// accumulate in one map before it is put back.
						HashMap<String,InviteFriend> _tmap = map.get(account, type);
						if(null == _tmap){
							_tmap = new HashMap<String, InviteFriend>();
						}
						// The uid is not checked for null; HashMap accepts a null key, so friends
						// without a uid collapse into a single entry.
						String key = item.getUid();
						_tmap.put(key, item);
						map.put(account, item.getType(), _tmap);
					}
				}
			}
		} finally {
			c.close();
		}
		
		RunningEnvironment.getInstance().runOnUiThread(
			new Runnable() {
				public void run() {
					onLoaded(map);
				}
			});
	}
	
	private void onLoaded(Map<String, InviteItem> saved) {
		// clear followed by putAll replaces the whole cache and drops anything written into saved
		// before loading finished.
		this.saved.clear();
		this.saved.putAll(saved);
	}

	protected void onLoaded(NestedMap<HashMap<String, InviteFriend>> saved) {
		this.savedfriends.clear();
		this.savedfriends.addAll(saved);
	}
	
	/*
	 * 刷新邀请信息。
	 */
	public void refreshCurrentUserInviteStatus() {
		// Only asks AccountInfoManager for a sync with SyncReason.INVITE_STATUS; this class
		// changes state only when OnInviteStatusReceived or OnInviteContentReceived is called.
		AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(
			SyncReason.INVITE_STATUS);
	}
	
	/*
	 * 刷新邀请引入的好友信息。
	 */
	public void refreshCurrentUserInviteFriends() {
		// Sends two independent requests, each cached separately under its own type name.
		refreshInviteFriendByType(UserManager.getInstance().getCurrentGuid(), InviteFriendType.RECENT);
		refreshInviteFriendByType(UserManager.getInstance().getCurrentGuid(), InviteFriendType.UNREAD);
	}
	
	public void refreshInviteFriendByType(final String guid, final InviteFriendType type) {
		// Does nothing when the guid is null or empty, for example when no user is current.
		if(null == guid || guid.length() == 0 || null == type){
			return;
		}
		// The id is only carried into the callback and the failure log line, tying a failure back
		// to its request.
		final String requestId = nextID();
		String moduleName = ApiConstants.MODULE_NAME;
		String serviceName = ApiConstants.SERVICE_NAME;
		String actionName = ApiConstants.ACTION_INVITE_FRIENDS;
		
		submitCodeRequestModel = new SubmitCodeRequestModel(moduleName, serviceName);
		submitCodeRequestModel.setAction(actionName);
		submitCodeRequestModel.setUid(guid);
		// The server receives the enum ordinal, while the cache and database key the same lists by
		// name(). Reordering the InviteFriendType constants therefore changes what is sent.
		submitCodeRequestModel.setType(type.ordinal());
		
		RequestBuilder builder = new RequestBuilder()
		.setHttpType(HttpTypeEnum.get)
		.setUseCache(false)
		.setShowLoading(false)
		.setEncrypt(false)
		.setCacheTime(120)
		.setReturnDataClassType(ReturnDataClassTypeEnum.list)
		.setReturnModelClass(InviteFriend.class);
		
		// InviteFriendRequestResult tags each friend with this guid and type, then routes the
		// response to the success or failure handler.
		GiftRequestProcessor.sendRequest(true, submitCodeRequestModel, builder, new InviteFriendRequestResult(guid, type, requestId), null);
		
	}	
	
	protected void onReceiveInviteFriendFailure(final String guid, final InviteFriendType type, 
			final String requestId, String result, String message) {
		
		LogUtils.d("INVITE", "onReceiveInviteFriendFailure[请求失败][" + 
				requestId + "]:" + guid + ", " + message);

		// A retry is scheduled only while some user is current, but it repeats the request for the
		// original guid.
		String uguid = UserManager.getInstance().getCurrentGuid();
		if(uguid != null && guid != null){
			// After 200 ms on the UI thread, the request is queued with executeWhenConnected so it
			// waits for a connection. Because retry is shared, ten retries in total, for example
			// five each for RECENT and UNREAD, stop all further retries until a success resets it.
			RunningEnvironment.getInstance().runOnUiThreadDelay
				(new Runnable() {
					public void run() {
						if(retry < 10){
							ConnectionManager.getInstance().executeWhenConnected
							(new InviteFriendRequestRunnable(guid, type));
							retry++;
						}
					}
				}, 200L);
		}
	}
	/**
	 * Carries the guid and type of a failed friend-list request so the retry repeats exactly that
	 * request.
	 */
	class InviteFriendRequestRunnable implements Runnable{
		String user;
		InviteFriendType type;
		public InviteFriendRequestRunnable(String userguid, InviteFriendType type){
			this.user = userguid;
			this.type = type;
		}
		public void run() {
			refreshInviteFriendByType(user, type);
		}
	}
	
	protected void onReceiveInviteFriendSuccess(final String guid, final InviteFriendType type,
			final String requestId, List<InviteFriend> items) {
		// Resets the shared retry count first, even if the arguments below turn out unusable.
		retry = 0;
		if(type == null || guid == null || guid.length() == 0 || items == null){
			return;
		}
		// Only friends with a non-null uid enter the cache map, keyed by uid; if two share a uid,
		// the later one in the list is kept.
		HashMap<String, InviteFriend> tmap= new HashMap<String, InviteFriend>();
		for(InviteFriend friend : items){
			if(friend == null){
				continue;
			}
			if(friend.getUid() != null){
				tmap.put(friend.getUid(), friend);
			}
		}
		
		// The old cell is dropped and, if there was one, deletion of its stored rows for this
		// account and type is requested before the new list is queued for writing. Both are
		// background tasks, so the order in which they finish depends on runInBackground.
		HashMap<String, InviteFriend> _tmap = this.savedfriends.remove(guid, type.name());
		if(_tmap != null){
			requestToRemoveFriends(guid, type.name());
		}
		this.savedfriends.put(guid, type.name(), tmap);
		requestToWriteFriends(type, guid, items);
		// A response with no usable friends is reported as cleared rather than received; listeners
		// get the raw items list either way.
		if(tmap.size() == 0){
			dispatchInviteFriendsCleared(guid, type, items);
		}else{
			dispatchInviteFriendsReceived(guid, type, items);
		}
	}
	
	/**
	 * 用户设置自己的邀请码
	 * @param code
	 */
	public void updateCurrentUserInviteCode(String code) {
		// If no user is current and the guid is null or empty, updateInviteCode returns without
		// sending anything.
		String guid = UserManager.getInstance().getCurrentGuid();
		updateInviteCode(guid, code);
	}
	
	/*
	 * 用户设置自己的邀请码
	 */
	public void updateInviteCode(final String guid, String code) {
		if (guid == null || guid.length() == 0 || null == code
				|| code.length() == 0) {
			return;
		}
		String moduleName = ApiConstants.MODULE_NAME;
		String serviceName = ApiConstants.SERVICE_NAME;
		String actionName = ApiConstants.ACTION_SUBMIT_INVITE_CODE;

		submitCodeRequestModel = new SubmitCodeRequestModel(moduleName, serviceName);
		submitCodeRequestModel.setAction(actionName);
		// Sina Weibo credentials plus the current guid, gtoken and deadline are attached only when
		// logged in; otherwise the model carries just the action, the code and possibly the app
		// key.
		if(UserManager.getInstance().isLogin()){
			submitCodeRequestModel.setUid(UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo));
			submitCodeRequestModel.setAccessToken(UserManager.getInstance().getPlatformAccessToken(PlatformType.SinaWeibo));
			submitCodeRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
			submitCodeRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
			submitCodeRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		}
		submitCodeRequestModel.setInviteCode(code);
		// A failure while looking up the platform info is printed and ignored, and the request
		// still goes out without an app key.
		try{
			PlatformInfo pinfo = PlatformManager.getInstance().getPlatformInfo(PlatformType.SinaWeibo);
			if(pinfo != null && pinfo.getAppKey() != null){
				submitCodeRequestModel.setAppkey(pinfo.getAppKey());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		RequestBuilder builder = new RequestBuilder()
		.setHttpType(HttpTypeEnum.post)
		.setUseCache(false)
		.setShowLoading(false)
		.setEncrypt(false)
		.setCacheTime(120)
		.setReturnDataClassType(ReturnDataClassTypeEnum.object)
		.setReturnModelClass(InviteFriend.class);
		// The guid captured here, not the user who is current when the response arrives, is the
		// one updated on success.
		GiftRequestProcessor.sendRequest(true, submitCodeRequestModel, builder, new UpdateInviteRequestResult(guid), null);
	}
	
	/**
	 * Turns the submit-code response into success or failure for the guid captured at request
	 * time.
	 */
	class UpdateInviteRequestResult implements RequestCallback {
		String user;
		public UpdateInviteRequestResult(String uguid){
			this.user = uguid;
		}
		public void resultCallBack(TaskModel task) {
			InviteFriend model = null;
			boolean succ = false;
			if(null != task.getReturnModel()){
				model = (InviteFriend)task.getReturnModel();
				// Success needs both a returned model and a result string equal to "200"; the
				// model is then tagged with the guid and the Sina Weibo type name.
				if(model != null && String.valueOf(200).equalsIgnoreCase(task.getResult())){
					model.setAccount(user);
					model.setType(PlatformType.SinaWeibo.name());
					succ = true;
				}
			}
			
			if(!succ){
				onReceiveUpdateInviteFailure(user, task.getResult(), task.getMessage());
			}else{
				// The cached item, if present, is marked as set ("1") and given the returned
				// friend, each change queued for writing. Analytics, managers and UI listeners are
				// then notified in that order. If no item is cached for the guid, neither update
				// happens but the notifications still go out.
				updateUserInviteStatus(user);
				updateUserInviteFriend(user, model);
				onReceiveUpdateInviteSuccess(user);
			}
		}
	}

	protected void onReceiveUpdateInviteFailure(final String guid, 
			String result, String message) {
		dispatchUpdateInviteFailure(guid, result, message);
	}

	protected void onReceiveUpdateInviteSuccess(final String guid) {
		
		AnalyticsHelper.onEvent(RunningEnvironment.getInstance()
				.getApplicationContext(),
				"send_invitation_code", null, null);
		
		// Managers are called directly on the current thread, before the UI listener dispatch is
		// posted.
		postUpdateInviteChanged(guid);
		dispatchUpdateInviteSuccess(guid);
	}

	/*
	 * OnConnectedListener
	 */
	public void onConnected(ConnectionType connectionType) {
		// Any connection type triggers a refresh of both friend lists for the current user.
		refreshCurrentUserInviteFriends();
	}

	/*
	 * UserAddedListener
	 */
	public void onUserAdded(String guid, PlatformType platform, UserItem userItem) {
		LogUtils.d("INVITE", "onUserAdded");
		// Refreshes the lists for the added user's guid, which need not be the current user.
		refreshInviteFriendByType(guid, InviteFriendType.RECENT);
		refreshInviteFriendByType(guid, InviteFriendType.UNREAD);
	}

	/*
	 * UserListener
	 */
	public void onUserRemoved(UserItem userItem) {
		LogUtils.d("INVITE", "onUserRemoved");
		// Wipes all state for the removed user: the invite item in memory and on disk, then the
		// friend lists in memory and on disk. Listeners are told with an empty code and message,
		// status "0" and null lists.
		String guid = userItem.getGuid();
		saved.remove(guid);
		requestToRemoveData(guid);
		
		dispatchUserInviteContentCleared(guid, "", "", new Date());
		dispatchUserInviteStatusCleared(guid, "0", null, new Date());
		this.savedfriends.clear(guid);
		// The database removal matches the account regardless of type, so both RECENT and UNREAD
		// rows go.
		requestToRemoveFriends(guid);
		dispatchInviteFriendsCleared(guid, InviteFriendType.RECENT, null);
		dispatchInviteFriendsCleared(guid, InviteFriendType.UNREAD, null);
	}
	
	/**
	 * 获取一个邀请列表
	 * @param guid 邀请的用户
	 * @return  List<InviteFriend> list
	 */
	public List<InviteFriend> getRecentInviteFriends(String guid){
		
		return getInviteFriends(guid, InviteFriendType.RECENT);
	}
	/**
	 * 获取一个邀请列表
	 * @param guid 邀请的用户
	 * @return List<InviteFriend> list
	 */
	public List<InviteFriend> getUnreadInviteFriends(String guid){
		
		return getInviteFriends(guid, InviteFriendType.UNREAD);
	}
	/**
	 *  获取一个邀请列表.
	 * @param guid 邀请的用户
	 * @param ifType 邀请类型 RECENT 最近邀请，UNREAD 未读信息
	 * @return List<InviteFriend> list
	 */
	public List<InviteFriend> getInviteFriends(String guid, InviteFriendType ifType){
		// Returns null, not an empty list, for missing arguments or when no cell is cached, so
		// callers must handle null separately from an empty list.
		if(guid == null || ifType == null){
			return null;
		}
		HashMap<String, InviteFriend> tmap = this.savedfriends.get(guid, ifType.name());
		if(tmap == null){
			return null;
		}
		// A fresh list wrapped read-only, so later cache replacements do not change it; its order
		// follows HashMap iteration and is unspecified.
		List<InviteFriend> tlist = new ArrayList<InviteFriend>();
		for(InviteFriend friend: tmap.values()){
			tlist.add(friend);
		}
		return Collections.unmodifiableList(tlist);
	}
	
	/** 清除引入好友
	 * @param guid 邀请的用户
	 * @param ifType 邀请类型 RECENT 最近邀请，UNREAD 未读信息
	 */
	public void manualClearInviteFriends(String guid, InviteFriendType ifType){
		if(guid == null || ifType == null){
			return;
		}
		// Clears memory and disk for one account and type, then reports it as cleared with a null
		// list; the next refresh can fill it again.
		this.savedfriends.remove(guid, ifType.name());
		requestToRemoveFriends(guid, ifType.name());
		dispatchInviteFriendsCleared(guid, ifType, null);
	}
	/*
	 * 获取邀请信息
	 */
	public InviteItem getUserInviteItem(String guid) {
		// Null until content or status for this guid has been received or loaded from disk.
		return saved.get(guid);
	}

	/*
	 * 获取邀请码
	 */
	public String getUserInviteCode(String guid) {
		InviteItem item = getUserInviteItem(guid);
		return item != null ? item.getInviteCode() : null;
	}

	/*
	 * 获取邀请文案
	 */
	public String getUserInviteMessage(String guid) {
		InviteItem item = getUserInviteItem(guid);
		return item != null ? item.getInviteMessage() : null;
	}

	/*
	 * 获取设置邀请码状态: "0" 表示未设置，"1" 表示设置，为null标识未知。
	 */
	public String getUserInviteStatus(String guid) {
		InviteItem item = getUserInviteItem(guid);
		return item != null ? item.getSetInviteCode() : null;
	}
	
	/*
	 * 更新用户设置邀请码状态为已设置。
	 */
	protected void updateUserInviteStatus(String guid) {
		// Does nothing when no item is cached for the guid, so a code set before any status
		// arrives is not recorded locally.
		InviteItem item = saved.get(guid);
		if (item != null) {
			item.setSetInviteCode(String.valueOf(1));
			saved.put(guid, item);
			requestToWrite(item);
		}
	}
	/*
	 * 更新用户引入好友
	 */
	protected void updateUserInviteFriend(String guid, InviteFriend friend){
		InviteItem item = saved.get(guid);
		if(item != null){
			item.setInviteFriend(friend);
			saved.put(guid, item);
			requestToWrite(item);
		}
	}
	/*
	 * 获取邀请引入的好友信息
	 */
	public InviteFriend getUserInviteFriend(String guid){
		InviteItem item = getUserInviteItem(guid);
		return item != null ? item.getInviteFriend() : null;
	}
	
	/**
	 * Posted to the UI thread; the listeners are looked up when the runnable runs, not when it is
	 * posted.
	 */
	protected void dispatchInviteFriendsReceived(final String guid, final InviteFriendType type, final List<InviteFriend> imodels) {
		LogUtils.d("INVITE", "dispatchInviteFriendsReceived:" + guid);

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				for (OnInviteFriendsReceiveListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnInviteFriendsReceiveListener.class)) {
					listener.onInviteFriendsReceived(guid, type, imodels);
				}
			}
		});
	}
	
	protected void dispatchInviteFriendsCleared(final String guid, final InviteFriendType type, final List<InviteFriend> imodels) {
		LogUtils.d("INVITE", "dispatchInviteFriendsCleared:" + guid);

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				for (OnInviteFriendsReceiveListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnInviteFriendsReceiveListener.class)) {
					listener.onInviteFriendsCleared(guid, type, imodels);
				}
			}
		});
	}
	
	public void onPostCreditChanged(String guid, String percent, String content, String grade) {
		
	}
	
	/**
	 * Unlike the dispatch methods, runs synchronously on the caller's thread over the registered
	 * managers.
	 */
	protected void postUpdateInviteChanged(String guid) {
		LogUtils.d("INVITE", "postUpdateInviteChanged:" + guid);
		for (PostUpdateInviteListener listener : 
			RunningEnvironment.getInstance().getManagers(
				PostUpdateInviteListener.class)) {
			listener.onPostUpdateInviteChanged(guid);
		}
	}
	
	public void dispatchUpdateInviteSuccess(final String guid) {
		LogUtils.d("INVITE", "dispatchUpdateInviteSuccess:" + guid);

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				for (OnUpdateInviteListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnUpdateInviteListener.class)) {
					listener.onUpdateInviteSuccess(guid);
				}
			}
		});
	}
	
	public void dispatchUpdateInviteFailure(final String guid,
			final String a, final String b) {
		LogUtils.d("INVITE", "dispatchUpdateInviteFailure:" + guid
				+ ", " + a + ", " + b);

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				for (OnUpdateInviteListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnUpdateInviteListener.class)) {
					listener.onUpdateInviteFailure(guid, a, b);
				}
			}
		});
	}

	public void dispatchUserInviteContentChanged(final String guid,
			final String a, final String b, final Date c) {
		LogUtils.d("INVITE", "dispatchUserInviteContentChanged:" + guid
				+ ", " + a + ", " + b);

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				for (OnUserInviteContentChangedListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnUserInviteContentChangedListener.class)) {
					listener.onUserInviteContentChanged(guid, a, b, c);
				}
			}
		});
	}
	
	public void dispatchUserInviteContentCleared(final String guid,
			final String a, final String b, final Date c) {
		LogUtils.d("INVITE", "dispatchUserInviteContentCleared:" + guid
				+ ", " + a + ", " + b);

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				for (OnUserInviteContentChangedListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnUserInviteContentChangedListener.class)) {
					listener.onUserInviteContentCleared(guid, a, b, c);
				}
			}
		});
	}

	public void dispatchUserInviteStatusChanged(final String guid,
			final String status, final InviteFriend friend, final Date c) {
		// A null or empty status is not dispatched at all.
		if(status == null || status.length() == 0){
			return;
		}
		LogUtils.d("INVITE", "dispatchUserInviteStatusChanged:" + guid
				+ ", " + status);

		// Listeners receive the guid, status and date; the friend argument is not passed on.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				for (OnUserInviteStatusChangedListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnUserInviteStatusChangedListener.class)) {
					listener.onUserInviteStatusChanged(guid, status, c);
				}
			}
		});
	}
	
	public void dispatchUserInviteStatusCleared(final String guid,
			final String status, final InviteFriend friend, final Date c) {
		LogUtils.d("INVITE", "dispatchUserInviteStatusCleared:" + guid
				+ ", " + status);

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				for (OnUserInviteStatusChangedListener listener : RunningEnvironment
						.getInstance().getUIListeners(
								OnUserInviteStatusChangedListener.class)) {
					listener.onUserInviteStatusCleared(guid, status, c);
				}
			}
		});
	}

	protected void requestToWrite(InviteItem item) {
		// The write works on a new InviteItem built from the item's current fields, so later edits
		// to the cached object do not change the pending write.
		requestToWrite(item.getAccount(), item.getInviteCode(), item.getInviteMessage(), 
				item.getSetInviteCode(), item.getInviteFriend(), item.getTimestamp());
	}
	
	protected void requestToWrite(String guid, String inviteCode, String inviteMessage, 
			String setInviteCode, InviteFriend friend, Date timestamp) {
		LogUtils.d("INVITE", "write:" + guid + ", " 
					+ "[Invite][setInviteCode:" + setInviteCode + "]"
					+ "[inviteCode:" + inviteCode + "]"
					+ "[inviteMessage:" + inviteMessage + "]"
					+ "[lastSync:" + timestamp + "]");

		final InviteItem item = new InviteItem(guid, inviteCode, inviteMessage, setInviteCode, friend,  
				timestamp);
		
		// Runs on a background thread, opening and closing the database for each write.
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			public void run() {
				Db4oDatabase c = new Db4oDatabase(getDbName()).open();
				try {
					// Replaces any stored item whose account equals this one ignoring case; if
					// none matches, the item is inserted.
					c.saveOrUpdate(item, new Predicate<InviteItem>() {
						public boolean match(InviteItem saved) {
							return saved != null
									&& saved.getAccount().equalsIgnoreCase(item.getAccount());
						}
					}, InviteItem.class.getName());
				} finally {
					c.close();
				}
			}
		});
	}
	
	protected void requestToRemoveData(final String account) {
		LogUtils.d("INVITE", "remove:" + account);

		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			public void run() {
				Db4oDatabase c = new Db4oDatabase(getDbName()).open();
				try {
					// Besides this account's rows, stored items that are null or have no account
					// also match and are deleted.
					c.delete(new Predicate<InviteItem>() {
						public boolean match(InviteItem saved) {
							return saved == null || saved.getAccount() == null
									|| saved.getAccount()
											.equalsIgnoreCase(account);
						}
					}, InviteItem.class.getName(), InviteFriend.class.getName());
				} finally {
					c.close();
				}
			}
		});
	}
	
	//批量保存列表
	protected void requestToWriteFriends(InviteFriendType type, String user, List<InviteFriend> items){
		// Each friend is queued as its own background write.
		if(items == null){
			return;
		}
		for(InviteFriend friend: items){
			requestToWriteFriend(friend);
		}
	}
	
	//持久化到db
	protected void requestToWriteFriend(final InviteFriend friend) {
		RunningEnvironment.getInstance().runInBackground(
				new Runnable() {
					public void run() {
						Db4oDatabase c = new Db4oDatabase(
								getInviteFriendsDbName()).open();
						try {
							c.saveOrUpdate(friend,
									new Predicate<InviteFriend>() {
										public boolean match(
												InviteFriend saved) {
											// A stored row missing its account, type or uid never
											// matches and so is never overwritten. Otherwise all
											// three must match ignoring case, e.g. stored ("A",
											// "RECENT", "7") matches incoming ("a", "recent",
											// "7").
											if (saved == null
													|| saved.getAccount() == null
													|| saved.getType() == null
													|| saved.getUid() == null) {
												return false;
											}
											String account = friend.getAccount();
											String type = friend.getType();
											String uid = friend.getUid();
											return saved.getAccount().equalsIgnoreCase(account)
													&& saved.getType()
															.equalsIgnoreCase(type)
													&& saved.getUid()
															.equalsIgnoreCase(uid);
										}
									},
									InviteFriend.class.getName());
						} finally {
							c.close();
						}
					}
				});
	}
	
	protected void requestToRemoveFriends(final String account) {

		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			public void run() {
				Db4oDatabase c = new Db4oDatabase(getInviteFriendsDbName()).open();
				try {
					c.delete(new Predicate<InviteFriend>() {
						public boolean match(InviteFriend saved) {
							// Deletes every stored friend of this account regardless of type, plus
							// rows with no account.
							return saved == null || saved.getAccount() == null
									|| saved.getAccount()
											.equalsIgnoreCase(account);
						}
					}, InviteFriend.class.getName());
				} finally {
					c.close();
				}
			}
		});
	}
	
	protected void requestToRemoveFriends(final String account, final String type) {

		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			public void run() {
				Db4oDatabase c = new Db4oDatabase(getInviteFriendsDbName()).open();
				try {
					c.delete(new Predicate<InviteFriend>() {
						public boolean match(InviteFriend saved) {
							// Deletes rows whose account and type both match ignoring case, plus
							// rows lacking an account or type.
							return saved == null || saved.getAccount() == null
									|| saved.getType() == null
									|| (saved.getAccount()
											.equalsIgnoreCase(account) && saved
											.getType().equalsIgnoreCase(type));
						}
					}, InviteFriend.class.getName());
				} finally {
					c.close();
				}
			}
		});
	}
	
	/**
	 * Synchronized with onStatusReceived on this instance, since both read and modify saved.
	 */
	protected synchronized void onContentReceived(String guid,
			String inviteCode, String inviteMessage, Date lastSync) {
		// At least one of code or message must be present; a null field leaves that field
		// unchanged, while an empty string is stored and reported as cleared.
		if (inviteCode == null && inviteMessage == null) {
			LogUtils.d("INVITE", "String null [illegal]");
			return;
		}
		boolean codeChanged = false;
		boolean messageChanged = false;
		
		InviteItem item = saved.get(guid);
		boolean edit = false;
		if (item == null) {
			edit = true;
			item = new InviteItem(guid, inviteCode, inviteMessage, null, null, 
					lastSync);
			
			// For a brand-new item, each non-null field counts as a change.
			codeChanged = inviteCode != null;
			messageChanged = inviteMessage != null;
			
		} else {
			// The comparison ignores case, so "AB12" arriving over a stored "ab12" is not a change
			// and nothing is written or dispatched.
			if (inviteCode != null
					&& !inviteCode.equalsIgnoreCase(item.getInviteCode())) {
				edit = true;
				item.setInviteCode(inviteCode);
				codeChanged = true;
			}
			
			if (inviteMessage != null
					&& !inviteMessage.equalsIgnoreCase(item.getInviteMessage())) {
				edit = true;
				item.setInviteMessage(inviteMessage);
				messageChanged = true;
			}
			// The timestamp is updated even when nothing changed, but then nothing is written, so
			// the newer time stays only in memory.
			item.setTimestamp(lastSync);
		}
		
		if (edit) {
			saved.put(guid, item);
			requestToWrite(item);
			
			// Code and message are dispatched independently, so one call that changes both sends
			// two events.
			if (codeChanged) {
				
				if(inviteCode != null && inviteCode.length() == 0){
					dispatchUserInviteContentCleared(guid, inviteCode, inviteMessage, lastSync);
				}else if(inviteCode != null && inviteCode.length() > 0){
					dispatchUserInviteContentChanged(guid, inviteCode, inviteMessage, lastSync);
				}
			}
			
			if (messageChanged) {
				if(inviteMessage != null && inviteMessage.length() == 0){
					dispatchUserInviteContentCleared(guid, inviteCode, inviteMessage, lastSync);
				}else if(inviteMessage != null && inviteMessage.length() > 0){
					dispatchUserInviteContentChanged(guid, inviteCode, inviteMessage, lastSync);
				}
			}
		} else {
			LogUtils.d("INVITE", "onReceived: same content, ignore it.");
		}
	}
	
	protected synchronized void onStatusReceived(String guid,
			String status, InviteFriend  friend, Date lastSync) {
		if (status == null && status == null) {
			LogUtils.d("INVITE", "String null [illegal]");
			return;
		}
		
		// Every value other than "1" becomes "0", e.g. "2" or "", so only "1" or "0" is stored and
		// dispatched.
		if(status != null && !String.valueOf(1).equalsIgnoreCase(status)){
			status = String.valueOf(0);
		}
		
		InviteItem item = saved.get(guid);
		boolean edit = false;
		boolean statusChanged = false;
		if (item == null) {
			edit = true;
			// A new item starts with a null code and message, which onContentReceived fills later.
			item = new InviteItem(guid, null, null, status, friend, lastSync);
			statusChanged = status != null;
			
		} else {
			// The friend is replaced only when the status itself changes; a new friend arriving
			// with the same status is ignored.
			if (status != null
					&& !status.equalsIgnoreCase(item.getSetInviteCode())) {
				edit = true;
				item.setSetInviteCode(status);
				item.setInviteFriend(friend);
				statusChanged = true;
			}
			item.setTimestamp(lastSync);
		}
		
		if (edit) {
			saved.put(guid, item);
			requestToWrite(item);
			if (statusChanged) {
				
				// "0" goes to the cleared callback and "1" to the changed one.
				if(status != null && !String.valueOf(1).equalsIgnoreCase(status)){
					dispatchUserInviteStatusCleared(guid, status, friend, lastSync);
				}else if(status != null && String.valueOf(1).equalsIgnoreCase(status)){
					dispatchUserInviteStatusChanged(guid, status, friend,  lastSync);
				}
			}
		} else {
			LogUtils.d("INVITE", "onReceived: same status, ignore it.");
		}
	}
	
	@Override
	public void OnInviteStatusReceived(String guid, String setInviteCode, InviteFriend friend) {
		LogUtils.d("INVITE", "OnInviteStatusReceived: " + setInviteCode + ", " + 
				"friend: " + (friend == null ? "null" : friend.getNickName()));
		// Stamped with the current time, like content below.
		onStatusReceived(guid, setInviteCode, friend, new Date());
	}

	@Override
	public void OnInviteContentReceived(String guid, String inviteCode,
			String inviteMessage) {
		LogUtils.d("INVITE", "OnInviteContentReceived: " + inviteCode + ", "
				+ inviteMessage);
		onContentReceived(guid, inviteCode, inviteMessage, new Date());
	}

	/**
	 * Invite items keyed by account guid; onLoaded replaces it as a whole, and the receive and
	 * update methods edit single entries.
	 */
	protected Map<String, InviteItem> saved = new HashMap<String, InviteItem>();
	
	/**
	 * Two-level cache: account guid, then InviteFriendType name, leading to a map from uid to
	 * friend.
	 */
	protected NestedMap<HashMap<String, InviteFriend>> savedfriends = 
		new NestedMap<HashMap<String, InviteFriend>>();

	/**
	 * Turns a friend-list response into success or failure for the guid and type captured at
	 * request time.
	 */
	class InviteFriendRequestResult implements RequestCallback {
		String user;
		InviteFriendType type;
		String requestId;
		public InviteFriendRequestResult(String uguid, InviteFriendType type, String requestId){
			this.user = uguid;
			this.type = type;
			this.requestId = requestId;
		}
		public void resultCallBack(TaskModel task) {
			@SuppressWarnings("unchecked")
			ArrayList<InviteFriend> models = null;
			boolean succ = false;
			if(null != task.getReturnModel()){
				models = (ArrayList<InviteFriend>)task.getReturnModel();
				// Success requires a non-null list and result "200". Friends with a null or empty
				// uid are left untagged but still passed on.
				if(models != null && String.valueOf(200).equalsIgnoreCase(task.getResult())){
					for(InviteFriend model: models){
						if(model != null && model.getUid() != null && model.getUid().length() != 0){
							model.setAccount(user);
							model.setType(type.name());
						}
					}
					succ = true;
				}
			}
			
			if(!succ){
				onReceiveInviteFriendFailure(user, type, requestId, task.getResult(), task.getMessage());
			}else{
				onReceiveInviteFriendSuccess(user, type, requestId, models);
			}
		}
	}

	private static long id = 0;

	private static String prefix;

	/**
	 * Synchronized so concurrent callers never get the same counter value; the first three calls
	 * return the prefix followed by 0, 1 and 2.
	 */
	protected static synchronized String nextID() {
		return prefix + Long.toString(id++);
	}
}
