package common.framework.app.event.model;

/**
 * Asks the playing video to stop.
 */
public class StopVideoEvent {
}
