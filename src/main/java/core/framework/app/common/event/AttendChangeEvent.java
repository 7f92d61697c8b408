package core.framework.app.common.event;

/**
 * The followed sections changed.
 */
public class AttendChangeEvent {
}
