package app.frame.base.common.event;

/**
 * Asks the customizing page to open.
 */
public class CustomizePageEvent {
}
