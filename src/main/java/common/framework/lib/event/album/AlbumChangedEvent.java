package common.framework.lib.event.album;

import common.framework.app.event.model.EditAlbumSuccessEvent;

/**
 * Posted once an album was submitted: it is an EditAlbumSuccessEvent for that album.
 */
public class AlbumChangedEvent extends EditAlbumSuccessEvent {
}
