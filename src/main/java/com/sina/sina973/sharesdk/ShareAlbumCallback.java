/*
 * Reacts to a loaded game detail by showing the share panel's loading dialog, storing the detail
 * on that panel, then calling its submitGameDetail.
 */
package com.sina.sina973.sharesdk;

import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.custom.view.album.GameDetailListener;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class ShareAlbumCallback implements GameDetailListener {

        final AlbumListActivity oneKeyShare;

        ShareAlbumCallback(AlbumListActivity oneKeyShare) {
            this.oneKeyShare = oneKeyShare;
        }

        @Override
        public void onGameDetailLoaded(MaoZhuaGameDetailModel gameDetail) {
            // The dialog is created once, on first use, and reused on every later load.
            if (oneKeyShare.loadingDialog == null) {
                oneKeyShare.loadingDialog = new LoadingDialog(oneKeyShare.getActivity());
            }
            oneKeyShare.loadingDialog.show();
            oneKeyShare.gameDetail = gameDetail;
            oneKeyShare.submitGameDetail();
        }
    }
