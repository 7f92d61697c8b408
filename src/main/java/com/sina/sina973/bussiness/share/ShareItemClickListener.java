/*
 * Handles a click on a share cell: hands the cell's model to the dialog's handler, then dismisses
 * the dialog.
 */
package com.sina.sina973.bussiness.share;

import android.view.View;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

/**
 * 分享项单击处理类
 */
class ShareItemClickListener implements View.OnClickListener {
    final ShareSelectModel model;
    final ShareDialog2.ShareAdapter adapter;

    ShareItemClickListener(ShareDialog2.ShareAdapter adapter, ShareSelectModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ShareMethod shareMethod = model.getMethod();
        // Dispatch happens before dismiss, so the handler runs while the dialog is still showing.
        adapter.dialog.getHandler().onShareSelected(model);
        adapter.dialog.dismiss();
    }
}
