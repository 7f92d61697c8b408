/*
 * Handles the negative button of the mobile-data warning dialog by dismissing it only, so no
 * playback starts and warningEnabled stays set for the next attempt.
 */
package com.sina.sina973.bussiness.video;

import android.content.DialogInterface;

class CancelPlayClickListener implements DialogInterface.OnClickListener {
    final NetworkPlayGuard outer;

    CancelPlayClickListener(NetworkPlayGuard guard) {
        outer = guard;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
