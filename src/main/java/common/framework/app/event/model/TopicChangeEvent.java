package common.framework.app.event.model;

/**
 * A topic was changed.
 */
public class TopicChangeEvent {
}
