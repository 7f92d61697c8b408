/*
 * Pairs a paged list request with the owner's item cache. prepareData puts the cached items, or an
 * empty list, into the task's return model before the request. onResult empties the owner's items
 * on page 1, then caches whatever non-empty page came back.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

class ClassifyTaskCallback2 extends RequestCallback {

    final PagedListFragment owner;

    ClassifyTaskCallback2(PagedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void prepareData(TaskModel taskModel) {
        List<MaoZhuaGameDetailModel> list = owner.loadCachedItems();
        // A null cache becomes an empty list, so the return model always carries a list.
        if (list == null) {
            list = new ArrayList<MaoZhuaGameDetailModel>();
        }
        ClassfiyModel ClassfiyModel = new ClassfiyModel();
        ClassfiyModel.setList(list);
        taskModel.setReturnModel(ClassfiyModel);
    }

    @Override
    public void onResult(TaskModel taskModel) {
        if (taskModel.getPage() == 1) {
            owner.clearItems();
        }
        ClassfiyModel classfiyModel = (ClassfiyModel) taskModel.getReturnModel();
        List<MaoZhuaGameDetailModel> list = classfiyModel.getList();
        // Null or empty pages are not cached, so an empty later page leaves the earlier items as
        // they were; on page 1 the items were already cleared above.
        if (list != null && list.size() > 0) {
            owner.cachePagedItems(list);
        }
    }
}
