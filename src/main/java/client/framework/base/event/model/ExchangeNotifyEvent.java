package client.framework.base.event.model;

/**
 * The exchange list changed.
 */
public class ExchangeNotifyEvent {
}
