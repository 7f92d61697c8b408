package com.sina.sina973.fragment;

import android.widget.CompoundButton;

/**
 * "Newest first" tab of a topic's replies: once checked, the replies load again from the first
 * page in time order.
 */
class NewFirstCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TopicDetailFragment fragment;

    NewFirstCheckedListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked || fragment.topicDetail == null) {
            return;
        }
        fragment.sortOrder = "time_positive";
        fragment.page = 1;
        fragment.maxId = "";
        fragment.loadComments(true, false);
    }
}
