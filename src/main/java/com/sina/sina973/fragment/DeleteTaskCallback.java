package com.sina.sina973.fragment;

import android.widget.Toast;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.AlbumRequests;

/**
 * Runs after an album delete request. position indexes both displayList and albumList.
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
		outer.owner.displayList.remove(position);
		outer.owner.albumList.remove(position);
		outer.owner.albumCount = outer.owner.albumList.size();
		// Removes at the same index in both lists. When collapsed with at least two albums left,
		// the preview is rebuilt from the first two.
		if (outer.owner.albumList.size() >= 2 && !outer.owner.isExpanded) {
			outer.owner.displayList.clear();
			outer.owner.displayList.addAll(outer.owner.albumList.subList(0, 2));
		}
		outer.owner.refreshAlbumView();
	}

	@Override
	public void onLoadFailure(TaskModel t) {
		Toast.makeText(outer.owner.getActivity(),
				"删除失败", Toast.LENGTH_SHORT).show();
	}
}
