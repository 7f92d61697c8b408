/*
 * Opens TabGameListFragment for one tag of a game, passing that tag's value and id and using the
 * holder's context.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class GameTagClickListener implements View.OnClickListener {
    final ClassifyFragment.GameListHolder adapter;
    final MaoZhuaGameDetailModel model;
    final int position;

    GameTagClickListener(ClassifyFragment.GameListHolder adapter, MaoZhuaGameDetailModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The tag is looked up by the index captured at bind time, so it must still be a valid
        // index into the model's current tags list.
        TabGameListFragment.start(this.adapter.context, this.model.getTags().get(this.position).getValue(), this.model.getTags().get(this.position).getId());
    }
}
