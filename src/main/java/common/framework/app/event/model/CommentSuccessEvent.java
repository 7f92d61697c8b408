package common.framework.app.event.model;

/**
 * The comment count of an item changed.
 */
public class CommentSuccessEvent {

    private final Object item;

    public CommentSuccessEvent(Object item) {
        this.item = item;
    }

    public Object getItem() {
        return item;
    }
}
