package com.sina.sina973.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.sina.sina973.request.process.AlbumRequests;
import com.sina.sina973.returnmodel.AlbumListItemModel;
import com.sina.sina973.utils.CollectionUtils;

/**
 * Deletes a created album when it is not the default collection. On the album tab of another
 * user's page (adapter and album set instead of owner), a tap opens the album's detail.
 */
class AlbumItemClickListener implements MoreFragment.OnItemActionListener, View.OnClickListener {
    final MoreFragment owner;
    final OtherUserDetailFragment.AlbumListAdapter adapter;
    final AlbumListItemModel album;

    AlbumItemClickListener(MoreFragment owner) {
        this.owner = owner;
        this.adapter = null;
        this.album = null;
    }

    AlbumItemClickListener(OtherUserDetailFragment.AlbumListAdapter adapter, AlbumListItemModel album) {
        this.owner = null;
        this.adapter = adapter;
        this.album = album;
    }

    /**
     * The row was inflated with the fragment's activity, so its context is that activity.
     */
    @Override
    public void onClick(View view) {
        AlbumDetailFragment.startAlbumDetail((Activity) view.getContext(), album.getAbsId());
    }

    @Override
    public void onItemAction(View view, int position) {
        // Nothing happens when CollectionUtils reports the list empty. position must be within
        // createdAlbums.
        if (CollectionUtils.isEmpty(this.owner.createdAlbums))
            return;
        // The default collection cannot be deleted, so a toast is shown instead of sending a
        // request.
        if (this.owner.createdAlbums.get(position).isGameCollection()) {
            Toast.makeText(this.owner.getActivity(), "默认合集不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback receives position so that it can act on the same row.
        AlbumRequests.deleteAlbum(this.owner.getActivity(),
                this.owner.createdAlbums.get(position).getAbsId(),
                true, new DeleteTaskCallback(this, position));
    }
}
