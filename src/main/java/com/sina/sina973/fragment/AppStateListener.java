package com.sina.sina973.fragment;

import android.app.Activity;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

/**
 * When the app comes back to the foreground (for example after a trial game was played), the
 * task states are asked for again so the task list shows what was done meanwhile.
 */
class AppStateListener implements com.sina.sina973.utils.AppLaunchUtils.AppLifecycleListener {
    final TaskListFragment fragment;

    AppStateListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplicationEnterForeground(Activity activity) {
        if (fragment.isAdded()) {
            UsrTaskManager.getInstance().sendUpdateTaskStatus();
        }
    }

    @Override
    public void onApplicationEnterBackground(Activity activity) {
    }
}
