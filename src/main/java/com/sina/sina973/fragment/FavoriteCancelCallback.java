/*
 * Callback for cancelling a favorite album: on success it removes the album at the stored position
 * from the owner's collected lists and refreshes them, and on failure it shows a toast.
 */
package com.sina.sina973.fragment;

import android.widget.Toast;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.AlbumRequests;

class FavoriteCancelCallback implements AlbumRequests.AlbumOperationCallback {
    final AlbumItemClickListener2 listener;
    final int position;

    FavoriteCancelCallback(AlbumItemClickListener2 listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onAlbumOperationFailure(TaskModel taskModel) {
    }

    @Override
    public void onAlbumOperationSuccess() {
    }

    @Override
    public void onLoadSuccess() {
        // The position must index both lists alike. Example: with four albums collapsed, removing
        // position 1 leaves three, so the display list is rebuilt from the first two. When fewer
        // than two remain, the display list keeps whatever the removal left.
        listener.owner.collectedDisplayList.remove(position);
        listener.owner.collectedAlbums.remove(position);
        listener.owner.collectedCount = listener.owner.collectedAlbums.size();
        if(listener.owner.collectedAlbums.size() >= 2) {
            if(!listener.owner.collectedExpanded) {
                listener.owner.collectedDisplayList.clear();
                listener.owner.collectedDisplayList.addAll(listener.owner.collectedAlbums.subList(0, 2));
            }
        }

        listener.owner.refreshCollectedList();
    }

    @Override
    public void onLoadFailure(TaskModel taskModel) {
        Toast.makeText(listener.owner.getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
    }
}
