/*
 * Ties the followed-users request to the fragment's local store: readCache hands the stored users
 * to the request as its result, and writeCache hands each returned page to the fragment to store,
 * so all storage goes through the fragment's own methods.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListModel;

import java.util.List;

/**
 * Cache of the followed users list: reads the stored users, and on a result stores them (page 1
 * first clears what was stored).
 */
class AttendUsersProcessCallback extends RequestCallback {
    final MyAttenedUsersListFragment fragment;

    AttendUsersProcessCallback(MyAttenedUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List<MyFansListModel> users = fragment.loadCachedFans();
        // A null or empty store leaves the task's return model as it was.
        if (users != null && users.size() > 0) {
            FansListReturnModel returnModel = new FansListReturnModel();
            returnModel.setList(users);
            taskModel.setReturnModel(returnModel);
        }
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        // Clearing only on page 1 makes later pages add to the store; pages of 20, 20 and 15 leave
        // 55 users stored, and an empty first page still empties it.
        if (taskModel.getPage() == 1) {
            fragment.clearCache();
        }
        // The task's return model must be a FansListReturnModel here.
        FansListReturnModel returnModel = (FansListReturnModel) taskModel.getReturnModel();
        if (returnModel != null && returnModel.getList() != null && returnModel.getList().size() > 0) {
            fragment.saveToDb(returnModel.getList());
        }
    }
}
