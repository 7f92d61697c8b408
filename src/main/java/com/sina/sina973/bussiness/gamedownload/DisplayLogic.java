package com.sina.sina973.bussiness.gamedownload;

/**
 * Draws a download button from its game's download and install state.
 */
public interface DisplayLogic {
    void refreshButtonState();

    void unbindListeners();
}
