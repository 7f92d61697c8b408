/*
 * Event that asks for a video to be played in a given RelativeLayout. Two names reach each field:
 * getVideo and getVideoModel read the same field, and so do getLayout and getVideoContainer. A
 * value set under one name is therefore read under the other.
 */
package common.framework.app.event.model;

import android.widget.RelativeLayout;
import com.sina.sina973.returnmodel.AlbumItemVideoModel;

/**
 * Asks to play a video of a list in the given container.
 */
public class PlayVideoEvent {

    private AlbumItemVideoModel video;

    private RelativeLayout layout;

    public AlbumItemVideoModel getVideo() {
        return video;
    }

    /**
     * Returns the same field as getVideo, so setVideo and setVideoModel are both visible here.
     */
    public AlbumItemVideoModel getVideoModel() {
        return video;
    }

    public void setVideo(AlbumItemVideoModel video) {
        this.video = video;
    }

    public void setVideoModel(AlbumItemVideoModel video) {
        this.video = video;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public RelativeLayout getVideoContainer() {
        return layout;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public void setVideoContainer(RelativeLayout layout) {
        this.layout = layout;
    }
}
