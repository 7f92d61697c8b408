/*
 * Wraps a click listener so each click is reported with the VideoStreamDownloadBtn's actionView as
 * the source, whatever view was actually tapped.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.view.View;

class ForwardingClickListener implements View.OnClickListener {
    final VideoStreamDownloadBtn button;
    final View.OnClickListener listener;

    ForwardingClickListener(VideoStreamDownloadBtn button, View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(button.actionView);
    }
}
