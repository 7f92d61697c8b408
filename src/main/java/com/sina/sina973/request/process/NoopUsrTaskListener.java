/*
 * Supplies UsrTaskManager with a TaskCallback whose two methods are empty, so errors and gold
 * rewards pass unnoticed.
 */
package com.sina.sina973.request.process;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

final class NoopUsrTaskListener implements UsrTaskManager.TaskCallback {
    NoopUsrTaskListener() {
    }

    @Override
    public void onError(String type, String msg) {
    }

    @Override
    public void onSuccess(String type, long goldAdded, String msg) {
    }
}
