/*
 * Keeps whichever adapter built the row, comment detail or forum detail, together with the row's
 * user; a tap takes the activity from that adapter's fragment and opens the user's page by absId.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;

/**
 * Avatar of a reply row on the comment detail or forum detail screen: opens that user's detail page.
 */
class AvatarClickListener implements View.OnClickListener {
    final CommentDetailFragment.CommentAdapter adapter;
    final ForumDetailFragment.CommentAdapter2 forumAdapter;
    final EvaluateItemAnchorModel anchor;

    AvatarClickListener(CommentDetailFragment.CommentAdapter adapter, EvaluateItemAnchorModel anchor) {
        this.adapter = adapter;
        this.forumAdapter = null;
        this.anchor = anchor;
    }

    AvatarClickListener(ForumDetailFragment.CommentAdapter2 forumAdapter, EvaluateItemAnchorModel anchor) {
        this.adapter = null;
        this.forumAdapter = forumAdapter;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // Each constructor leaves the other adapter null, so the comment adapter is used when set
        // and the forum adapter otherwise.
        OtherUserDetailFragment.start(adapter != null ? adapter.fragment.getActivity() : forumAdapter.fragment.getActivity(), anchor.getAbsId());
    }
}
