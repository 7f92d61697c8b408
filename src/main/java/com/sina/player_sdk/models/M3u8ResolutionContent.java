package com.sina.player_sdk.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A master play list: the same stream in several resolutions, best first.
 */
public class M3u8ResolutionContent extends M3u8Content {

    /**
     * One variant of the stream. mResolutionType is the controller's resolution index: 0 super,
     * 1 high, 2 standard.
     */
    public static class M3u8Resolution {
        public int mResolutionType;
        public String mM3u8Url;
        public long mBandwidth;
    }

    private final List<M3u8Resolution> mResolutionList = new ArrayList<M3u8Resolution>();

    public M3u8ResolutionContent() {
        mType = M3U8_TYPE_RESOLUTION;
    }

    public List<M3u8Resolution> getResolutionList() {
        return mResolutionList;
    }
}
