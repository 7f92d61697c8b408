/*
 * Builds gift recommendations from push payloads and creates the Intent that opens their page.
 * fromPushData turns an Mps and Extra pair into a GiftRecommendation, keyed by a uuid derived from
 * the gift id. getIntent later builds the launch Intent from the stored account and user, using
 * the application context from RunningEnvironment. The Intent's target class comes from a string
 * resource looked up by name. The action marks the Intent as a gift recommendation.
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

public class GiftRecommendation extends Recommendation {
    private static final long serialVersionUID = 1L;

    public GiftRecommendation(String account, String user) {
        super(account, user);
        // Every instance is tagged TYPE_GIFT, which is the rType that PushTable stores by enum
        // name.
        this.rType = Type.TYPE_GIFT;
    }

    public GiftRecommendation(String account, String user, String uuid, String title,
                              String display, String mpsContent, String type, String messageid,
                              String url, String content, String time, String column) {
        // Delegates with the type name in the account slot and the given account in the user slot,
        // then hands every argument to flushData.
        this(Type.TYPE_GIFT.name(), account);
        flushData(account, user, uuid, title, display, mpsContent, type, messageid, url, content, time, column);
    }

    @Override
    public Intent getIntent() {
        // The application context is used, so the Intent can be built without an activity at hand.
        Context context = RunningEnvironment.getInstance().getApplicationContext();
        return createGiftRecommendationIntent(context, account, user);
    }

    static Intent createGiftRecommendationIntent(Context context, String account, String user) {
        Intent intent = createIntent(context, account, user);
        if (intent != null) {
            Log.d("PUSHLOG", "createGiftRecommendationIntent != null");
            // SINGLE_TOP together with CLEAR_TOP removes activities above an existing instance of
            // the target. That instance then receives the Intent instead of a new instance being
            // stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // This action separates gift intents from the NEWSRECOMMENDATION action set by
            // NewsRecommendation.
            intent.setAction("com.sina.sinagame.push.GIFTRECOMMENDATION");
        } else {
            // A null Intent is logged and returned unchanged, so callers must handle null.
            Log.d("PUSHLOG", "createGiftRecommendationIntent == null");
        }

        return intent;
    }

    static Intent createIntent(Context context, String account, String user) {
        // The component's class name is read from the string resource named
        // page_giftrecommendation, resolved at run time through Environment.getResId.
        return new EntityIntentBuilder(context, new ComponentName(context,
                context.getString(Environment.getResId("R.string.page_giftrecommendation"))))
                .setAccount(account).setUser(user).build();
    }

    static GiftRecommendation fromPushData(Mps mps, Extra extra) {
        GiftRecommendation recommendation = null;
        // Returns null unless the Mps, the Extra, its Data and the Data's gift id are all present.
        if (mps != null && extra != null && extra.getData() != null && extra.getData().getGiftId() != null) {
            // The decoded gift id is the source of the uuid and is also what messageId is built
            // from.
            String nid = decode(extra.getData().getGiftId());
            String guid = genUUID(nid);

            // The generated guid is passed as the user and is also stored as the uuid below.
            recommendation = new GiftRecommendation(Type.TYPE_GIFT.name(), guid);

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
            // A null or empty channel falls back to the fixed default string before decoding.
            recommendation.channelId = decode((extra.getCh() == null
                    || extra.getCh().length() == 0)
                    ? "abcd123456" : extra.getCh());

            // The Data object is kept as is, not decoded; PushTable stores it as a serialized
            // blob.
            recommendation.data = extra.getData();
            recommendation.rType = Type.TYPE_GIFT;
        }
        return recommendation;
    }
}
