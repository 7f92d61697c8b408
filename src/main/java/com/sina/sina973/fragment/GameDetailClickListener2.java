/*
 * Row click handler for the game update list. It opens the game detail page for the row model's
 * id, using the activity of the adapter's outer fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class GameDetailClickListener2 implements View.OnClickListener {
    final GameUpdateFragment.UpdateListAdapter holder;

    final MaoZhuaGameDetailModel model;

    GameDetailClickListener2(GameUpdateFragment.UpdateListAdapter adapter, MaoZhuaGameDetailModel model) {
        holder = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        GameDetailFragment.launchGameDetail(holder.outer.getActivity(), model.getAbsId());
    }
}
