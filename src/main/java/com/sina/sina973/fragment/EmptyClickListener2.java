/*
 * Holds a MoreFragment.AlbumEmptyAdapter reference; its onClick body is empty, so clicks have no
 * effect.
 */
package com.sina.sina973.fragment;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final MoreFragment.AlbumEmptyAdapter holder;

    EmptyClickListener2(MoreFragment.AlbumEmptyAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
