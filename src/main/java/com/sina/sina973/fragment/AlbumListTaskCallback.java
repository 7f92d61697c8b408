/*
 * Keeps a local database copy of an album list in step with a request task. Before the request,
 * prepareData fills the task's return model with the albums read from the owner's database. After
 * it, onResult writes the fetched albums back to that store. Page 1 empties the store first, so
 * only later pages are saved on top of earlier ones.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.AlbumListInfoModel;
import com.sina.sina973.returnmodel.AlbumListItemModel;

import java.util.List;

class AlbumListTaskCallback extends RequestCallback {

    final MoreFragment owner;

    AlbumListTaskCallback(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void prepareData(TaskModel taskModel) {
        AlbumListInfoModel albumListInfoModel = new AlbumListInfoModel();
        // The same argument 1 is passed to clearDbCache and saveAlbumsToDb in onResult, so all
        // three calls work on one store.
        List<AlbumListItemModel> list = owner.loadAlbumsFromDb(1);
        albumListInfoModel.setList(list);
        taskModel.setReturnModel(albumListInfoModel);
    }

    @Override
    public void onResult(TaskModel taskModel) {
        if (taskModel.getPage() == 1) {
            owner.clearDbCache(1);
        }
        if (taskModel.getReturnModel() != null) {
            AlbumListInfoModel listInfoModel = (AlbumListInfoModel) taskModel.getReturnModel();
            List<AlbumListItemModel> albumListItemModels = listInfoModel.getList();
            // Every fetched album is marked as not created by the user before it is saved.
            for (AlbumListItemModel item : albumListItemModels) {
                item.setCreateByMe(false);
            }
            owner.saveAlbumsToDb(albumListItemModels, 1);
        }

    }
}
