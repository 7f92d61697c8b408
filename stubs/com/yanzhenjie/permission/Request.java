// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// One request for permissions: which ones, its request code and the callback told of the result.
package com.yanzhenjie.permission;

public interface Request {

    Request permission(String... permissions);

    Request requestCode(int requestCode);

    /** A PermissionListener, or a PermissionResultListener, told of the result. */
    Request callback(Object callback);

    /** Asks for the permissions not yet granted, then tells the callback. */
    void start();
}
