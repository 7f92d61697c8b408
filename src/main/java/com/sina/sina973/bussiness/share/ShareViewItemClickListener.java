/*
 * Handles a tap on a ShareView icon by choosing the action from the share method, as the dialog's
 * grid does, then notifies the view's click callback instead of closing anything.
 */
package com.sina.sina973.bussiness.share;

import android.view.View;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

class ShareViewItemClickListener implements View.OnClickListener {
    final ShareView.ShareViewAdapter holder;
    final ShareSelectModel model;

    ShareViewItemClickListener(ShareView.ShareViewAdapter holder, ShareSelectModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {

        /*
         * 分享动作，此动作通知调用者，被选中的分享
         */
        if (model.getMethod() == ShareMethod.SHARE_GIFT) {
            // SHARE_GIFT goes only to the red packet handler from getReportAction.
            holder.view.getReportAction().shareRedPacket(model, holder.view.activity);
        } else if (model.getMethod() != ShareMethod.REPORT
                && model.getMethod() != ShareMethod.ADD_ALBUM) {
            // Promoted items go through PromoteShareFlow; all other non-gift items call the share
            // action first and then the save action.
            if (model.isPromote()) {
                holder.view.getShareExecutor().handleShare(model, holder.view.activity, holder.view.getShareAction(), holder.view.getSaveAction());
            } else {
                holder.view.getShareAction().onShareSelected(model);
                holder.view.getSaveAction().performShare(model, holder.view.activity);
            }
        } else {
            holder.view.getShareAction().onShareSelected(model);
            holder.view.getSaveAction().performShare(model, holder.view.activity);
        }
        // The callback is optional and runs after every branch.
        if (holder.view.clickCallback != null) {
            holder.view.clickCallback.onShareClick(holder.view);
        }
    }
}
