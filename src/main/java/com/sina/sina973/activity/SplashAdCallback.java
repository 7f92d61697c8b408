/*
 * Splash ad click handler for the init activity that passes the ad's type and param to
 * handleAdClick and reports a click stat for the boot slot. It acts only when a stored preference
 * flag is true and the activity is neither leaving nor has already handled an ad.
 */
package com.sina.sina973.activity;

import android.text.TextUtils;

import com.sina.sinaadsdk.manager.AdManager;
import com.sina.sinaadsdk.returnmodel.AdModel;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.utils.PreferenceUtils;

/**
 * Title: SplashAdCallback
 */

class SplashAdCallback implements AdManager.OnAdClickListener {
    final InitActivity activity;

    SplashAdCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClick(AdModel adModel) {
        // The flag is read with a default of false, so a missing preference ignores every click.
        if (!PreferenceUtils.getBoolean(activity,
                "isCustomize", "isCustomize", false)) {
            return;
        }

        // Either flag stops a second click or a click during exit from navigating again.
        if (activity.isLeaving || activity.adHandled) {
            return;
        }

        if (adModel != null) {
            String type = adModel.getType();
            String value = adModel.getParam();
            // An empty type or param returns before handleAdClick, and no stat is reported.
            if (TextUtils.isEmpty(type)
                    || TextUtils.isEmpty(value)) {
                return;
            }
            activity.handleAdClick(type, value);
            // The stat is reported only after handleAdClick has been called.
            AdStatReporter.reportStat(adModel.getStatId(),
                    AdSlot.boot,
                    AdSlot.click,
                    null);
        }
    }
}
