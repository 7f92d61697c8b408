/*
 * Task for a message screen. executeTask reads cached messages from the owner and sets them as the
 * return model only when there is at least one. onTaskComplete hands any non-empty list back to
 * the owner's saveMessages. A null or empty cache leaves the return model null, so completion does
 * nothing.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.task.custom.CustomTask;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MyMessageDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;

import java.util.List;

class MessageLoadTask extends CustomTask {
    final MyMessageFragment owner;

    MessageLoadTask(MyMessageFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void executeTask(TaskModel taskModel) {
        List<MyMessageDetailModel> list = this.owner.queryCachedMessages();
        MyMessageReturnModel model = new MyMessageReturnModel();
        model.setList(list);
        if (list != null && list.size() > 0) {
            taskModel.setReturnModel(model);
        } else {
            taskModel.setReturnModel(null);
        }
    }

    @Override
    public void onTaskComplete(TaskModel taskModel) {
        MyMessageReturnModel model = (MyMessageReturnModel) taskModel.getReturnModel();
        List<MyMessageDetailModel> list = model != null ? model.getList() : null;
        if (list != null && list.size() > 0) {
            this.owner.saveMessages(list);
        }
    }
}
