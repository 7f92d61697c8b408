package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class GameItemClickListener implements View.OnClickListener {
    final RankFragment.GameListAdapter holder;
    final MaoZhuaGameDetailModel model;
    final RankFragment.GameViewHolder viewHolder;

    GameItemClickListener(RankFragment.GameListAdapter holder, RankFragment.GameViewHolder viewHolder, MaoZhuaGameDetailModel model) {
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // A click only installs a listener on the promote icon, so that listener acts from the
        // next icon tap.
        viewHolder.promotIcon.setOnClickListener(new PromoteTipClickListener(this));
    }
}
