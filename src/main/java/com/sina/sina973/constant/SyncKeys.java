package com.sina.sina973.constant;

/**
 * Preference file and key of the last time the user's data was synchronized.
 */
public class SyncKeys {

    public static final String lastSyncTimeFile = "sync";
    public static final String lastSyncTimeKey = "lastSyncTime";
}
