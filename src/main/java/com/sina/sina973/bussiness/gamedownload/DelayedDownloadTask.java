/*
 * Holds the game model, source tag and activity that
 * GameDownloadHelper.startDownloadWithPermission needs, so the call can be made later when the
 * timer fires. run cancels the task before starting, so a repeating schedule would not fire it
 * again.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.app.Activity;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.TimerTask;

/**
 * Timer task that starts the download with a permission check.
 */
final class DelayedDownloadTask extends TimerTask{

    final MaoZhuaGameDetailModel model;

    final String tag;

    final Activity activity;

    DelayedDownloadTask(MaoZhuaGameDetailModel model, String tag, Activity activity) {
        super();
        this.model = model;
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public void run() {
        cancel();
        GameDownloadHelper.startDownloadWithPermission(false, model, tag, activity);
    }
}
