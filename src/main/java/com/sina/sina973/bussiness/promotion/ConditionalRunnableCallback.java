/*
 * Turns a request callback into one of two Runnables: onSuccess for a result of "200", onFailure
 * otherwise. onMainThread decides whether the Runnable goes to RunningEnvironment's runOnUiThread
 * or runs directly on the calling thread. A null Runnable is skipped.
 */
package com.sina.sina973.bussiness.promotion;

import com.android.overlay.RunningEnvironment;
import com.sina.game.apppromoterlib.net.response.IDataRequestCallback;
import com.sina.game.apppromoterlib.net.response.ResponseResult;

/**
 * 根据访问结果运行不同Runnable的回调
 */
final class ConditionalRunnableCallback implements IDataRequestCallback {
    final Runnable onSuccess;
    final Runnable onFailure;
    final boolean onMainThread;

    ConditionalRunnableCallback(Runnable onSuccess, Runnable onFailure, boolean onMainThread) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onMainThread = onMainThread;
    }

    @Override
    public void callbak(ResponseResult result) {
        // A null or non-"200" result (compared ignoring case) goes to onFailure, and when both
        // Runnables are null nothing runs. For example, "500" runs onFailure if it is set, while
        // "200" with onSuccess null runs nothing.
        if (result.getResult() == null || !result.getResult().equalsIgnoreCase("200") || (onSuccess == null && onFailure == null)) {
            if (onFailure == null) {
                return;
            }
            if (onMainThread) {
                RunningEnvironment.getInstance().runOnUiThread(onFailure);
            } else {
                onFailure.run();
            }
            return;
        }

        if (onSuccess == null) {
            return;
        }
        if (onMainThread) {
            RunningEnvironment.getInstance().runOnUiThread(onSuccess);
        } else {
            onSuccess.run();
        }
    }
}
