package com.sina.sina973.fragment;

import android.view.View;
import android.widget.Toast;

import com.sina.sina973.request.process.AlbumRequests;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.utils.CollectionUtils;

/**
 * Deletes a created album when it is not the default collection.
 */
class AlbumItemClickListener implements MoreFragment.OnItemActionListener {
    final MoreFragment owner;

    AlbumItemClickListener(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(View view, int position) {
        // Nothing happens when CollectionUtils reports the list empty. position must be within
        // createdAlbums.
        if (CollectionUtils.isEmpty(this.owner.createdAlbums))
            return;
        // The default collection cannot be deleted, so a toast is shown instead of sending a
        // request.
        if (((AlbumListItemModel) this.owner.createdAlbums.get(position)).isGameCollection()) {
            Toast.makeText(this.owner.getActivity(), "默认合集不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback receives position so that it can act on the same row.
        AlbumRequests.deleteAlbum(this.owner.getActivity(),
                ((AlbumListItemModel) this.owner.createdAlbums.get(position)).getAbsId(),
                true, new DeleteTaskCallback(this, position));
    }
}
