package core.frame.app.event.bus;

/**
 * The order state of games was checked.
 */
public class CheckedOrderEvent {
}
