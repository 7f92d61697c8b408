package com.sina.sina973.fragment;

import android.widget.AbsListView;

class ListScrollListener2 implements AbsListView.OnScrollListener {
    final CommentDetailFragment owner;

    ListScrollListener2(CommentDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // When a drag starts, the reply target is cleared and the input panel is hidden.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            owner.replyTargetName = "";
            owner.inputBottomView.showPanel(false);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
