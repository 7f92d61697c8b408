package app.client.core.event.video;

import android.view.ViewGroup;

/**
 * A list item offers its container for the video.
 */
public class VideoContainerEvent {

    private Object item;

    private ViewGroup container;

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
