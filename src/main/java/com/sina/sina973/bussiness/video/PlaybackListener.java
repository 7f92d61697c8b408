/*
 * Callbacks fired when video playback starts and when it stops.
 */
package com.sina.sina973.bussiness.video;

public interface PlaybackListener {
    void onPlayStart();
    void onPlayStop();
}
