// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// Asks for the permissions not yet granted through PermissionActivity, then tells the callback.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DefaultRequest implements Request {

    private final Context context;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<String>();
    private int requestCode;
    private Object callback;

    DefaultRequest(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public Request permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    @Override
    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public Request callback(Object callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void start() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(new ArrayList<String>(permissions), new ArrayList<String>());
            return;
        }
        PermissionActivity.pending = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.KEY_PERMISSIONS, denied.toArray(new String[0]));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Called by PermissionActivity once the user answered. */
    void onRequestResult() {
        List<String> granted = new ArrayList<String>();
        List<String> denied = deniedPermissions();
        for (String permission : permissions) {
            if (!denied.contains(permission)) {
                granted.add(permission);
            }
        }
        deliver(granted, denied);
    }

    /**
     * Only these two listener types are told the result, and a callback of any other type hears
     * nothing, whereas the library also calls the methods a callback marks with its PermissionYes
     * and PermissionNo annotations.
     */
    private void deliver(List<String> granted, List<String> denied) {
        if (callback instanceof PermissionListener) {
            PermissionListener listener = (PermissionListener) callback;
            if (denied.isEmpty()) {
                listener.onSucceed(requestCode, granted);
            } else {
                listener.onFailed(requestCode, denied);
            }
        } else if (callback instanceof PermissionResultListener) {
            PermissionResultListener listener = (PermissionResultListener) callback;
            if (!granted.isEmpty()) {
                listener.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                listener.noPermission(denied, AndPermission.hasAlwaysDeniedPermission(activity, denied));
            }
        }
    }
}
