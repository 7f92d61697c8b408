package com.brivitor.playsdk.stats;

/**
 * Stand-in for the play SDK's channel setting: whether it runs against its test servers.
 */
public class ChannelConfig {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

}
