package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.sina.sina973.custom.view.SlideSwitch;
import com.sina.sina973.utils.AppUtils;

/**
 * Turning the switch off stops game time recording. Turning it on enables recording when usage
 * stats permission is already granted. Without permission, on Lollipop and later, it opens the
 * usage access settings, or shows a toast when no activity handles that intent, and flags on the
 * host that settings were requested. Below Lollipop without permission, nothing happens.
 */
class UsageAccessSwitchListener implements SlideSwitch.OnSwitchListener {
    final DialogHost host;

    UsageAccessSwitchListener(DialogHost host) {
        this.host = host;
    }

    @Override
    public void close() {
        AppUtils.setRecordGameTime(false);
    }

    @Override
    public void open() {
        if (!AppUtils.hasUsageStatsPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                if (intent.resolveActivity(host.getActivity().getPackageManager()) != null) {
                    host.getActivity().startActivity(intent);
                } else {
                    Toast.makeText(host.getActivity(), "请前往设置，允许示例应用访问使用情况统计", Toast.LENGTH_LONG).show();
                }
                // The flag is set whether the settings screen opened or only the toast was shown;
                // recording itself is not switched on here.
                host.usageSettingsRequested = true;
            }
        } else {
            AppUtils.setRecordGameTime(true);
        }
    }
}
