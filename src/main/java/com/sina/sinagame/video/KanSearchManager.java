/*
 * Serves two kinds of search data: a recommendation set of videos, anchors and games fetched from
 * a remote API, and a local history of search records. Recommendations are held in an in-memory
 * model and restored from a db4o recommend database on load. requestRecommend refreshes them: its
 * callback tags each item, updates memory, rewrites the database in the background and notifies UI
 * listeners, and on failure it re-requests after a delay. History records are saved, paged,
 * removed and cleared on background threads against a separate record database, and change notices
 * reach listeners on the UI thread.
 */
package com.sina.sinagame.video;

import android.util.Log;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.StringUtils;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.KanSearchAnchorModel;
import com.sina.engine.model.KanSearchGameModel;
import com.sina.engine.model.KanSearchRecommendModel;
import com.sina.engine.model.KanSearchVideoModel;
import com.sina.engine.model.SearchRecommend;
import com.sina.engine.model.SearchRecord;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.KanRequestModel;
import com.sina.sina973.sharesdk.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the environment's lifecycle listener interfaces so RunningEnvironment can call onLoad
 * and onInitialized. The private constructor and the eager static instance make getInstance the
 * only way to reach it.
 */
public class KanSearchManager implements OnInitializedListener,
        OnLoadListener, Serializable {

    /**
     * Created during class initialization, before the static block below runs, so addManager
     * receives an object that is already fully constructed.
     */
    protected static KanSearchManager instance = new KanSearchManager();
    /**
     * Shared recommendation set read by getSearchRecommends. It is assigned once in the
     * constructor and afterwards only changed in place through objectUpdate.
     */
    protected KanSearchRecommendModel recommends;
    /**
     * Counter and random prefix behind nextID. Both are set in the static block after instance is
     * built, so the constructor must not call nextID.
     */
    private static long id;
    private static String prefix;
    /**
     * Request parameters of the latest requestRecommend call; each call replaces them.
     */
    protected KanRequestModel kanRequestModel;
    /**
     * Number of retries scheduled since the last successful recommend response.
     * onReceiveRecommendSuccess resets it to zero, and the failure path stops scheduling once it
     * reaches 50.
     */
    int retry = 0;

    static {

        // Registers the singleton with RunningEnvironment, whose load and initialize listener
        // interfaces this class implements.
        RunningEnvironment.getInstance().addManager(instance);

        // id restarts at zero every time the class is loaded, so the five-character random prefix
        // makes IDs from different runs unlikely to collide.
        prefix = StringUtils.randomString(5) + "-";
        id = 0;

    }

    public static KanSearchManager getInstance() {
        return instance;
    }

    private KanSearchManager() {

        recommends = new KanSearchRecommendModel();

    }

    /**
     * Protected so a subclass can point the recommendation cache at another database file. Every
     * recommend read, write and clear goes through this name.
     */
    protected String getRecommendDbName() {
        return DBConstant.KAN_SEARCH_RECOMMEND_DB_NAME.getPath();
    }

    /**
     * Every search-record save, page query and delete opens the database named here.
     */
    protected String getRecordDbName() {
        return DBConstant.KAN_SEARCH_RECORD_DB_NAME.getPath();
    }

    @Override
    public void onLoad() {
        // Reads the cached lists from the recommend database on the calling thread. Each getter
        // returns an empty list rather than null when nothing is stored.
        final KanSearchRecommendModel model = new KanSearchRecommendModel();
        model.setVideo(getLivingList());
        model.setAnchor(getAnchorPic());
        model.setGame(getGameList());

        Log.d("ENV", "onLoad-KanSearch");

        // The copy into the shared recommends model is posted to the UI thread, the same thread
        // that delivers recommend change notices.
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onLoadRecommends(model);
            }
        });
    }

    /**
     * Merges the loaded model into the existing recommends object through objectUpdate instead of
     * swapping the reference.
     */
    protected void onLoadRecommends(KanSearchRecommendModel recommends) {

        this.recommends.objectUpdate(recommends);

    }

    /**
     * Returns a new list built from the in-memory recommends. It picks one category by comparing
     * s_type, ignoring case, with a Label name. For example "video" and "VIDEO" both select
     * Label.Video, while any other string, including null, yields an empty list.
     */
    public List<SearchRecommend> getSearchRecommends(String s_type) {

        List<SearchRecommend> temp = new ArrayList<SearchRecommend>();
        if (Label.Video.name().equalsIgnoreCase(s_type)) {
            // Each category model is added as a SearchRecommend unchanged. The response callback
            // has already set their stype and identify fields, so callers can treat all three
            // kinds alike.
            Iterator<KanSearchVideoModel> sm = recommends.getVideo()
                    .iterator();
            while (sm.hasNext()) {
                KanSearchVideoModel svm = sm.next();
                temp.add(svm);

            }
        } else if (Label.Anchor.name().equalsIgnoreCase(s_type)) {
            Iterator<KanSearchAnchorModel> am = recommends.getAnchor()
                    .iterator();
            while (am.hasNext()) {
                KanSearchAnchorModel sam = am.next();
                temp.add(sam);
            }
        } else if ((Label.Game.name()).equalsIgnoreCase(s_type)) {
            Iterator<KanSearchGameModel> gm = recommends.getGame()
                    .iterator();
            while (gm.hasNext()) {
                KanSearchGameModel sgm = gm.next();
                temp.add(sgm);
            }
        }
        return temp;
    }

    /**
     * Builds a GET request with caching, login and signing turned off, and asks for the body to be
     * parsed as one KanSearchRecommendModel object. The result arrives in RecommendRequestResult,
     * and failures come back here through the retry path.
     */
    public void requestRecommend() {
        String tag = ApiConstants.KAN_REQUEST_DOMAIN;
        String action = ApiConstants.KAN_REQUEST_PATH;
        String type = ApiConstants.KAN_SEARCH_RECOMMEND_ACTION;
        // Rebuilt on every call, so a retry sends fresh parameters rather than reusing the
        // previous object.
        kanRequestModel = new KanRequestModel(tag, action);
        kanRequestModel.setAction(type);
        kanRequestModel.setType("1-2-3");

        RequestBuilder requestBuilder = new RequestBuilder()
                .setHttpType(HttpTypeEnum.get).setCacheEnabled(false)
                .setNeedLogin(false).setNeedSign(false).setTimeout(120)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                .setReturnDataClass(KanSearchRecommendModel.class);
        GiftRequestProcessor.sendRequest(true, kanRequestModel, requestBuilder,
                new RecommendRequestResult(), null);
    }

    /**
     * Ignores result and message. Each failed response schedules at most one new attempt, after a
     * delay of 200 on the UI thread. The counter only returns to zero in
     * onReceiveRecommendSuccess, so the limit counts failures since the last success.
     */
    protected void onReceiveRecommendFailure(String result, String message) {
        RunningEnvironment.getInstance().runOnUiThreadDelay(new Runnable() {

            @Override
            public void run() {
                // retry at most 50 times, once a connection is available
                if (retry < 50) {
                    ConnectionManager.getInstance().executeWhenConnected(
                            new RecommendRequestResultRunnable());
                    retry++;
                }
            }
        }, 200);
    }

    /**
     * Order matters here. Memory is updated first, so getSearchRecommends already sees the new
     * data when listeners react. Then the database rewrite is queued in the background and the
     * change notice is posted to the UI thread.
     */
    protected void onReceiveRecommendSuccess(
            KanSearchRecommendModel recommendModel) {
        // A success restores the full retry budget for later failures.
        retry = 0;
        recommends.objectUpdate(recommendModel);
        requestToWriteRecommends(recommendModel.getVideo(),
                recommendModel.getAnchor(), recommendModel.getGame());
        dispatchSearchRecommendChanged(recommendModel.getVideo(),
                recommendModel.getAnchor(), recommendModel.getGame());

    }

    /**
     * Clearing and all three saves run in one background task. The database is therefore wiped
     * before the new lists go in, and items missing from the new response are not kept.
     */
    protected void requestToWriteRecommends(
            final List<KanSearchVideoModel> list, final List<KanSearchAnchorModel> alist, final List<KanSearchGameModel> glist) {
        RunningEnvironment.getInstance().runInBackground(new Runnable() {

            @Override
            public void run() {
                clearRecommendDb();
                saveLivingList(list);
                saveAnchorPic(alist);
                saveGameList(glist);
            }
        });
    }

    /**
     * Each listener receives the same three list objects that were handed to
     * requestToWriteRecommends.
     */
    protected void dispatchSearchRecommendChanged(
            final List<KanSearchVideoModel> list, final List<KanSearchAnchorModel> alist, final List<KanSearchGameModel> glist) {
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (KanSearchRecommendChangedListener listener : RunningEnvironment
                        .getInstance().getUIListeners(
                                KanSearchRecommendChangedListener.class)) {
                    listener.onRecommendChanged(list,alist,glist);
                }
            }
        });
    }

    /**
     * Empties the whole recommend database across all three categories, so it must run before the
     * save methods in requestToWriteRecommends.
     */
    protected void clearRecommendDb() {
        new Db4oDatabase(getRecommendDbName()).clear();
    }

    /**
     * Stores each game keyed by gameId; null items and items without a gameId are skipped. The
     * predicate matches stored games with the same id ignoring case, which lets saveOrUpdate find
     * an existing entry for that game. The database is closed in finally even if a save throws; if
     * open throws, db stays null and close is skipped.
     */
    public void saveGameList(List<? extends KanSearchGameModel> list) {
        Db4oDatabase db = null;
        try {
            db = new Db4oDatabase(getRecommendDbName()).open();
            Iterator<? extends KanSearchGameModel> it = list.iterator();
            while (it.hasNext()) {
                KanSearchGameModel model = it.next();
                if (model != null && model.getGameId() != null) {
                    // Copied into a final local so the anonymous predicate can capture it.
                    final String gameId = model.getGameId();
                    db.saveOrUpdate(model, new Predicate<KanSearchGameModel>() {
                        @Override
                        public boolean match(KanSearchGameModel model) {
                            return model != null
                                    && (gameId)
                                            .equalsIgnoreCase(model
                                                    .getGameId());
                        }
                    }, KanSearchGameModel.class.getName());
                }
            }
        } finally {
            if (db != null) {
                db.close();
            }

        }
    }

    /**
     * Same pattern as saveGameList but keyed by tvid, so videos without a tvid are never written.
     */
    public void saveLivingList(List<? extends KanSearchVideoModel> list) {
        Db4oDatabase db = null;
        try {
            db = new Db4oDatabase(getRecommendDbName()).open();
            Iterator<? extends KanSearchVideoModel> it = list.iterator();
            while (it.hasNext()) {
                KanSearchVideoModel model = it.next();
                if (model != null && model.getTvid() != null) {
                    final String tvid = model.getTvid();
                    db.saveOrUpdate(model, new Predicate<KanSearchVideoModel>() {
                        @Override
                        public boolean match(KanSearchVideoModel model) {
                            return model != null
                                    && (tvid).equalsIgnoreCase(model
                                            .getTvid());
                        }
                    }, KanSearchVideoModel.class.getName());
                }
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Unlike the other two savers, this one still passes anchors with a null uid to saveOrUpdate.
     * For those anchors the uid null check makes the predicate match nothing, and getAnchorPic
     * drops them when reading back.
     */
    public void saveAnchorPic(List<? extends KanSearchAnchorModel> list) {
        Db4oDatabase db = null;
        try {
            db = new Db4oDatabase(getRecommendDbName()).open();
            Iterator<? extends KanSearchAnchorModel> it = list.iterator();
            while (it.hasNext()) {
                KanSearchAnchorModel model = it.next();
                if (model != null) {
                    final String uid = model.getUid();
                    db.saveOrUpdate(model,
                            new Predicate<KanSearchAnchorModel>() {
                                @Override
                                public boolean match(
                                        KanSearchAnchorModel model) {
                                    return model != null && uid != null
                                            && (uid)
                                                    .equalsIgnoreCase(model
                                                            .getUid());
                                }
                            }, KanSearchAnchorModel.class.getName());
                }
            }
        } finally {
            if (db != null) {
                db.close();
            }

        }
    }

    /**
     * Reads every stored game and keeps only entries with a gameId, the same filter saveGameList
     * applies. An empty database gives an empty list, not null.
     */
    public List<KanSearchGameModel> getGameList() {
        List<KanSearchGameModel> list = new ArrayList<KanSearchGameModel>();
        Db4oDatabase db = null;
        try {
            db = new Db4oDatabase(getRecommendDbName()).open();
            Collection<KanSearchGameModel> db_list = db
                    .queryAll(KanSearchGameModel.class);
            Iterator<KanSearchGameModel> it = db_list.iterator();
            while (it.hasNext()) {
                KanSearchGameModel model = it.next();
                if (model != null && model.getGameId() != null) {
                    list.add(model);
                }
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Same read as getGameList, for videos, filtered on tvid.
     */
    public List<KanSearchVideoModel> getLivingList() {

        List<KanSearchVideoModel> list = new ArrayList<KanSearchVideoModel>();
        Db4oDatabase db = null;
        try {
            db = new Db4oDatabase(getRecommendDbName()).open();
            Collection<KanSearchVideoModel> db_list = db
                    .queryAll(KanSearchVideoModel.class);
            Iterator<KanSearchVideoModel> it = db_list.iterator();
            while (it.hasNext()) {
                KanSearchVideoModel model = it.next();
                if (model != null && model.getTvid() != null) {
                    list.add(model);
                }
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Same read, for anchors. Filtering on uid here matters because saveAnchorPic does not filter
     * on it when writing.
     */
    public List<KanSearchAnchorModel> getAnchorPic() {

        List<KanSearchAnchorModel> list = new ArrayList<KanSearchAnchorModel>();
        Db4oDatabase db = null;
        try {
            db = new Db4oDatabase(getRecommendDbName()).open();
            Collection<KanSearchAnchorModel> db_list = db
                    .queryAll(KanSearchAnchorModel.class);
            Iterator<KanSearchAnchorModel> it = db_list.iterator();
            while (it.hasNext()) {
                KanSearchAnchorModel model = it.next();
                if (model != null && model.getUid() != null) {
                    list.add(model);
                }
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Treats a response as successful only when a return model is present and the result string
     * equals "200" ignoring case. A body with any other result, or a missing body, goes to
     * onReceiveRecommendFailure.
     */
    class RecommendRequestResult implements RequestCallback {

        @Override
        public void resultCallBack(TaskModel model) {
            boolean success;
            KanSearchRecommendModel recommendModel = null;

            if (model.getReturnModel() != null) {

                // The cast matches the return data class set on the RequestBuilder in
                // requestRecommend.
                recommendModel = (KanSearchRecommendModel) model
                        .getReturnModel();

                if (recommendModel != null
                        && String.valueOf(200)
                                .equalsIgnoreCase(model.getResult())) {
                    success = true;
                } else {
                    success = false;
                }
            } else {

                success = false;

            }
            if (!success) {
                onReceiveRecommendFailure(model.getResult(),
                        model.getMessage());
            } else {

                // Fills the shared SearchRecommend fields from type-specific ones. Each video gets
                // stype "Video", its tvid as identify id and its title as identify name; anchors
                // use uid and nickname, and games use gameId and gameName. A null category list is
                // skipped.
                if (recommendModel.getVideo() != null) {
                    Iterator<KanSearchVideoModel> km = recommendModel
                            .getVideo().iterator();
                    while (km.hasNext()) {
                        KanSearchVideoModel svm = km.next();
                        svm.setStype(Label.Video.name());
                        svm.setIdentifyId(svm.getTvid());
                        svm.setIdentifyName(svm.getTitle());
                    }
                }
                if (recommendModel.getAnchor() != null) {
                    Iterator<KanSearchAnchorModel> am = recommendModel
                            .getAnchor().iterator();
                    while (am.hasNext()) {
                        KanSearchAnchorModel sam = am.next();
                        sam.setStype(Label.Anchor.name());
                        sam.setIdentifyId(sam.getUid());
                        sam.setIdentifyName(sam.getNickname());
                    }
                }
                if (recommendModel.getGame() != null) {
                    Iterator<KanSearchGameModel> gm = recommendModel.getGame()
                            .iterator();
                    while (gm.hasNext()) {
                        KanSearchGameModel sgm = gm.next();
                        sgm.setStype(Label.Game.name());
                        sgm.setIdentifyId(sgm.getGameId());
                        sgm.setIdentifyName(sgm.getGameName());
                    }
                }
                onReceiveRecommendSuccess(recommendModel);
            }
        }
    }

    /**
     * Lets ConnectionManager run requestRecommend again once a connection is available.
     */
    class RecommendRequestResultRunnable implements Runnable {
        @Override
        public void run() {
            requestRecommend();
        }
    }

    /**
     * Does nothing for a null record or an empty type or value. Otherwise, in the background, it
     * stamps the record with a new uuid from nextID, the current account guid and the current
     * time, then saves it. The predicate matches stored records with the same type and value
     * ignoring case, so when "Abc" is searched after "abc", saveOrUpdate is given the earlier
     * entry.
     */
    public void saveSearchRecord(final SearchRecord record) {

        RunningEnvironment.getInstance().runInBackground(new Runnable() {

            @Override
            public void run() {

                if (record != null) {
                    final String type = record.getType();
                    final String value = record.getValue();
                    if (type != null && type.length() != 0 && value != null
                            && value.length() != 0) {
                        // This uuid is what requestToRemoveSearchRecord later matches when a
                        // single record is removed.
                        record.setUuid(nextID());
                        record.setAccount(UserManager.getInstance()
                                .getCurrentGuid());
                        // The timestamp drives the newest-first order in loadKanSearchRecord.
                        record.setTimestamp((new Date()).getTime());
                        Db4oDatabase db = null;
                        try {
                            db = new Db4oDatabase(getRecordDbName()).open();
                            db.saveOrUpdate(record,
                                    new Predicate<SearchRecord>() {
                                        @Override
                                        public boolean match(SearchRecord r) {
                                            return r != null
                                                    && (type).equalsIgnoreCase(r
                                                            .getType())
                                                    && (value)
                                                            .equalsIgnoreCase(r
                                                                    .getValue());
                                        }
                                    }, SearchRecord.class.getName());
                        } finally {
                            if (db != null) {
                                db.close();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Synchronized so page loads started by asyncLoadKanSearchRecord run one at a time. It returns
     * records whose type equals label ignoring case, sorted and paged by queryPage using curPage
     * and loadNum. Any exception is printed and the list built so far is returned, which is empty
     * if the query itself failed.
     */
    public synchronized List<SearchRecord> loadKanSearchRecord(int curPage,
            int loadNum, String label) {
        List<SearchRecord> list = new ArrayList<SearchRecord>();
        Db4oDatabase db = null;
        try {
            db = new Db4oDatabase(getRecordDbName()).open();

            final String s = label;
            // records of the given type, newest first
            Collection<SearchRecord> db_list = db
                    .queryPage(
                            curPage,
                            loadNum,
                            new Predicate<SearchRecord>() {
                                @Override
                                public boolean match(SearchRecord r) {
                                    return r != null
                                            && (s)
                                                    .equalsIgnoreCase(r
                                                            .getType());
                                }
                            }, new Comparator<SearchRecord>() {
                                @Override
                                public int compare(SearchRecord lr,
                                        SearchRecord rr) {
                                    // Sorts by timestamp, newest first. For lr at 2000 and rr at
                                    // 1000, r < l gives -1, so lr, the newer record, comes first;
                                    // equal times give 0.
                                    long l = lr.getTimestamp();
                                    long r = rr.getTimestamp();
                                    return r < l ? -1 : (r == l ? 0 : 1);
                                }
                            });

            Iterator<SearchRecord> it = db_list.iterator();
            while (it.hasNext()) {
                SearchRecord record = it.next();
                list.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Loads on a background thread, then calls PostSearchRecordLoadedRunnable.run directly on that
     * thread. That runnable is what moves the callback onto the UI thread.
     */
    public void asyncLoadKanSearchRecord(final int curPage, final int loadNum,
            final String label, final KanSearchRecordLoadListener listener) {
        RunningEnvironment.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                List<SearchRecord> list = loadKanSearchRecord(curPage, loadNum,
                        label);
                new PostSearchRecordLoadedRunnable(curPage, loadNum, label,
                        listener, list).run();
            }
        });
    }

    /**
     * value is passed on as the uuid to match, not compared with a record's value field. The
     * delete is queued and the removal notice posted at the same time, so listeners may hear of it
     * before the delete finishes. The notice is posted even when value is empty and no delete is
     * queued.
     */
    public void removeSearchRecord(final String type, final String value) {
        requestToRemoveSearchRecord(type, value);
        dispatchKanSearchRecordRemoved(type, value);
    }

    /**
     * Does nothing for a null or empty uuid; otherwise it deletes from the record database in the
     * background, comparing uuids ignoring case. type plays no part in the match.
     */
    protected void requestToRemoveSearchRecord(final String type,
            final String uuid) {
        if (uuid != null && uuid.length() != 0) {
            RunningEnvironment.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    Db4oDatabase db = null;
                    try {
                        db = new Db4oDatabase(getRecordDbName()).open();
                        db.delete(new Predicate<SearchRecord>() {
                            @Override
                            public boolean match(SearchRecord r) {
                                return (r == null || r.getUuid() == null)
                                        || (uuid).equalsIgnoreCase(r.getUuid());
                            }
                        }, SearchRecord.class.getName());
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Listeners get the same type and uuid that were passed to removeSearchRecord.
     */
    protected void dispatchKanSearchRecordRemoved(final String type,
            final String uuid) {
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (KanSearchRecordRemoveListener listener : RunningEnvironment
                        .getInstance().getUIListeners(
                                KanSearchRecordRemoveListener.class)) {
                    listener.onKanSearchRecordRemoved(type, uuid);
                }
            }
        });
    }

    /**
     * As with removeSearchRecord, the background delete and the UI notice start together, and the
     * notice is sent even for an empty type.
     */
    public void clearSearchRecord(final String type) {
        requestToRemoveSearchRecord(type);
        dispatchKanSearchRecordCleared(type);
    }

    /**
     * This overload takes only a type and deletes every record of that type, compared ignoring
     * case. It does nothing for a null or empty type.
     */
    protected void requestToRemoveSearchRecord(final String type) {
        if (type != null && type.length() != 0) {
            RunningEnvironment.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    Db4oDatabase db = null;
                    try {
                        db = new Db4oDatabase(getRecordDbName()).open();
                        db.delete(new Predicate<SearchRecord>() {
                            @Override
                            public boolean match(SearchRecord r) {
                                return (r == null || r.getType() == null)
                                        || (type).equalsIgnoreCase(r.getType());
                            }
                        }, SearchRecord.class.getName());
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }
                }
            });
        }
    }

    protected void dispatchKanSearchRecordCleared(final String type) {
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (KanSearchRecordClearedListener listener : RunningEnvironment
                        .getInstance().getUIListeners(
                                KanSearchRecordClearedListener.class)) {
                    listener.onKanSearchRecordCleared(type);
                }
            }
        });
    }

    /**
     * Only forwards the selection to UI listeners; no database work happens.
     */
    public void onSearchRecordSelected(final SearchRecord record) {
        dispatchKanSearchRecordSelected(record);
    }

    protected void dispatchKanSearchRecordSelected(final SearchRecord record) {
        RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (KanSearchRecordSelectedListener listener : RunningEnvironment
                        .getInstance().getUIListeners(
                                KanSearchRecordSelectedListener.class)) {
                    listener.onKanSearchRecordSelected(record);
                }
            }
        });
    }

    /**
     * Carries the query arguments along with the result, so the listener can tell which page and
     * label the list belongs to.
     */
    class PostSearchRecordLoadedRunnable implements Runnable {

        int curPage;
        int loadNum;
        String label;
        KanSearchRecordLoadListener listener;
        List<SearchRecord> getList;

        public PostSearchRecordLoadedRunnable(int curPage, int loadNum,
                String label, KanSearchRecordLoadListener listener,
                List<SearchRecord> getList) {
            this.curPage = curPage;
            this.loadNum = loadNum;
            this.label = label;
            this.listener = listener;
            this.getList = getList;
        }

        @Override
        public void run() {
            // Posts to the UI thread, so the listener runs there whatever thread calls run. With a
            // null listener the loaded list is dropped.
            RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadKanSearchRecord(curPage, loadNum, label,
                                getList);
                    }
                }
            });
        }
    }

    // unique record id: random prefix plus a running counter
    protected static synchronized String nextID() {
        // Uses post-increment: the first call returns the prefix followed by "0", and the next
        // call the prefix followed by "1". Synchronized so two threads cannot get the same number.
        return prefix + Long.toString(id++);
    }

    /**
     * Only logs; all loading work happens in onLoad.
     */
    @Override
    public void onInitialized() {
        Log.d("ENV", "onInitialized-KanSearch");

    }

}
