/*
 * When the exit fragment's dialog is canceled, dismisses it and finishes the host activity.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final ExitFragment owner;

    FinishOnCancelListener(ExitFragment exitfragment) {
        owner = exitfragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        owner.getActivity().finish();
    }
}
