package com.sina.sina973.bussiness.video;

/**
 * Told that the user tapped a video to pause or resume it.
 */
public interface PlayToggleListener {
    void togglePlayback();
}
