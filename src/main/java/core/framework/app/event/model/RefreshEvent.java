package core.framework.app.event.model;

/**
 * Asks the shown lists to load their data again.
 */
public class RefreshEvent {
}
