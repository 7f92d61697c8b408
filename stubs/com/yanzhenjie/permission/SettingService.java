// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it: partly under its
// shrunk names (a_2 = AndPermission, d_2 = Permission, e_2 = PermissionListener, h = Request,
// j = SettingService, a = a listener told of granted and denied lists).
// Opens the app's settings page (execute) or drops the offer (cancel).
package com.yanzhenjie.permission;

public interface SettingService {

    void execute();

    void cancel();
}
