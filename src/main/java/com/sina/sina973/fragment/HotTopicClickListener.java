/*
 * Opens the topic detail screen for one hot topic when its view in a BoardDetailFragment is
 * clicked, using the topic's abs id and the fragment's activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.HotTopicDetail;

class HotTopicClickListener implements View.OnClickListener {

    final BoardDetailFragment fragment;
    final HotTopicDetail hotTopicDetail;

    HotTopicClickListener(BoardDetailFragment fragment, HotTopicDetail hotTopicDetail) {
        this.fragment = fragment;
        this.hotTopicDetail = hotTopicDetail;
    }

    @Override
    public void onClick(View v) {
        TopicDetailFragment.openTopicDetail(fragment.getActivity(), hotTopicDetail.getAbsId());
    }
}
