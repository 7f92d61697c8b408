// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it: partly under its
// shrunk names (a_2 = AndPermission, d_2 = Permission, e_2 = PermissionListener, h = Request,
// j = SettingService, a = a listener told of granted and denied lists).
package com.yanzhenjie.permission;

/** SettingService under its shrunk name; b() opens the settings page as execute() does. */
public interface j extends SettingService, RequestExecutor {

    void b();
}
