package com.sina.sina973.fragment;

import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MyMessageDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;

import java.util.List;

/**
 * Cache side of the position messages: a page is read from the fragment's database, and a page
 * from the network is stored there, page 1 replacing what was stored.
 */
class MessageRequestCallback extends RequestCallback {
    final MyMessageFragment2 owner;

    MessageRequestCallback(MyMessageFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List<MyMessageDetailModel> list = owner.loadMessages();
        // An empty cache leaves the return model unset.
        if (list != null && list.size() > 0) {
            MyMessageReturnModel model = new MyMessageReturnModel();
            model.setList(list);
            taskModel.setReturnModel(model);
        }
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        MyMessageReturnModel model = (MyMessageReturnModel) taskModel.getReturnModel();
        if (model == null || model.getList() == null) {
            return;
        }
        if (taskModel.getPage() == 1) {
            owner.clearDatabase();
        }
        owner.saveMessages(model.getList());
    }
}
