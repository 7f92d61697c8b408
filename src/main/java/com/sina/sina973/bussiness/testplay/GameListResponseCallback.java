/*
 * Takes the game-list result and rebuilds the manager's absIds and idsText from it while holding
 * the absIds lock, which nextAbsId also takes. When the result did not come from a network
 * request, it posts a NotifyRunnable to the UI thread, which requests the list again with isNet
 * true.
 */
package com.sina.sina973.bussiness.testplay;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class GameListResponseCallback implements TaskCallback {
    final TestGameListManager owner;

    GameListResponseCallback(TestGameListManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(TaskModel _model) {
        // Holding the list's own lock keeps nextAbsId from reading it halfway through a rebuild.
        synchronized (owner.absIds) {
            if (_model.getReturnModel() != null) {
                List<MaoZhuaGameDetailModel> list = ((ClassfiyModel) _model.getReturnModel()).getList();
                // A null or empty list keeps the previous ids; only a null return model clears
                // them.
                if (list != null && list.size() > 0) {
                    owner.absIds.clear();
                    owner.idsText = "";
                    for (MaoZhuaGameDetailModel model : list) {
                        // Entries without an absId are skipped.
                        if (model.getAbsId() != null) {
                            owner.absIds.add(model.getAbsId());
                            // The ids are joined with no separator, e.g. ids a1 and b2 give a1b2.
                            owner.idsText += model.getAbsId();
                        }
                    }
                }
            } else {
                owner.absIds.clear();
                owner.idsText = "";
            }
        }
        // 如果是缓存的话，再请求一遍
        if (!_model.isNetRequest()) {
            // The follow-up request passes true; if its result reports isNetRequest, this branch
            // is skipped and the chain stops there.
            RunningEnvironment.getInstance().runOnUiThread(new NotifyRunnable(this));
        }
    }
}
