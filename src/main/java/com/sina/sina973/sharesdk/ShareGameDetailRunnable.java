/*
 * Turns a selected share entry into a minimal game detail and opens the complaint screen for it,
 * with the type "app", on the share panel's activity.
 */
package com.sina.sina973.sharesdk;

import com.sina.sina973.fragment.ComplainFragment;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.share.entity.ShareSelectModel;

class ShareGameDetailRunnable implements Runnable {

    final ShareSelectModel selectModel;
    final AlbumListActivity oneKeyShare;

    ShareGameDetailRunnable(AlbumListActivity oneKeyShare, ShareSelectModel selectModel){
        this.oneKeyShare = oneKeyShare;
        this.selectModel = selectModel;
    }

    @Override
    public void run() {
        // Only the game id, image URL and title are copied from the selection into the new detail,
        // so it holds just what the selection carries.
        MaoZhuaGameDetailModel gameDetail = new MaoZhuaGameDetailModel();
        gameDetail.setAbsId(selectModel.getGameid());
        gameDetail.setAbsImage(selectModel.getImgUrl());
        gameDetail.setAbstitle(selectModel.getGametitle());
        ComplainFragment.startComplain(oneKeyShare.getActivity(), "app", gameDetail);
    }
}
