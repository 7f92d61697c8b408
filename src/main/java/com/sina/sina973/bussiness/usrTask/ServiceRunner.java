/*
 * When run, asks SpecialTaskManager to check the state of the task named by key, using the
 * application context from AppLaunchUtils.
 */
package com.sina.sina973.bussiness.usrTask;

import com.sina.sina973.utils.AppLaunchUtils;

class ServiceRunner implements Runnable {
    final DownloadLaunchManager manager;
    final String key;

    ServiceRunner(DownloadLaunchManager m, String k) {
        manager = m;
        key = k;
    }

    @Override
    public void run() {
        SpecialTaskManager.getInstance().checkTaskState(AppLaunchUtils.getContext(), key);
    }
}
