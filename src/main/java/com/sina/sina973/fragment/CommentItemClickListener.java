package com.sina.sina973.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * Opens the detail page for one comment and passes along the game detail held by the adapter's
 * fragment.
 */
class CommentItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final GameDetailFragment.CommentListAdapter adapter;
    final EvaluateItemModel model;

    /**
     * Set instead of adapter and model on the topic detail's reply list. An expandable list hands
     * its item listener only taps on its header, whose views have their own listeners, so those
     * taps are not used.
     */
    final TopicDetailFragment topicOwner;

    CommentItemClickListener(GameDetailFragment.CommentListAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
        this.topicOwner = null;
    }

    CommentItemClickListener(TopicDetailFragment topicOwner) {
        this.adapter = null;
        this.model = null;
        this.topicOwner = topicOwner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        CommentDetailFragment.startCommentDetail(adapter.fragment.getActivity(), model, adapter.fragment.gameDetail);
    }
}
