package common.framework.app.event.model;

/**
 * An album was edited.
 */
public class AlbumEditEvent {
}
