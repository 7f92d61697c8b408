/*
 * Click handler for a forum section row. A section that forbids posting shows a toast and stops
 * there. Otherwise the chosen section is posted as a HotTypeSelectedEvent, the search screen
 * closes and the post-topic activity starts.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import common.framework.app.event.message.HotTypeSelectedEvent;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.activity.PostTopicActivity;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.HotTypeDetail;

import org.greenrobot.eventbus.EventBus;

/**
 * 版块条目的点击事件，选中版块后跳转到发帖页
 */
class PostTopicClickListener implements View.OnClickListener {
    /**
     * 所属的adapter
     */
    final ForumSectionSearchFragment.HotAdapter owner;

    /**
     * 版块对应的model
     */
    final HotTypeDetail hotType;

    PostTopicClickListener(ForumSectionSearchFragment.HotAdapter owner, HotTypeDetail hotType){
        this.owner = owner;
        this.hotType = hotType;
    }

    @Override
    public void onClick(View v) {
        if(hotType.isForbidPost()){
            // The toast uses the application context, so it does not depend on the fragment's
            // activity.
            ToastHelper toastHelper = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
            // The section's own forbid message is shown when present; otherwise a fixed notice
            // says that posting is forbidden in this section.
            if(hotType.getForbidPostMsg()!=null) {
                toastHelper.setText3(hotType.getForbidPostMsg());
            }else{
                toastHelper.setText3("对不起，该版块禁止发言");
            }
            toastHelper.show();
            return;
        }
        HotTypeSelectedEvent event = new HotTypeSelectedEvent();
        event.setHotType(hotType);
        EventBus.getDefault().post(event);
        // close runs before getActivity is read for the intent, so the outer fragment must still
        // return its activity after closing.
        owner.outer.close();
        Intent intent = new Intent(owner.outer.getActivity(), PostTopicActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing PostTopicActivity in the task and
        // clears the activities above it; the intent then goes to onNewIntent instead of creating
        // a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.outer.getActivity().startActivity(intent);
    }
}
