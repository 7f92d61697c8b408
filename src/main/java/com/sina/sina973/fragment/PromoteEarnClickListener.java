package com.sina.sina973.fragment;

import android.view.View;

/**
 * "推广赚钱" on a promoted game's row: the row's game becomes the one shared and the share dialog
 * opens.
 */
class PromoteEarnClickListener implements View.OnClickListener {
    final PromoteGameListFragment.GameListAdapter adapter;
    final int position;

    PromoteEarnClickListener(PromoteGameListFragment.GameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.gameDetail = adapter.fragment.games.get(position);
        adapter.fragment.showShareDialog();
    }
}
