package core.framework.app.event.model;

import app.event.pay.PayResultEvent;

/**
 * A payment result, as PayResultEvent.
 */
public class PayFinishEvent extends PayResultEvent {
}
