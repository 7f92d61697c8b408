/*
 * Runs when a user is removed. It clears UserTaskManager's task state by passing null to
 * setTaskState with the source tag "from_memory".
 */
package com.sina.sina973.bussiness.usrTask;

import com.sina.engine.base.log.Logger2;

class UserRemovedTask implements Runnable {
    final UserTaskManager owner;

    UserRemovedTask(UserTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger2.debug(owner.TAG,
                "onUserRemoved current thread: " + Thread.currentThread().getName());
        owner.setTaskState(null, "from_memory");
    }
}
