// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// An invisible activity that asks the system for the permissions and hands the answer back to the
// waiting request. Manifest: <activity android:name="com.yanzhenjie.permission.PermissionActivity"
// android:theme="@android:style/Theme.Translucent.NoTitleBar"/>
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Bundle;

public final class PermissionActivity extends Activity {

    static final String KEY_PERMISSIONS = "KEY_INPUT_PERMISSIONS";

    /** The request waiting for the system's answer. */
    static DefaultRequest pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (permissions == null || pending == null) {
            finish();
            return;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DefaultRequest request = pending;
        pending = null;
        finish();
        if (request != null) {
            request.onRequestResult();
        }
    }
}
