package core.frame.app.event.bus;

/**
 * Asks the home tab to show.
 */
public class ShowHomeEvent {
}
