package com.sina.sina973.bussiness.video;

/**
 * Told of the player's buffering, to show a loading animation while it buffers, and of the
 * player being hidden.
 */
public interface PlaybackStateListener extends ListStateListener {

    void startLoadingAnimation();

    void stopLoadingAnimation();

    void hideLoading();

    default void onBufferingStart() {
        startLoadingAnimation();
    }

    default void onBufferingEnd() {
        stopLoadingAnimation();
    }

    default void onPlayerHidden() {
        hideLoading();
    }
}
