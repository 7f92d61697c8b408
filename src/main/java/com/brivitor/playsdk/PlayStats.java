package com.brivitor.playsdk;

/**
 * The stream's figures as the player reports them: delay, frames a second and bit rate.
 */
public class PlayStats {

    private static final PlayStats instance = new PlayStats();

    private int delay;
    private int fps;
    private int bitrate;

    public static PlayStats getInstance() {
        return instance;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getFps() {
        return fps;
    }

    public void setFrameCount(int fps) {
        this.fps = fps;
    }

    public int getBitrate() {
        return bitrate;
    }
}
