package core.framework.app.event.model;

/**
 * A game was exchanged.
 */
public class ExchangeGameEvent {
}
