package common.framework.account.core.event;

/**
 * The session was initialized or changed.
 */
public class SessionUpdatedEvent {
}
