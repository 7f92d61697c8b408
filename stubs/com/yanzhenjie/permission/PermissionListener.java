// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it: partly under its
// shrunk names (a_2 = AndPermission, d_2 = Permission, e_2 = PermissionListener, h = Request,
// j = SettingService, a = a listener told of granted and denied lists).
// Told whether all asked permissions were granted. Callers write either pair of methods
// (onSucceed/onFailed or their shrunk names b/a); each pair calls the other.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    default void onSucceed(int requestCode, List<String> grantPermissions) {
        b(requestCode, grantPermissions);
    }

    default void onFailed(int requestCode, List<String> deniedPermissions) {
        a(requestCode, deniedPermissions);
    }

    /** onFailed under its shrunk name. */
    default void a(int requestCode, List<String> deniedPermissions) {
        onFailed(requestCode, deniedPermissions);
    }

    /** onSucceed under its shrunk name. */
    default void b(int requestCode, List<String> grantPermissions) {
        onSucceed(requestCode, grantPermissions);
    }
}
