/*
 * Forwards clicks on the controller's hostess button to its anchor listener. The field is read at
 * click time, so later setter calls take effect.
 */
package com.sina.sinagame.video.override;

import android.view.View;

class HostessClickListener implements View.OnClickListener {
    private final SinaGameMediaController controller;

    HostessClickListener(SinaGameMediaController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        if (this.controller.mOnVideoAnchorListener != null)
            this.controller.mOnVideoAnchorListener.onClick(v);
    }
}
