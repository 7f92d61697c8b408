/*
 * Request callback that lets OtherUserDetailFragment act as the task's cache: loadCache fills the
 * task's return model from the fragment's cached user detail, and saveCache passes a received
 * detail back to the fragment to store.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.task.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.OtherUserDetailReturnModel;

class UserDetailTaskListener extends RequestCallback {
    final OtherUserDetailFragment owner;

    UserDetailTaskListener(OtherUserDetailFragment oo) {
        owner = oo;
    }

    @Override
    public void loadCache(TaskModel model) {
        OtherUserDetailReturnModel m = owner.loadCachedUserDetail();
        model.setReturnModel(m);
    }

    @Override
    public void saveCache(TaskModel model) {
        OtherUserDetailReturnModel returnModel = (OtherUserDetailReturnModel) model.getReturnModel();
        // A null return model is not saved, so an empty response leaves the stored detail
        // unchanged.
        if (returnModel != null) {
            owner.saveUserDetail(returnModel);
        }
    }
}
