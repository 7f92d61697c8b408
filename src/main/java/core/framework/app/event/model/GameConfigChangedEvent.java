package core.framework.app.event.model;

/**
 * The chosen games were saved.
 */
public class GameConfigChangedEvent {
}
