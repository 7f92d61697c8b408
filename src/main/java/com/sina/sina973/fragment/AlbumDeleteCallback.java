/*
 * Handles the result of an album operation started through LoginClickListener2: success marks the
 * outer fragment's album as favorited, records a favorite delta of 1, redraws the favorite view
 * only while the fragment is attached, and posts a FavoriteChangedEvent carrying the album;
 * failure shows the server's message, or a fixed failure text when the task has none.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import common.framework.app.event.collect.FavoriteChangedEvent;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.AlbumRequests;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of collecting the album of AlbumDetailFragment: on success the album shows as favorited
 * with one more favorite, and FavoriteChangedEvent tells the other pages.
 */
class AlbumDeleteCallback implements AlbumRequests.AlbumOperationCallback {
    /**
     * owner.owner is the fragment whose album, counter and views are updated.
     */
    final LoginClickListener2 owner;

    AlbumDeleteCallback(LoginClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAlbumOperationSuccess() {
        owner.owner.albumDetail.setFavorited(true);
        owner.owner.favoriteDelta = 1;
        if (owner.owner.getActivity() != null) {
            owner.owner.refreshFavorite();
        }
        // The event is posted even when the fragment is detached, so other pages still learn of
        // the change.
        FavoriteChangedEvent event = new FavoriteChangedEvent();
        event.setCollection(owner.owner.albumDetail);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onAlbumOperationFailure(TaskModel taskModel) {
        // A detached fragment has no context for a toast, so failures are then dropped silently.
        if (owner.owner.getActivity() == null) {
            return;
        }
        if (taskModel != null && !TextUtils.isEmpty(taskModel.getMessage())) {
            Toast.makeText(owner.owner.getActivity(), taskModel.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.owner.getActivity(), "收藏失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collecting reports through the operation methods only.
     */
    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailure(TaskModel taskModel) {
    }
}
