package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import common.framework.app.event.collect.FavoriteChangedEvent;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.AlbumRequests;

import org.greenrobot.eventbus.e_2;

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
		// Updates the shared collection model first, so the view refresh and the
		// FavoriteChangedEvent both carry the favorited state.
		owner.fragment.collectionModel.setFavorited(true);
		owner.fragment.updateFavoriteView();
		final FavoriteChangedEvent e  = new FavoriteChangedEvent();
		e.setCollection(owner.fragment.collectionModel);
		e_2.a().a(e);
	}

	@Override
	public void onLoadSuccess() {
		owner.fragment.collectionModel.setFavorited(false);
		// favoriteId is reset to -1 together with the unfavorited flag, before the view refresh.
		owner.fragment.favoriteId = -1;
		owner.fragment.updateFavoriteView();
		final FavoriteChangedEvent e  = new FavoriteChangedEvent();
		e.setCollection(owner.fragment.collectionModel);
		e_2.a().a(e);
	}

	@Override
	public void onAlbumOperationFailure(TaskModel task) {

	}

	@Override
	public void onLoadFailure(TaskModel task) {
		// Prefers the server message; the fixed text is used only when it is empty.
		if (!TextUtils.isEmpty(task.getMessage())) {
			Toast.makeText(owner.fragment.getActivity(), task.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.fragment.getActivity(), "取消收藏失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
