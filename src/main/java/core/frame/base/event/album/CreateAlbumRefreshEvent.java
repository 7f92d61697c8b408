package core.frame.base.event.album;

/**
 * Asks the created albums to be loaded again.
 */
public class CreateAlbumRefreshEvent {
}
