package com.sina.sina973.utils;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.returnmodel.InstalledAppRunningModel;

import java.util.List;

/**
 * Once the play-game task is accepted, stores the records with their consumed durations, so the
 * same minutes are not reported again.
 */
class PlayGameTaskCallback implements UsrTaskManager.TaskCallback {
    final PGTaskManager manager;
    final List<InstalledAppRunningModel> consumed;

    PlayGameTaskCallback(PGTaskManager manager, List<InstalledAppRunningModel> consumed) {
        this.manager = manager;
        this.consumed = consumed;
    }

    @Override
    public void onSuccess(String taskKey, long amount, String msg) {
        manager.delDB();
        manager.save(consumed);
    }

    @Override
    public void onError(String taskKey, String msg) {
    }
}
