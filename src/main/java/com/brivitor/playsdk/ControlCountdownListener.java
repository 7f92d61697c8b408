package com.brivitor.playsdk;

/**
 * Hears the time left to play, in seconds.
 */
public interface ControlCountdownListener {

    void onRemainingTime(int remaining);
}
