package com.sina.sina973.fragment;

import android.app.Activity;
import android.view.View;

import com.sina.sina973.returnmodel.AlbumListItemModel;

/**
 * Tap on the visible part of an album row of MoreFragment (the rest of the swiped row holds the
 * action button): opens the album's detail.
 */
class AlbumCellClickListener implements View.OnClickListener {
    final MoreFragment.AlbumAdapter adapter;
    final int position;

    AlbumCellClickListener(MoreFragment.AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlbumListItemModel model = (AlbumListItemModel) adapter.getItem(position);
        AlbumDetailFragment.startAlbumDetail((Activity) v.getContext(), model.getAbsId());
    }
}
