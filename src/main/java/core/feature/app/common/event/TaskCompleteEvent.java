package core.feature.app.common.event;

/**
 * A task was completed.
 */
public class TaskCompleteEvent {
}
