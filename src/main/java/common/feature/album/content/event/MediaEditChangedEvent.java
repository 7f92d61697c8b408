package common.feature.album.content.event;

/**
 * The edited media of an album changed.
 */
public class MediaEditChangedEvent {
}
