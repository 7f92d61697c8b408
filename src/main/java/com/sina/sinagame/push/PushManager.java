/*
 * Runs push messaging on top of the SPNS client through one instance created when the class loads.
 * That instance maps LaunchType names to notification providers and registers each with
 * NotificationManager. startPushService initialises and starts SPNS and feeds its aid to
 * updateAid, which requests permission on the first aid and refreshes switches when the aid
 * changes. Each packet is parsed from JSON with Gson; on the UI thread, the provider for its type
 * then updates the recommendation it holds for that message id and adds it back. State changes go
 * to StateChangeListener objects, and several protected hooks do nothing here unless overridden.
 */
package com.sina.sinagame.push;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sina.sina973.constant.ApiConstants;
import com.sina.push.spns.PushSystemMethod;
import com.sina.push.spns.SpnsClientHelper;
import com.sina.push.spns.service.SinaSpnsMsgService;
import com.sina.push.spns.util.Constants;
import com.sina.push.spns.util.Logger;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Message;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinagame.push.providers.AnswerNotificationProvider;
import com.sina.sinagame.push.providers.BaseRoyalNotificationProvider;
import com.sina.sinagame.push.providers.CollectAlbumNotificationProvider;
import com.sina.sinagame.push.providers.CollectCollectionNotificationProvider;
import com.sina.sinagame.push.providers.ForumNotificationProvider;
import com.sina.sinagame.push.providers.GameNotificationProvider;
import com.sina.sinagame.push.providers.GiftNotificationProvider;
import com.sina.sinagame.push.providers.IntegralNotificationProvider;
import com.sina.sinagame.push.providers.NewsNotificationProvider;
import com.sina.sinagame.push.providers.NotifNotificationProvider;
import com.sina.sinagame.push.providers.QuestionNotificationProvider;
import com.sina.sinagame.push.providers.RaiderNotificationProvider;
import com.sina.sinagame.push.providers.ReservationNotificationProvider;
import com.sina.sinagame.push.providers.RewardAlbumNotificationProvider;
import com.sina.sinagame.push.providers.RewardCollectionNotificationProvider;
import com.sina.sinagame.push.providers.TopicNotificationProvider;
import com.sina.sinagame.push.providers.VideoNotificationProvider;
import com.sina.sinagame.push.providers.WebNotificationProvider;
import com.sina.sinagame.push.providers.WithdrawNotificationProvider;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.push.support.NotificationManager;
import com.sina.sinagame.push.support.OnClearNotificationsListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PushManager implements OnInitializedListener, OnLoadListener, OnConnectedListener, SinaSpnsMsgService.SinaSpnsMsgListener, OnClearNotificationsListener, Serializable
{
    protected static PushManager instance;
    public static String pushCommonUrl;
    /**
     * prefix and id together give ids that do not repeat within one run. The prefix is random per
     * class load, and id counts up from zero under the class lock in nextID.
     */
    private static String prefix;
    private static long id;
    /**
     * The current SPNS aid, null until setAid stores one. The one-argument setPushEnable and
     * setPushDisable drop their call while it is null or empty.
     */
    protected String appid;
    protected String clientId;
    /**
     * Lets startPushService start the service only once, and stopPushService act only after a
     * start.
     */
    protected boolean mPushServiceOn;
    protected final String sendToken;
    protected final String updatePushState;
    /**
     * Copy-on-write set: a listener may add or remove listeners during a broadcast without
     * ConcurrentModificationException, and adding the same listener twice keeps one entry.
     */
    protected Set<StateChangeListener> feedbackListeners;
    protected ConnectionListener listener;
    /**
     * Handed to onLoaded after the environment has loaded.
     */
    protected LinkedList<Recommendation> notifies;
    protected boolean allowToInitialize;
    /**
     * Keyed by LaunchType constant name, such as "TYPE_NEWS"; lookups go through
     * getNotificationProvider, which ignores case.
     */
    protected Map<String, BaseRoyalNotificationProvider<Recommendation>> providers;
    /**
     * Null until startPushService runs; stopPushService checks it before calling stop.
     */
    protected PushSystemMethod mPushMethod;
    
    /**
     * Builds one provider for each listed LaunchType and then registers all of them with
     * NotificationManager. Each null check keeps an entry that is already in the map.
     */
    public PushManager() {
        this.feedbackListeners = new CopyOnWriteArraySet<StateChangeListener>();
        this.clientId = "xxxx";
        this.sendToken = "sendToken";
        this.updatePushState = "updatePushState";
        this.mPushServiceOn = false;
        this.notifies = new LinkedList<Recommendation>();
        this.allowToInitialize = false;
        this.clientId = "YOUR_SPNS_CLIENT_ID";
        if (this.providers == null) {
            this.providers = new HashMap<String, BaseRoyalNotificationProvider<Recommendation>>();
        }
        if (this.providers.get(LaunchType.TYPE_NEWS.name()) == null) {
            this.providers.put(LaunchType.TYPE_NEWS.name(), new NewsNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_WEB.name()) == null) {
            this.providers.put(LaunchType.TYPE_WEB.name(), new WebNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_VIDEO.name()) == null) {
            this.providers.put(LaunchType.TYPE_VIDEO.name(), new VideoNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_GIFT.name()) == null) {
            this.providers.put(LaunchType.TYPE_GIFT.name(), new GiftNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_GAME.name()) == null) {
            this.providers.put(LaunchType.TYPE_GAME.name(), new GameNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_TOPIC.name()) == null) {
            this.providers.put(LaunchType.TYPE_TOPIC.name(), new TopicNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_QUESTION.name()) == null) {
            this.providers.put(LaunchType.TYPE_QUESTION.name(), new QuestionNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_ANSWER.name()) == null) {
            this.providers.put(LaunchType.TYPE_ANSWER.name(), new AnswerNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_RAIDER.name()) == null) {
            this.providers.put(LaunchType.TYPE_RAIDER.name(), new RaiderNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_WITHDRAW.name()) == null) {
            this.providers.put(LaunchType.TYPE_WITHDRAW.name(), new WithdrawNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_NOTIF.name()) == null) {
            this.providers.put(LaunchType.TYPE_NOTIF.name(), new NotifNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_FORUM_DETAIL.name()) == null) {
            this.providers.put(LaunchType.TYPE_FORUM_DETAIL.name(), new ForumNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_INTEGRAL.name()) == null) {
            this.providers.put(LaunchType.TYPE_INTEGRAL.name(), new IntegralNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_RESERVATION.name()) == null) {
            this.providers.put(LaunchType.TYPE_RESERVATION.name(), new ReservationNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_COLLECTION_ALBUM.name()) == null) {
            this.providers.put(LaunchType.TYPE_COLLECTION_ALBUM.name(), new CollectAlbumNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_REWARD_ALBUM.name()) == null) {
            this.providers.put(LaunchType.TYPE_REWARD_ALBUM.name(), new RewardAlbumNotificationProvider<Recommendation>());
        }
        
        if (this.providers.get(LaunchType.TYPE_COLLECTION_COLLECTION.name()) == null) {
            this.providers.put(LaunchType.TYPE_COLLECTION_COLLECTION.name(), new CollectCollectionNotificationProvider<Recommendation>());
        }
        if (this.providers.get(LaunchType.TYPE_REWARD_COLLECTION.name()) == null) {
            this.providers.put(LaunchType.TYPE_REWARD_COLLECTION.name(), new RewardCollectionNotificationProvider<Recommendation>());
        }
        
        // Runs once per provider, after the map is complete. Because the static block calls this
        // constructor, registration happens when the class loads.
        for (BaseRoyalNotificationProvider<Recommendation> provider : providers.values()) {
            NotificationManager.getInstance().registerNotificationProvider(provider);
        }
    }
    
    /**
     * Not null once the class has loaded, because the static block creates the instance.
     */
    public static PushManager getInstance() {
        return PushManager.instance;
    }
    
    public void setConnectionListener(final ConnectionListener listener) {
        this.listener = listener;
    }
    
    /**
     * A null listener is ignored, so broadcasts never meet a null entry.
     */
    public void addStateChangeListener(final PushManager.StateChangeListener listener) {
        if (listener != null) {
            this.feedbackListeners.add(listener);
        }
    }
    
    public void removeStateChangeListener(final PushManager.StateChangeListener listener) {
        if (listener != null) {
            this.feedbackListeners.remove(listener);
        }
    }
    
    @Override
    public void onLoad() {
        // The work is posted to the UI thread, so allowToInitialize becomes true there and not
        // when onLoad returns.
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                PushManager.this.allowToInitialize = true;
                // With no aid yet, permission is requested with a null aid; updateAid later passes
                // the real one.
                if (PushManager.this.appid == null) {
                    PushManager.this.clientId = "YOUR_SPNS_CLIENT_ID";
                    PushManager.this.requestPermission(null);
                }
                PushManager.this.onLoaded(PushManager.this.notifies);
            }
        });
    }
    
    protected void onLoaded(final LinkedList<Recommendation> notifies) {
    }
    
    @Override
    public void onInitialized() {
        LogUtils.d("PUSHLOG", "PushManager onInitialize");
    }
    
    public void initialize() {
        this.startPushService();
    }
    
    public final void startPushService() {
        // Registered before initialize and start, so SPNS callbacks such as onNewAid and
        // onNewPacket reach this object.
        SpnsClientHelper.getInstance().setSpnsMsgListener(this);
        mPushMethod = PushSystemMethod.getInstance(RunningEnvironment.getInstance().getApplicationContext());
        String packageName = RunningEnvironment.getInstance().getApplicationContext().getPackageName();
        // Service names are built from the package name; package a.b gives a.b.push_service and
        // a.b.msg_service. initialize runs on every call, even when the service is already on.
        mPushMethod.initialize(clientId, packageName, "pushdemo_android_ua", packageName + ".push_service", packageName + ".msg_service", Constants.WM, Constants.FROM);
        // Starts the service at most once per on/off cycle; a second call only logs.
        if (!this.mPushServiceOn && mPushMethod != null) {
            LogUtils.d("PUSHLOG", "****************Start SPNS service");
            mPushMethod.start();
            String aid = mPushMethod.getAid();
            LogUtils.d("PUSHLOG", "****************mPushMethod.start[" + aid + "]");
            // The aid known right after start goes through updateAid, which ignores a null or
            // empty aid and waits for onNewAid.
            updateAid(aid);
            this.mPushServiceOn = true;
        }
        else if (this.mPushServiceOn) {
            LogUtils.d("PUSHLOG", "****************SPNS service already started " + ((null == this.appid) ? "" : ("[Aid:" + this.appid + "]")));
        }
    }
    
    public void stopPushService() {
        if (this.mPushServiceOn && this.mPushMethod != null) {
            Logger.debug("Stop SPNS service");
            this.mPushMethod.stop();
            // The flag is cleared before listeners are told, so isPushServiceOn already returns
            // false inside their onStopPushService.
            this.mPushServiceOn = false;
            this.onStopPushService();
        }
    }
    
    public boolean isPushServiceOn() {
        return this.mPushServiceOn;
    }
    
    /**
     * These public entry points call the protected switch methods, so a subclass that overrides
     * those methods also changes these calls.
     */
    public void manualSetPushSwitches(final String aid) {
        this.setPushSwitch(aid);
    }
    
    public void manualSetPushEnable(final SwitchType switchType) {
        this.setPushEnable(switchType);
    }
    
    public void manualSetPushDisable(final SwitchType switchType) {
        this.setPushDisable(switchType);
    }
    
    protected void requestPermission(final String aid) {
    }
    
    protected void setPushSwitch(final String aid) {
    }
    
    /**
     * Needs a non-empty appid; without one, the call is dropped, not queued for later.
     */
    protected void setPushEnable(final SwitchType switchType) {
        if (this.appid != null && this.appid.length() != 0) {
            this.setPushEnable(switchType, this.appid);
        }
    }
    
    protected void setPushDisable(final SwitchType switchType) {
        if (this.appid != null && this.appid.length() != 0) {
            this.setPushDisable(switchType, this.appid);
        }
    }
    
    /**
     * In this class the two-argument forms only log the request.
     */
    protected void setPushEnable(final SwitchType msg, final String appid) {
        LogUtils.d("PUSHLOG", "onEnablePush[" + appid + "]");
    }
    
    protected void setPushDisable(final SwitchType msg, final String appid) {
        LogUtils.d("PUSHLOG", "onDisablePush[" + appid + "]");
    }
    
    /**
     * Called by updateAid when the aid changes; enables the news switch under the new aid.
     */
    protected void updateWhenSpnRefresh(final String aid) {
        this.setPushEnable(SwitchType.TYPE_NEWS, aid);
    }
    
    /**
     * aid must not be null, because equalsIgnoreCase is called on it. Since case is ignored, "AB"
     * replacing "ab" counts as no change, and onAidChanged fires only on a real change.
     */
    protected void setAid(final String aid) {
        LogUtils.d("PUSHLOG", "setAid[" + aid + "]");
        if (aid.equalsIgnoreCase(this.appid)) {
            LogUtils.d("PUSHLOG", "aid not update");
        }
        else {
            this.appid = aid;
            LogUtils.d("PUSHLOG", "aid updated!");
            this.onAidChanged(this.appid);
        }
    }
    
    @Override
    public final void onNewAid(final String aid) {
        LogUtils.d("PUSHLOG", "****************onNewAid[" + aid + "]");
        this.updateAid(aid);
    }
    
    @Override
    public final void onNewPacket(final String pkg) {
        LogUtils.d("PUSHLOG", "****************onNewPacket[" + pkg + "]");
        final Message msg = this.parsePushDate(pkg);
        if (msg != null) {
            this.onNewPushData(msg.getMps(), msg.getExtra());
            this.onPushDataReceived(msg.getMps(), msg.getExtra());
        }
    }
    
    protected void onNewPushData(final Mps mps, final Extra extra) {
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // A notify-action packet only refreshes the notifications and creates no
                // recommendation. A packet without extra is not one; a null mps throws
                // NullPointerException here.
                if (extra != null && Extra.ACTION_NOTIFY.equalsIgnoreCase(extra.getAction())) {
                    NotificationManager.getInstance().notification();
                    return;
                }
                
                // The same type string picks both the provider and the LaunchType. Only a
                // recommendation the provider already holds for this message id is updated and
                // added back; an unknown type or id does nothing.
                final String type = mps.getType();
                final Recommendation rec = PushManager.this.getRecommendation(type, mps.getMessageID());
                if (rec != null) {
                    rec.updateData(LaunchType.getLaunchTypeByName(type), mps, extra);
                    final BaseRoyalNotificationProvider<Recommendation> provider = PushManager.this.getNotificationProvider(type);
                    if (provider != null) {
                        provider.add(rec);
                    }
                }
            }
        });
    }
    
    /**
     * Scans the keys instead of calling get so that case is ignored: "type_news" finds the
     * TYPE_NEWS provider. A null or empty type returns null.
     */
    public BaseRoyalNotificationProvider<Recommendation> getNotificationProvider(final String rtype) {
        if (rtype != null && rtype.length() != 0) {
            for (Map.Entry<String, BaseRoyalNotificationProvider<Recommendation>> entry : providers.entrySet()) {
                if (rtype.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }
    
    /**
     * Returns null when no provider matches the type; otherwise returns whatever the provider
     * holds for mid.
     */
    public Recommendation getRecommendation(final String rtype, final String mid) {
        BaseRoyalNotificationProvider<Recommendation> provider = getNotificationProvider(rtype);
        if (provider == null) {
            return null;
        }
        return provider.get(mid);
    }
    
    public void removeRecommendation(final String mps) {
        int noid = 0;
        try {
            // A non-numeric or null id cancels nothing. For example "12" cancels 12, while "abc"
            // cancels nothing.
            noid = Integer.valueOf(mps);
        }
        catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        // The parsed number is the notification id handed to cancel.
        NotificationManager.getInstance().cancel(noid);
    }
    
    /**
     * Cancels the same way as the single-argument form, by the number in mids; for example "7"
     * cancels notification 7, and a non-number cancels nothing.
     */
    public void removeRecommendation(final String rtype, final String type, final String mids) {
        int noid = 0;
        try {
            noid = Integer.valueOf(mids);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
        NotificationManager.getInstance().cancel(noid);
    }
    
    /**
     * The recommendation's own LaunchType name selects the provider. A null recommendation, a null
     * type or an unmatched provider leaves everything as it was.
     */
    public void removeRecommendation(final Recommendation recommendation) {
        if (recommendation == null || recommendation.getRtype() == null) {
            return;
        }
        BaseRoyalNotificationProvider<Recommendation> provider = this.getNotificationProvider(recommendation.getRtype().name());
        if (provider != null) {
            provider.remove(recommendation);
        }
    }

    /**
     * Example: with appid null, aid "A1" leads to requestPermission("A1"). With appid "A1", aid
     * "a1" does nothing and "B2" leads to updateWhenSpnRefresh("B2"). appid itself is changed only
     * by setAid.
     */
    private final void updateAid(final String aid) {
        if (aid != null && aid.length() != 0) {
            if (this.appid == null || this.appid.length() == 0) {
                LogUtils.d("PUSHLOG", "****************updateAid - > requestPermission");
                this.requestPermission(aid);
            }
            else if (!aid.equalsIgnoreCase(this.appid)) {
                LogUtils.d("PUSHLOG", "****************updateAid - > updateWhenSpnRefresh");
                this.updateWhenSpnRefresh(aid);
            }
        }
    }
    
    /**
     * Each broadcast reaches the listeners present when iteration starts, since the copy-on-write
     * set iterates over a snapshot.
     */
    public void onStartPushService() {
        for (final PushManager.StateChangeListener listener : this.feedbackListeners) {
            listener.onStartPushService();
        }
    }
    
    public void onStopPushService() {
        for (final PushManager.StateChangeListener listener : this.feedbackListeners) {
            listener.onStopPushService();
        }
    }
    
    public void onAidChanged(final String aid) {
        for (final PushManager.StateChangeListener listener : this.feedbackListeners) {
            listener.onAidChanged(aid);
        }
    }
    
    private void onPushDataReceived(final Mps mps, final Extra extra) {
        for (final PushManager.StateChangeListener listener : this.feedbackListeners) {
            listener.onPushDataReceived(mps, extra);
        }
    }
    
    protected void onRequestPermissionSuccess() {
    }
    
    /**
     * The text value becomes a boolean through PushAssistant.parseOnOrOff before it is broadcast.
     */
    protected void onPushStatusChanged(final SwitchType type, final String value) {
        final boolean isEnable = PushAssistant.getInstance().parseOnOrOff(value);
        for (final PushManager.StateChangeListener listener : this.feedbackListeners) {
            listener.onPushStatusChanged(type, isEnable);
        }
    }
    
    /**
     * Only sets the flag; it neither starts the service nor calls initialize.
     */
    public void initializeDelay() {
        this.allowToInitialize = true;
    }
    
    /**
     * With prefix "k3P9a-", successive calls return "k3P9a-0", "k3P9a-1" and so on. synchronized
     * keeps two threads from reading the same id.
     */
    protected static synchronized String nextID() {
        return PushManager.prefix + Long.toString(PushManager.id++);
    }
    
    /**
     * Example: appid "A1" after nextID returned "k3P9a-0" gives "k3P9a-0-A1". The nested nextID
     * call takes the same class lock again, which Java allows.
     */
    protected static synchronized String genUUID(final String appid) {
        return nextID() + "-" + appid;
    }
    
    /**
     * A null, empty or whitespace-only packet, or JSON that Gson rejects, gives null; otherwise
     * the trimmed text is mapped onto Message.
     */
    private Message parsePushDate(final String content) {
        if (content != null) {
            final String trimContent = content.trim();
            if (trimContent.length() > 0) {
                try {
                    final Gson gson = new Gson();
                    final Message msg = gson.fromJson(trimContent, Message.class);
                    return msg;
                }
                catch (JsonSyntaxException jse) {
                    return null;
                }
            }
        }
        return null;
    }
    
    static {
        // The instance is created before prefix and id are set; the constructor does not read
        // them, and only nextID does.
        PushManager.instance = new PushManager();
        RunningEnvironment.getInstance().addManager(PushManager.instance);
        // The push address is on the server the setting sina973.server names, as ApiConstants reads it.
        PushManager.pushCommonUrl = ApiConstants.serverUrl + ApiConstants.pushApiFile;
        // Five random characters plus a dash, so ids from separate runs are unlikely to clash even
        // though id restarts at zero.
        PushManager.prefix = StringUtils.randomString(5) + "-";
        PushManager.id = 0L;
    }
    
    /**
     * Callbacks broadcast by the on methods of PushManager. onPushStatusChanged receives the
     * parsed on or off state, not the raw text.
     */
    public interface StateChangeListener
    {
        void onStartPushService();
        
        void onStopPushService();
        
        void onAidChanged(final String p0);
        
        void onPushDataReceived(final Mps p0, final Extra p1);
        
        void onPushStatusChanged(final SwitchType p0, final boolean p1);
    }
    
    public interface ConnectionListener
    {
        void onSuccess(final String p0, final String p1, final String p2);
        
        void onFailure(final String p0, final String p1, final String p2);
    }

    @Override
    public void clearNotifications() {
    }

    @Override
    public void onConnected(ConnectionType type) {
        this.requestPermission(this.appid);
    }
}
