/*
 * Click handler shared by the evaluate list and a user's evaluate list that opens the comment
 * detail page for one evaluation.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

class EvaluateItemClickListener implements View.OnClickListener {
    /**
     * Each constructor sets exactly one of holder and userHolder, and onClick takes the activity
     * from whichever one is set.
     */
    final EvaluateListFragment.EvaluateAdapter holder;
    final OtherUserDetailFragment.EvaluateListAdapter userHolder;
    final EvaluateItemModel model;

    EvaluateItemClickListener(EvaluateListFragment.EvaluateAdapter holder, EvaluateItemModel model) {
        this.holder = holder;
        this.userHolder = null;
        this.model = model;
    }

    EvaluateItemClickListener(OtherUserDetailFragment.EvaluateListAdapter holder, EvaluateItemModel model) {
        this.holder = null;
        this.userHolder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        CommentDetailFragment.startCommentDetail(holder != null ? holder.outer.getActivity() : userHolder.fragment.getActivity(), model);
    }
}
