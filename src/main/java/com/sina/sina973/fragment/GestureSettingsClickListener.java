/*
 * Dialog button that dismisses the dialog and opens the gesture settings screen. The int given at
 * construction is passed as the "to" extra, and the host fragment's activity both builds and
 * starts the intent.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sina.sina973.activity.GestureSettingsActivity;

class GestureSettingsClickListener implements DialogInterface.OnClickListener {
    final HostFragment host;
    final int to;

    GestureSettingsClickListener(HostFragment fragment, int i) {
        host = fragment;
        to = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(host.getActivity(), GestureSettingsActivity.class);
        intent.putExtra("to", to);
        host.getActivity().startActivity(intent);
    }
}
