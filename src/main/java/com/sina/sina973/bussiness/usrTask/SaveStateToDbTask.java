/*
 * Runs on the UsrTaskManager handler's thread after UserTaskStateDbCallback posts it. It passes
 * the network task state through UserTaskManager.stateFilter and stores the filtered model in the
 * database.
 */
package com.sina.sina973.bussiness.usrTask;

import com.sina.engine.base.log.Logger2;
import com.sina.sina973.returnmodel.UserTaskStateModel;

class SaveStateToDbTask implements Runnable {
    final UserTaskStateDbCallback owner;
    final UserTaskStateModel model;
    final String guid;

    SaveStateToDbTask(UserTaskStateDbCallback owner,
                      UserTaskStateModel model, String guid) {
        this.owner = owner;
        this.model = model;
        this.guid = guid;
    }

    @Override
    public void run() {
        Logger2.debug(owner.owner.TAG,
                "getUserTaskStateFromNet save net data to db," +
                        "current thread: " + Thread.currentThread().getName());
        UserTaskStateModel filterModel = owner.owner.stateFilter(model);
        // guid is the requesting user's guid, or the current guid when the response carried no
        // request model, so the stored row is keyed to that user.
        owner.owner.saveStateToDb(filterModel, guid);
    }
}
