package app.modules.core.stats;

import com.stats.sdk.tracker.Tracker;

/**
 * Source and referrer of the current page, as the tracker records them.
 */
public class EventTracker {

    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public String getEventRef() {
        return Tracker.getInstance().getEventRef();
    }

    public String getEventSrc() {
        return Tracker.getInstance().getEventSrc();
    }
}
