package com.sina.sina973.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * QQ: whether it is installed, and joining a QQ group by its key.
 */
public class QqUtils {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isQqInstalled(Context context) {
        return AppUtils.isPackageInstalled(context, QQ_PACKAGE);
    }

    /** Opens QQ on the group with key; returns false (with a toast when asked) if QQ can't open it. */
    public static boolean joinQqGroup(Context context, String key, boolean toastOnFail) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            if (toastOnFail) {
                Toast.makeText(context, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
}
