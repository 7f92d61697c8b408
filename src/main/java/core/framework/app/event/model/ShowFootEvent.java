package core.framework.app.event.model;

/**
 * Asks the home screen to show its bottom bar, unless keepHidden.
 */
public class ShowFootEvent {

    private boolean keepHidden;

    public boolean isKeepHidden() {
        return keepHidden;
    }

    public void setKeepHidden(boolean keepHidden) {
        this.keepHidden = keepHidden;
    }
}
