/*
 * Click listener that closes the ShareDialog2 it was given; the dialog attaches one to its dismiss
 * button in onCreate.
 */
package com.sina.sina973.bussiness.share;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDialog2 dialog;

    DismissClickListener(ShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
