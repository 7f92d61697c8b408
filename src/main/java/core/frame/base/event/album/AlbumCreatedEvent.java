package core.frame.base.event.album;

/**
 * An album was created.
 */
public class AlbumCreatedEvent {
}
