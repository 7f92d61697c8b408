/*
 * Runs when a user is added. It logs the event, loads that user's task state from the database
 * with getStateFromDb, and then calls enforceUpdateState, in that order.
 */
package com.sina.sina973.bussiness.usrTask;

import com.sina.engine.base.log.Logger2;

class UserAddedTask implements Runnable {
    final UserTaskManager owner;
    final String userId;

    UserAddedTask(UserTaskManager owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void run() {
        Logger2.debug(owner.TAG, "onUserAdded userid: " +
                userId +  " current thread: " + Thread.currentThread().getName());

        owner.getStateFromDb(userId);
        owner.enforceUpdateState();
    }
}
