package client.framework.app.event.main;

/**
 * The recommendation tab was shown.
 */
public class TabShownEvent {
}
