package core.framework.app.event.model;

/**
 * Posted when a list scrolls back up: it is a ShowFootEvent, so the home screen shows its bottom bar.
 */
public class ShowHeaderEvent extends ShowFootEvent {
}
