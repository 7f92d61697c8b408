package com.sina.sina973.fragment;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final AlbumListFragment.AlbumEmptyAdapter holder;

    EmptyClickListener2(AlbumListFragment.AlbumEmptyAdapter adapter) {
        holder = adapter;
    }

    /**
     * No action is taken for this click.
     */
    @Override
    public void onClick(View view) {
    }
}
