package common.frame.app.event.scroll;

import core.framework.app.event.model.ShowFootEvent;

/**
 * Posted when a list scrolls back up: it is a ShowFootEvent, so the home screen shows its bottom bar.
 */
public class ScrollShowEvent extends ShowFootEvent {
}
