/*
 * Dismisses the dialog on any button click, whatever the which value is.
 */
package com.sina.sina973.request.process;

import android.content.DialogInterface;

/**
 * 关闭对话框监听事件
 *
 */
final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
