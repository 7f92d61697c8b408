// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// Opens the app's settings page (execute) or drops the offer (cancel).
package com.yanzhenjie.permission;

public interface SettingService {

    void execute();

    void cancel();
}
