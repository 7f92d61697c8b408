/*
 * A click handler that opens another user's detail page, starting it from the activity of the
 * fragment that owns the given adapter.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;

/**
 * The nickname of a reply's author: opens that user's page.
 */
class NameClickListener implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 adapter;
    final EvaluateItemAnchorModel anchor;

    NameClickListener(ForumDetailFragment.CommentAdapter2 adapter, EvaluateItemAnchorModel anchor) {
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // A null anchor makes the click do nothing; otherwise its abs id chooses which user page
        // opens.
        if (anchor != null) {
            OtherUserDetailFragment.start(adapter.fragment.getActivity(), anchor.getAbsId());
        }
    }
}
