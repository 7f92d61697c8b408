package com.sina.sina973.utils;

import android.os.AsyncTask;

/**
 * Reads the installed apps' running times from usage stats off the main thread and hands them to
 * the play-game task.
 */
public class UsageStatsUploadTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        PGTaskManager.getInstance().updateInstalledAppRunningState();
        return null;
    }
}
