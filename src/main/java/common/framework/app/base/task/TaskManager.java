package common.framework.app.base.task;

import com.sina.engine.base.app.AppContextHolder;

/**
 * The tasks (requests) of the app.
 */
public class TaskManager {

    private static final TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * Drops the engine's running tasks and their memory cache.
     */
    public void clear() {
        AppContextHolder.getInstance().release();
    }
}
