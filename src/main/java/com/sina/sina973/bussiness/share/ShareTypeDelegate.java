/*
 * Gives every share item view type 0, the only type ShareViewAdapter registers, so all items use
 * layout_share_item.
 */
package com.sina.sina973.bussiness.share;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.sina.sinagame.share.entity.ShareSelectModel;

class ShareTypeDelegate extends MultiTypeDelegate<ShareSelectModel> {
    final ShareView.ShareViewAdapter holder;
    final ShareView view;

    ShareTypeDelegate(ShareView.ShareViewAdapter holder, ShareView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    protected int getItemType(ShareSelectModel model) {
        return 0;
    }
}
