package com.sina.sina973.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares one Db4oDatabase per path between its users. Each getDatabase is paired with a
 * releaseDatabase; a path is in use while more have been got than released, and its database is
 * closed by the last user.
 */
public class DbSessionManager {

    private static final DbSessionManager instance = new DbSessionManager();

    private final Map<String, Db4oDatabase> databases = new HashMap<String, Db4oDatabase>();
    private final Map<String, Integer> users = new HashMap<String, Integer>();

    public static DbSessionManager getInstance() {
        return instance;
    }

    /**
     * The shared database of the path, created on first use; counts one more user.
     */
    public synchronized Db4oDatabase getDatabase(String path) {
        Db4oDatabase database = databases.get(path);
        if (database == null) {
            database = new Db4oDatabase(path);
            databases.put(path, database);
        }
        Integer count = users.get(path);
        users.put(path, count == null ? 1 : count + 1);
        return database;
    }

    public Db4oDatabase openDatabase(String path) {
        return getDatabase(path);
    }

    /**
     * Counts one user fewer; never below none.
     */
    public synchronized void releaseDatabase(String path) {
        Integer count = users.get(path);
        if (count != null && count > 1) {
            users.put(path, count - 1);
        } else {
            users.remove(path);
        }
    }

    public void release(String path) {
        releaseDatabase(path);
    }

    public synchronized boolean isDatabaseInUse(String path) {
        return users.containsKey(path);
    }

    public boolean isInUse(String path) {
        return isDatabaseInUse(path);
    }
}
