package com.sina.sina973.bussiness.gamedownload;

/**
 * A download button view that draws itself from a download state code (1000 to 1013).
 */
public interface ButtonTextView {
    void updateState(int state);
}
