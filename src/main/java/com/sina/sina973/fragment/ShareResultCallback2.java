/*
 * Share result callback for a HostFragment that reports the share outcome for the clicked list
 * position or shows a failure toast.
 */
package com.sina.sina973.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.sharesdk.ShareUiListener;

// 分享的回调函数
class ShareResultCallback2 implements ShareUiListener {
    final HostFragment fragment;
    final int position;

    ShareResultCallback2(HostFragment hostFragment, int clickedPosition) {
        fragment = hostFragment;
        position = clickedPosition;
    }

    @Override
    public void onSuccess() {
        // The canceled flag is set before onShareFinished so that it can read whether the share
        // succeeded.
        fragment.shareCanceled = false;
        fragment.onShareFinished(position);
    }

    @Override
    public void onCancel() {
        fragment.shareCanceled = true;
        fragment.onShareFinished(position);
    }

    @Override
    public void onFailure(String errorMessage) {
        // A loading dialog is dismissed only if it exists and is showing.
        final Dialog loading = fragment.loadingDialog;
        if (loading != null && loading.isShowing()) {
            fragment.loadingDialog.dismissLoading();
        }
        // An empty or null error message falls back to a fixed server-busy text. The application
        // context is used, so the toast does not depend on the fragment's activity.
        if (TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "服务器开小差了，请稍后重试~", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
