package common.framework.app.event.message;

/**
 * Asks the customized editor list to load again.
 */
public class RefreshCustomizeEvent {
}
