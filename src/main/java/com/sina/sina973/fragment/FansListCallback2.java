/*
 * Database cache hooks for the fans list request. readLocal offers the previously saved fans rows
 * as the task result. writeLocal stores each fetched page, clearing the cache first when page one
 * arrives.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.db.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.List;

class FansListCallback2 extends RequestCallback {
    final FansListFragment owner;

    FansListCallback2(final FansListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void readLocal(final TaskModel task) {
        List localData = owner.loadFromDatabase();
        FansListReturnModel returnModel = new FansListReturnModel();
        returnModel.setList(localData);
        // A null or empty local list leaves the task with a null return model rather than an empty
        // list.
        if (localData != null && localData.size() > 0) {
            task.setReturnModel(returnModel);
        } else {
            task.setReturnModel(null);
        }
    }

    @Override
    public void writeLocal(final TaskModel task) {
        // Page one replaces the cache, so later pages are added on top of freshly cleared data.
        if (task.getPage() == 1) {
            owner.clearDbCache();
        }
        // The task's return model must be a FansListReturnModel; a null model would throw here.
        List<MyFansListModel> fansListModels = ((FansListReturnModel) task.getReturnModel()).getList();
        if (fansListModels != null && fansListModels.size() > 0) {
            for (MyFansListModel m : fansListModels) {
                // Before saving, each row is tagged with the current user's guid and marked as
                // attentioned.
                m.setUserid(UserManager.getInstance().getCurrentGuid());
                m.setAttentioned(true);
            }
            owner.saveToDb(fansListModels);
        }
    }
}
