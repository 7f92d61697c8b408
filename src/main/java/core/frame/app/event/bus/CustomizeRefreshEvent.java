package core.frame.app.event.bus;

/**
 * Asks the customized recommendation list to load again.
 */
public class CustomizeRefreshEvent {
}
