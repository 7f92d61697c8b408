/*
 * Builds news recommendations from push payloads and creates the Intent that opens the
 * recommendation page. fromPushData reads an Mps and Extra pair keyed by the news id and fills a
 * NewsRecommendation whose uuid is generated from that id. getIntent builds the launch Intent from
 * the stored account and user, using the application context. The target activity's class name
 * comes from a string resource looked up by name, and the action marks it as a news
 * recommendation.
 */
package com.sina.sinagame.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.overlay.Environment;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.EntityIntentBuilder;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;

public class NewsRecommendation extends Recommendation {
    private static final long serialVersionUID = 1L;

    public NewsRecommendation(String account, String user) {
        super(account, user);
        // All instances carry TYPE_NEWS; migration sets the same value on rows that existed before
        // the rtype column.
        this.rType = Type.TYPE_NEWS;
    }

    public NewsRecommendation(String account, String user, String uuid, String title,
                              String display, String mpsContent, String type, String messageid,
                              String url, String content, String time, String column) {
        // Calls the two-argument constructor with the type name as account and the account as
        // user, then passes every argument on to flushData.
        this(Type.TYPE_NEWS.name(), account);
        flushData(account, user, uuid, title, display, mpsContent, type, messageid, url, content, time, column);
    }

    @Override
    public Intent getIntent() {
        // Uses the process-wide application context from RunningEnvironment rather than an
        // activity context.
        Context context = RunningEnvironment.getInstance().getApplicationContext();
        return createNewsRecommendationIntent(context, account, user);
    }

    static Intent createNewsRecommendationIntent(Context context, String account, String user) {
        Intent intent = createIntent(context, account, user);
        if (intent != null) {
            Log.d("PUSHLOG", "createRecommendationIntent != null");

            // These two flags bring an existing instance of the target activity to the top,
            // clearing activities above it, and deliver the Intent to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // This action separates news intents from the gift action used by GiftRecommendation.
            intent.setAction("com.sina.sinagame.push.NEWSRECOMMENDATION");
        } else {
            // When the builder returns null, only a log line is written and null is returned.
            Log.d("PUSHLOG", "createRecommendationIntent == null");
        }

        return intent;
    }

    static Intent createIntent(Context context, String account, String user) {
        // The class name of the target is the value of the page_recommendation string resource,
        // found by name through Environment.getResId.
        return new EntityIntentBuilder(context, new ComponentName(context,
                context.getString(Environment.getResId("R.string.page_recommendation"))))
                .setAccount(account).setUser(user).build();
    }

    public static NewsRecommendation fromPushData(Mps mps, Extra extra) {
        NewsRecommendation recommendation = null;
        // Requires only the news id. Unlike the gift path, Data is not required and may be null.
        if (mps != null && extra != null && extra.getNewsid() != null) {
            String nid = decode(extra.getNewsid());
            // The guid generated from the decoded news id becomes both the user and the uuid.
            String guid = genUUID(nid);

            recommendation = new NewsRecommendation(Type.TYPE_NEWS.name(), guid);

            recommendation.uuid = guid;
            recommendation.title = decode(mps.getTitle());
            recommendation.display = decode(mps.getDisplay());
            recommendation.mpsContent = decode(mps.getContent());

            recommendation.type = decode(extra.getType());
            recommendation.messageId = decode(nid);
            recommendation.url = decode(extra.getUrl());
            recommendation.content = decode(extra.getContent());
            recommendation.time = decode(extra.getTime());
            recommendation.column = decode(extra.getC());
            // A missing or empty channel is replaced by the fixed default string, then decoded
            // like the other fields.
            recommendation.channelId = decode((extra.getCh() == null
                    || extra.getCh().length() == 0)
                    ? "abcd123456" : extra.getCh());

            // May be null; PushTable.write then stores SQL NULL in the innerdata column.
            recommendation.data = extra.getData();
            recommendation.rType = Type.TYPE_NEWS;
        }
        return recommendation;
    }
}
