/*
 * Handler for upload messages. Code 222017 dismisses the upload. Code 422021 carries the upload
 * size as a string, which is shown in megabytes before the progress view is reset.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

class UploadProgressHandler extends Handler {
    final DialogHost fragment;

    UploadProgressHandler(DialogHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 222017:
                fragment.dismissUpload();
                break;
            case 422021:
                // msg.obj must be a String here: "12.5" is shown as "(12.5M)". Any other code is
                // ignored.
                fragment.uploadSize = (String) msg.obj;
                fragment.sizeText.setText("(" + fragment.uploadSize + "M)");
                fragment.progressView.reset();
                break;
            default:
        }
    }
}
