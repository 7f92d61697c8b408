/*
 * Turns message codes into calls on the owner's config and status managers, run on the looper
 * passed in rather than on the sender's thread. Each message reads both managers from the owner
 * afresh, so it acts on whatever they are when it is handled.
 */
package com.sina.sina973.bussiness.usrTask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the loads of UsrTaskManager on its worker thread: 292 loads the task configuration, 293
 * the user's task state, and 294 asks the server for both again.
 */
class TaskHandler extends Handler {
    final UsrTaskManager owner;

    TaskHandler(UsrTaskManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once per message; a manager that is null at that moment makes its case do nothing
        // instead of failing.
        TaskConfigManager configManager = owner.configManager;
        UserTaskManager statusManager = owner.statusManager;
        switch (msg.what) {
            case 292:
                if (configManager != null) {
                    configManager.initData();
                }
                break;
            case 293:
                if (statusManager != null) {
                    statusManager.initData();
                }
                break;
            case 294:
                // Only the network fetch runs here, skipping the database read that initData does
                // first.
                if (configManager != null) {
                    configManager.fetchFromNet();
                }
                if (statusManager != null) {
                    statusManager.enforceUpdateState();
                }
                break;
            default:
                break;
        }
    }
}
