package com.sina.sina973.bussiness.usrTask;

import com.sina.sina973.utils.AppLaunchUtils;

/**
 * Runs SpecialTaskManager's state check for key with the application context.
 */
class ServiceRunner implements Runnable {
    final GameRecordManager manager;
    final String key;

    ServiceRunner(GameRecordManager m, String k) {
        manager = m;
        key = k;
    }

    @Override
    public void run() {
        SpecialTaskManager.getInstance().checkTaskState(AppLaunchUtils.getContext(), key);
    }
}
