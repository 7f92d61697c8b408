/*
 * Handles the reply to an album delete request for the fragment's list of created albums. On
 * success it removes the entry at position from both createdDisplayList and createdAlbums,
 * recomputes createdCount, rebuilds the collapsed view and refreshes the fragment. On failure it
 * only shows a short toast.
 */
package com.sina.sina973.fragment;

import android.widget.Toast;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.AlbumRequests;

/**
 * Runs after an album delete request. position indexes both createdDisplayList and createdAlbums.
 */
class DeleteTaskCallback implements AlbumRequests.AlbumLoadCallback {
	final AlbumItemClickListener outer;
	final int position;

	DeleteTaskCallback(AlbumItemClickListener outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onLoadSuccess() {
		outer.owner.createdDisplayList.remove(position);
		outer.owner.createdAlbums.remove(position);
		outer.owner.createdCount = outer.owner.createdAlbums.size();
		// With the list collapsed and at least two albums left, the display list is rebuilt as the
		// first two albums. For example, with 4 albums and index 1 deleted, the display shows the
		// new items 0 and 1. With fewer than two left, or when expanded, the display keeps its
		// state after the single removal.
		if (outer.owner.createdAlbums.size() >= 2 && !outer.owner.createdExpanded) {
			outer.owner.createdDisplayList.clear();
			outer.owner.createdDisplayList.addAll(outer.owner.createdAlbums.subList(0, 2));
		}
		outer.owner.refreshCreatedList();
	}

	@Override
	public void onLoadFailure(TaskModel t) {
		Toast.makeText(outer.owner.getActivity(),
				"删除失败", Toast.LENGTH_SHORT).show();
	}
}
