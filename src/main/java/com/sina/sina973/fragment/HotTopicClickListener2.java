/*
 * Opens the topic detail screen for the hot topic it was built with, using the activity of the
 * comment adapter's owning game detail fragment and that topic's absId.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.HotTopicDetail;

class HotTopicClickListener2 implements View.OnClickListener {
    final GameDetailFragment.CommentListAdapter adapterHolder;
    final HotTopicDetail topic;

    HotTopicClickListener2(GameDetailFragment.CommentListAdapter adapter, HotTopicDetail hotTopicDetail) {
        adapterHolder = adapter;
        topic = hotTopicDetail;
    }

    @Override
    public void onClick(View view) {
        TopicDetailFragment.openTopicDetail(adapterHolder.owner.getActivity(), topic.getAbsId());
    }
}
