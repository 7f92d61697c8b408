package tracking.event.page.source;

import com.stats.sdk.tracker.Tracker;

/**
 * Source and referrer of the current page, as the tracker records them.
 */
public class EventSourceTracker {

    private static final EventSourceTracker instance = new EventSourceTracker();

    public static EventSourceTracker getInstance() {
        return instance;
    }

    public String getEventRef() {
        return Tracker.getInstance().getEventRef();
    }

    public String getEventSrc() {
        return Tracker.getInstance().getEventSrc();
    }
}
