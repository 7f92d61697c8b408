package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;

/**
 * Avatar of a reply row on the comment detail screen: opens that user's detail page.
 */
class AvatarClickListener implements View.OnClickListener {
    final CommentDetailFragment.CommentAdapter adapter;
    final EvaluateItemAnchorModel anchor;

    AvatarClickListener(CommentDetailFragment.CommentAdapter adapter, EvaluateItemAnchorModel anchor) {
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        OtherUserDetailFragment.start(adapter.fragment.getActivity(), anchor.getAbsId());
    }
}
