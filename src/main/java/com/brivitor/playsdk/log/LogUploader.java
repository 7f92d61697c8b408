package com.brivitor.playsdk.log;

import android.content.Context;

import com.brivitor.playsdk.DebugLog;

import core.event.analytics.common.BitrateController;

import java.util.UUID;

/**
 * Stand-in for the play SDK's log upload to its maker's server: keeps the play's log values
 * (the builder) and writes each action and error to the debug log; nothing is sent.
 */
public class LogUploader {

    private static final LogUploader instance = new LogUploader();

    private BitrateController logBuilder;

    public static LogUploader getInstance() {
        return instance;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public void init(Context context, String sdkVersion, String packageName, boolean enabled) {
        logBuilder = new BitrateController();
        logBuilder.setPackageName(packageName);
    }

    public BitrateController getLogBuilder() {
        return logBuilder;
    }

    public void reportAction(int action, String detail) {
        DebugLog.log(LogUploader.class, "action " + action + " " + detail);
    }

    public void reportError(int action, String code, String detail, String uuid) {
        DebugLog.log(LogUploader.class, "error " + action + " " + code + " " + detail + " " + uuid);
    }

    public void release() {
        logBuilder = null;
    }
}
