// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it: partly under its
// shrunk names (a_2 = AndPermission, d_2 = Permission, e_2 = PermissionListener, h = Request,
// j = SettingService, a = a listener told of granted and denied lists).
// One request for permissions: which ones, its request code and the callback told of the result.
package com.yanzhenjie.permission;

public interface Request {

    Request permission(String... permissions);

    Request requestCode(int requestCode);

    /** A PermissionListener, or a PermissionResultListener, told of the result. */
    Request callback(Object callback);

    /** Asks for the permissions not yet granted, then tells the callback. */
    void start();

    Request a(String... permissions);

    Request a(int requestCode);
}
