/*
 * Turns server push messages into app notifications and keeps the server's record of this device's
 * push settings in step. A static block makes this class the instance that RunningEnvironment
 * manages. onLoad reads stored recommendations from a db4o file and hands them to the notification
 * providers on the UI thread. New push data becomes a Recommendation, which is saved in the
 * background and kept in the shared notifies queue, capped at three. requestPermission sends the
 * push token; its callback either retries once online or, on success, sends enable or disable
 * requests for the news, video and gift switches held in preferences.
 */
package com.sina.sinagame.push;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.overlay.OnTimerListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.preference.PreferenceStore;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.activity.TaskActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.fragment.TopicDetailFragment;
import com.sina.sinagame.activity.GiftDetailActivity;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinagame.push.intentbuilders.RoyaltyIntentBuilder;
import com.sina.sinagame.push.providers.BaseRoyalNotificationProvider;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.push.support.NotificationManager;
import com.sina.sinagame.push.support.ShowType;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.PushRequestModel;
import com.sina.sinagame.share.listener.UserChangeListener;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * Push manager for this app. It also receives timer ticks and user add, remove and accounts-loaded
 * events, and each user event re-sends the push token through requestPermission.
 */
public class SinaGamePushManager extends PushManager implements OnTimerListener,UserChangeListener,
UserAddedListener, UserListener {
    
    /**
     * Set to true here, so the PUSHLOG dumps of the notifies queue in forceThreeNotify and
     * removeFromQueue always run.
     */
    private boolean DEBUG = true;
    
    /**
     * Cap on the notifies queue in forceThreeNotify. With entries A, B and C queued, a fourth push
     * D makes the size 4, so A is polled from the head, its stored row is deleted and only B, C
     * and D remain.
     */
    private static final int MAX_VISIABLE_NUMBER = 3;
    
    /**
     * Replaced by a new model on every token or switch request, so it only ever holds the most
     * recently built request.
     */
    protected PushRequestModel pushRequestModel;
    
    /**
     * Shared by onLoad, requestToWriteData and requestToRemoveData. Each of them opens its own
     * Db4oDatabase on this name and closes it in a finally block.
     */
    protected static final String dbName = DBConstant.PUSH_DB_NAME.getPath();

    static {
        /**
         * 移除原来的对象
         */
        RunningEnvironment.getInstance().removeManager(instance);
        /**
         * 初始化一个新的实例
         */
        instance = new SinaGamePushManager();
        /**
         * 把自身加入到RunningEnvironment中等待管理
         */
        RunningEnvironment.getInstance().addManager(instance);
    }

    /**
     * Each instance fixes the inherited clientId field to this constant value.
     */
    public SinaGamePushManager() {
        clientId = "6007";
    }

    @Override
    public void onLoad() {
        // The notification manager is set to the MULTI show type before any stored item is handed
        // back to a provider.
        NotificationManager.getInstance().setShowType(ShowType.MULTI);
        
        // Final so the UI-thread Runnable below can capture it. Items are appended in table order:
        // news, web, gift, game, video, forum detail, integral.
        final LinkedList<Recommendation> list = new LinkedList<Recommendation>();
        // open() returns the handle used from here on, so the reassignment is needed before any
        // query runs.
        Db4oDatabase database = new Db4oDatabase(dbName);
        database = database.open();
        try {
            // A null result list is skipped, and so is any null entry inside a list, so only real
            // models reach onLoaded.
            List<NewsRecommendationModel> results = database.query(NewsRecommendationModel.class);
            if(results != null) {
                for(NewsRecommendationModel model : results) {
                    if(model != null) {
                        list.add(model);
                    }
                }
            }
            
            List<WebRecommendationModel> webResults = database.query(WebRecommendationModel.class);
            if(webResults != null) {
                for(WebRecommendationModel model : webResults) {
                    if(model != null) {
                        list.add(model);
                    }
                }
            }
            
            List<GiftRecommendationModel> giftResults = database.query(GiftRecommendationModel.class);
            if(giftResults != null) {
                for(GiftRecommendationModel model : giftResults) {
                    if(model != null) {
                        list.add(model);
                    }
                }
            }
            
            List<GameRecommendationModel> gameResults = database.query(GameRecommendationModel.class);
            if(gameResults != null) {
                for(GameRecommendationModel model : gameResults) {
                    if(model != null) {
                        list.add(model);
                    }
                }
            }
            
            List<VideoRecommendationModel> videoResults = database.query(VideoRecommendationModel.class);
            if(videoResults != null) {
                for(VideoRecommendationModel model : videoResults) {
                    if(model != null) {
                        list.add(model);
                    }
                }
            }
            
            List<ForumDetailRecommendationModel> forumDetailResults = database.query(ForumDetailRecommendationModel.class);
            if(forumDetailResults != null) {
                for(ForumDetailRecommendationModel model : forumDetailResults) {
                    if(model != null) {
                        list.add(model);
                    }
                }
            }
            
            List<IntegralRecommendationModel> integralResults = database.query(IntegralRecommendationModel.class);
            if(integralResults != null) {
                for(IntegralRecommendationModel model : integralResults) {
                    if(model != null) {
                        list.add(model);
                    }
                }
            }
            
        }finally {
            // Runs even if a query throws. In that case the exception propagates and onLoaded is
            // not posted.
            database.close();
        }
        // onLoaded is posted to the UI thread and runs only after the database has been closed.
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onLoaded(list);
            }
        });
    }
    
    @Override
    protected void onLoaded(LinkedList<Recommendation> list) {
        // The base class handles the list first; the loop below then routes each item to its
        // provider.
        super.onLoaded(list);
        if(list != null && list.size() > 0) {
            for(Recommendation item : list) {
                if(item != null) {
                    // The provider is found by the enum constant's name. An item with a null type,
                    // or a type with no registered provider, is skipped and left untouched.
                    LaunchType type = item.getRtype();
                    if(type != null) {
                        BaseRoyalNotificationProvider<Recommendation> provider = getNotificationProvider(type.name());
                        // Only items whose provider exists are re-added, with false as the second
                        // argument, and then passed to removeRecommendation.
                        if(provider != null) {
                            /**
                             * 将列表中读取结果送回Provider中
                             */
                            provider.add(item, false);
                            /**
                             * 移除所显示消息的数据。
                             */
                            removeRecommendation(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * The application has loaded its managers: the push service starts, so that push messages
     * reach this manager.
     */
    @Override
    public void onInitialized() {
        startPushService();
    }

    /**
     * Opens the screen a tapped push notification names. The intent carries the push item's type
     * and message id (RoyaltyIntentBuilder); the item is looked up by them and then removed.
     * Returns false for an intent of no push item.
     */
    public boolean openRecommendation(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        // Both keys are the extras written by RoyaltyIntentBuilder. getRecommendation resolves the
        // pair to an item held by the base class.
        String typeName = intent.getStringExtra(RoyaltyIntentBuilder.EXTRA_ROYAL_TYPENAME);
        Recommendation item = getRecommendation(typeName,
                intent.getStringExtra(RoyaltyIntentBuilder.EXTRA_ROYAL_NOTIFYID));
        // An unknown id, or an item without a launch type, opens nothing and nothing is removed.
        if (item == null || item.getRtype() == null) {
            return false;
        }
        switch (item.getRtype()) {
            // A forum-detail push opens the topic whose id is the item's messageId.
            case TYPE_FORUM_DETAIL:
                TopicDetailFragment.openTopicDetail(activity, item.messageId);
                break;
            case TYPE_GIFT:
                // The gift detail screen receives the messageId under the "giftdetailid" extra.
                Intent gift = new Intent(activity, GiftDetailActivity.class);
                gift.putExtra("giftdetailid", item.messageId);
                activity.startActivity(gift);
                break;
            case TYPE_INTEGRAL:
                // An integral push opens the task screen and passes no data from the item.
                activity.startActivity(new Intent(activity, TaskActivity.class));
                break;
            default:
                // News, web and video pushes open the page of their url.
                if (item.url != null && item.url.length() > 0) {
                    // A push whose url is null or empty falls through without starting any screen,
                    // but the method still removes the item and returns true.
                    Intent page = new Intent(activity, CommonWebActivity.class);
                    page.putExtra("url", item.url);
                    activity.startActivity(page);
                }
                break;
        }
        // Runs after whichever branch ran, so a handled item is dropped even when no screen was
        // started.
        removeRecommendation(item);
        return true;
    }

    @Override
    protected void onNewPushData(final Mps mps, final com.sina.sinagame.push.entity.Extra extra) {
        // Input with a missing Mps or Extra is ignored. Otherwise the notification work is posted
        // to the UI thread.
        if(mps != null && extra != null) {
            RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    forceThreeNotify(mps, extra);
                }
            });
        }
    }
    
    /**
     * Synchronized on this manager, so a parse, append, trim and show sequence never interleaves
     * with another call on the same instance. A null type, a null recommendation or a
     * recommendation without a launch type ends the call without any change.
     */
    protected synchronized void forceThreeNotify(final Mps mps, final com.sina.sinagame.push.entity.Extra extra) {
        if(extra != null) {
            // parseType returns null for extras it cannot map, and the push is then dropped.
            LaunchType type = PushAssistant.getInstance().parseType(extra);
            if(type != null) {
                Recommendation recommendation = PushAssistant.getInstance().createRecommendationByPushData(type, mps, extra);
                if(recommendation != null && recommendation.getRtype() != null) {
                    //最后需要保存到数据库中去
                    LaunchType rType = recommendation.getRtype();
                    if(DEBUG) {
                        LogUtils.d("PUSHLOG", "**New Recommendation incomming** " + recommendation.title + ", " + recommendation.rType.name());
                    }
                    // Appended at the tail. poll() below takes from the head, so the head is
                    // always the oldest kept entry.
                    notifies.add(recommendation);
                    if(DEBUG) {
                        for(int i = 0 ; i < notifies.size() ; i ++) {
                            if(notifies.get(i) != null) {
                                Recommendation item = notifies.get(i);
                                LogUtils.d("PUSHLOG", "notifies -> item[" + i + "]: " + item.title + ", " + item.getUuid() + ", " + item.getRtype().name());
                            }
                        }
                    }
                    // Written in the background via requestToWriteData, so the database write can
                    // finish after this method returns.
                    saveRecommendation(recommendation);
                    /**
                     * 当消息列表中消息个数超过3个时自动移除最早的记录
                     */
                    boolean enableRepaired = notifies.size() > MAX_VISIABLE_NUMBER ? true : false;
                    // Removes from the head until three entries remain. The new recommendation
                    // sits at the tail, so it is never the one removed. Each removed entry's
                    // stored row is deleted and it is also passed to removeRecommendation.
                    while(notifies.size() > MAX_VISIABLE_NUMBER) {
                        Recommendation removed = notifies.poll();
                        clearRecommendation(removed);
                        removeRecommendation(removed);
                    }
                    // The provider is looked up after trimming. The new item is then added with
                    // null as the second argument, where onLoaded passes false.
                    BaseRoyalNotificationProvider<Recommendation> provider = getNotificationProvider(rType.name());
                    if(provider != null) {
                        provider.add(recommendation, null);
                    }
                    if(DEBUG && enableRepaired) {
                        for(int i = 0 ; i < notifies.size() ; i ++) {
                            if(notifies.get(i) != null) {
                                Recommendation item = notifies.get(i);
                                LogUtils.d("PUSHLOG", "after pair -> item[" + i + "]: " + item.title + ", " + item.getUuid() + ", " + item.getRtype().name());
                            }
                        }
                    } else if(DEBUG && !enableRepaired) {
                        LogUtils.d("PUSHLOG", "no need to repair -> notifies size=" + notifies.size());
                    }
                }
            }
        }
    }

    @Override
    protected void requestPermission(final String aid) {
        /**
         * 将推送Token发送至服务器
         */
        if(aid != null && aid.length() != 0) {
            // A null or empty token skips the whole block, so no request is sent.
            LogUtils.d("PUSHLOG", "[sendToken]requestPermission(" + aid + ")");
            // Captured now and carried into the callback, so a later retry logs the account
            // current at send time.
            final String account = UserManager.getInstance().getCurrentGuid();
            final String moduleId = ApiConstants.PUSH_MODULE_ID;
            final String secret = ApiConstants.PUSH_SECRET;
            pushRequestModel = new PushRequestModel(moduleId, secret);
            // A logged-in user sends the Weibo platform account as uid, plus guid, gtoken and
            // deadline; otherwise uid is "0" and those three are not set.
            if(UserManager.getInstance().isLogin()){
            	pushRequestModel.setUid(UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo));
            	pushRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
            	pushRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
            	pushRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
            } else {
            	pushRequestModel.setUid("0");
            }
			pushRequestModel.setToken(aid);
			// The device id is read through TCAgent from the application context.
			pushRequestModel.setDeviceId(TCAgent.getDeviceId(RunningEnvironment.getInstance().getApplicationContext()));
			// Same settings as both switch requests: a GET, no read or write cache, no progress
			// UI, a timeout of 120 and a ResultModel object as the reply.
			RequestBuilder builder = new RequestBuilder()
					.setHttpType(HttpTypeEnum.get).setReadCache(false).setWriteCache(false)
					.setShowProgress(false).setTimeout(120)
					.setReturnDataType(ReturnDataClassTypeEnum.object)
					.setReturnClass(ResultModel.class);
			// The callback's action "sendToken", with null switch data, tells PushRequestResult to
			// retry with RequestPermissionRunnable and, on success, to store the token and sync
			// the switches.
			GiftRequestProcessor.request(true, pushRequestModel,
					builder, new PushRequestResult(aid, account, "sendToken",
							null, null), null);
        }
    }

    @Override
    protected void setPushEnable(final SwitchType type, final String aid) {
    	// Read before the request is built and carried into the callback.
    	final String account = UserManager.getInstance().getCurrentGuid();
        LogUtils.d("PUSHLOG", "[updatePushState]setPushEnable[type=" + type + ", aid=" + aid + "]");
        final String moduleId = ApiConstants.PUSH_STATE_MODULE_ID;
        final String secret = ApiConstants.PUSH_STATE_SECRET;
        final String action = ApiConstants.PUSH_STATE_ACTION;
        pushRequestModel = new PushRequestModel(moduleId, secret);
        pushRequestModel.setAction(action);
        pushRequestModel.setUid(account == null ? "0" : account);
        // Login state is checked at call time, so a retry run later picks up the login state at
        // that moment.
        if(UserManager.getInstance().isLogin()){
        	pushRequestModel.setUid(UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo));
        	pushRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        	pushRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        	pushRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        } else {
        	pushRequestModel.setUid("0");
        }
		pushRequestModel.setApns_token(aid);
		Log.e("Apns_token", aid);
		// "1" marks this as an enable request. The switch type is converted to the server's value
		// by PushAssistant.parseSwitchType.
		pushRequestModel.setPush_on("1");
		pushRequestModel.setType(PushAssistant.getInstance().parseSwitchType(type));
		RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get).setReadCache(false).setWriteCache(false)
				.setShowProgress(false).setTimeout(120)
				.setReturnDataType(ReturnDataClassTypeEnum.object)
				.setReturnClass(ResultModel.class);
		// Passing "1" and the type lets a failed request be retried as an enable for the same
		// switch, and lets success be recorded as on.
		GiftRequestProcessor.request(true, pushRequestModel, builder,
				new PushRequestResult(aid, account, "updatePushState", "1",
						type), null);
    }

    @Override
    protected void setPushDisable(final SwitchType type, final String aid) {
        // Mirrors setPushEnable, except that push_on is "0" and the callback carries "0", so any
        // retry is again a disable.
        final String account = UserManager.getInstance().getCurrentGuid();
        LogUtils.d("PUSHLOG", "[updatePushState]setPushDisable[type=" + type + ", aid=" + aid + "]");
        final String moduleId = ApiConstants.PUSH_STATE_MODULE_ID;
        final String secret = ApiConstants.PUSH_STATE_SECRET;
        final String action = ApiConstants.PUSH_STATE_ACTION;
        pushRequestModel = new PushRequestModel(moduleId, secret);
        pushRequestModel.setAction(action);
        if(UserManager.getInstance().isLogin()){
        	pushRequestModel.setUid(UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo));
        	pushRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        	pushRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        	pushRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        } else {
        	pushRequestModel.setUid("0");
        }
		pushRequestModel.setApns_token(aid);
		// "0" marks this as a disable request.
		pushRequestModel.setPush_on("0");
		pushRequestModel.setType(PushAssistant.getInstance().parseSwitchType(type));
		RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get).setReadCache(false).setWriteCache(false)
				.setShowProgress(false).setTimeout(120)
				.setReturnDataType(ReturnDataClassTypeEnum.object)
				.setReturnClass(ResultModel.class);
		// Passing "0" and the type lets a failed request be retried as a disable for the same
		// switch, and lets success be recorded as off.
		GiftRequestProcessor.request(true, pushRequestModel, builder,
				new PushRequestResult(aid, account, "updatePushState", "0",
						type), null);
    }
    
    @Override
    protected void onPushStatusChanged(SwitchType type, String onOrOff) {
        boolean enabled = false;
        // "1" and "0" are matched ignoring case. Any other value leaves enabled false, so it is
        // stored as off.
        if(new String("1").equalsIgnoreCase(onOrOff)) {
        	enabled = true;
        } else if(new String("0").equalsIgnoreCase(onOrOff)) {
        	enabled = false;
        }
    	// Only news, video and gift have preference keys; for example TYPE_VIDEO with "1" stores
    	// true under pushSettingVideo. Other types store nothing, but the base class is still
    	// notified.
    	if(SwitchType.TYPE_NEWS == type) {
    		PreferenceStore.putBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSetting", "pushSetting", enabled);
    	} else if (SwitchType.TYPE_VIDEO == type) {
    		PreferenceStore.putBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingVideo", "pushSettingVideo", enabled);
    	} else if(SwitchType.TYPE_GIFT == type) {
    		PreferenceStore.putBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingGift", "pushSettingGift", enabled);
    	}
    	super.onPushStatusChanged(type, onOrOff);
    }
    
    /**
     * 覆盖父类方法
     */
    @Override
    protected void onRequestPermissionSuccess() {
    	// An unset switch counts as on for all three types. Each switch then sends its own enable
    	// or disable request through the single-argument overloads from the base class.
    	boolean pushEnabled = PreferenceStore.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSetting", "pushSetting", true);
	    boolean videoPushEnabled = PreferenceStore.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingVideo", "pushSettingVideo", true);
	    boolean giftPushEnabled = PreferenceStore.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingGift", "pushSettingGift", true);
        if(pushEnabled) {
        	setPushEnable(SwitchType.TYPE_NEWS);
        } else {
        	setPushDisable(SwitchType.TYPE_NEWS);
        }
        if(videoPushEnabled) {
        	setPushEnable(SwitchType.TYPE_VIDEO);
        } else {
        	setPushDisable(SwitchType.TYPE_VIDEO);
        }
        if(giftPushEnabled) {
        	setPushEnable(SwitchType.TYPE_GIFT);
        } else {
        	setPushDisable(SwitchType.TYPE_GIFT);
        }
    }
    
    @Override
    protected void updateWhenSpnRefresh(String appId) {
    	// Same sync as onRequestPermissionSuccess, except that unset video and gift switches count
    	// as off here while news still defaults to on.
    	boolean pushEnabled = PreferenceStore.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSetting", "pushSetting", true);
	    boolean videoPushEnabled = PreferenceStore.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingVideo", "pushSettingVideo", false);
	    boolean giftPushEnabled = PreferenceStore.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingGift", "pushSettingGift", false);
    	if(pushEnabled) {
        	setPushEnable(SwitchType.TYPE_NEWS);
        } else {
        	setPushDisable(SwitchType.TYPE_NEWS);
        }
        if(videoPushEnabled) {
        	setPushEnable(SwitchType.TYPE_VIDEO);
        } else {
        	setPushDisable(SwitchType.TYPE_VIDEO);
        }
        if(giftPushEnabled) {
        	setPushEnable(SwitchType.TYPE_GIFT);
        } else {
        	setPushDisable(SwitchType.TYPE_GIFT);
        }
    }

    /**
     * Holds the token for the retry runnables. run() itself throws, so only the subclasses, which
     * override it, can be scheduled.
     */
    class AidRunnable implements Runnable {
        
        String aid = null;
        
        public AidRunnable(String aid) {
            this.aid = aid;
        }

        @Override
        public void run() {
            // Reached only if the base class itself were run.
            throw new UnsupportedOperationException();
        }
    }
    
    /**
     * Used by the sendToken retry. requestPermission reads login state and preferences again when
     * it runs, not when the retry was scheduled.
     */
    class RequestPermissionRunnable extends AidRunnable {

        public RequestPermissionRunnable(String aid) {
            super(aid);
        }

        @Override
        public void run() {
        	// Re-sends the token captured by AidRunnable.
        	requestPermission(aid);
        }
    }
    
    /**
     * Retry for a failed enable request; it keeps the switch type and the token.
     */
    class PushEnableRunnable extends AidRunnable {
        
        SwitchType type = null;

        public PushEnableRunnable(SwitchType type, String aid) {
            super(aid);
            this.type = type;
        }

        @Override
        public void run() {
            // Sends the enable request again for the stored type and token.
            setPushEnable(type, aid);
        }
        
    }
    
    /**
     * Retry for a failed disable request; it keeps the switch type and the token.
     */
    class PushDisableRunnable extends AidRunnable {
        
        SwitchType type = null;

        public PushDisableRunnable(SwitchType type, String aid) {
            super(aid);
            this.type = type;
        }

        @Override
        public void run() {
            // Sends the disable request again for the stored type and token.
            setPushDisable(type, aid);
        }
        
    }

    /**
     * Carries one request's context to the reply handler. The action chooses between the token and
     * switch paths; onOrOff and type are only set for switch requests.
     */
    class PushRequestResult implements RequestCallback {

        protected String account;

        protected String aid;

        protected String action;

        protected String onOrOff;

        protected SwitchType type;

        public PushRequestResult(String aid, String account, String action, String onOrOff, SwitchType type) {
            this.aid = aid;
            this.account = account;
            this.action = action;
            this.onOrOff = onOrOff;
            this.type = type;
        }

		@Override
		public void resultCallBack(TaskModel result) {
			// The logged url is the one the request processor actually sent.
			LogUtils.d("PUSHLOG", "[" + action + "][" + result.getRequestUrl() + "]");
			String errno = result.getResult();
            String errmsg = result.getMessage();
            LogUtils.d("PUSHLOG", "[" + action + "]resultCallBack:" + errno);
            // Success means getResult() equals "200", ignoring case; any other code, or null,
            // takes the failure path.
            if(!(String.valueOf(200)).equalsIgnoreCase(result.getResult())){
            	LogUtils.d("PUSHLOG", "[" + action + "]onRequestError[" + errno + "][" + errmsg + "]");
                // The listener is an optional inherited hook that receives the same outcome before
                // any retry is scheduled.
                if (listener != null) {
                    listener.onFailure(aid, action, errmsg);
                }
                // A failed token send waits 2000 on the UI thread, then queues a
                // RequestPermissionRunnable to run once a connection exists. Each retry builds a
                // new callback, so repeated failures keep rescheduling.
                if ("sendToken".equalsIgnoreCase(action)) {
                    RunningEnvironment.getInstance().runOnUiThreadDelay(new Runnable() {

                        @Override
                        public void run() {
                            /**
                             * 重新发送请求时，等待网络连接后再执行
                             */
                          ConnectionManager.getInstance().executeWhenConnected(new RequestPermissionRunnable(aid));
                        }

                    }, 2000);
                } else if ("updatePushState".equalsIgnoreCase(action)) {
                    // A failed switch request is retried in the same direction. An onOrOff other
                    // than "0" or "1" schedules nothing.
                    if (new String("0").equalsIgnoreCase(onOrOff)) {
                        RunningEnvironment.getInstance().runOnUiThreadDelay(new Runnable() {

                            @Override
                            public void run() {
                                /**
                                 * 重新发送请求时，等待网络连接后再执行
                                 */
                              ConnectionManager.getInstance().executeWhenConnected(new PushDisableRunnable(type, aid));
                            }

                        }, 2000);
                    } else if (new String("1").equalsIgnoreCase(onOrOff)) {
                        RunningEnvironment.getInstance().runOnUiThreadDelay(new Runnable() {

                            @Override
                            public void run() {
                                /**
                                 * 重新发送请求时，等待网络连接后再执行
                                 */
                              ConnectionManager.getInstance().executeWhenConnected(new PushEnableRunnable(type, aid));
                            }

                        }, 2000);
                    }
                }
            } else {
            	LogUtils.d("PUSHLOG", "[" + action + "]onRequestSuccess[" + errno + "][" + errmsg + "]");
                if (listener != null) {
                    listener.onSuccess(aid, action, errmsg);
                }
                if ("sendToken".equalsIgnoreCase(action)) {
                    // The token is stored first, then the three switches are synced, then the base
                    // class is told the service has started.
                    setAid(aid);
                    onRequestPermissionSuccess();
                    onStartPushService();
                } else if ("updatePushState".equalsIgnoreCase(action)) {
                    // The token is stored, then onPushStatusChanged saves the new switch state to
                    // preferences.
                    setAid(aid);
                    onPushStatusChanged(type, onOrOff);
                }
            }
		}
	
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.android.overlay.OnTimerListener#onTimer()
     */
    @Override
    public void onTimer() {
        // Clears the allowToInitialize flag on the first tick that finds it set; later ticks do
        // nothing.
        if (allowToInitialize) {
            allowToInitialize = false;
            LogUtils.d("PUSHLOG", "initializeDelay");
        }
    }

    @Override
    public void onUserAdded(String message, PlatformType platformType, UserItem user) {
        // Runs only once an appid is known. A newly added user gets video and gift pushes turned
        // on, and the token is re-sent; on success that also sends those two enable requests.
        if(appid != null && appid.length() != 0) {
            LogUtils.d("PUSHLOG", "onAccountAdded:requestPermission: " + appid);
            PreferenceStore.putBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingVideo", "pushSettingVideo", true);
	    	PreferenceStore.putBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingGift", "pushSettingGift", true);
            requestPermission(appid);
        }
    }
    
    

	@Override
	public void onUserRemoved(UserItem user) {
		// A removed user gets video and gift pushes turned off and the token re-sent.
		// Notifications already held for those two types are then dropped.
		if(appid != null && appid.length() != 0) {
            LogUtils.d("PUSHLOG", "onAccountRemoved:requestPermission: " + appid);
            PreferenceStore.putBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingVideo", "pushSettingVideo", false);
	    	PreferenceStore.putBoolean(RunningEnvironment.getInstance().getApplicationContext(), "pushSettingGift", "pushSettingGift", false);
            requestPermission(appid);
            removeRecommendationsByType(LaunchType.TYPE_VIDEO);
            removeRecommendationsByType(LaunchType.TYPE_GIFT);
        }
	}

    /**
     * A null type is ignored. Each notification the provider holds is taken out of notifies and
     * deleted from storage, and only then is the provider itself cleared.
     */
    private void removeRecommendationsByType(LaunchType lt) {
    	if(lt != null) {
    		BaseRoyalNotificationProvider<Recommendation> provider = getNotificationProvider(lt.name());
    		if(provider != null) {
    			LinkedList<Recommendation> removed = provider.getNotifications();
    			for(Recommendation item : removed) {
    				removeFromQueue(item);
    				clearRecommendation(item);
    			}
    			provider.clearNotifications();
    		}
    	}
	}

    @Override
    public void onAccountsLoadComplete() {
        // Runs only once an appid is known; the token is re-sent with the loaded account state.
        if(appid != null && appid.length() != 0) {
            LogUtils.d("PUSHLOG", "onAccountsLoadComplete:requestPermission: " + appid);
           requestPermission(appid);
        }
    }

    /**
     * Returns the shared queue itself, so a caller that changes it changes the manager's state.
     */
    public LinkedList<Recommendation> getNotifies() {
        return notifies;
    }

    protected void saveRecommendation(Recommendation recommendation) {
        // A null recommendation is ignored; otherwise its fields are passed on unchanged,
        // including the launch type that picks the table.
        if (recommendation != null) {
            requestToWriteData(recommendation.uuid, recommendation.title, recommendation.display, recommendation.mpsContent, recommendation.type, recommendation.messageId,
                    recommendation.url, recommendation.content, recommendation.time, recommendation.column, recommendation.channelId, recommendation.sound, recommendation.mark,
                    recommendation.data, recommendation.rType);
        }
    }

    protected void requestToWriteData(final String uuid, final String title, final String display, final String mpsContent, final String type, final String messageId, final String url,
            final String content, final String time, final String column, final String channelId, final String sound, final String mark, final Data data, final LaunchType lt) {
        // Logs every field before the background write is queued.
        LogUtils.d("PUSHLOG", "requestToWriteData: " + uuid + ", " + title + ", " + display + ", " + mpsContent + ", " + type + ", " + messageId + ", " + url + ", " + content + ", "
                + time + ", " + column + ", " + channelId + ", " + sound + ", " + lt.name() + ", " + data);
        // The write runs off the calling thread, so forceThreeNotify does not wait for it.
        RunningEnvironment.getInstance().runInBackground(new Runnable() {

            @Override
            public void run() {
                Db4oDatabase database = new Db4oDatabase(dbName);
                database = database.open();
                try {
                    // Only the news, web, gift, game and video types have a branch; any other
                    // launch type writes nothing. Each save passes a predicate matching a stored
                    // model with the same uuid, ignoring case, together with the model's class
                    // name.
                    if (LaunchType.TYPE_NEWS == lt) {
                        final NewsRecommendationModel model = new NewsRecommendationModel(uuid, title, display, mpsContent, type, messageId, url, content, time, column, channelId, sound, mark, data);
                        database.save(model, new Predicate<NewsRecommendationModel>() {
                            @Override
                            public boolean match(NewsRecommendationModel m) {
                                /**
                                 * 使用唯一ID(UUID)判断是同一条数据
                                 */
                                return m != null && m.getUuid().equalsIgnoreCase(model.getUuid());
                            }
                        }, NewsRecommendationModel.class.getName());
                    } else if (LaunchType.TYPE_WEB == lt) {
                        final WebRecommendationModel model = new WebRecommendationModel(uuid, title, display, mpsContent, type, messageId, url, content, time, column, channelId, sound, mark, data);
                        database.save(model, new Predicate<WebRecommendationModel>() {
                            @Override
                            public boolean match(WebRecommendationModel m) {
                                /**
                                 * 使用唯一ID(UUID)判断是同一条数据
                                 */
                                return m != null && m.getUuid().equalsIgnoreCase(model.getUuid());
                            }
                        }, WebRecommendationModel.class.getName());
                    } else if (LaunchType.TYPE_GIFT == lt) {
                        final GiftRecommendationModel model = new GiftRecommendationModel(uuid, title, display, mpsContent, type, messageId, url, content, time, column, channelId, sound,
                                mark, data);
                        database.save(model, new Predicate<GiftRecommendationModel>() {
                            @Override
                            public boolean match(GiftRecommendationModel m) {
                                /**
                                 * 使用唯一ID(UUID)判断是同一条数据
                                 */
                                return m != null && m.getUuid().equalsIgnoreCase(model.getUuid());
                            }
                        }, GiftRecommendationModel.class.getName());
                    } else if (LaunchType.TYPE_GAME == lt) {
                        final GameRecommendationModel model = new GameRecommendationModel(uuid, title, display, mpsContent, type, messageId, url, content, time, column, channelId, sound,
                                mark, data);
                        database.save(model, new Predicate<GameRecommendationModel>() {
                            @Override
                            public boolean match(GameRecommendationModel m) {
                                /**
                                 * 使用唯一ID(UUID)判断是同一条数据
                                 */
                                return m != null && m.getUuid().equalsIgnoreCase(model.getUuid());
                            }
                        }, GameRecommendationModel.class.getName());
                    } else if (LaunchType.TYPE_VIDEO == lt) {
                        final VideoRecommendationModel model = new VideoRecommendationModel(uuid, title, display, mpsContent, type, messageId, url, content, time, column, channelId, sound,
                                mark, data);
                        database.save(model, new Predicate<VideoRecommendationModel>() {
                            @Override
                            public boolean match(VideoRecommendationModel m) {
                                /**
                                 * 使用唯一ID(UUID)判断是同一条数据
                                 */
                                return m != null && m.getUuid().equalsIgnoreCase(model.getUuid());
                            }
                        }, VideoRecommendationModel.class.getName());
                    }
                } finally {
                    database.close();
                }
            }
        });
    }

    protected void removeFromQueue(Recommendation recommendation) {
        /**
         * 注意，这里仅是清除缓存中的数据，并没有从Provider中释放。
         */
        int from = 0;
        // The index stays put after a removal, so neighbouring duplicates are not skipped. For
        // example, removing A from A, A, B deletes both A entries and leaves B.
        while (from < notifies.size()) {
            Recommendation item = notifies.get(from);
            String id = item.getUuid();
            // An entry with a null uuid is never removed. If the argument's uuid is null, nothing
            // matches and nothing is removed.
            if (id != null && id.equalsIgnoreCase(recommendation.getUuid())) {
                notifies.remove(from);
                continue;
            }
            from++;
        }
        
        // Dumps whatever remains in the queue after the removal.
        if(DEBUG) {
            for(int i = 0 ; i < notifies.size() ; i ++) {
                Recommendation item = notifies.get(i);
                if(item != null) {
                    LogUtils.d("PUSHLOG", "notifies left item[" + i + "]:" + item.title + ", " + item.getUuid());
                }
            }
        }
    }

    protected void clearRecommendation(Recommendation recommendation) {
        // The uuid and the messageId must both be set, but only the uuid and the launch type
        // choose what is deleted.
        if(recommendation != null && recommendation.getUuid() != null && recommendation.messageId != null) {
            requestToRemoveData(recommendation.uuid, recommendation.messageId, recommendation.getRtype());
        }
    }

    protected void requestToRemoveData(final String uuid, final String messageId, final LaunchType lt) {
        LogUtils.d("PUSHLOG", "requestToRemoveData: " + uuid + ", " + messageId);
        // The delete runs off the calling thread, so it can finish after forceThreeNotify or
        // removeRecommendationsByType return.
        RunningEnvironment.getInstance().runInBackground(new Runnable() {

            @Override
            public void run() {
                Db4oDatabase database = new Db4oDatabase(dbName);
                database = database.open();
                try {
                    // Each predicate also returns true for a null stored item, so null entries are
                    // deleted along with rows whose uuid matches ignoring case. As in
                    // requestToWriteData, only five launch types have a branch here.
                    if (LaunchType.TYPE_NEWS == lt) {
                        database.delete(new Predicate<NewsRecommendationModel>() {
                            @Override
                            public boolean match(NewsRecommendationModel item) {
                                /**
                                 * 判断当前的Recommendation是否是存在与数据库中匹配的项目，靠较为唯一的UUID判断
                                 */
                                return item == null ? true : uuid != null && uuid.equalsIgnoreCase(item.getUuid());
                            }
                        }, NewsRecommendationModel.class.getName());
                    } else if (LaunchType.TYPE_WEB == lt) {
                        database.delete(new Predicate<WebRecommendationModel>() {
                            @Override
                            public boolean match(WebRecommendationModel item) {
                                /**
                                 * 判断当前的Recommendation是否是存在与数据库中匹配的项目，靠较为唯一的UUID判断
                                 */
                                return item == null ? true : uuid != null && uuid.equalsIgnoreCase(item.getUuid());
                            }
                        }, WebRecommendationModel.class.getName());
                    } else if (LaunchType.TYPE_GIFT == lt) {
                        database.delete(new Predicate<GiftRecommendationModel>() {
                            @Override
                            public boolean match(GiftRecommendationModel item) {
                                /**
                                 * 判断当前的Recommendation是否是存在与数据库中匹配的项目，靠较为唯一的UUID判断
                                 */
                                return item == null ? true : uuid != null && uuid.equalsIgnoreCase(item.getUuid());
                            }
                        }, GiftRecommendationModel.class.getName());
                    } else if (LaunchType.TYPE_GAME == lt) {
                        database.delete(new Predicate<GameRecommendationModel>() {
                            @Override
                            public boolean match(GameRecommendationModel item) {
                                /**
                                 * 判断当前的Recommendation是否是存在与数据库中匹配的项目，靠较为唯一的UUID判断
                                 */
                                return item == null ? true : uuid != null && uuid.equalsIgnoreCase(item.getUuid());
                            }
                        }, GameRecommendationModel.class.getName());
                    } else if (LaunchType.TYPE_VIDEO == lt) {
                        database.delete(new Predicate<VideoRecommendationModel>() {
                            @Override
                            public boolean match(VideoRecommendationModel item) {
                                /**
                                 * 判断当前的Recommendation是否是存在与数据库中匹配的项目，靠较为唯一的UUID判断
                                 */
                                return item == null ? true : uuid != null && uuid.equalsIgnoreCase(item.getUuid());
                            }
                        }, VideoRecommendationModel.class.getName());
                    }
                } finally {
                    database.close();
                }
            }
        });
    }

}
