package com.sina.sina973.fragment;

import android.widget.Toast;

import common.framework.app.permission.PermissionHelper;

import com.sina.sina973.R;

/**
 * Reacts to a denied permission request by showing a short toast with the
 * vibration-permission-denied string, using the host's activity and resources.
 */
class ToastCallback implements PermissionHelper.DeniedCallback {
    final DialogHost fragment;

    ToastCallback(DialogHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied() {
        Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.vibration_permissions_have_been_denied), Toast.LENGTH_SHORT).show();
    }
}
