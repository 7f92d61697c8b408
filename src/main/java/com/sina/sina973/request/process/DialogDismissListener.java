/*
 * Click listener that dismisses its dialog for any button, with no further side effects.
 */
package com.sina.sina973.request.process;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
