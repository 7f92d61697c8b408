package com.sina.sina973.bussiness.usrTask;

import com.sina.engine.base.log.Logger2;
import com.sina.sina973.returnmodel.UserTaskStateModel;

class SaveStateToMemoryTask implements Runnable {
    final UserTaskStateMemoryCallback owner;
    final UserTaskStateModel model;

    SaveStateToMemoryTask(UserTaskStateMemoryCallback owner, UserTaskStateModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        Logger2.debug(owner.owner.TAG,
                "getUserTaskStateFromNet save net data to memory," +
                        "current thread: " + Thread.currentThread().getName());
        // The network result is filtered before it replaces the in-memory state; the database path
        // runs the same stateFilter on its copy.
        UserTaskStateModel filterModel = owner.owner.stateFilter(model);
        owner.owner.setTaskState(filterModel, "from_net");
    }
}
