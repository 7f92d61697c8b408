// Stand-in for AndPermission (com.yanzhenjie.permission) as the app calls it.
// Asks for runtime permissions and reports the result to a callback; checks granted permissions;
// offers the app's system settings page.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Activity activity) {
        return new DefaultRequest(activity, activity);
    }

    public static Request with(android.support.v4.app.Fragment fragment) {
        return new DefaultRequest(fragment.getActivity(), fragment.getActivity());
    }

    public static Request with(android.app.Fragment fragment) {
        return new DefaultRequest(fragment.getActivity(), fragment.getActivity());
    }

    public static Request with(Context context) {
        return new DefaultRequest(context, context instanceof Activity ? (Activity) context : null);
    }

    /** Whether every one of the permissions is granted. */
    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    public static boolean hasPermission(Context context, List<String> permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether any of the denied permissions was denied for good (the system asks no more). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** A step that opens the app's settings page, started with the request code, or is dropped. */
    public static SettingService defineSettingDialog(Activity activity, int requestCode) {
        return new SettingExecutor(activity, requestCode);
    }
}
