/*
 * Keeps the logged-in user and the stored third-party social accounts of the app in one shared
 * manager, and runs the requests that change them. On start it reads the user database and the
 * social-account database synchronously into the userItem field and the socialAccounts map. login
 * builds an AuthorizeRequestModel and dispatches it through RequestDispatcher. LoginCallback
 * decides whether the request succeeded and posts the outcome to the UI thread, and
 * finishBindingLoginTelephone then stores the user, notifies listeners and runs any pending login
 * callback. Database writes go through one single-thread executor, so they run in the order they
 * were queued. Gesture-state checks, verification-code requests and income and cash figures read
 * from the same in-memory user.
 */
package com.sina.sina973.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.config.AppContextHolder;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.LoginActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.returnmodel.GestureSetModel;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.usercredit.UserCreditCallback;
import com.sina.sina973.usercredit.Money;
import com.sina.sina973.utils.CommonUtils2;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.LogoutListener;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountModel;
import com.sina.sinagame.usercredit.AccountManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One eagerly created instance is registered with RunningEnvironment. As an OnStartListener it
 * loads both databases in onStart, and as an info listener it merges profile updates into the
 * current userItem.
 */
@SuppressWarnings("serial")
public class UserManager implements Serializable,OnStartListener,UserInfoReceivedListener,UserInfoChangedListener {
	/**
	 * Created when the class initialises, before the static block below registers it, so the
	 * registered manager is never null.
	 */
	protected static UserManager instance = new UserManager();
	/**
	 * The current login, or null before loading and after logout. isLogin judges login by this
	 * item's guid, not by whether the field is set.
	 */
	protected UserItem userItem;
	/**
	 * Both ban flags live only in memory. logout resets userBanned but leaves walletBanned
	 * unchanged.
	 */
	boolean userBanned = false;
	boolean walletBanned = false;
	/**
	 * Used as a slot for one pending success callback. setLoginCallback clears the list before
	 * adding, and doLogin clears it too, so normal use leaves at most one entry.
	 */
	private List<Runnable> loginSuccessCallbacks = Collections.synchronizedList(new ArrayList<Runnable>());
    /**
     * Takes the first entry and removes it, so a stored callback is handed out only once. Returns
     * null when nothing is pending.
     */
    private Runnable getLoginCallback() {
    	Runnable ret = null;
    	List<Runnable> callbacks = this.loginSuccessCallbacks;
    	if ( callbacks != null && callbacks.size() > 0 ) {
    		ret = callbacks.get(0);
    		callbacks.remove(0);
    	}
    	
    	return ret;
    }
    /**
     * Replaces whatever callback was pending. A null callback is ignored and leaves the list
     * unchanged.
     */
    private void setLoginCallback(Runnable cb) {
    	List<Runnable> callbacks = this.loginSuccessCallbacks;
    	if ( callbacks != null && cb != null ) {
    		callbacks.clear();
    		callbacks.add(0, cb);
    	}
    }
	public boolean isUserBanned() {
		return this.userBanned;
	}
	public void setUserBanned(boolean b) {
		this.userBanned = b;
	}
	public boolean isWalletBanned() {
		return this.walletBanned;
	}
	public void setWalletBanned(boolean b) {
		this.walletBanned = b;
	}
	
	/**
	 * Maps the server's request type code to a platform. For example, 3 gives Wechat and 4 gives
	 * QQ. Any code outside 1 to 5, including 0, falls back to MobileCom.
	 */
	public static PlatformType getPlatformByRequestType(int refType){
        PlatformType type = PlatformType.MobileCom;
        switch(refType){
            case 1:
                type = PlatformType.SinaWeibo;
                break;
            case 2:
                type = PlatformType.MobileCom;
                break;
            case 3:
                type = PlatformType.Wechat;
                break;
            case 4:
                type = PlatformType.QQ;
                break;
            case 5:
            	type = PlatformType.MI;
            	break;
        }
        return type ;
    }
    /**
     * Inverse of getPlatformByRequestType for the five mapped platforms. Any other value,
     * including null, gives 0, which maps back to MobileCom.
     */
    public static int getRequestTypeByPlatform(PlatformType type){
        int platformType = 0;
        if (PlatformType.MobileCom == type) {
        	platformType = 2;
        }else if (PlatformType.Wechat == type) {
        	platformType = 3;
        } else if (PlatformType.SinaWeibo == type){
        	platformType = 1;
        } else if (PlatformType.QQ == type){
            platformType = 4;
        } else if (PlatformType.MI == type){
        	platformType = 5;
        }
        return platformType;
    }

	static {
		// Static initialisers run in textual order, so the instance above already exists when it
		// is handed to RunningEnvironment.
		RunningEnvironment.getInstance().addManager(instance);
	}

