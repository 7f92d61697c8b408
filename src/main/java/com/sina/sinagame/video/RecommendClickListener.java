/*
 * Click handler for one search recommendation. It hides the soft keyboard, logs an analytics event
 * carrying the recommendation's name, then opens a screen chosen by the label string. Video labels
 * open SinaGameVideoActivity with content built from the video model and its anchor. Anchor labels
 * open the same activity with only a title and an anchor uid, and game labels open
 * GameNavigationLiveListActivity with the game id and name. Any other label only logs the event.
 */
package com.sina.sinagame.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sina.engine.model.KanSearchVideoModel;
import com.sina.engine.model.SearchRecommend;
import com.sina.sinagame.activity.GameNavigationLiveListActivity;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sinagame.usercredit.CloseSoftInputTouchListener;

import java.util.HashMap;
import java.util.Map;

public class RecommendClickListener implements android.view.View.OnClickListener {

    Activity activity;
    String label;
    SearchRecommend value;
    
    public RecommendClickListener(Activity activity,String label,SearchRecommend value) {
        this.activity = activity;
        this.label = label;
        this.value = value;
    }
    
    protected Activity getActivity() {
        return activity;
    }
    
    @Override
    public void onClick(View v) {
        // Runs before the null check, so a click on an empty recommendation still dismisses the
        // keyboard.
        new CloseSoftInputTouchListener(getActivity()).run();
        if(value == null ){
            return;
        }
        String identifyId = value.getIdentifyId();
        String identifyName = value.getIdentifyName();
        // The event name comes from the recommendation's stype. The event is logged before
        // navigation, so every click with a non-null value is counted, even when no branch below
        // opens a screen.
        String recommendEvent = AnalyticsHelper.getRecommendEvent(value.getStype());
        Map<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("name", identifyName);
        AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "live_search_everybody", recommendEvent, infoMap);
        // The match ignores case, so "video" and "VIDEO" both select this branch. A null label
        // matches no branch, because equalsIgnoreCase(null) returns false.
        if(Label.Video.name().equalsIgnoreCase(label)){
            // The instanceof test guards the cast. A Video label carrying any other
            // SearchRecommend type only logs the event.
            if (value != null && value instanceof KanSearchVideoModel) {
                Anchor anchor = null;
                KanSearchVideoModel vModel = ((KanSearchVideoModel) value);
                anchor = vModel.getAnchor();

                EnhancedVideoContent ev = new EnhancedVideoContent();
                ev.setTitle(vModel.getTitle());
                ev.setTvid(vModel.getTvid());

                Intent intent = new Intent();
                Bundle b = new Bundle();
                // Used together, these flags make Android finish any activities above an existing
                // SinaGameVideoActivity in the task and hand it this intent through onNewIntent,
                // instead of creating a second instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                b.putParcelable("videocontent", ev);
                // The anchor can be null when the video model has none; the bundle then holds null
                // under "anchor".
                b.putParcelable("anchor", anchor);
                intent.putExtras(b);
                intent.setClass(getActivity(), SinaGameVideoActivity.class);

                getActivity().startActivity(intent);

            }
        }else if(Label.Anchor.name().equalsIgnoreCase(label)){
            EnhancedVideoContent ev = new EnhancedVideoContent();
            ev.setTitle(identifyName);

            // Only the uid is filled in. The anchor's name travels as the content title set just
            // above.
            Anchor anchor = new Anchor();
            anchor.setUid(identifyId);

            Intent intent = new Intent();
            Bundle b = new Bundle();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            b.putParcelable("videocontent", ev);
            b.putParcelable("anchor", anchor);
            intent.putExtras(b);
            intent.setClass(getActivity(), SinaGameVideoActivity.class);

            getActivity().startActivity(intent);
        }else if(Label.Game.name().equalsIgnoreCase(label)){
            String gameId = identifyId;
            String gameName = identifyName;
            // Unlike the two branches above, this intent adds no activity flags.
            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(),
                    GameNavigationLiveListActivity.class);
            mIntent.putExtra("gameid", gameId);
            mIntent.putExtra("gameName", gameName);
            getActivity().startActivity(mIntent);

        }
    }

}
