package com.sina.sina973.fragment;

import com.sina.engine.base.net.listener.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.AlbumListInfoModel;

/**
 * Local side of the album list request of OtherUserDetailFragment: a cached read returns the
 * stored albums, and a network result replaces them on page 1 and is stored for the next read.
 */
class AlbumRequestCallback extends RequestCallback {
    final OtherUserDetailFragment owner;

    AlbumRequestCallback(OtherUserDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void prepareData(TaskModel taskModel) {
        AlbumListInfoModel albumListInfoModel = new AlbumListInfoModel();
        albumListInfoModel.setList(owner.loadCachedAlbums(0));
        taskModel.setReturnModel(albumListInfoModel);
    }

    @Override
    public void onResult(TaskModel taskModel) {
        if (taskModel.getPage() == 1) {
            owner.clearAlbumCache(0);
        }
        if (taskModel.getReturnModel() != null) {
            OtherUserDetailFragment.callSaveAlbums(owner, ((AlbumListInfoModel) taskModel.getReturnModel()).getList(), 0);
        }
    }
}
