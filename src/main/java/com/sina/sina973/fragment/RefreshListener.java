package com.sina.sina973.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull listener of the red packet, evaluation and album comment lists: pull down reloads the first
 * page, pull up loads the next one.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final RedPacketListFragment redPacketList;
    final EvaluateListFragment evaluateList;
    final AlbumDetailFragment albumDetail;

    RefreshListener(RedPacketListFragment owner) {
        redPacketList = owner;
        evaluateList = null;
        albumDetail = null;
    }

    RefreshListener(EvaluateListFragment owner) {
        redPacketList = null;
        evaluateList = owner;
        albumDetail = null;
    }

    RefreshListener(AlbumDetailFragment owner) {
        redPacketList = null;
        evaluateList = null;
        albumDetail = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (redPacketList != null) {
            redPacketList.page = 1;
            redPacketList.maxId = "";
            redPacketList.loadRedPacketList();
        } else if (evaluateList != null) {
            evaluateList.resetPaging();
            evaluateList.requestComments(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (redPacketList != null) {
            redPacketList.loadRedPacketList();
        } else if (evaluateList != null) {
            evaluateList.requestComments(false);
        } else if (albumDetail != null) {
            // The album's comment list pulls only from its end.
            albumDetail.loadComments();
        }
    }
}
