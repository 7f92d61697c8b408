/*
 * Handles a tap on the agree control of a game detail comment row. A signed-out user is sent to
 * login; otherwise the row's icons and counts change at once and the attitude is then posted to
 * the server. The model and the view holder are updated together, so the shown count and the
 * model's count stay equal. The new number comes from the shown count text, not from the model.
 */
package com.sina.sina973.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sina.sina973.R;
import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

class EvaluateAgreeClickListener implements View.OnClickListener {
    final GameDetailFragment.CommentListAdapter adapter;
    final EvaluateItemModel model;
    final GameDetailFragment.CommentListAdapter.CommentViewHolder holder;

    EvaluateAgreeClickListener(GameDetailFragment.CommentListAdapter outer, EvaluateItemModel m, GameDetailFragment.CommentListAdapter.CommentViewHolder v) {
        adapter = outer;
        model = m;
        holder=v;

    }

    @Override
    public void onClick(View view) {
        // Without login nothing changes on screen, and the login flow starts from the adapter's
        // owning activity.
        if (UserManager.getInstance().isLogin() == false) {
            UserManager.getInstance().doLogin(adapter.outer.getActivity());
            return;
        }

        // A row that is already agreed or disliked takes no action, so each comment can be marked
        // only once from this control.
        if (model.isAgree() || model.isCai()) {

        } else {
            String type = "2";
            if (model.isAgree()) {
                type = "2";
            } else {
                // The analytics event is reported before the request, and type "1" is the value
                // the server receives for this agree.
                LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.gameDetailSubviewClickKey, AnalyticsEventKeys.commentAgreeKey, null);
                type = "1";
            }

            if (model.isAgree()) {
                Drawable agreeDrawable = adapter.outer.getActivity().getResources().getDrawable(R.drawable.ic_agree_normal);
                holder.agreeIcon.setImageDrawable(agreeDrawable);
                int agreeCount = Integer.parseInt(holder.agreeCountText.getText().toString());
                if (agreeCount > 0) {
                    int newAgreeCount = agreeCount - 1;
                    holder.agreeCountText.setText(newAgreeCount + "");
                    model.setAgreeCount(newAgreeCount);
                } else {
                    holder.agreeCountText.setText("0");
                    model.setAgreeCount(0);
                }
                model.setIsAgree(false);

            } else {                                                                      //点击顶
                // Both counts are parsed from the text views, so those views must hold plain
                // integers or parseInt throws; for example "7" becomes "8" on screen and in the
                // model.
                Drawable agreeDrawable = adapter.outer.getActivity().getResources().getDrawable(R.drawable.ic_agree_pressed);
                int agreeCount = Integer.parseInt(holder.agreeCountText.getText().toString());
                int newAgreeCount = agreeCount + 1;
                holder.agreeCountText.setText(newAgreeCount + "");
                holder.agreeIcon.setImageDrawable(agreeDrawable);
                // The dislike icon is reset to normal because agree and dislike exclude each
                // other.
                holder.caiIcon.setImageDrawable(adapter.outer.getActivity().getResources().getDrawable(R.drawable.ic_cai_normal));
                model.setIsAgree(true);
                model.setAgreeCount(newAgreeCount);
                int badCount = Integer.parseInt(holder.caiCountText.getText().toString());
                if (model.isCai()) {
                    if (badCount > 0) {
                        int newBadCount = badCount - 1;
                        holder.caiCountText.setText(newBadCount + "");
                        model.setCaiCount(newBadCount);
                    } else {
                        holder.caiCountText.setText("0");
                        model.setCaiCount(0);
                    }
                }
                model.setIsCai(false);
            }
            // The request goes out after the local update, so the row shows the change before the
            // server answers; FollowCountTaskCallback receives this listener.
            CommentRequest.submitAttitude(model.getAbsId(), "comment", type, new FollowCountTaskCallback(this));


        }
    }
}
