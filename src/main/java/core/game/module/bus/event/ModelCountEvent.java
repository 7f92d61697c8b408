package core.game.module.bus.event;

import core.feature.app.event.download.DownloadCountEvent;

/**
 * Posted with the number of downloading games: it is a DownloadCountEvent.
 */
public class ModelCountEvent extends DownloadCountEvent {
}
