/*
 * Receives the results of album favorite and unfavorite requests for the fragment behind a
 * LoginAndSubmitClickListener. On success it sets the album's favorited flag and a favoriteDelta
 * of 1 or -1, refreshes the favorite display and posts a FavoriteChangedEvent carrying the album
 * on the default EventBus. On failure it toasts the server message, or a fixed text for favorite
 * or unfavorite when there is none.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import common.framework.app.event.collect.FavoriteChangedEvent;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.AlbumRequests;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏结果监听器
 */
class FavoriteResultListener implements AlbumRequests.AlbumOperationCallback {

	final LoginAndSubmitClickListener owner;

	FavoriteResultListener(LoginAndSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAlbumOperationSuccess() {
		// Favorite success: the flag and favoriteDelta of 1 must both be set before
		// refreshFavorite, so the refresh counts one more.
		owner.fragment.albumDetail.setFavorited(true);
		owner.fragment.favoriteDelta = 1;
		owner.fragment.refreshFavorite();
		// The event carries the same album object, so subscribers see the favorited flag that was
		// just updated.
		final FavoriteChangedEvent e  = new FavoriteChangedEvent();
		e.setCollection(owner.fragment.albumDetail);
		EventBus.getDefault().post(e);
	}

	@Override
	public void onLoadSuccess() {
		owner.fragment.albumDetail.setFavorited(false);
		// favoriteDelta is set to -1 together with the unfavorited flag, so the refresh counts one less.
		owner.fragment.favoriteDelta = -1;
		owner.fragment.refreshFavorite();
		final FavoriteChangedEvent e  = new FavoriteChangedEvent();
		e.setCollection(owner.fragment.albumDetail);
		EventBus.getDefault().post(e);
	}

	@Override
	public void onAlbumOperationFailure(TaskModel task) {
		// A non-empty server message is shown as is, and a null or empty one falls back to the
		// favorite-failed text; onLoadFailure does the same with the unfavorite text.
		if (!TextUtils.isEmpty(task.getMessage())) {
			Toast.makeText(owner.fragment.getActivity(), task.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.fragment.getActivity(), "收藏失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadFailure(TaskModel task) {
		if (!TextUtils.isEmpty(task.getMessage())) {
			Toast.makeText(owner.fragment.getActivity(), task.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.fragment.getActivity(), "取消收藏失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
