// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// A pending step the user decides on: execute() carries it out, cancel() drops it.
package com.yanzhenjie.permission;

public interface RequestExecutor {

    void execute();

    void cancel();
}
