package com.brivitor.playsdk;

/**
 * Hears the quality level the stream switched to by itself.
 */
public interface OnSwitchQualityListener {

    void onQualityChange(int level);
}
