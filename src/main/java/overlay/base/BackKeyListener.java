/*
 * Hides the owning overlay when the back key reaches its dialog; returning false leaves the event
 * unconsumed, so default dialog handling still runs.
 */
package overlay.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final OverlayDialog dialog;

    BackKeyListener(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.hide();
        }
        return false;
    }
}
