package core.frame.base.event.album;

/**
 * Asks the stored albums to be loaded again.
 */
public class StoreAlbumRefreshEvent {
}
