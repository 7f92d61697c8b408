/*
 * Models a pushed recommendation that is shown as a notification item and opened as an Intent. A
 * push payload (Mps plus Extra) enters through createRecommendationByPushData, which picks a
 * subclass builder by Type and, for news, by whether Extra carries a non-empty URL. The builders
 * fill the public text fields, mostly URL-decoded. getIntent later maps the stored rType to the
 * matching subclass intent factory, so rType must be set before the item is opened. Unique ids
 * come from a class-wide counter that every instance shares, guarded by the class lock.
 */
package com.sina.sinagame.push;

import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.BaseEntity;
import com.android.overlay.notification.EntityNotificationItem;
import com.android.overlay.utils.StringUtils;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class Recommendation extends BaseEntity implements EntityNotificationItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kinds of recommendation; the two parseRtype methods map them to and from the wire codes "1",
     * "2" and "3".
     */
    public static enum Type {
        TYPE_NEWS,
        TYPE_VIDEO,
        TYPE_GIFT
    }

    protected static final String ACTION_RECOMMENDATION = "com.sina.sinagame.push.RECOMMENDATION";

    public static final String ACTION_NEWSRECOMMENDATION = "com.sina.sinagame.push.NEWSRECOMMENDATION";
    public static final String ACTION_WEBRECOMMENDATION = "com.sina.sinagame.push.WEBRECOMMENDATION";
    public static final String ACTION_VIDEORECOMMENDATION = "com.sina.sinagame.push.VIDEORECOMMENDATION";
    public static final String ACTION_GIFTRECOMMENDATION = "com.sina.sinagame.push.GIFTRECOMMENDATION";

    /**
     * Decides which intent the base getIntent builds; if it is left null, that method throws
     * instead of returning an intent.
     */
    protected Type rType;
    protected String uuid;
    public String title;
    public String display;
    public String mpsContent;
    public String type;
    public String messageId;
    public String url;
    public String content;
    public String time;
    public String column;
    public String channelId;
    public String sound;
    
    // Random per-process prefix used to build unique ids
    private static String prefix = StringUtils.randomString(5) + "-";
    /**
     * Counter appended after the prefix; it is only read and incremented inside the synchronized
     * nextID, so two threads cannot receive the same value.
     */
    private static long id = 0;
    
    public Data data;
    
    public void setRtype(Type rType)
    {
        this.rType = rType;
    }
      
    public Type getRtype(){
        return this.rType;
    }
    public Data getData()
    {
        return this.data;
    }
    public void setData(Data data)
    {
        this.data = data;
    }
    public Recommendation(BaseEntity entity) {
        super(entity);
    }

    public Recommendation(String account, String user) {
        super(account, user);
    }

    public Recommendation(String uuid,
            String title, String display, String mpsContent,
            String type, String messageId,
            String url, String content, String time, String column,
            String channel, String sound) {
        // Passes the literal resource name as account and messageId as user to the BaseEntity
        // constructor, then fills the fields; the uuid is stored as given, not generated.
        this("R.string.detail_page", messageId);
        flushData(uuid,title, display, mpsContent,
                type, messageId, url, content, time, column, channel, sound);
    }

    /**
     * Plain assignment in parameter order with no URL decoding; channel is stored as channelId.
     * rType and data are left untouched, so callers must set them separately.
     */
    protected void flushData(String uuid, String title, String display, 
            String mpsContent, String type, String messageId,
            String url, String content, String time, String column,
            String channel,String sound) {
        this.uuid = uuid;
        this.title = title;
        this.display = display;
        this.mpsContent = mpsContent;
        this.type = type;
        this.messageId = messageId;
        this.url = url;
        this.content = content;
        this.time = time;
        this.column = column;
        this.channelId = channel;
        this.sound = sound;
    }

    /**
     * Video and Web override this with a fixed factory; this version chooses by rType, and for
     * news opens the web page only when url is non-empty, e.g. url "" falls back to the news page.
     */
    @Override
    public Intent getIntent() {
        Intent intent = null;
        if(Type.TYPE_NEWS == this.rType){
            if (url != null && url.length() > 0) {
                intent = WebRecommendation.createWebRecommendationIntent(RunningEnvironment.getInstance().getApplicationContext(), account, user);
            }
            else {
                intent = NewsRecommendation.createNewsRecommendationIntent(RunningEnvironment.getInstance().getApplicationContext(), account, user);
            }
        }
        else if (Type.TYPE_VIDEO == this.rType) {
            intent = VideoRecommendation.createVideoRecommendationIntent(RunningEnvironment.getInstance().getApplicationContext(), account, user);
        }
        else if (Type.TYPE_GIFT == this.rType) {
            intent = GiftRecommendation.createGiftRecommendationIntent(RunningEnvironment.getInstance().getApplicationContext(), account, user);
        }
        else {
            throw new IllegalArgumentException("Recommendation.getIntent: type error!");
        }
        return intent;
    }

    @Override
    public String getText() {
        return content;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }
    
    public void setUuid(String uuid){
        this.uuid = uuid;
    }

    /**
     * Returns prefix plus the counter, then increments it: the first call gives the prefix
     * followed by "0", the next one "1". Being static synchronized, it locks the class, so ids
     * stay distinct across threads within one process.
     */
    protected synchronized static String nextID() {
        return prefix + Long.toString(id++);
    }
    
    /**
     * Joins a fresh id and the message id with "-": with msgId "42" and the first counter value
     * this yields the prefix plus "0-42". Calling nextID while holding the same class lock works
     * because Java monitors are reentrant.
     */
    protected synchronized static String genUUID(String msgId) {
        return nextID() + "-" + msgId;
    }
    
    /**
     * URL-decodes as UTF-8, so "%20" and "+" both become a space; null passes through unchanged,
     * and a failed charset lookup yields null rather than an exception.
     */
    protected static String decode(String content){
        if ( content != null ) {
            try {
                content = URLDecoder.decode(content,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                content = null;
            }
        }
        return content;
    }
    
    /**
     * Matches codes "1", "2", "3" case-insensitively to NEWS, VIDEO, GIFT; any other string,
     * including null, returns null.
     */
    protected static Type parseRtype(String str){
        Type ret = null;
        if( new String("1").equalsIgnoreCase(str)){
            ret = Type.TYPE_NEWS;
        }
        else if( new String("2").equalsIgnoreCase(str)){
            ret = Type.TYPE_VIDEO;
        }
        else if( new String("3").equalsIgnoreCase(str)){
            ret = Type.TYPE_GIFT;
        }
        return ret;
    }
    
    /**
     * Inverse of the string parser; a null or unmatched type gives the four-letter string "null",
     * not a null reference.
     */
    protected static String parseRtype(Type type){
        String ret = "null";
        if(Type.TYPE_NEWS == type){
            ret = new String("1");
        }
        else if(Type.TYPE_VIDEO == type){
            ret = new String("2");
        }
        else if(Type.TYPE_GIFT == type){
            ret = new String("3");
        }
        return ret;
    }
    
    public static Recommendation createRecommendationByPushData(Type type,Mps mps,Extra extra){
        Recommendation ret = null;
        if(Type.TYPE_NEWS == type){
            if (extra!=null && extra.getUrl()!=null && extra.getUrl().length()>0)
            {
                ret = WebRecommendation.fromWebPushData(mps, extra);
            }
            else
            {
                ret = NewsRecommendation.fromPushData(mps, extra);
            }                
        }
        else if (Type.TYPE_VIDEO == type) {
            ret = VideoRecommendation.fromPushData(mps, extra);
        }
        else if (Type.TYPE_GIFT == type) {
            ret = GiftRecommendation.fromPushData(mps, extra);
        }
        return ret;
    }
}
