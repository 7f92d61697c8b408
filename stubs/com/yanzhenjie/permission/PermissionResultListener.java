// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// Told of the granted permissions (isAll when none was denied) and of the denied ones (quick when
// one of them was denied for good, so only the settings page can grant it).
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionResultListener {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
