/*
 * Handles the album list response for the add-to-album flow. It closes the loading dialog on the
 * shared ShareActionHandler, creates that handler's AddToAlbumFragment once and reuses it, then
 * shows it with the albums plus the game, image and title that addAlbum stored.
 */
package com.sina.sina973.bussiness.share;

import android.os.Bundle;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.album.AddToAlbumFragment;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;

import java.io.Serializable;
import java.util.List;

class AlbumListCallback implements TaskCallback {

	final ShareActionHandler owner;

	AlbumListCallback(ShareActionHandler handler) {
		owner = handler;
	}

	@Override
	public void onResult(TaskModel task) {
		owner.shareActivity.dismissLoading();
		// Created lazily and kept on the handler, so later album responses reuse the same
		// fragment.
		if (owner.albumFragment == null) {
			owner.albumFragment = new AddToAlbumFragment(owner.owner,owner.fragmentManager);
		}
		try {
			if (task != null && task.getReturnModel() != null) {
				// A return model of another type throws ClassCastException, which the catch below
				// only prints.
				AlbumListInfoModel info = (AlbumListInfoModel) task
						.getReturnModel();
				List<AlbumListItemModel> list = info.getList();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("data", (Serializable) list);
				mBundle.putSerializable("game", owner.gameDetail);
				mBundle.putSerializable("img", owner.imgUrl);
				mBundle.putSerializable("title", owner.title);
				owner.albumFragment.setArguments(mBundle);
				owner.albumFragment.show();
			} else {
				// With no result the fragment is still shown, just without new arguments.
				owner.albumFragment.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
