package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * "红包推广" on a row whose game carries a red packet task: that game becomes the one shared and
 * the share dialog opens.
 */
class RedPacketPromoteClickListener implements View.OnClickListener {
    final PromoteGameListFragment.GameListAdapter adapter;
    final int position;
    final MaoZhuaGameDetailModel game;

    RedPacketPromoteClickListener(PromoteGameListFragment.GameListAdapter adapter, int position, MaoZhuaGameDetailModel game) {
        this.adapter = adapter;
        this.position = position;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.gameDetail = game;
        adapter.fragment.showShareDialog();
    }
}
