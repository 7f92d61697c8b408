/*
 * Opens the game detail screen when a row of the nested game list is clicked. The listener keeps
 * the adapter and row index, and looks up the game only at click time.
 */
package com.sina.sina973.adapter;

import android.view.View;

import com.sina.sina973.fragment.GameDetailFragment;

/**
 * listview   点击item，跳转详情
 */
class GameClickListener implements View.OnClickListener {
    private final TaskListAdapter.GameListAdapter adapter;
    private final int position;

    GameClickListener(TaskListAdapter.GameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The game is read from the adapter's current list, so the stored position must still be
        // in range when the click arrives.
        GameDetailFragment.launchGameDetail(this.adapter.getActivity(), this.adapter.games.get(this.position).getAbsId());
    }


}
