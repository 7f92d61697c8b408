/*
 * Dialog button handler that starts the withdrawal account settings activity from the exit
 * fragment's activity and then finishes that activity.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sina.sina973.activity.WithDrawAccountSettingsActivity;

class WithDrawSettingsClickListener implements DialogInterface.OnClickListener {
    final ExitFragment fragment;

    WithDrawSettingsClickListener(ExitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(fragment.getActivity(), WithDrawAccountSettingsActivity.class);
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().finish();
    }
}
