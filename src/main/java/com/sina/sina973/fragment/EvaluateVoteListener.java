/*
 * Click handler for the "cai" vote button of one comment row in a game detail comment list. Users
 * who are not logged in are sent to login, and a comment that is already agreed or voted cai
 * ignores the click. Otherwise it logs an analytics event, updates the row's icons and counts
 * together with the model, and then submits the attitude through CommentRequest with a
 * FollowTaskCallback. The model and view holder are fixed at construction, so each listener
 * belongs to one comment shown in one holder.
 */
package com.sina.sina973.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.R;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 评论投票监听器
 */
class EvaluateVoteListener implements View.OnClickListener {

    final GameDetailFragment.CommentListAdapter holder;
    final EvaluateItemModel model;
    final GameDetailFragment.CommentListAdapter.CommentViewHolder viewHolder;

    EvaluateVoteListener(GameDetailFragment.CommentListAdapter holder, EvaluateItemModel model,
            GameDetailFragment.CommentListAdapter.CommentViewHolder viewHolder) {
        this.holder = holder;
        this.model = model;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {

        // Without login it only opens the login flow, so nothing is counted or sent.
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(holder.fragment.getActivity());
            return;
        }

        // One vote per comment: an agreed or cai comment gets no second vote from this button.
        if (model.isAgree() || model.isCai()) {
            return;
        }

        // Attitude code that is passed to CommentRequest.submitAttitude for this comment.
        String attitude = "";
        if (model.isCai()) {
            attitude = "6";
        } else {
            // Logs the cai click under the game detail subview key before the attitude code is
            // set.
            LogReporter.onEvent(RunningEnvironment.getInstance()
                            .getApplicationContext(),
                    AnalyticsEventKeys.gameDetailSubviewClickKey,
                    AnalyticsEventKeys.commentCaiKey, null);
            attitude = "5";
        }

        if (model.isCai()) {
            Drawable categoryCai = holder.fragment.getActivity().getResources()
                    .getDrawable(R.drawable.cai);
            viewHolder.caiIcon.setImageDrawable(categoryCai);
            int cai_count = Integer.parseInt(viewHolder.caiCountText.getText()
                    .toString());
            if (cai_count > 0) {
                viewHolder.caiCountText.setText(cai_count - 1 + "");
                model.setCaiCount(cai_count - 1);
            } else {
                viewHolder.caiCountText.setText("0");
                model.setCaiCount(0);
            }

            model.setIsCai(false);
        } else {
            // Marks the row as voted cai: the pressed cai icon is shown, and the count is read
            // back from the text view and raised by one, so "3" becomes "4" on screen and in the
            // model.
            Drawable bkimg = holder.fragment.getActivity().getResources()
                    .getDrawable(R.drawable.cai_press);
            viewHolder.caiIcon.setImageDrawable(bkimg);

            // The count text must hold a plain integer, because Integer.parseInt reads it
            // directly.
            int cai_count = Integer.parseInt(viewHolder.caiCountText.getText()
                    .toString());
            viewHolder.caiCountText.setText(cai_count + 1 + "");

            // The agree icon goes back to its normal drawable and the agree flag is cleared, so
            // the row does not show both votes at once.
            Drawable tempbkimg = holder.fragment.getActivity().getResources()
                    .getDrawable(R.drawable.zan);
            viewHolder.agreeIcon.setImageDrawable(tempbkimg);
            model.setIsCai(true);
            model.setCaiCount(cai_count + 1);

            int agree_count = Integer.parseInt(viewHolder.agreeCountText.getText()
                    .toString());
            if (model.isAgree()) {
                if (agree_count > 0) {
                    viewHolder.agreeCountText.setText(agree_count - 1 + "");
                    model.setAgreeCount(agree_count - 1);
                } else {
                    viewHolder.agreeCountText.setText("0");
                    model.setAgreeCount(0);
                }
            }
            model.setIsAgree(false);
        }
        // The row and model are already changed before the request is sent; FollowTaskCallback
        // gets this listener to handle the server's answer.
        CommentRequest.submitAttitude(
                model.getAbsId(), "comment", attitude,
                new FollowTaskCallback(this)
        );
    }
}
