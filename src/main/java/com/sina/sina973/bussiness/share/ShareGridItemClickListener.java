/*
 * Handles a tap on a dialog grid item by choosing an action from the share method, then dismisses
 * the dialog.
 */
package com.sina.sina973.bussiness.share;

import android.view.View;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

class ShareGridItemClickListener implements View.OnClickListener {
    final ShareDialog.ShareGridAdapter adapter;
    final ShareSelectModel model;

    ShareGridItemClickListener(ShareDialog.ShareGridAdapter adapter, ShareSelectModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {


        /*
         * 分享动作，此动作通知调用者，被选中的分享
         */
        if (model.getMethod() == ShareMethod.SHARE_GIFT) {
            // SHARE_GIFT goes only to the red packet handler, with the dialog's activity.
            adapter.dialog.getGiftAction().shareRedPacket(model, adapter.dialog.activity);
        } else if (model.getMethod() != ShareMethod.REPORT
                && model.getMethod() != ShareMethod.ADD_ALBUM) {
            // Promoted items go to PromoteShareFlow along with both actions; non-promoted items,
            // and REPORT and ADD_ALBUM in the else branch, call the share action and then the save
            // action directly.
            if (model.isPromote()) {
                adapter.dialog.getShareExecutor().handleShare(model, adapter.dialog.activity, adapter.dialog.getShareAction(), adapter.dialog.getSaveAction());
            } else {
                adapter.dialog.getShareAction().onShareSelected(model);
                adapter.dialog.getSaveAction().performShare(model, adapter.dialog.activity);
            }
        } else {
            adapter.dialog.getShareAction().onShareSelected(model);
            adapter.dialog.getSaveAction().performShare(model, adapter.dialog.activity);
        }
        // Runs after every branch, so the dialog closes on any tap.
        adapter.dialog.dismiss();
    }
}
