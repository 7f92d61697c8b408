/*
 * Click handler for a game detail comment row that opens the profile of the hot topic's anchor
 * from the adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.HotTopicDetail;

class TopicAnchorClickListener implements View.OnClickListener {
    final GameDetailFragment.CommentListAdapter holder;
    final HotTopicDetail detail;

    TopicAnchorClickListener(GameDetailFragment.CommentListAdapter commentListAdapter, HotTopicDetail hotTopicDetail) {
        this.holder = commentListAdapter;
        this.detail = hotTopicDetail;
    }

    @Override
    public void onClick(View v) {
        // The anchor must be non-null when the click happens.
        OtherUserDetailFragment.start(this.holder.fragment.getActivity(), this.detail.getAnchor().getAbsId());
    }
}
