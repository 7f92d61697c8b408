/*
 * Connects a request's local cache to the owning fragment's storage for one classify key.
 * loadLocal wraps what the fragment holds under the key in a ClassfiyModel and sets it as the
 * task's return model. saveLocal writes each page's list back under that key.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.cache.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

class ClassifyTaskCallback
        extends RequestCallback {
    final ClassifyFragment owner;
    final String classifyKey;

    ClassifyTaskCallback(ClassifyFragment owner, String classifyKey) {
        this.owner = owner;
        this.classifyKey = classifyKey;
    }


    @Override
    public void loadLocal(TaskModel model) {
        List list = this.owner.queryLocalList(this.classifyKey);
        if (list == null) {
            // A null lookup becomes an empty list, so the return model's list is never null.
            list = new ArrayList();
        }
        ClassfiyModel classfiyModel = new ClassfiyModel();
        classfiyModel.setList(list);
        model.setReturnModel(classfiyModel);
    }


    @Override
    public void saveLocal(TaskModel model) {
        // Page 1 starts the cache over; pages 2 and up add to what earlier pages wrote.
        if (model.getPage() == 1) {
            this.owner.clearLocalList(this.classifyKey);
        }
        List<MaoZhuaGameDetailModel> list = ((ClassfiyModel) model.getReturnModel()).getList();
        // A null or empty page writes nothing, though on page 1 the stored list has already been
        // cleared.
        if ((list != null) && (list.size() > 0)) {
            this.owner.saveLocalList(list, this.classifyKey);
        }
    }
}
