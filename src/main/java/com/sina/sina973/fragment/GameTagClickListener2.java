/*
 * Click handler for one tag on a ranked game row. It opens the tag's game list, passing that tag's
 * value and id.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class GameTagClickListener2 implements View.OnClickListener {
    final RankFragment.GameListAdapter holder;

    final MaoZhuaGameDetailModel model;

    final int index;

    /**
     * index selects the tag from the model's tag list and must be within that list's size when
     * clicked.
     */
    GameTagClickListener2(RankFragment.GameListAdapter adapter, MaoZhuaGameDetailModel model, int index) {
        holder = adapter;
        this.model = model;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The tag's value and id are passed.
        TabGameListFragment.start(holder.fragment.getActivity(),
                model.getTags().get(index).getValue(), model.getTags().get(index).getId());
    }
}
