package com.sina.sina973.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sina.sina973.returnmodel.AlbumListItemModel;

/**
 * Tap on one of the albums the user collected in MoreFragment: opens the album's detail.
 */
class CollectedItemClickListener implements AdapterView.OnItemClickListener {
    final MoreFragment owner;

    CollectedItemClickListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= owner.collectedDisplayList.size()) {
            return;
        }
        AlbumListItemModel model = owner.collectedDisplayList.get(position);
        AlbumDetailFragment.startAlbumDetail(owner.getActivity(), model.getAbsId());
    }
}
