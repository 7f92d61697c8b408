// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it: partly under its
// shrunk names (a_2 = AndPermission, d_2 = Permission, e_2 = PermissionListener, h = Request,
// j = SettingService, a = a listener told of granted and denied lists).
package com.yanzhenjie.permission;

/** PermissionListener under its shrunk name. */
public interface e_2 extends PermissionListener {
}
