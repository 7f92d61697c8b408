/*
 * Comment row click handler. It opens the comment detail screen for the row's evaluate item and
 * passes the owning fragment's current game detail along with it.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

class EvaluateClickListener
  implements View.OnClickListener
{
  final GameDetailFragment.CommentListAdapter adapter;
  final EvaluateItemModel model;

  EvaluateClickListener(GameDetailFragment.CommentListAdapter paramCommentListAdapter, EvaluateItemModel paramEvaluateItemModel)
  {
    this.adapter = paramCommentListAdapter;
    this.model = paramEvaluateItemModel;
  }

  @Override
  public void onClick(View view)
  {
    CommentDetailFragment.startCommentDetail(this.adapter.owner.getActivity(), this.model, this.adapter.owner.gameDetail);
  }
}
