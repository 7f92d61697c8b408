/*
 * Turns a tap in the created album list into the album at that position of MoreFragment's
 * createdDisplayList, and opens that album's detail by absId.
 */
package com.sina.sina973.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sina.sina973.returnmodel.AlbumListItemModel;

/**
 * Tap on one of the user's created albums in MoreFragment: opens the album's detail.
 */
class CreatedItemClickListener implements AdapterView.OnItemClickListener {
    final MoreFragment owner;

    CreatedItemClickListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside 0 to size-1 is ignored rather than passed to get, where it would
        // throw.
        if (position < 0 || position >= owner.createdDisplayList.size()) {
            return;
        }
        AlbumListItemModel model = owner.createdDisplayList.get(position);
        AlbumDetailFragment.startAlbumDetail(owner.getActivity(), model.getAbsId());
    }
}
