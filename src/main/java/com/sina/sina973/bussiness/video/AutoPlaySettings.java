/*
 * Decides whether video may auto-play, based on a stored preference, through a lazily created
 * singleton. "all" always allows it, and "wifi" allows it only while Wi-Fi is connected. Any other
 * value, including "no", refuses.
 */
package com.sina.sina973.bussiness.video;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.PreferenceUtils;

public class AutoPlaySettings {
    private static AutoPlaySettings instance;

    private AutoPlaySettings() {}

    public synchronized static AutoPlaySettings getInstance() {
        if(instance == null)
            instance = new AutoPlaySettings();
        return instance;
    }

    private String getPlayModeSetting() {
        // Reads the auto_play key from the setting_video preferences, and falls back to "wifi"
        // when nothing is stored.
        return PreferenceUtils.getString(RunningEnvironment.getInstance().getApplication(), "setting_video", "auto_play", "wifi");
    }

    public boolean isAutoPlayAllowed() {
        String modeSetting = getPlayModeSetting();
        if (modeSetting.equals("all")) {
            return true;
        }else if(modeSetting.equals("wifi")) {
            if(CommonUtils.isWifiConnected(RunningEnvironment.getInstance().getApplicationContext()))
                return true;
            else
                return false;
        }else if(modeSetting.equals("no")) {
        }
        // Reached for "no" and for any value not recognized above.
        return false;
    }
}
