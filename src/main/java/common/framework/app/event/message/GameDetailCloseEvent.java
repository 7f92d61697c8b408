package common.framework.app.event.message;

/**
 * A game detail screen was closed.
 */
public class GameDetailCloseEvent {
}
