package core.sdk.app.event.pay;

import app.event.pay.PayResultEvent;

/**
 * A payment result, as PayResultEvent.
 */
public class ChannelPaymentEvent extends PayResultEvent {
}
