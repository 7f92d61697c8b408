/*
 * Handles the cancel button of the install-permission dialog. It reports a cancel event tagged
 * with a fixed location value, dismisses the dialog, then schedules an InstallPermissionCancelTask
 * on the UI thread 300 ms later.
 */
package com.sina.sina973.fragment;

import android.content.DialogInterface;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;

import java.util.HashMap;
import java.util.Map;

class InstallPermissionCancelListener implements DialogInterface.OnClickListener {
    final InstallPermissionPrompt owner;

    InstallPermissionCancelListener(InstallPermissionPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Map<String, String> map = new HashMap<String, String>();
        String value = "首页";
        map.put("location", value);
        // The same key is passed as both the event id and its label; the map only adds the
        // location parameter.
        LogReporter.reportEvent(owner.host.getContext(), AnalyticsEventKeys.installRunPermissionCancelKey,
                AnalyticsEventKeys.installRunPermissionCancelKey, map);

        dialog.dismiss();

        // The task runs 300 ms after the dismiss call rather than inside this click, and it
        // receives this listener, whose owner field leads back to the prompt and its host.
        RunningEnvironment.getInstance().runOnUiThreadDelay(new InstallPermissionCancelTask(this), 300);

    }
}
