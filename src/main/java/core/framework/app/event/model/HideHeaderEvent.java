package core.framework.app.event.model;

/**
 * Posted when a list scrolls down: it is a HideFootEvent, so the home screen hides its bottom bar.
 */
public class HideHeaderEvent extends HideFootEvent {
}
