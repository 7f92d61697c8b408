/*
 * Singleton that fetches a game list and hands out the games' absIds in rotation. requestGameList
 * sends a fixed first-page query with caching. GameListTaskCallback reads and writes the local
 * db4o store at getDbPath through loadCachedGames, clearCache and saveGames.
 * GameListResponseCallback refills absIds and idsText, and nextAbsId then returns the ids
 * round-robin. absIds is shared between these classes and guarded by locking on the list itself.
 */
package com.sina.sina973.bussiness.testplay;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.FindGameListRequestModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

public class TestGameListManager {

    private static TestGameListManager instance;

    /**
     * Concatenated ids, written by GameListResponseCallback; it is package-private so that
     * callback can reach it.
     */
    String idsText = "";
    /**
     * Also the lock for its writers and for nextAbsId. It must only be cleared and refilled, never
     * reassigned, or the two sides would lock on different objects.
     */
    List<String> absIds = new ArrayList<>();
    /**
     * Cursor into absIds. It survives rebuilds and wraps to 0 once it runs past the end.
     */
    private int index = 0;

    private TestGameListManager() {
    }

    /**
     * Opens the store, queries it with a match-all predicate and the no-op comparator, and closes
     * it in finally, even if the query throws.
     */
    final List<MaoZhuaGameDetailModel> loadCachedGames() {
        List modelList1 = new ArrayList<>();
        Db4oDatabase database = new Db4oDatabase(getDbPath());
        database.open();

        List modelList = null;
        try {
            modelList = database.query(1, 20, new Predicate<MaoZhuaGameDetailModel>() {
                @Override
                public boolean match(MaoZhuaGameDetailModel candidate) {
                    return true;
                }
            }, new GameDetailComparator(this));
        } finally {
            database.close();
        }
        // The results are copied into a new ArrayList before returning; the database is already
        // closed at this point.
        modelList1.addAll(modelList);
        return modelList1;
    }

    public String nextAbsId() {
        synchronized (absIds) {
            if (absIds != null && absIds.size() > 0) {
                // Example: with ids a, b, c, calls return a, b, c, a and so on. If a rebuild
                // shrinks the list to two ids while index is 2, the next call wraps to 0. Returns
                // null while the list is empty.
                if (index > absIds.size() - 1) {
                    index = 0;
                }
                return absIds.get(index++);
            }
            return null;
        }
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static TestGameListManager getInstance() {
        if (instance == null) {
            synchronized (TestGameListManager.class) {
                if (instance == null) {
                    instance = new TestGameListManager();
                }
            }
        }
        return instance;

    }

    /**
     * Reads, writes and clears all use this path, so changing it moves the whole cache.
     */
    protected String getDbPath() {
        return DBConstant.TEST_GAME_LIST_DB.getPath("ad");
    }

    /**
     * isNet goes to RequestDispatcher unchanged. The request is always page 1, count 20, empty
     * max_id and section "ad", sent as an unsigned, unencrypted GET with caching on and parsed
     * into ClassfiyModel.
     */
    public void requestGameList(boolean isNet) {
        String api = ApiConstants.maozhuarV3ApiUrl;
        String urlSuffix = "app/find/findGameList";
        FindGameListRequestModel requestModel = new FindGameListRequestModel(api, urlSuffix);
        requestModel.setParam("swmk");
        requestModel.setPage(1);
        requestModel.setCount(20);
        requestModel.setMax_id("");
        requestModel.setSection("ad");
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setSignRequired(false);
        httpRequestConfig.setEncryptEnabled(false);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnClass(ClassfiyModel.class);
        RequestCallback requestCallback = new GameListTaskCallback(this);

        // GameListTaskCallback handles the cache side, and GameListResponseCallback handles the
        // result.
        RequestDispatcher.dispatchRequest(isNet, 1, requestModel, httpRequestConfig, new GameListResponseCallback(this), requestCallback);
    }

    protected void clearCache() {
        try {
            // Errors are printed and swallowed, so writeCache continues and saves even if this
            // clear failed.
            new Db4oDatabase(getDbPath()).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves each non-null model, updating the stored entry whose absId equals the model's. A model
     * with a null absId matches no stored entry.
     */
    void saveGames(List<MaoZhuaGameDetailModel> yxdList) {
        if (yxdList != null && yxdList.size() > 0) {
            Db4oDatabase db = new Db4oDatabase(getDbPath());
            db.open();
            try {
                // model is final so the anonymous predicate can read it.
                for (final MaoZhuaGameDetailModel model : yxdList) {
                    if (model == null) {
                        continue;
                    }
                    db.saveOrUpdate(model, new Predicate<MaoZhuaGameDetailModel>() {
                        @Override
                        public boolean match(MaoZhuaGameDetailModel candidate) {
                            String absId = candidate.getAbsId();
                            if (absId != null && absId.equals(model.getAbsId())) {
                                return true;
                            }
                            return false;
                        }
                    }, MaoZhuaGameDetailModel.class.getName());
                }
            } finally {
                // Closes the store even if a save throws.
                db.close();
            }
        }

    }


}
