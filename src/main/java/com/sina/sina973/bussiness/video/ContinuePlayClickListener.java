/*
 * Handles the continue button of the mobile-data warning dialog by dismissing it, turning off the
 * guard's warning so later plays skip the prompt, and then starting playback.
 */
package com.sina.sina973.bussiness.video;

import android.content.DialogInterface;

class ContinuePlayClickListener implements DialogInterface.OnClickListener {
    final NetworkPlayGuard outer;
    final NetworkPlayGuard.PlayCallback callback;

    ContinuePlayClickListener(NetworkPlayGuard guard, NetworkPlayGuard.PlayCallback playCallback) {
        outer = guard;
        callback = playCallback;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // Cleared before play() runs, so a callback that calls playWithNetworkCheck again is not
        // warned a second time.
        outer.warningEnabled = false;
        NetworkPlayGuard.PlayCallback callback = this.callback;
        // A null callback only dismisses the dialog and disables the warning.
        if (callback != null) {
            callback.play();
        }
    }
}
