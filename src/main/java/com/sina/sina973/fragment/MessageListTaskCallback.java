package com.sina.sina973.fragment;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.task.handler.TaskHandler;
import com.sina.sina973.returnmodel.MyMessageDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;

import java.util.List;

/**
 * Loads the locally stored messages in process and hands them to the owner in onProcessed.
 */
class MessageListTaskCallback extends TaskHandler {
    final MyMessageFragment3 owner;

    MessageListTaskCallback(MyMessageFragment3 myMessageFragment3) {
        this.owner = myMessageFragment3;
    }

    @Override // com.sina.engine.base.task.handler.TaskHandler
    public void process(TaskModel taskModel) {
        List localMessages = this.owner.loadLocalMessages();
        MyMessageReturnModel myMessageReturnModel = new MyMessageReturnModel();
        myMessageReturnModel.setList(localMessages);
        // A null or empty list is stored as a null return model, so onProcessed has nothing to
        // save.
        if (localMessages == null || localMessages.size() == 0) {
            taskModel.setReturnModel(null);
        } else {
            taskModel.setReturnModel(myMessageReturnModel);
        }
    }

    @Override // com.sina.engine.base.task.handler.TaskHandler
    public void onProcessed(TaskModel taskModel) {
        // The list is read back from the return model set in process. saveMessages is called only
        // when there is at least one message.
        List<MyMessageDetailModel> list = taskModel.getReturnModel() == null ? null : ((MyMessageReturnModel) taskModel.getReturnModel()).getList();
        if (list == null || list.size() <= 0) {
            return;
        }
        this.owner.saveMessages(list);
    }
}
