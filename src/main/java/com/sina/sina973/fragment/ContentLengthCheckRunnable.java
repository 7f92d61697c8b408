/*
 * Checks the complaint text length before submitting: text over 500 characters shows a tip,
 * otherwise the loading dialog opens and the complaint is sent.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

class ContentLengthCheckRunnable implements Runnable {
    final ComplainFragment fragment;

    ContentLengthCheckRunnable(ComplainFragment outer) {
        fragment = outer;
    }

    @Override
    public void run() {
        fragment.addMsg = fragment.contentInput.getText().toString();
        // For example, 501 characters stops here, while 500 characters or empty text goes on to
        // submit.
        if (!TextUtils.isEmpty(fragment.addMsg) && fragment.addMsg.length() > 500) {
            fragment.tipDialog.setText3("不能超过500字~");
            fragment.tipDialog.show();
            return;
        }

        fragment.loadingDialog.showLoading();
        fragment.submitComplaint();
    }
}
