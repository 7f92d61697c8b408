/*
 * Applies the server's answer to a comment delete request. A result of "200" removes the comment
 * from the fragment's list, clears the fragment's own-comment reference, lowers the count and
 * redraws the list. Any other result leaves the data as it is. In both cases a toast shows the
 * server message, or a fixed success or failure text when the message is empty.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.utils.NumberFormatUtils;

class DeleteTaskResultListener implements TaskCallback {
    final DeleteItemDialogListener outer;

    DeleteTaskResultListener(DeleteItemDialogListener listener) {
        outer = listener;
    }

    @Override
    public void onTaskResult(TaskModel model) {
        // A null model is treated as a failure and goes to the else branch.
        if (model != null && model.getResult().equals("200")) {
            outer.holder.adapter.fragment.myComment = null;
            outer.holder.adapter.fragment.comments.remove(outer.holder.model);
            // Example: a count of 5 becomes 4, and both the comment counter and the reply counter
            // then show the formatted 4.
            outer.holder.adapter.fragment.commentCount--;
            outer.holder.adapter.fragment.commentCountView.setText(NumberFormatUtils.formatCount(outer.holder.adapter.fragment.commentCount));
            outer.holder.adapter.fragment.replyCountView.setText(NumberFormatUtils.formatCount(outer.holder.adapter.fragment.commentCount));
            // The list is redrawn after the data and counters change, so the removed row
            // disappears.
            outer.holder.adapter.fragment.commentAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(model.getMessage())) {
                ToastHelper toastHelper = new ToastHelper(outer.holder.adapter.fragment.getContext());
                toastHelper.setText3(model.getMessage());
                toastHelper.show();
            } else {
                ToastHelper toastHelper = new ToastHelper(outer.holder.adapter.fragment.getContext());
                toastHelper.setText3("删除成功！");
                toastHelper.show();
            }
        } else {
            if (model != null && !TextUtils.isEmpty(model.getMessage())) {
                ToastHelper toastHelper = new ToastHelper(outer.holder.adapter.fragment.getContext());
                toastHelper.setText3(model.getMessage());
                toastHelper.show();
            } else {
                ToastHelper toastHelper = new ToastHelper(outer.holder.adapter.fragment.getContext());
                toastHelper.setText3("删除失败！");
                toastHelper.show();
            }
        }
    }
}
