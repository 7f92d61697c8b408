/*
 * Pauses the treasure box timer when the app goes to the background and resumes it on return to
 * the foreground, whichever activity triggers the change. The fragment reference it holds is not
 * used.
 */
package com.sina.sina973.bussiness.web;

import android.app.Activity;

import com.sina.sina973.utils.AppLaunchUtils;

import core.task.treasure.box.timer.TreasureBoxManager;

class TreasureTimerLifecycleListener implements AppLaunchUtils.AppLifecycleListener {
    final LaxinWebFragment outer;

    TreasureTimerLifecycleListener(LaxinWebFragment owner) {
        outer = owner;
    }

    @Override
    public void onApplicationEnterBackground(Activity activity) {
        TreasureBoxManager.getInstance().pauseTimer();
    }

    @Override
    public void onApplicationEnterForeground(Activity activity) {
        TreasureBoxManager.getInstance().resumeTimer();
    }
}
