/*
 * Base holder for a playlist kind code. mType is protected so that subclasses can set it, and it
 * stays M3U8_TYPE_UNKNOWN (0) until they do.
 */
package com.sina.player_sdk.models;

public class M3u8Content {

    public final static int M3U8_TYPE_UNKNOWN = 0;
    public final static int M3U8_TYPE_SEGMENT = 1;
    public final static int M3U8_TYPE_RESOLUTION = 2;

    protected int mType = M3U8_TYPE_UNKNOWN;

    public int getType() {
        return mType;
    }

}
