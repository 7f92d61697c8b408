/*
 * Builds and opens video recommendations. fromPushData checks that the payload carries a video id,
 * uses it as the message id, derives a process-unique uuid from the base class generator, and
 * copies the decoded push fields. getIntent opens the video page without consulting rType. Intent
 * creation is split: createIntent resolves the target component and sets account and user, then
 * createVideoRecommendationIntent adds flags and the action.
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

public class VideoRecommendation extends Recommendation {

    private static final long serialVersionUID = 1L;

    public VideoRecommendation(String account, String user) {
        super(account, user);
        // Fixes rType so that the base class dispatch would also select the video intent.
        rType = Type.TYPE_VIDEO;
    }

    public VideoRecommendation(String uuid,
            String title, String display, String mpsContent,
            String type, String messageId,
            String url, String content, String time, String column,
            String channel, String sound) {
        // Account becomes "TYPE_VIDEO" and user the uuid; flushData then copies the fields without
        // decoding.
        this(Type.TYPE_VIDEO.name(), uuid);
        flushData(uuid,title, display, mpsContent,
                type, messageId, url, content, time, column, channel,  sound);
    }

    @Override
    public Intent getIntent() {
        return createVideoRecommendationIntent(RunningEnvironment.getInstance().getApplicationContext(), account, user);
    }

    /**
     * Returns null if the builder yields null; otherwise SINGLE_TOP with CLEAR_TOP reuses an
     * existing video page and removes any activities above it, and the action marks the intent as
     * a video recommendation.
     */
    static Intent createVideoRecommendationIntent(Context context, String account, String user) {
        Intent intent = createIntent(context, account, user);
        if (null != intent) {
            Log.d("PUSHLOG","createVideoRecommendationIntent != null");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(ACTION_VIDEORECOMMENDATION);
        }
        else
        {
            Log.d("PUSHLOG","createVideoRecommendationIntent == null");
        }
        return intent;
    }

    /**
     * The target component's class name comes from the string resource named by the literal,
     * resolved at run time through Environment.getResId.
     */
    static Intent createIntent(Context context, String account, String user) {
        ComponentName cn = new ComponentName(
                context,
                context.getString(Environment.getResId("R.string.page_videorecommendation")));
        EntityIntentBuilder builder = new EntityIntentBuilder(context, cn);
        return builder.setAccount(account)
                .setUser(user)
                .build();
    }

    /**
     * Returns null unless mps, extra, its data and the data's tvid are all non-null. The uuid
     * differs on each call even for the same tvid, because it includes the counter.
     */
    static VideoRecommendation fromPushData(Mps mps, Extra extra) {
        VideoRecommendation ret;
        if(null == mps   || 
           null == extra || 
           null == extra.getData()  ||
           null == extra.getData().getTvid() ){
            ret = null;
        }
        else {
            //generate msgId
            String msgId = decode(extra.getData().getTvid());
            String uuid = genUUID(msgId);
                ret =new VideoRecommendation(
                            Type.TYPE_VIDEO.name(),
                            uuid);
                    ret.uuid = uuid;
                    ret.title = decode(mps.getTitle());
                    ret.display = decode(mps.getDisplay());
                    ret.mpsContent = decode(mps.getContent());
                    ret.type = decode(extra.getType());
                    // msgId is already decoded, so it is used as is.
                    ret.messageId = msgId;
                    ret.url = decode(extra.getUrl());
                    ret.content = decode(extra.getContent());
                    ret.time = decode(extra.getTime());
                    ret.column = decode(extra.getC());
                    // A null or empty channel falls back to the fixed literal before decoding.
                    ret.channelId = decode((extra.getCh() != null && extra.getCh().length() != 0)? extra.getCh() : "abcd123456");
                    // data keeps the original object from extra; it is not decoded.
                    ret.data = extra.getData();
                    ret.rType = Type.TYPE_VIDEO;
        }
        return ret;
    }
}
