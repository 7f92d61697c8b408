package common.framework.app.event.model;

/**
 * A reply was changed.
 */
public class ReplyChangeEvent {
}
