/*
 * Click listener for game rows in two lists, and the constructor used decides which. The
 * promotion-list form, with promoteAdapter set, opens the game's detail page. The rank-list form
 * attaches a tip listener to the row's promotion icon.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class GameItemClickListener implements View.OnClickListener {
    final RankFragment.GameListAdapter holder;
    final MaoZhuaGameDetailModel model;
    final RankFragment.GameViewHolder viewHolder;
    final PromoteGameListFragment.GameListAdapter promoteAdapter;

    GameItemClickListener(RankFragment.GameListAdapter holder, RankFragment.GameViewHolder viewHolder, MaoZhuaGameDetailModel model) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.model = model;
        this.promoteAdapter = null;
    }

    /**
     * A row of the promotion game list: a tap opens the game's detail.
     */
    GameItemClickListener(PromoteGameListFragment.GameListAdapter adapter, MaoZhuaGameDetailModel model) {
        this.holder = null;
        this.viewHolder = null;
        this.model = model;
        this.promoteAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // promoteAdapter is non-null only through the promotion constructor. That constructor
        // leaves holder and viewHolder null, so this check must come first.
        if (promoteAdapter != null) {
            GameDetailFragment.launchGameDetail(promoteAdapter.fragment.getActivity(), model.getAbsId());
            return;
        }
        // On a rank row the tap opens nothing itself; it only installs the listener on the
        // promotion icon.
        viewHolder.promotIcon.setOnClickListener(new PromoteTipClickListener(this));
    }
}
