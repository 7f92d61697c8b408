package com.sina.sina973.bussiness.gamedownload;

import com.sina.sina973.usercredit.ConfigurationManager;

/**
 * Decides whether the Google Play tip may be shown before a download: not in builds for the
 * Google Play channel, whose users have the services already.
 */
class DownloadGate {

    private static final DownloadGate instance = new DownloadGate();

    static DownloadGate getInstance() {
        return instance;
    }

    boolean isEnabled() {
        return !ConfigurationManager.getInstance().isGoogleChannel();
    }

    boolean isTipEnabled() {
        return isEnabled();
    }
}
