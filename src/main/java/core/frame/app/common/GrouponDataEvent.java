package core.frame.app.common;

/**
 * Group-buy data changed; the subscriber runs the given action.
 */
public class GrouponDataEvent {

    private final Runnable action;

    public GrouponDataEvent(Runnable action) {
        this.action = action;
    }

    /**
     * Runs the action the poster gave, on the subscriber's thread.
     */
    public void handle() {
        if (action != null) {
            action.run();
        }
    }
}
