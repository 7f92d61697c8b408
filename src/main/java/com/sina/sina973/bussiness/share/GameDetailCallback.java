/*
 * Reacts to a loaded game detail by showing the owner's loading dialog, storing on the owner the
 * game taken from the share model, and then asking the owner to load albums.
 */
package com.sina.sina973.bussiness.share;

import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.custom.view.album.GameDetailListener;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.share.entity.ShareSelectModel;

class GameDetailCallback implements GameDetailListener {
    final ShareActionHandler owner;
    final ShareSelectModel model;

    GameDetailCallback(ShareActionHandler owner, ShareSelectModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onGameDetailLoaded(MaoZhuaGameDetailModel detailModel) {
        // The dialog is created once and kept on the owner, so later loads reuse it.
        if (owner.shareActivity == null) {
            owner.shareActivity = new LoadingDialog(owner.owner);
        }

        owner.shareActivity.show();
        if (model instanceof MzShareSelectModel) {
            owner.gameDetail = ((MzShareSelectModel) model).getGame();
        }
        owner.loadAlbums();
    }
}
