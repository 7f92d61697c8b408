/*
 * Holds one video entry: a thumbnail image model, a video address string, a label and a playing
 * flag, each read and written through plain getter and setter pairs with no checks.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class AlbumItemVideoModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private AlbumItemImageMode thumbnail;
    private String video_url;
    private String label;
    /**
     * Starts false and changes only through setPlaying; nothing in this class ties it to
     * video_url.
     */
    private boolean playing;

    public AlbumItemImageMode getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(AlbumItemImageMode thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
