package client.feature.app.event.game;

import core.frame.app.event.bus.CheckedOrderEvent;

/**
 * Posted once the order state of games was read: it is a CheckedOrderEvent.
 */
public class GameOrderEvent extends CheckedOrderEvent {
}
