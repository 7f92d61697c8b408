/*
 * Runs when the share SDK reports a successful album share. The parent callback's handling runs
 * first, then the toast, shown through the application context, and then the dialog close.
 */
package com.sina.sina973.fragment;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * Album share callback: on success it tells the user and closes the share dialog.
 */
class ShareActionListener extends ShareCallback {
    final AlbumDetailFragment fragment;

    ShareActionListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareSuccess(PlatformType platformType) {
        super.onShareSuccess(platformType);
        Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        // There is nothing to dismiss when no share dialog was opened; then only the toast
        // appears.
        if (fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
        }
    }
}
