/*
 * Click handler for one message row: it marks the message read, stores the list again and opens
 * the screen for the message type. The read flag is cleared in both the adapter's list and the
 * owner fragment's list. Stored messages are then cleared and the adapter's list is saved before
 * the list redraws. "agree_evaluate" and "agree_reply" open comment detail, "agree_topic" opens
 * topic detail and "agree_post" opens the forum reply screen. Any other type is only marked read.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MyMessageDetailModel;

class MessageClickListener
  implements View.OnClickListener
{
  final MyMessageFragment2.MessageAdapter adapter;
  final int position;
  final MyMessageDetailModel model;

  MessageClickListener(MyMessageFragment2.MessageAdapter adapter, int position, MyMessageDetailModel model)
  {
    this.adapter = adapter;
    this.position = position;
    this.model = model;
  }

  @Override
  public void onClick(View view)
  {
    // Both lists are read at the same position, so they must stay aligned. An owner list shorter
    // than the position throws here.
    this.adapter.messages.get(this.position).setIs_new(false);
    this.adapter.owner.messages.get(this.position).setIs_new(false);
    this.adapter.owner.clearDatabase();
    this.adapter.owner.saveMessages(this.adapter.messages);
    this.adapter.notifyDataSetChanged();
    if ((this.model.getType().equals("agree_evaluate")) || (this.model.getType().equals("agree_reply")))
    {
      // A new evaluate item on the owner is filled from the message: the app if present, then the
      // evaluate fields. Without an evaluate, those fields keep their defaults.
      this.adapter.owner.evaluateItem = new EvaluateItemModel();
      if (this.model.getApp() != null)
        this.adapter.owner.evaluateItem.setApp(this.model.getApp());
      if (this.model.getEvaluate() != null)
      {
        this.adapter.owner.evaluateItem.setDevice(this.model.getEvaluate().getDevice());
        this.adapter.owner.evaluateItem.setAnchor(this.model.getEvaluate().getAnchor());
        this.adapter.owner.evaluateItem.setScore(this.model.getEvaluate().getScore());
        this.adapter.owner.evaluateItem.setUpdateTime(this.model.getEvaluate().getUpdateTime());
        this.adapter.owner.evaluateItem.setAbstitle(this.model.getEvaluate().getAbstitle());
        this.adapter.owner.evaluateItem.setCaiCount(this.model.getEvaluate().getCaiCount());
        this.adapter.owner.evaluateItem.setAgreeCount(this.model.getEvaluate().getAgreeCount());
        this.adapter.owner.evaluateItem.setReplyCount(this.model.getEvaluate().getReplyCount());
        this.adapter.owner.evaluateItem.setAbsId(this.model.getEvaluate().getAbsId());
        this.adapter.owner.evaluateItem.setShareUrl(this.model.getEvaluate().getShareUrl());
        this.adapter.owner.evaluateItem.setMPointCount(this.model.getEvaluate().getMPointCount());
      }
      CommentDetailFragment.startCommentDetail(this.adapter.owner.getActivity(), this.adapter.owner.evaluateItem);
      return;
    }
    if (this.model.getType().equals("agree_topic"))
    {
      TopicDetailFragment.openTopicDetail(this.adapter.owner.getActivity(), this.model.getTopicId());
      return;
    }
    if (this.model.getType().equals("agree_post"))
    {
      ForumDetailFragment.startReplyActivity(this.adapter.owner.getActivity(), this.model.getPostId());
    }
  }
}
