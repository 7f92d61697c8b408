/*
 * Task callback that only logs the result code and message of a finished task under the "rf_game"
 * tag.
 */
package com.sina.sina973.activity;

import android.util.Log;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Title: RFGameTaskCallback
 */

class RFGameTaskCallback implements TaskCallback {
    final RFGamePlayActivity activity;

    RFGameTaskCallback(RFGamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        String result = null;
        String message = null;
        // A null task or an exception while reading it leaves both values null, and the finally
        // block still logs them as "null".
        try {
            if (taskModel != null) {
                result = taskModel.getResult();
                message = taskModel.getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.d("rf_game", "disconect code " + result + " message " + message);
        }
    }
}
