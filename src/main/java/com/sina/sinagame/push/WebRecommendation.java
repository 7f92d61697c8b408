/*
 * Builds and opens recommendations that point to a web URL, as a kind of news recommendation.
 * fromWebPushData hashes the decoded URL into a message id and hashes that again into the uuid, so
 * the same URL gives the same ids on each call, unlike the counter-based video uuid. getIntent
 * opens the web page directly. createIntent and createWebRecommendationIntent follow the video
 * versions with their own resource name and action.
 */
package com.sina.sinagame.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.overlay.Environment;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.EntityIntentBuilder;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WebRecommendation extends NewsRecommendation {

    private static final long serialVersionUID = 1L;
    
    /**
     * Routes the news-style entry point to the web builder, so calls through this class return a
     * web instance or null.
     */
    public static NewsRecommendation fromPushData(Mps mps,Extra extra){
        return fromWebPushData(mps,extra);
    }
    
    public WebRecommendation(String account, String user) {
        super(account, user);
    }

    public WebRecommendation(String uuid, 
            String title, String display, String mpsContent,
            String type, String messageId,
            String url, String content, String time, String column,
            String channel, String sound) {
        // Account becomes "TYPE_NEWS" and user the uuid, before flushData copies the undecoded
        // fields.
        this(Type.TYPE_NEWS.name(), uuid);
        flushData(uuid,title, display, mpsContent,
                type, messageId, url, content, time, column, channel, sound);
    }

    @Override
    public Intent getIntent() {
        return createWebRecommendationIntent(RunningEnvironment.getInstance().getApplicationContext(), account, user);
    }

    /**
     * A null intent is returned as is; otherwise it gets the same SINGLE_TOP and CLEAR_TOP flags
     * as the video page and the web action.
     */
    static Intent createWebRecommendationIntent(Context context, String account, String user) {
        Intent intent = createIntent(context, account, user);
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(ACTION_WEBRECOMMENDATION);
        }
        return intent;
    }

    static Intent createIntent(Context context, String account, String user) {
        ComponentName cn = new ComponentName(
                context,
                context.getString(Environment.getResId("R.string.page_webrecommendation")));
        EntityIntentBuilder builder = new EntityIntentBuilder(context, cn);
        return builder.setAccount(account)
                .setUser(user)
                .build();
    }

    /**
     * Only a null url rejects the payload. An empty url reaches genMD5 as "", which is returned
     * unchanged, so both the message id and the uuid become empty strings. Decoding the hex
     * messageId leaves it unchanged, since hex digits contain no % or +.
     */
    public static WebRecommendation fromWebPushData(Mps mps, Extra extra) {
        WebRecommendation ret;
        if(null == mps   || 
           null == extra || 
           null == extra.getUrl() ){
            ret = null;
        }
        else {
            //generate msgId
            String msgId = genMD5(decode(extra.getUrl()));
            String uuid = genMD5(msgId);
            ret =new WebRecommendation(
                        Type.TYPE_NEWS.name(),
                        uuid);
            ret.uuid = uuid;
            ret.title = decode(mps.getTitle());
            ret.display = decode(mps.getDisplay());
            ret.mpsContent = decode(mps.getContent());
            ret.type = decode(extra.getType());
            ret.messageId = decode(msgId);
            ret.url = decode(extra.getUrl());
            ret.content = decode(extra.getContent());
            ret.time = decode(extra.getTime());
            ret.column = decode(extra.getC());
            // A null or empty channel falls back to the fixed literal before decoding.
            ret.channelId = decode((extra.getCh() != null && extra.getCh().length() != 0)? extra.getCh() : "abcd123456");
            ret.data = extra.getData();
            ret.rType = Type.TYPE_NEWS;
        }
        return ret;
    }
    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
     * characters long. Null or empty input is returned as is, and a missing MD5 provider gives "".
     */
    protected static String genMD5(String content)
    {        
        StringBuilder md5 = new StringBuilder();
        if ( content != null && content.length() != 0 ) {
            byte[] bin;
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                content = "";
                return content;
            }
            md.update(content.getBytes());
            bin = md.digest();
            for (int i = 0; i < bin.length; i ++) {
                // Masking with 0xff turns signed bytes into 0..255; values below 16 get a leading
                // zero so each byte takes two digits, e.g. -1 becomes "ff" and 10 becomes "0a".
                if (((int)bin[i] & 0xff) < 0x10 ) {
                    md5.append("0");
                }
                md5.append(Long.toString((int) bin[i] & 0xff, 16));
            }
            content = md5.toString();
        }
        return content;
    }
}
