/*
 * Item action handler for the collected-albums list. It asks the server to uncollect the album at
 * the given position.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.request.process.AlbumRequests;

class AlbumItemClickListener2 implements MoreFragment.OnItemActionListener {
    final MoreFragment owner;

    AlbumItemClickListener2(final MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(View view, int position) {
        // The position must be a valid index into owner.collectedAlbums. FavoriteCancelCallback
        // receives this listener and the position.
        AlbumRequests.uncollectAlbum(owner.getActivity(), owner.collectedAlbums.get(position).getAbsId(), true, new FavoriteCancelCallback(this, position));
    }
}
