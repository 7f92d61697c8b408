package com.sina.sina973.fragment;

import android.widget.CompoundButton;

/**
 * "Hottest first" tab of a topic's replies: once checked, the replies load again from the first
 * page, hottest first.
 */
class HotFirstCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TopicDetailFragment fragment;

    HotFirstCheckedListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked || fragment.topicDetail == null) {
            return;
        }
        fragment.sortOrder = "heat_reverse";
        fragment.page = 1;
        fragment.maxId = "";
        fragment.loadComments(true, false);
    }
}
