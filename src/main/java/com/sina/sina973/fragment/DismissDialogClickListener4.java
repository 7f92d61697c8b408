/*
 * Dialog button handler that only dismisses the dialog it was clicked in and does nothing with the
 * delete-comment listener that owns it.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

/**
 * 对话框按钮的点击事件，直接关闭对话框
 */
class DismissDialogClickListener4 implements DialogInterface.OnClickListener {
    /**
     * 点击所属的onclickListener
     */
    final DeleteCommentClickListener owner;

    DismissDialogClickListener4(DeleteCommentClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
