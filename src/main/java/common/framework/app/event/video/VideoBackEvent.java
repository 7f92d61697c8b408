package common.framework.app.event.video;

import android.view.ViewGroup;

/**
 * A video left its container, which goes back to the media item.
 */
public class VideoBackEvent {

    private Object media;

    private ViewGroup container;

    public Object getMedia() {
        return media;
    }

    public void setMedia(Object media) {
        this.media = media;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
