package common.framework.app.event.model;

/**
 * The content of the post being edited changed.
 */
public class AdapterChangedEvent {
}
