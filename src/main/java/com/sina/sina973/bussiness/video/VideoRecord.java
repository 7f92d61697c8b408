package com.sina.sina973.bussiness.video;

/**
 * How far one video was watched, as a fraction, reported in a batch by VideoRecordReporter.
 */
public class VideoRecord {
    private String absId;
    private String video_url;
    private float progress;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
