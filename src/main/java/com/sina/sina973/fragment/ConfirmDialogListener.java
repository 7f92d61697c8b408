/*
 * Handles the positive button of a dialog: it clears the cache through ClearCacheManager with
 * true, then dismisses the dialog.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import com.sina.sina973.request.process.ClearCacheManager;

/**
 * 对话框“确定”按钮的监听器
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * 监听器所属的对象
     */
    final RedPacketTaskListener owner;

    ConfirmDialogListener(RedPacketTaskListener owner){
        this.owner =owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //执行清理缓存
        ClearCacheManager.clear(true);
        // Dismissal comes after the clear call, so the dialog stays open until
        // ClearCacheManager.clear returns.
        dialog.dismiss();
    }
}
