package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;

import java.util.List;

class FansStateTaskCallback implements TaskCallback {

    final MyFansListFragment owner;
    final FansListFragment fansOwner;

    FansStateTaskCallback(MyFansListFragment owner) {
        this.owner = owner;
        this.fansOwner = null;
    }

    FansStateTaskCallback(FansListFragment owner) {
        this.owner = null;
        this.fansOwner = owner;
    }

    @Override
    public void onResult(TaskModel taskModel) {
        UserStateReturnModel returnModel = (UserStateReturnModel) taskModel.getReturnModel();
        List<UserStateDetailReturnModel> list = returnModel.getList();
        String result = taskModel.getResult();
        // The other users' list takes the follow states and redraws through updateListFooter.
        if (fansOwner != null) {
            if (String.valueOf(200).equalsIgnoreCase(result)) {
                for (MyFansListModel fan : fansOwner.fansList) {
                    for (UserStateDetailReturnModel state : list) {
                        if (fan.getAbsId().equals(state.getAbsId())) {
                            fan.setAttentioned(state.isAttentioned());
                            break;
                        }
                    }
                }
            }
            fansOwner.updateListFooter();
            return;
        }
        if (String.valueOf(200).equalsIgnoreCase(result)) {
            for (int i = 0; i < owner.fansList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (((MyFansListModel) owner.fansList.get(i)).getAbsId().equals(list.get(j).getAbsId())) {
                        boolean isFollow = list.get(j).isAttentioned();
                        ((MyFansListModel) owner.fansList.get(i)).setAttentioned(isFollow);
                        break;
                    }
                }
            }
            owner.updateViewState();
        } else {
            owner.updateViewState();

        }
    }
}
