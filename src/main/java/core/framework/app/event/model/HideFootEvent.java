package core.framework.app.event.model;

/**
 * Asks the home screen to hide its bottom bar.
 */
public class HideFootEvent {
}
