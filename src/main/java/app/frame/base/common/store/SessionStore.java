package app.frame.base.common.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept while the main screen lives.
 */
public class SessionStore {

    private static final SessionStore instance = new SessionStore();

    public static SessionStore getInstance() {
        return instance;
    }

    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    /**
     * Forgets everything kept for the session.
     */
    public void clear() {
        values.clear();
    }
}
