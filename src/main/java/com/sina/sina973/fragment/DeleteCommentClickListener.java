/*
 * Handles a tap on an evaluation's delete control by showing a confirmation dialog on the activity
 * of the adapter's fragment. A positive point count gets a warning that the evaluation's task and
 * like rewards will be deducted. In that case the count goes to ConfirmDeleteListener. Otherwise a
 * plain "delete?" prompt with DeleteItemDialogListener is shown.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.returnmodel.EvaluateItemModel;

class DeleteCommentClickListener implements View.OnClickListener {
    final GameDetailFragment.CommentListAdapter adapter;
    final EvaluateItemModel model;

    DeleteCommentClickListener(GameDetailFragment.CommentListAdapter adapter, EvaluateItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Read once, so the branch choice and the value handed to the confirm listener are the
        // same number. Zero or a negative count takes the plain prompt.
        int pointCount = model.getMPointCount();
        if (pointCount > 0) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(adapter.fragment.getActivity());
            builder.setTitle("提示");
            builder.setMessage("删除评价后，该条评价的任务奖励和点赞奖励都将扣除");
            builder.setPositiveButton("确定", new ConfirmDeleteListener(this, pointCount));
            builder.setNegativeButton("取消", new DismissDialogClickListener3(this));
            builder.create().show();
        } else {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(adapter.fragment.getActivity());
            builder.setTitle("提示");
            builder.setMessage("确定删除？");
            builder.setPositiveButton("确定", new DeleteItemDialogListener(this));
            builder.setNegativeButton("取消", new DismissDialogClickListener4(this));
            builder.create().show();
        }
    }
}
