package com.sina.sina973.bussiness.video;

/**
 * Told whether the video list has items to play: a shown list plays, an empty one stops.
 */
public interface ListStateListener extends PlaybackListener {

    default void onListShown() {
        onPlayStart();
    }

    default void onListEmpty() {
        onPlayStop();
    }
}