	/**
	 * A single worker thread, so queued database writes and deletes never overlap and run in the
	 * order they were submitted.
	 */
	protected final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new UserManagerThreadFactory(this));

	public static UserManager getInstance() {
		return instance;
	}

	protected UserManager() {
	}

	/**
	 * Keyed by account id. A second add with the same id overwrites the earlier entry.
	 */
	protected Map<String,AccountItem> socialAccounts = new HashMap<String,AccountItem>();

	/**
	 * Builds the item, puts it in the map and queues a snapshot of it for the social database on
	 * the background executor.
	 */
	public void addSocialAccount(String id,String userName,String avatar,String gender,String protocol,String unionName,
                                 String resource,String password,int priority,Date lastSync,Date expiresin,String introduction,boolean vip){
		AccountItem item = new AccountItem(id,userName,avatar,gender,protocol,unionName,resource,password,priority,lastSync,expiresin,introduction,vip);
		this.socialAccounts.put(id,item);
		this.requestToWriteSocials(item);
	}
	/**
	 * Re-adds an existing account with lastSync set to now. This makes it the newest entry for its
	 * protocol when getPlatformAccountItem picks one. The map key is taken from getUserName.
	 */
	protected void updateSocialAccount(AccountItem account) {
		if ( account == null ) {
			return;
		}
		String id = account.getUserName();
		String userName = account.getNickName();
		String avatar = account.getAvatar();
		String gender = account.getGender();
		String protocol = account.getProtocol();
		String unionName = account.getUnionName();
		String resource = account.getResource();
		String password = account.getPassword();
		int priority = account.getPriority();
		Date lastSync = new Date();
		String introduction = account.getIntroduction();
		Date expires = account.getExpiresin();
		boolean isVip = account.isVip();
		addSocialAccount(id,userName,avatar,gender,protocol,unionName,resource,password,priority,lastSync,expires,introduction,isVip);
	}
	public AccountItem getSocialAccount(String id) {
		return this.socialAccounts.get(id);
	}
	/**
	 * Among accounts whose protocol equals the platform name, ignoring case, returns the one with
	 * the latest lastSync. The best value starts at 0 and the comparison is strict, so an item
	 * with a null lastSync (-1) or a time of 0 is never picked. On equal times the first one met
	 * in HashMap iteration order wins. A null type yields null.
	 */
	public AccountItem getPlatformAccountItem(PlatformType type){
        AccountItem account = null;
        long lastSync = 0;
        for(AccountItem item:this.socialAccounts.values()){
            if (item == null || null == type || null == type.name()) {
                continue;
            }

            if(type.name().equalsIgnoreCase(item.getProtocol())){
                long itemLastSync = item.getLastSync() == null ? -1 : item.getLastSync().getTime();
                if(itemLastSync > lastSync){
                    account = item;
                    lastSync = itemLastSync;
                }
            }
        }

        return account;
    }
	public String getPlatformAccount(PlatformType type) {
		AccountItem item = this.getPlatformAccountItem(type);
		return item != null ? item.getAccount() : null;
	}

	/**
	 * The platform account's resource, which holds its access token.
	 */
	public String getPlatformAccessToken(PlatformType type) {
		AccountItem item = this.getPlatformAccountItem(type);
		return item != null ? item.getResource() : null;
	}

	/**
	 * Like the other current* getters below, this reads one field of the in-memory userItem and
	 * returns null when no user is loaded.
	 */
	public String getCurrentNickName() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getName() : null;
	}

	public String getCurrentHeadUrl() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getHeadUrl() : null;
	}

	public String getCurrentGender() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getSex() : null;
	}
	public String getCurrentBgImg() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getBgImg() : null;
	}

	public String getCurrentGuid() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getGuid() : null;
	}
	
	public String getCurrentGtoken() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getGtoken() : null;
	}
	public String getCurrentDeadLine() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getDeadline() : null;
	}

	public String getCurrentPlatformAccessToken() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getAccessToken() : null;
	}

	public String getCurrentPlatformAccount() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getAccount() : null;
	}

	public PlatformType getCurrentPlatformType() {
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getCurrentLoginPlatform() : null;
	}

	/**
	 * Both database names come from DBConstant. They are protected methods, so a subclass can
	 * point the manager at other files.
	 */
	protected String getDbName() {
		return DBConstant.USER_ITEM_DB_NAME.getPath();
	}

	protected String getSocialDbName() {
		return DBConstant.SOCIAL_ITEM_DB_NAME.getPath();
	}

	protected UserItem getUserItem() {
		return userItem;
	}

	/**
	 * A user item whose guid is empty counts as logged out.
	 */
	public boolean isLogin() {
		String guid = getCurrentGuid();
		return guid != null && guid.length() > 0;
	}

	/**
	 * Only the current login platform is compared; the activity argument is not read.
	 */
	public boolean isLogin(Activity activity, PlatformType type) {
		return getCurrentPlatformType() == type;
	}

    /**
     * platForm is used as the key into socialAccounts; resource and deadLine are passed as null.
     */
    public void login(String platForm,PlatformType type,AuthorizeResultListener listener){
        this.login(platForm,type,null,null,listener);
    }
    /**
     * Phone login: userId is passed both as the lookup key and as the account, and the token goes
     * in the deadLine slot.
     */
    public void login(String userId,String token,AuthorizeResultListener listener){
        this.login(userId,PlatformType.MobileCom,userId,token,listener);
    }
	/**
	 * Collects account fields according to the platform type, copies them into the login request
	 * and dispatches it asynchronously. The outcome reaches the listener through LoginCallback. A
	 * null type returns without calling the listener.
	 */
	protected void login(String userId, PlatformType type, String resource,String deadLine, AuthorizeResultListener listener) {
		if (type == null) {
			return;
		}

		String id = null;
		String uid = null;
		String token = null;
		String platform = null;
		String userName = null;
		String avatar = null;
		String birthday = null;
		String sex = null;
		String introduction = null;
		boolean isVip = false;
		// Relies on enum declaration order: constants declared before MobileCom are treated as
		// social platforms and read from socialAccounts. If no account is stored under userId,
		// every field stays null and the request is still sent.
		if(PlatformType.MobileCom.ordinal() > type.ordinal()){
			LogUtils.d("UI", "Login: type=[" + type.name() + "]");

			AccountItem account = socialAccounts.get(userId);
			if (account != null) {
				platform = account.getProtocol();
				id = account.getAccount();
				uid = account.getUnionName();
				token = account.getResource();
				userName = account.getNickName();
				if(userName != null && userName.length() > 0 ){
					// The nickname is cut to at most 24 bytes by CommonUtils2 before it is sent.
					userName = CommonUtils2.truncateByBytes(userName,24);
				}
				avatar = account.getAvatar();
				sex = account.getGender();
				introduction = account.getIntroduction();
				isVip = account.isVip();
				LogUtils.d("UI", "id=[" + id + "], protocol=[" + platform + "], name=[" + userName + "], gender=[" + sex + "]");
			}
		}else{
			if(PlatformType.MobileCom.ordinal() == type.ordinal()){
				// phone login passes the account as the third and the token as the fourth argument
				id = resource;
				uid = null;
				token = deadLine;
				userName = null;
			}else if (PlatformType.MI.ordinal() == type.ordinal()){
				// For MI, the arguments carry different meanings: userId is the account, resource
				// is the token, and deadLine carries the user name.
				id = userId;
				uid = null;
				token = resource;
				userName = deadLine;
			} else {
				// Only debug builds throw. Otherwise an unsupported type falls through with null
				// id and token, and the request is still dispatched.
				if ( AppContextHolder.debug) {
					throw new IllegalArgumentException("unsupport platform type: " + type);
				}
			}
		}

		AuthorizeRequestModel requestModel = new AuthorizeRequestModel(ApiConstants.maozhuarV3ApiUrl,ApiConstants.appUserAppLoginPath);
		// The request type is the code from getRequestTypeByPlatform. LoginCallback maps it back
		// to the platform when the response arrives.
		int refType = getRequestTypeByPlatform(type);
		requestModel.setType(refType);
		requestModel.setUserid(id);
		requestModel.setUnionid(uid);
        // For request type 1 the stored token may hold an access and a refresh token separated by
        // one space. "A R" sends access A and refresh R. "A" sends only A. "A B C" splits into
        // three parts, so only A is sent and no refresh token.
        if(getRequestTypeByPlatform(type) == 1 && token != null){
            String[] tokens = token.split(" ");
            if(2 == tokens.length){
                requestModel.setRefreshToken(tokens[1]);
            }
            requestModel.setAccesstoken(tokens[0]);
        }else{
            requestModel.setAccesstoken(token);
        }
        requestModel.setName(userName);
		requestModel.setHeadUrl(avatar);
		requestModel.setBirthday(birthday);
		requestModel.setSex(sex);
		requestModel.setIntroduction(introduction);
		// The VIP flag is sent as medal state 1, and non-VIP as 0.
		if(isVip){
			requestModel.setMedalState(1);
		}else{
			requestModel.setMedalState(0);
		}
		
		// The login request is a GET with caching, encryption and retry switched off. The response
		// body is parsed as a single UserItem object.
		HttpRequestConfig loginConfig = new HttpRequestConfig();
		loginConfig.setHttpType(HttpTypeEnum.get);
		loginConfig.setCacheEnabled(false);
		loginConfig.setEncryptEnabled(false);
		loginConfig.setRetryEnabled(false);
		loginConfig.setTimeout(120);
		loginConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		loginConfig.setReturnModelClass(UserItem.class);

		RequestDispatcher.dispatchRequest(true, requestModel, loginConfig, new LoginCallback(listener), null);
	}

	/**
	 * Drops the current user, clears both stores and notifies listeners, then calls logoutListener
	 * on the calling thread.
	 */
	public void logout(Activity activity, PlatformType platformType, LogoutListener logoutListener) {
		
		
		// The user is copied into a fresh item before the field is nulled, so listeners receive a
		// snapshot. With no current user they receive an empty UserItem.
		UserItem removedItem = new UserItem();
		UserItem tempItem = userItem;
		if ( tempItem != null ) {
			removedItem.objectUpdate(tempItem);
			userItem = null;
		}
		
		// The user delete is queued on the background executor, so it runs after earlier queued
		// writes. The social delete runs at once on the calling thread.
		runInBackground(new Runnable() {
			@Override
			public void run() {
				requestToRemoveData();
			}
		});
		// The in-memory social accounts are cleared before their database is wiped, so lookups
		// made right after logout find nothing.
		if(this.socialAccounts != null){
			this.socialAccounts.clear();
		}
		requestToRemoveSocials();
		this.onUserRemoved(removedItem);
		// Only the user ban flag is reset; walletBanned keeps its value.
		userBanned = false;

		if(logoutListener != null) {
			logoutListener.onLogout(platformType);
		}
	}

	/**
	 * Logs out using the current login platform and passes no activity or listener. Does nothing
	 * when no user is set.
	 */
	public void logout() {
		UserItem tempItem = userItem;
		if ( tempItem != null ) {
			logout(null, tempItem.getCurrentLoginPlatform(), null);
		}
	}

	@Override
	public void onStart() {
		// Loading runs synchronously on whichever thread RunningEnvironment uses to call onStart.
		this.onLoadDB();
	}

	/**
	 * Ignores items without a guid, so an empty database leaves userItem as it was. Otherwise it
	 * copies into the existing object with objectUpdate, notifies UserItemListener managers
	 * synchronously, and then posts UserLoadedRunnable to the UI thread.
	 */
	protected void onLoaded(UserItem item) {
		if (item != null && item.getGuid() != null) {
			if ( this.userItem == null ) {
				this.userItem = new UserItem();
			}
			this.userItem.objectUpdate(item);
			
			List<Object> mgrList = RunningEnvironment.getInstance().getManagers(UserItemListener.class);
			if (mgrList != null) {
				for (Object mgr : mgrList) {
					UserItemListener listener = (UserItemListener)mgr;
					listener.onUserItemReceived(this.userItem);
				}
			}

			RunningEnvironment.getInstance().runOnUiThread(new UserLoadedRunnable(this));
		}
	}
	
	public void doLogin(Context context){
		this.doLogin(context, null);
	}
	/**
	 * Any pending callback is cleared first, so calling this without a callback drops one set by
	 * an earlier call. Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context
	 * that is not an Activity.
	 */
	public void doLogin(Context context, Runnable successCallback){
		if ( this.loginSuccessCallbacks != null ) {
			this.loginSuccessCallbacks.clear();
		}
		if ( successCallback != null ) {
			this.setLoginCallback(successCallback);
		}
		
		Intent intent = new Intent(context, LoginActivity.class);
		if ( !(context instanceof Activity) ) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		context.startActivity(intent);
	}

	/**
	 * Stores a successful login. It returns without storing anything when loginUser is null or
	 * message is empty. The phone preference is set to the account for MobileCom logins and
	 * emptied for others.
	 */
	public void finishBindingLoginTelephone(AuthorizeRequestModel requestData, UserItem loginUser, PlatformType platformType, String result, String message) {
		if ( loginUser == null ) {
			return;
		}
		if ( TextUtils.isEmpty(message) ) {
			return;
		}
		if ( loginUser.getCurrentLoginPlatform() == PlatformType.MobileCom ) {
			setPhone(loginUser.getAccount());
		} else {
			setPhone("");
		}
		if ( this.userItem == null ) {
			this.userItem = new UserItem();
		}
		// The server item is merged first, and then account, access token and introduction are
		// overwritten with the values that were sent in the request.
		this.userItem.objectUpdate(loginUser);
		this.userItem.setAccount(requestData.getUserid());
		this.userItem.setAccessToken(requestData.getAccesstoken());
		this.userItem.setProtocol(loginUser.getCurrentLoginPlatform().name());
		this.userItem.setIntrduction(requestData.getIntroduction());
		// The delete runs at once on this thread while the write is queued, so the old record is
		// gone before the new one is written.
		requestToRemoveData();
		requestToWriteData(this.userItem);
		onUserAdded(this.userItem.getGuid(), loginUser.getCurrentLoginPlatform(), this.userItem);

		// run the pending login callback shortly after the login has been stored
		Runnable loginCallback = UserManager.getInstance().getLoginCallback();
		if ( loginCallback != null ) {
			// Removing the runnable first keeps a copy posted earlier from running a second time.
			RunningEnvironment.getInstance().removeCallback(loginCallback);
			RunningEnvironment.getInstance().runOnUiThreadDelay(loginCallback, 600L);
		}
	}

	/**
	 * Receives the login response after the UserCreditCallback base class has handled it.
	 */
	class LoginCallback extends UserCreditCallback {
		AuthorizeResultListener loginListener;

		public LoginCallback(AuthorizeResultListener listener) {
			this.loginListener = listener;
		}

		@Override
		public void onTaskFinished(TaskModel model) {
			super.onTaskFinished(model);
			
			AuthorizeRequestModel requestModel = null;
			UserItem rtnValue = null;
			String result = null;
			String msg = null;
			boolean success = false;
			
			if ( model != null ) {
				requestModel = (AuthorizeRequestModel)model.getRequestModel();
				rtnValue = (UserItem)model.getReturnModel();
				result = model.getResult();
				msg = model.getMessage();
				if ( rtnValue != null ) {
					// Success needs a parsed UserItem and a result of "200" or one of the two
					// ApiConstants status codes. The codes are compared as strings, ignoring case.
					success = String.valueOf(200).equalsIgnoreCase(result) 
							|| ApiConstants.statusCode2003.equalsIgnoreCase(result)
							|| ApiConstants.statusCode3001.equalsIgnoreCase(result);
				}
			}
			if ( success ) {
				if ( requestModel != null ) {
					// The protocol comes from the request type that was sent, not from the
					// response. Phone logins also record the sent userid as the phone number.
					rtnValue.setProtocol(getPlatformByRequestType(requestModel.getType()).name());
                    if(getPlatformByRequestType(requestModel.getType()) == PlatformType.MobileCom){
                        rtnValue.setPhone(requestModel.getUserid()) ;
                    }
				}
				
				UserManager.this.onReceiveUserLoginDataSuccess(requestModel, rtnValue, rtnValue.getCurrentLoginPlatform(), result, msg, this.loginListener);
			} else {
				String url = model.getRequestUrl();
				LogUtils.d("UI", "Loginfailure:url=[" + url + "]");
				// An empty message is replaced by a fixed fallback text. The failure is reported
				// with the sent userid and platform, or with "" and MobileCom when no request
				// model is available.
				if ( msg == null || msg.length() == 0 ) {
					msg = "未知原因";
				} 
				UserManager.this.onReceiveUserItemFailure(
						requestModel != null ? requestModel.getUserid() : "", 
						(requestModel != null ? getPlatformByRequestType(requestModel.getType()) : PlatformType.MobileCom), 
						result, 
						msg, 
						this.loginListener);
			}
		}

	}

	/**
	 * Uses the current guid, so nothing is posted when no user is logged in.
	 */
	public void manualPostUserBanned() {
		this.manualPostUserBanned(getCurrentGuid(), null);
	}
	/**
	 * Posts only while the userBanned flag is set. Without a message, the text from
	 * getUserBannedMessage is used.
	 */
	public void manualPostUserBanned(String userId, String msg) {
		if ( userId == null || userId.length() == 0 ) {
			return;
		}
		if ( this.isUserBanned() ) {
			if ( msg == null || msg.length() == 0 ) {
				msg = getUserBannedMessage();
			}
			onUserBanned(userId, msg);
		}
	}

	/**
	 * Posts the token-expired event for any userId, including null.
	 */
	public void manualPostUserTokenExpired(String userId) {
		if ( userId != null ) {
			userId.length();
		}
		onUserTokenExpired(userId);
	}

	/**
	 * Reads only the first stored UserItem. onLoaded receives an empty item when the database is
	 * empty, and it ignores that item. Each database is closed in a finally block even when the
	 * query throws.
	 */
	public void onLoadDB() {
		LogUtils.d("ENV", "UserManager onLoad() start");

		// 账号信息
		UserItem item = new UserItem();
		Db4oDatabase db = new Db4oDatabase(getDbName());
		try {
			db.open();
			List<UserItem> result =  db.queryAll(UserItem.class);
			if (result != null && result.size() > 0 && result.get(0) != null) {
				item.objectUpdate(result.get(0));
			}
		} finally {
			db.close();
		}
		this.onLoaded(item);

		LogUtils.d("ENV", "UserManager onLoad() finished");

		// 账号信息
		Map<String, AccountItem> map = new HashMap<String, AccountItem>();
		Db4oDatabase socialDb = new Db4oDatabase(this.getSocialDbName());
		try {
			socialDb.open();
			// AccountModel records are stored straight into the AccountItem map. Records without
			// an account are skipped, and a later record with the same account replaces an earlier
			// one.
			List<AccountModel> result = socialDb.queryAll(AccountModel.class);
			if (result != null) {
				for (AccountModel account : result) {
					if (account != null && account.getAccount() != null) {
						map.put(account.getAccount(), account);
					}
				}
			}
		} finally {
			socialDb.close();
		}
		this.onSocialLoaded(map);

		return;
	}

	/**
	 * Replaces the whole social map, discarding accounts added before loading.
	 */
	protected void onSocialLoaded(Map<String,AccountItem> accounts) {
		this.socialAccounts.clear();
		this.socialAccounts.putAll(accounts);
	}

	/**
	 * Reports whether a gesture password is set. A null listener throws. When no user is logged in
	 * it returns without calling the listener. A true flag cached on the user is answered without
	 * a request.
	 */
	public void checkUserGestureState(ShareUiListener gestureStateListener) {
		if ( gestureStateListener == null ) {
			throw new IllegalArgumentException("OnUserGestureStateListener lost!");
		}

		if(!UserManager.getInstance().isLogin()) return;

	    if (this.userItem != null && this.userItem.getGestureAlreadySet()) {
			this.onReceiveUserGestureStateSuccess(true, gestureStateListener);
			return;
		}

		AuthorizeRequestModel model = new AuthorizeRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.hasGesturePasswordPath);
		
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());

		HttpRequestConfig config = new HttpRequestConfig();
		config.setHttpType(HttpTypeEnum.get);
		config.setCacheEnabled(false);
		config.setEncryptEnabled(false);
		config.setRetryEnabled(false);
		config.setTimeout(120);
		config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		config.setReturnModelClass(GestureSetModel.class);

		RequestDispatcher.dispatchRequest(true, model, config, new GestureStateCallback(gestureStateListener), null);
	}

	/**
	 * Success needs a return model and result "200". A gestured value of 1 means set. Only a true
	 * flag is cached and persisted, so a false answer is fetched from the server again on the next
	 * check.
	 */
	class GestureStateCallback implements TaskCallback {
		ShareUiListener gestureStateListener;

		public GestureStateCallback(ShareUiListener listener) {
			this.gestureStateListener = listener;
		}

		@Override
		public void onTaskFinished(TaskModel model) {
            GestureSetModel rtnValue = null;
            String result = model.getResult();
			String msg = null;
			boolean success = false;
			if ( model.getReturnModel() != null ) {
                rtnValue = (GestureSetModel)model.getReturnModel();
				
				if ( rtnValue != null ) {
					success = String.valueOf(200).equalsIgnoreCase(result);
				}
			}
			if ( success ) {
				boolean isSet = rtnValue.getGestured() == 1;
				UserItem item = UserManager.this.userItem;
				if (isSet && item != null) {
					item.setGestureAlreadySet(isSet);
					UserManager.this.requestToWriteData(item);
				}
				UserManager.this.onReceiveUserGestureStateSuccess(isSet, this.gestureStateListener);
			} else {
				msg = model.getMessage();
				UserManager.this.onReceiveUserGestureStateFailure(this.gestureStateListener, msg);
			}
		}
	}

	/**
	 * Hands the login result to the UI thread. Storing the user happens there, not on the network
	 * callback thread.
	 */
	protected void onReceiveUserLoginDataSuccess(AuthorizeRequestModel requestData, UserItem loginUser, PlatformType platformType, String result, String message, AuthorizeResultListener loginListener) {
		RunningEnvironment.getInstance().runOnUiThread(new AuthorizeNotifyRunnable(this,loginListener, requestData, loginUser, platformType, result, message));
	}

	protected void onReceiveUserItemFailure(final String userId, final PlatformType platformType, final String result, final String message, AuthorizeResultListener loginListener) {
		RunningEnvironment.getInstance().runOnUiThread(new UserItemFailureRunnable(this,loginListener, userId, platformType, result, message));
	}

	/**
	 * UserAddedListener managers are called synchronously on the current thread, before
	 * UserAddedRunnable is posted to the UI thread.
	 */
	protected void onUserAdded(final String userId, final PlatformType platformType, final UserItem item) {
		List<Object> mgrList = RunningEnvironment.getInstance().getManagers(UserAddedListener.class);
		if (mgrList != null) {
			for (Object mgr : mgrList) {
				UserAddedListener listener = (UserAddedListener)mgr;
				listener.onUserAdded(userId, platformType, item);
			}
		}
		
		RunningEnvironment.getInstance().runOnUiThread(new UserAddedRunnable(this,userId, platformType, item));
	}

	/**
	 * Deletes every record in the user database synchronously on the calling thread. logout calls
	 * it through the executor; finishBindingLoginTelephone calls it directly.
	 */
	private void requestToRemoveData() {
		Db4oDatabase db = new Db4oDatabase(this.getDbName());
		db.deleteAll();
	}

	private void requestToRemoveSocials() {
		new Db4oDatabase(this.getSocialDbName()).deleteAll();
	}

	/**
	 * Sums the four unread counters, for example 2 replies, 0 follows, 1 notice and 0 position
	 * messages give 3. Returns 0 without a user.
	 */
	public int getMessageCount() {
		int ret = 0;

		UserItem item = getUserItem();
		if (item != null) {
			ret = item.getNewReplyMessage()+item.getNewAttentionMessage()+item.getNewNoticeMessage()+item.getNewPositionMessage();
		}

		return ret;
	}
	
	/**
	 * Returns "" rather than null when no user is loaded, unlike the current* getters.
	 */
	public String getAuthName(){
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getAuthName() : "";
	}
	
	public String getAuthIcon(){
		UserItem userItem = getUserItem();
		return userItem != null ? userItem.getAuthIcon() : "";
	}



	/**
	 * Defaults to level 1 when no user is loaded.
	 */
	public int getCurrentULevel() {
		int ret = 1;
		UserItem item = getUserItem();
		if (item != null) {
			ret = item.getULevel();
		}
		return ret;
	}

	public String getPushState() {
		UserItem item = getUserItem();
		return item != null ? item.getPushState() : "";
	}

	public int getTotalCommentNum() {
		int ret = 0;
		UserItem item = getUserItem();
		if (item != null) {
			ret = item.getCommentTotalCount();
		}
		return ret;
	}

	public String getUpdateTime() {
		UserItem item = getUserItem();
		return item != null ? item.getUpdateTime() : "";
	}

	public String getCurrentBornDate() {
		UserItem item = getUserItem();
		return item != null ? item.getBirthday() : null;
	}

	/**
	 * True only when both ids are non-empty and equal.
	 */
	public boolean isMe(String uid) {
		return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(getCurrentGuid()) && getCurrentGuid().equals(uid);
	}

	/**
	 * The count is turned into text by string concatenation, and "0" is returned when no user is
	 * loaded.
	 */
	public String getFansCount() {
		String ret = "0";
		UserItem item = getUserItem();
		if (item != null) {
			ret = item.getFansUserCount() + "";
		}
		if (TextUtils.isEmpty(ret)) {
			ret = "0";
		}
		return ret;
	}

	public String getAttentionUserCount() {
		String ret = "0";
		UserItem item = getUserItem();
		if (item != null) {
			ret = item.getAttentionUserCount() + "";
		}
		if (TextUtils.isEmpty(ret)) {
			ret = "0";
		}
		return ret;
	}

	/**
	 * Returns "" without a user, but passes on whatever the item holds, null included.
	 */
	public String getIntroduction() {
		String ret = "";
		UserItem item = getUserItem();
		if (item != null) {
			ret = item.getIntrduction();
		}
		return ret;
	}

	/**
	 * Income is stored in hundredths, for example 12345 becomes "123.45". The float multiply and
	 * String.format use the default locale, so the decimal separator follows the device.
	 */
	public String getUserTotalIncome() {
		String ret = "0.00";
		UserItem item = getUserItem();
		if (item != null) {
			float income = item.getTotalInCome()*0.01f;
			ret = String.format("%.2f", income);
		}
		return ret;
	}

	public String getGiftIncome() {
		String ret = "0.00";
		UserItem item = getUserItem();
		if (item != null) {
			float income = item.getRedPacketInCome()*0.01f;
			ret = String.format("%.2f", income);
		}
		return ret;
	}

	public String getUserPromoteIncome() {
		String ret = "0.00";
		UserItem item = getUserItem();
		if (item != null) {
			float income = item.getUserPromotInCome()*0.01f;
			ret = String.format("%.2f", income);
		}
		return ret;
	}

	public boolean isAgreePromot() {
		boolean ret = false;
		UserItem item = getUserItem();
		if (item != null) {
			ret = item.isAgreePromot();
		}
		return ret;
	}

	public void setAgreePomot(boolean isAgree) {
		UserItem item = getUserItem();
		if (item != null) {
			item.setAgreePromot(isAgree);
		}
	}

	/**
	 * Parses the cash value from UserStatisticsManager as a float and formats it with two
	 * decimals, for example "3.456" becomes "3.46". A value that is not a number makes
	 * Float.parseFloat throw.
	 */
	public Money getCurrentCash() {
		Money cashMoney = new Money();
		float cash = Float.parseFloat(UserStatisticsManager.getInstance().getCurrentCash().getValue());
		DecimalFormat df = new DecimalFormat("0.00");
		String intValue = df.format(cash);
		cashMoney.setValue(intValue);
		return cashMoney;
	}

	public String getCurrentPayAccount() {
		return UserStatisticsManager.getInstance().getCurrentPayAccount();
	}

	public String getCurrentPayRealName() {
		return UserStatisticsManager.getInstance().getCurrentPayRealName();
	}

	public String getCurrentIDNumber() {
		return UserStatisticsManager.getInstance().getCurrentIdNumber();
	}

	public int getPayAcountState() {
		return UserStatisticsManager.getInstance().getIdReview();
	}

	/**
	 * Takes the smaller of the current cash and the configured maximum, floors the result at 0 and
	 * then truncates it. For example, cash 12.50 with maximum 10.00 gives "10.00". Cash 7.899 with
	 * a higher maximum gives "7.89". Negative cash gives "0.00".
	 */
	public Money getCurrentAvailableWithdrawMoney() {
		Money a = this.getCurrentCash();
		
		Money b = ConfigurationManager.getInstance().getMaxWithdraw();
		double d = Math.max(0, Math.min(a.getDouble(), b.getDouble()));
		// truncate to two decimal places
		BigDecimal bd = new BigDecimal(String.valueOf(d)).setScale(2, BigDecimal.ROUND_DOWN);
		
		Money m = new Money();
		m.setValue(bd.toString());
		return m;
	}

	public int getMPointOverCount() {
		return UserStatisticsManager.getInstance().getMPointOverCount();
	}

	/**
	 * Both gesture results are dropped when there is no listener; otherwise they are posted to the
	 * UI thread.
	 */
	protected void onReceiveUserGestureStateFailure(ShareUiListener gestureStateListener, final String msg) {
		if ( gestureStateListener == null ) {
			return;
		}
		RunningEnvironment.getInstance().runOnUiThread(new CallbackRunnable(this,gestureStateListener, msg));
	}

	protected void onReceiveUserGestureStateSuccess(final boolean isSet, ShareUiListener gestureStateListener) {
		if ( gestureStateListener == null ) {
			return;
		}
		RunningEnvironment.getInstance().runOnUiThread(new LoginCallbackRunnable(this,isSet, gestureStateListener));
	}

	/**
	 * Removes the account from AccountManager, then calls UserListener managers synchronously,
	 * then posts UserRemovedRunnable to the UI thread.
	 */
	protected void onUserRemoved(final UserItem item) {
		AccountManager.getInstance().removeAccount(item.getAccount());
		List<Object> mgrList = RunningEnvironment.getInstance().getManagers(UserListener.class);
		if (mgrList != null) {
			for (Object mgr : mgrList) {
				UserListener listener = (UserListener)mgr;
				listener.onUserRemoved(item);
			}
		}

		RunningEnvironment.getInstance().runOnUiThread(new UserRemovedRunnable(this,item));
	}

	/**
	 * Fills the ban notice string resource with the two service contact values from
	 * ConfigurationManager, in that order.
	 */
	public String getUserBannedMessage() {
		return String.format(RunningEnvironment.getInstance().getString(R.string.str_account_forbidden_notice), 
				ConfigurationManager.getInstance().getServiceQQ(), 
				ConfigurationManager.getInstance().getServiceQQgroup());
	}
	protected void onUserBanned(final String userId, final String message) {
		RunningEnvironment.getInstance().runOnUiThread(new UserBannedRunnable(this,userId, message));
	}
	protected void onUserTokenExpired(final String userId) {
		RunningEnvironment.getInstance().runOnUiThread(new UserTokenExpiredRunnable(this,userId));
	}

	protected void requestToWriteData(UserItem userItem) {
		this.runInBackground(new WriteUserDataRunnable(this,userItem));
	}

	/**
	 * Copies the item's fields into a new AccountModel on the calling thread. Only that model is
	 * handed to the background write.
	 */
	protected void requestToWriteSocials(final AccountItem item) {
		
		
		String id = item.getUserName();
		String userName = item.getNickName();
		String avatar = item.getAvatar();
		String gender = item.getGender();
		String protocol = item.getProtocol();
		String uid = item.getUnionName();
		String resource = item.getResource();
		String password = item.getPassword();;
		int priority = item.getPriority();
		Date lastSync = item.getLastSync();
		Date expiresIn = item.getExpiresin();
		String introduction = item.getIntroduction();
		boolean isVip = item.isVip();
		
		final AccountModel a = new AccountModel(id,userName,avatar,gender,protocol,uid,resource,password,priority,lastSync,expiresIn,introduction,isVip);

		this.runInBackground(new WriteSocialsRunnable(this,a));
	}
	
	/**
	 * Every background task is wrapped in BackgroundTaskRunnable and runs on the single executor
	 * thread, in submission order.
	 */
	protected void runInBackground(Runnable r) {
		this.backgroundExecutor.submit(new BackgroundTaskRunnable(this,r));
	}
	/**
	 * The guid, token and deadline are attached only when a user is logged in; otherwise all three
	 * are sent as null.
	 */
	public void requestCodeNumberForReason(CodeReason reason, String phone, String content, CodeNumberListener codeNumberListener) {
		final UserManager manager = UserManager.getInstance();
		final boolean isLogin = manager.isLogin();
		String guid = isLogin ? manager.getCurrentGuid() : null;
		String gtoken = isLogin ? manager.getCurrentGtoken() : null;
		String deadline = isLogin ? manager.getCurrentDeadLine() : null;
		this.getPhoneCodeNumberForReason(reason, phone, content, guid, gtoken, deadline, codeNumberListener);
	}

	/**
	 * A null reason is ignored. The request is sent only for SAVED_PHONE_NUMBER or when a phone
	 * number is given; otherwise nothing happens and the listener is not called. The reason's
	 * ordinal is sent as the mark, so the order of CodeReason constants matters to the server.
	 */
	public void getPhoneCodeNumberForReason(CodeReason reason, String phone, String seed, String guid, String gtoken, String deadline, CodeNumberListener codeNumberListener) {
		if ( reason == null ) {
			return;
		}
		if ( reason == CodeReason.SAVED_PHONE_NUMBER
			|| ( phone != null && phone.length() > 0 ) ) {
			AuthorizeRequestModel model = new AuthorizeRequestModel(ApiConstants.maozhuarV3ApiUrl,ApiConstants.appGetVcodePath);
			
			model.setMark(reason.ordinal());
			model.setPhone(phone);
			model.setSeed(seed);
			model.setGuid(guid);
			model.setGtoken(gtoken);
			model.setDeadline(deadline);

			HttpRequestConfig config = new HttpRequestConfig();
			config.setHttpType(HttpTypeEnum.get);
			config.setCacheEnabled(false);
			config.setEncryptEnabled(false);
			config.setRetryEnabled(false);
			config.setTimeout(120);
			config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
			config.setReturnModelClass(CodeNumber.class);

			RequestDispatcher.dispatchRequest(true, model, config, new CodeNumberCallback(codeNumberListener), null);
		}

	}
	/**
	 * The phone number lives in preferences under file "phone" and key "phone", and defaults to
	 * "". setPhone writes the same entry.
	 */
	public String getPhoneNum(){
		return PreferenceUtils.getString(RunningEnvironment.getInstance().getApplicationContext(),"phone","phone","");
	}
	private void setPhone(String id){
		PreferenceUtils.putString(RunningEnvironment.getInstance().getApplicationContext(),"phone","phone",id);
	}

	/**
	 * On failure an empty message becomes a fixed text, with ":" and the result appended when a
	 * result exists, for example ":500". On success the sent mark and phone are copied onto the
	 * returned CodeNumber.
	 */
	class CodeNumberCallback implements TaskCallback {
		CodeNumberListener codeNumberCallback;

		public CodeNumberCallback(CodeNumberListener listener) {
			this.codeNumberCallback = listener;
		}

		@Override
		public void onTaskFinished(TaskModel model) {
			
			AuthorizeRequestModel requestModel = null;
			CodeNumber rtnValue = null;
			String result = null;
			String msg = null;
			boolean success = false;
			
			if ( model != null ) {
				requestModel = (AuthorizeRequestModel)model.getRequestModel();
				
				rtnValue = (CodeNumber)model.getReturnModel();
				result = model.getResult();
				msg = model.getMessage();
				if ( rtnValue != null ) {
					success = String.valueOf(200).equalsIgnoreCase(result);
				}
			}
			
			if ( !success ) {
				if ( msg == null || msg.length() == 0 ) {
					msg = "获取失败";
					if ( result != null ) {
						if ( result.length() > 0 ) {
							msg = "获取失败:" + result;
						}
					}
				}
				
				UserManager.this.onReceiveCodeNumberFailure(requestModel.getPhone(), msg, this.codeNumberCallback);
			} else {
				rtnValue.setAction(requestModel.getMark());
				rtnValue.setPhone(requestModel.getPhone());
				UserManager.this.onReceiveCodeNumberSuccess(requestModel.getPhone(), rtnValue, this.codeNumberCallback);
			}
		}
		
	}
	
	protected void onReceiveCodeNumberFailure(final String phone, final String message, final CodeNumberListener codeNumberCallback) {
		RunningEnvironment.getInstance().runOnUiThread(new CodeNumberFailureRunnable(this,codeNumberCallback, phone, message));
	}

	protected void onReceiveCodeNumberSuccess(final String phone, final CodeNumber result, final CodeNumberListener codeNumberCallback) {
		RunningEnvironment.getInstance().runOnUiThread(new UserNotifier(this,codeNumberCallback, phone, result));
	}


	/**
	 * Ignored when no user with a guid is loaded. The guid argument is only passed on to
	 * onUserInfoChanged. Sex is stored as text by concatenation. The merged item is queued for
	 * writing before listeners are told.
	 */
	@Override
	public void onUserInfoReceived(String guid, AccountInfo result) {
		if(this.userItem == null || this.userItem.getGuid() == null) return;
		this.userItem.setName(result.getName());
		this.userItem.setHeadUrl(result.getHeadUrl());
		this.userItem.setSex(result.getSex() + "");
		this.userItem.setBirthday(result.getBirthday());
		this.userItem.setBgImg(result.getBgImg());
		this.userItem.setULevel(result.getULevel());
		this.userItem.setUpdateTime(result.getUpdateTime());
		this.userItem.setRewardNewCount(result.getRewardNewCount());
		this.userItem.setFansUserCount(result.getFansUserCount());
		this.userItem.setAttentionUserCount(result.getAttentionUserCount());
		this.userItem.setAgreePromot(result.isAgreePromot());
		this.userItem.setIntrduction(result.getIntroduction());
		this.userItem.setNewAttentionMessage(result.getNewAttentionMessage());
		this.userItem.setNewPositionMessage(result.getNewPositionMessage());
		this.userItem.setNewNoticeMessage(result.getNewNoticeMessage());
		this.userItem.setNewReplyMessage(result.getNewReplyMessage());
		this.userItem.setPushState(result.getPushState());
		this.userItem.setAuthIcon(result.getAuthIcon());
		this.userItem.setAuthName(result.getAuthName());
		this.userItem.setExamfinish(result.isExamfinish());
		this.userItem.setCommentTotalCount(result.getCommentTotalCount());
		this.userItem.setRedPacketInCome(result.getRedPacketInCome());
		this.userItem.setFirstShareInCome(result.getFirstShareInCome());
		this.userItem.setTotalInCome(result.getTotalInCome());
		this.userItem.setUserPromotInCome(result.getUserPromotInCome());
		this.requestToWriteData(this.userItem);
		this.onUserInfoChanged(guid);
	}

	@Override
	public void onUserInfoChanged(final String guid) {
		// The change notice is always delivered on the UI thread.
		RunningEnvironment.getInstance().runOnUiThread(new UserInfoChangedRunnable(this,guid));
	}
    /**
     * Changes only the in-memory item; nothing is written to the database.
     */
    public void setIsFinishExam(boolean state){
        UserItem item = this.getUserItem();
        if (item != null) {
            item.setExamfinish(state);
        }
    }
    public boolean isFinishExam(){
        return this.getUserItem() != null && this.getUserItem().isExamfinish();
    }

}
