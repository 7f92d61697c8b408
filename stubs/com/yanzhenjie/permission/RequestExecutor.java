// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it: partly under its
// shrunk names (a_2 = AndPermission, d_2 = Permission, e_2 = PermissionListener, h = Request,
// j = SettingService, a = a listener told of granted and denied lists).
// A pending step the user decides on: execute() carries it out, cancel() drops it.
package com.yanzhenjie.permission;

public interface RequestExecutor {

    void execute();

    void cancel();
}
