// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// Told whether all asked permissions were granted.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
