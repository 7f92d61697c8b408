/*
 * A click opens a confirmation dialog on the activity of the adapter's fragment. The positive
 * button is given a ConfirmClickListener that holds this listener and can reach the adapter and
 * comment through it, while the negative button only dismisses the dialog.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.returnmodel.EvaluateItemModel;

/**
 * The delete button of the user's own reply in a post: asks first, and ConfirmClickListener deletes.
 */
class DeleteClickListener implements View.OnClickListener {
    final ForumDetailFragment.CommentAdapter2 adapter;
    /**
     * The reply bound to this button when the row's listener was created.
     */
    final EvaluateItemModel comment;

    DeleteClickListener(ForumDetailFragment.CommentAdapter2 adapter, EvaluateItemModel comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(adapter.fragment.getActivity());
        builder.setTitle("提示");
        builder.setMessage("确认删除吗？");
        builder.setPositiveButton("确定", new ConfirmClickListener(this));
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
