package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;

import java.util.List;

/**
 * Local side of the created album list of MoreFragment: a cached read returns the stored created
 * albums; a network result replaces them on page 1 and is stored, each album marked as made by
 * the user.
 */
class CreatedAlbumCallback extends RequestCallback {

    final MoreFragment owner;

    CreatedAlbumCallback(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void prepareData(TaskModel taskModel) {
        AlbumListInfoModel albumListInfoModel = new AlbumListInfoModel();
        albumListInfoModel.setList(owner.loadAlbumsFromDb(0));
        taskModel.setReturnModel(albumListInfoModel);
    }

    @Override
    public void onResult(TaskModel taskModel) {
        if (taskModel.getPage() == 1) {
            owner.clearDbCache(0);
        }
        if (taskModel.getReturnModel() != null) {
            List<AlbumListItemModel> albumListItemModels = ((AlbumListInfoModel) taskModel.getReturnModel()).getList();
            for (AlbumListItemModel item : albumListItemModels) {
                item.setCreateByMe(true);
            }
            owner.saveAlbumsToDb(albumListItemModels, 0);
        }
    }
}
