/*
 * Handles a tap on a section's post button. A section that forbids posting only shows a toast.
 * Otherwise the section detail is published on the event bus and the post topic screen is opened.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import common.framework.core.event.model.TopicEvent;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.activity.PostTopicActivity;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.HotTypeDetail;

import org.greenrobot.eventbus.EventBus;

class PostTopicClickListener2 implements View.OnClickListener {
    final SectionListFragment.SectionAdapter adapter;
    final HotTypeDetail detail;

    PostTopicClickListener2(SectionListFragment.SectionAdapter adapter, HotTypeDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.isForbidPost()) {
            // The toast uses the application context, so it does not depend on the fragment's
            // activity.
            ToastHelper toast = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
            // The section's own message is shown when present; a null message falls back to the
            // default "posting is forbidden in this section" text.
            if (detail.getForbidPostMsg() != null) {
                toast.setText3(detail.getForbidPostMsg());
            } else {
                toast.setText3("对不起，该版块禁止发言");
            }
            toast.show();
        } else {
            // The detail travels as an event, not an intent extra, and it is posted before
            // startActivity is called.
            TopicEvent topicEvent = new TopicEvent();
            topicEvent.setDetail(detail);
            //传递模型
            EventBus.getDefault().post(topicEvent);
            Intent intent = new Intent(adapter.fragment.getActivity(), PostTopicActivity.class);
            //清除目标activity之上的activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //已在栈顶时不重复创建
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            adapter.fragment.getActivity().startActivity(intent);
        }
    }
}
