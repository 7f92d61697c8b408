// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// Opens the app's page in the system settings, for a result with the given request code.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SettingExecutor implements SettingService {

    private final Activity activity;
    private final int requestCode;

    SettingExecutor(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void cancel() {
    }
}
