package com.sina.sina973.fragment;

import android.view.View;

/**
 * "Only the author" of a topic's replies: each tap turns the filter on or off (anchorId set to
 * the topic author's id, or cleared) and loads the replies again from the first page.
 */
class OnlyMasterClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    OnlyMasterClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.topicDetail == null || fragment.topicDetail.getAnchor() == null) {
            return;
        }
        boolean only = fragment.anchorId == null;
        fragment.anchorId = only ? fragment.topicDetail.getAnchor().getAbsId() : null;
        fragment.radioTab3.setChecked(only);
        fragment.page = 1;
        fragment.maxId = "";
        fragment.loadComments(true, false);
    }
}
