/*
 * Click handler for a hot topic's anchor in the game detail comment list. It opens that user's
 * detail screen with the anchor id of the topic bound at construction.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.HotTopicDetail;

class HotTopicAnchorClickListener implements View.OnClickListener {
  final GameDetailFragment.CommentListAdapter adapter;
  final HotTopicDetail topic;

  HotTopicAnchorClickListener(GameDetailFragment.CommentListAdapter commentListAdapter, HotTopicDetail hotTopicDetail) {
    this.adapter = commentListAdapter;
    this.topic = hotTopicDetail;
  }

  @Override
  public void onClick(View v) {
    OtherUserDetailFragment.start(this.adapter.fragment.getActivity(), this.topic.getAnchor().getAbsId());
  }
}
