/*
 * Singleton that keeps the hot forum sections, grouped by label, in memory and in a local db4o
 * store. refreshFromServer asks for every group without login and gives the dispatcher two
 * callbacks. HotTypeDbCallback loads stored groups and saves new ones under forumType 1.
 * HotTypeCollectCallback keeps the groups that have sections and replaces the cache with them. The
 * store code mirrors AttendTypeManager, but here the server returns whole groups rather than bare
 * section details.
 */
package com.sina.sina973.bussiness.forum.section;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.HotTopicRequestModel;
import com.sina.sina973.returnmodel.HotTypeReturnModel;

import java.util.ArrayList;
import java.util.List;

public class HotTypeManager {
    /**
     * Changed only through replaceCache; getCache hands out this same list, so callers see later
     * refreshes in place.
     */
    List<HotTypeReturnModel> cache;
    private boolean initialized = false;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HotTypeManager instance = null;

    private HotTypeManager() {
        this.cache = new ArrayList<HotTypeReturnModel>();
    }

    // Lets the callbacks in this package store results through the private saveToDb.
    static void persist(HotTypeManager manager, List<HotTypeReturnModel> list, int forumType) {
        manager.saveToDb(list, forumType);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two.
     */
    public static HotTypeManager getInstance() {
        if (instance == null) {
            synchronized (HotTypeManager.class) {
                if (instance == null) {
                    instance = new HotTypeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 0 gives the followed-sections path; any other value, such as the 1 the db callback passes,
     * gives the hot-sections path.
     */
    private String getDbPath(int forumType) {
        return forumType == 0 ? DBConstant.USER_ATTEND_FORUM_TYPE_LIST
                .getPath() : DBConstant.FORUM_HOT_TYPE_LIST.getPath();
    }

    public List<HotTypeReturnModel> getCache() {
        return cache;
    }

    /**
     * Empties and refills the list getCache returns rather than replacing it.
     */
    public void replaceCache(List<HotTypeReturnModel> list, boolean onlyIfNewer) {
        cache.clear();
        cache.addAll(list);
    }

    public void refreshFromServer(boolean fromDb) {
        // A new list for each refresh, shared with the collect callback, which appends the kept
        // groups to it before passing it to replaceCache.
        final ArrayList collected = new ArrayList();

        String prefixUrl = ApiConstants.maozhuarV3ApiUrl;
        String urlPath = ApiConstants.bbsSectionHotPath;

        HotTopicRequestModel model = new HotTopicRequestModel(prefixUrl,
                urlPath);
        model.setPage(1);
        // Page 1, count Integer.MAX_VALUE and an empty max_id request all hot groups at once.
        model.setCount(Integer.MAX_VALUE);
        model.setMax_id("");

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Hot sections are fetched without login and with caching enabled, unlike the
        // followed-sections request.
        config.setAuthRequired(false);
        config.setCacheEnabled(true);
        config.setCheckResult(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        // Each list item is parsed directly into a HotTypeReturnModel group.
        config.setReturnModelClass(HotTypeReturnModel.class);

        final HotTypeDbCallback dbCallback = new HotTypeDbCallback(this);

        TaskCallback taskCallback = new HotTypeCollectCallback(this, collected);
        RequestDispatcher.dispatchRequest(fromDb,
                1, model, config, taskCallback, dbCallback);
    }

    protected void clearDb(int forumType) {
        new Db4oDatabase(getDbPath(forumType)).clear();
    }

    /**
     * Queries every stored group from the first page with count Integer.MAX_VALUE and closes the
     * store in finally. It returns the results in a new ArrayList.
     */
    final List<HotTypeReturnModel> loadFromDb(int forumType) {
        ArrayList all = new ArrayList();
        Db4oDatabase database = new Db4oDatabase(getDbPath(forumType));
        database.open();

        List<HotTypeReturnModel> list = null;
        try {
            list = database.query(1, Integer.MAX_VALUE,
                    new Predicate<HotTypeReturnModel>() {
                        @Override
                        public boolean match(HotTypeReturnModel model) {
                            return true;
                        }
                    }, new HotTypeComparator(this));
        } finally {
            database.close();
        }
        all.addAll(list);
        return all;
    }

    /**
     * Skips null groups; each save uses a predicate matching a stored group with the same label,
     * so the label identifies a group.
     */
    private void saveToDb(final List<HotTypeReturnModel> list, int forumType) {
        Db4oDatabase database = new Db4oDatabase(getDbPath(forumType));
        database.open();

        try {
            for (final HotTypeReturnModel model : list) {
                if (model != null) {
                    database.saveOrUpdate(model, new Predicate<HotTypeReturnModel>() {
                        @Override
                        public boolean match(HotTypeReturnModel item) {

                            String itemTid = item.getLabel();
                            if (model.getLabel().equals(itemTid))
                                return true;

                            return false;
                        }
                    }, HotTypeReturnModel.class.getName());
                }
            }

        } finally {
            database.close();
        }
    }
}
