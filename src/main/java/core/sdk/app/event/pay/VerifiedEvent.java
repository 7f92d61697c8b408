package core.sdk.app.event.pay;

import app.event.gesture.GestureVerifyEvent;

/**
 * Result of a gesture password check, as GestureVerifyEvent.
 */
public class VerifiedEvent extends GestureVerifyEvent {
}
