// Stand-in for the maker's native device id library (com.sina.deviceidjnisdk): the device id is
// the system's Android id, or an id made once for this installation where there is none.
package com.sina.deviceidjnisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceId {

    public static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences pref = context.getSharedPreferences("deviceid", Context.MODE_PRIVATE);
        id = pref.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            pref.edit().putString("id", id).apply();
        }
        return id;
    }
}
