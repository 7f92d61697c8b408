/*
 * Keeps the list of game detail models queued for download, mirrors it to a db4o database and, on
 * query, binds each model to its DownloadRecord from DownloadManager2. getInstance builds one
 * shared instance whose constructor starts a thread pool and queues a first task that loads the
 * stored models. Every read or write of gameModels and the database happens while holding the
 * instance lock, mostly inside executor tasks. addDownloadModel inserts a model and then persists
 * it; removeModels cancels downloads and deletes files and stored rows; queryModels refreshes the
 * list and hands a sorted copy to a callback.
 */
package com.sina.sina973.bussiness.downloader;

import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.DbSessionManager;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 专用于存储安装包相关信息的转储工具类<br />
 * 1.将单个记录存储到数据库中 <br />
 * 2.从数据库当中查询记录 <br />
 */
public class DownloadQueueManager implements DownloadModelListener {
    private static volatile DownloadQueueManager instance;
    /**
     * Shared list of queued models. Methods below may replace it with a plain list or with null,
     * so touch it only while holding the instance lock.
     */
    private List<MaoZhuaGameDetailModel> gameModels = Collections.synchronizedList(new ArrayList<MaoZhuaGameDetailModel>());
    /**
     * Sizes the pool: cpuCount core threads and at most twice as many in total.
     */
    private int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * This queue is unbounded. The ThreadPoolExecutor therefore queues new tasks once cpuCount
     * threads are busy and does not start the extra threads allowed up to cpuCount * 2.
     */
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    private DownloadQueueManager() {
        super();
        // Field initializers have already run at this point, so cpuCount and workQueue are set
        // when the pool is built.
        initThreadPool();
    }

    public static DownloadQueueManager getInstance() {
        // This is double-checked locking. Because instance is volatile, the fully built object is
        // visible to other threads.
        if (instance == null) {
            synchronized (DownloadQueueManager.class) {
                if (instance == null) {
                    instance = new DownloadQueueManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从数据库当中读取records
     */
    private synchronized List<MaoZhuaGameDetailModel> loadModelsFromDb() {
        // Reads every stored model, since the predicate accepts all of them, into a fresh list.
        // The database is released in finally and closed only when isInUse reports that no other
        // session still holds it.
        Db4oDatabase db = DbSessionManager.getInstance().openDatabase(getDbName());
        List<MaoZhuaGameDetailModel> results = new ArrayList<MaoZhuaGameDetailModel>();
        try {
            db.open();
            results.addAll(db.query(1, Integer.MAX_VALUE, new Predicate<MaoZhuaGameDetailModel>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(MaoZhuaGameDetailModel arg0) {
                    return true;
                }
            }));
        } finally {
            DbSessionManager.getInstance().releaseDatabase(getDbName());
            if (!DbSessionManager.getInstance().isInUse(getDbName())) {
                db.close();
            }
        }
        return results;
    }

    private String getDbName() {
        return DBConstant.DOWN_LOAD_DAB_NAME.getPath();
    }

    private void initThreadPool() {
        // Example: with 4 processors there are 4 core threads, and the 1-second keep-alive applies
        // only to threads above that count.
        executor = new ThreadPoolExecutor(cpuCount, cpuCount * 2, 1L, TimeUnit.SECONDS, workQueue);
        // The first task loads the stored models. It holds the instance lock, so any model that
        // addDownloadModel inserted before it ran is kept.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DownloadQueueManager.this) {
                    List<MaoZhuaGameDetailModel> loaded = loadModelsFromDb();
                    // In the merge, in-memory models stay first and stored ones are appended
                    // unless their absId is already present. Example: memory [A] and database [A,
                    // B] give [A, B], keeping the in-memory A.
                    if (!CollectionUtils.isEmpty(gameModels)) {
                        List<MaoZhuaGameDetailModel> merged = new ArrayList<MaoZhuaGameDetailModel>(gameModels);
                        for (MaoZhuaGameDetailModel dbModel : loaded) {
                            if (!containsId(merged, dbModel)) {
                                merged.add(dbModel);
                            }
                        }
                        loaded = merged;
                    }
                    gameModels = loaded;
                }
            }
        });
    }

    /**
     * Matches on an equal, non-null absId. A null model or a null id never matches.
     */
    private static boolean containsId(List<MaoZhuaGameDetailModel> models, MaoZhuaGameDetailModel model) {
        for (MaoZhuaGameDetailModel m : models) {
            if (m != null && model != null && m.getAbsId() != null && m.getAbsId().equals(model.getAbsId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绑定下载记录并排序，下载状态为3的排在最前
     */
    private synchronized void refreshList() {
        // Models with no matching download record are dropped here. If the list was empty,
        // gameModels becomes null.
        this.gameModels = matchDownloadRecords();
        if (CollectionUtils.isEmpty(this.gameModels)) {
            return;
        }
        // UpdateTimeComparator sets the base order, and the loop below moves state-3 models to the
        // front while keeping their sorted order. Example: sorted [A(1), B(3), C(3)] becomes [B,
        // C, A].
        Collections.sort(this.gameModels, new UpdateTimeComparator(DownloadQueueManager.this));
        List<MaoZhuaGameDetailModel> modelsSuccessed = new ArrayList<MaoZhuaGameDetailModel>();
        for (MaoZhuaGameDetailModel model : gameModels) {
            if (model != null && model.getDownloadRecord() != null && model.getDownloadRecord().getDownloadState() == 3) {
                modelsSuccessed.add(model);
            }
        }
        gameModels.removeAll(modelsSuccessed);
        gameModels.addAll(0, modelsSuccessed);
    }

    /**
     * 匹配并为相应的详情model绑定下载record
     */
    private synchronized List<MaoZhuaGameDetailModel> matchDownloadRecords() {
        if (CollectionUtils.isEmpty(this.gameModels)) {
            return null;
        }
        // Works on a copy of the manager's records, so its own collection is not iterated here.
        Collection<DownloadRecord> records = new ArrayList<DownloadRecord>(DownloadManager2.getInstance().getRecords());
        List<MaoZhuaGameDetailModel> modelsresult = new ArrayList<MaoZhuaGameDetailModel>();
        // The result follows record order. Each record binds to the first model with the same
        // absId, and models with an empty id or with no record are left out.
        for (DownloadRecord record : records) {
            for (MaoZhuaGameDetailModel model : gameModels) {
                if (!TextUtils.isEmpty(model.getAbsId()) && !TextUtils.isEmpty(record.getGameId()) && model
                        .getAbsId().equals(record.getGameId())) {
                    model.setDownloadRecord(record);
                    modelsresult.add(model);
                    break;
                }
            }
        }
        return modelsresult;
    }

    /**
     * Wraps one model so that it goes through the same absId matching, cancel and delete steps as
     * removeModels.
     */
    public synchronized void removeModel(MaoZhuaGameDetailModel model) {
        List<MaoZhuaGameDetailModel> modelsWaitforDelete = new ArrayList<MaoZhuaGameDetailModel>();
        modelsWaitforDelete.add(model);
        removeModels(modelsWaitforDelete);
    }

    /**
     * 插入之前先检测是否有重复<br />
     */
    private synchronized void insertModelToList(MaoZhuaGameDetailModel model) {
        boolean needToOffer = true;
        if (model == null) {
            return;
        }
        // gameModels can be null after refreshList, so a new synchronized list is created here.
        if (gameModels == null) {
            gameModels = Collections.synchronizedList(new ArrayList<MaoZhuaGameDetailModel>());
        }
        if (CollectionUtils.isEmpty(gameModels)) {
            needToOffer = true;
        } else {
            // 移除已存在的相同model，新的model放到最前
            for (MaoZhuaGameDetailModel old : gameModels) {
                // The loop breaks right after remove, so the iterator is never advanced over the
                // changed list. Replacing an existing model also suppresses the toast.
                if (old != null && old.getAbsId() != null && old.getAbsId().equals(model.getAbsId())) {
                    gameModels.remove(old);
                    needToOffer = false;
                    break;
                }
            }
        }
        // The new model always goes to index 0, whether it is new or replaces an older entry.
        gameModels.add(0, model);

        // The toast is posted to the UI thread only for a model that is new to the list and has a
        // non-empty absId.
        if (needToOffer && !TextUtils.isEmpty(model.getAbsId())) {
            RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastHelper toast = new ToastHelper(RunningEnvironment.getInstance().getApplicationContext());
                    toast.setText("已加入“游戏管理-下载队列”");
                    toast.show();
                }
            });
        }
    }

    private synchronized void persistModel(final MaoZhuaGameDetailModel model) {
        Db4oDatabase db = DbSessionManager.getInstance().openDatabase(getDbName());
        try {
            db.open();
            final String id = model.getAbsId();
            // The predicate matches stored entries that are null or that share the model's absId.
            // TextUtils.equals treats two null ids as equal.
            db.saveOrReplace(model, new Predicate<MaoZhuaGameDetailModel>() {
                @Override
                public boolean match(MaoZhuaGameDetailModel arg0) {
                    if (arg0 == null)
                        return true;
                    if (TextUtils.equals(arg0.getAbsId(), id))
                        return true;
                    return false;
                }
            }, MaoZhuaGameDetailModel.class.getName());
        } finally {
            DbSessionManager.getInstance().releaseDatabase(getDbName());
            if (!DbSessionManager.getInstance().isInUse(getDbName())) {
                db.close();
            }
        }
    }

    private synchronized void deleteModelById(final String id) {
        Db4oDatabase db = DbSessionManager.getInstance().openDatabase(getDbName());
        try {
            db.open();
            // With a null id the predicate matches nothing, so nothing is deleted.
            db.delete(new Predicate<MaoZhuaGameDetailModel>() {
                @Override
                public boolean match(MaoZhuaGameDetailModel arg0) {
                    if (id != null && arg0 != null && id.equals(arg0.getAbsId())) {
                        return true;
                    }
                    return false;
                }
            }, MaoZhuaGameDetailModel.class.getName());
        } finally {
            DbSessionManager.getInstance().releaseDatabase(getDbName());
            if (!DbSessionManager.getInstance().isInUse(getDbName())) {
                db.close();
            }
        }
    }

    @Override
    public void addDownloadModel(final MaoZhuaGameDetailModel model) {
        // Returns at once. The task updates the list before writing to the database, and each step
        // takes the instance lock separately.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                insertModelToList(model);
                persistModel(model);
            }
        });
    }

    public synchronized void removeModels(List<MaoZhuaGameDetailModel> modelsWaitforDelete) {
        // Nothing happens when either list is empty.
        if (CollectionUtils.isEmpty(gameModels)) {
            return;
        }
        if (CollectionUtils.isEmpty(modelsWaitforDelete)) {
            return;
        }
        List<MaoZhuaGameDetailModel> accurateDeleteModels = new ArrayList<MaoZhuaGameDetailModel>();
        // Matching is by absId, so callers may pass other instances. The models removed are the
        // ones held in gameModels, which carry the download records.
        for (MaoZhuaGameDetailModel model : gameModels) {
            for (MaoZhuaGameDetailModel deleteModel : modelsWaitforDelete) {
                if (deleteModel != null && deleteModel.getAbsId() != null && model != null && deleteModel.getAbsId()
                        .equals(model.getAbsId())) {
                    accurateDeleteModels.add(model);
                    break;
                }
            }
        }
        final List<MaoZhuaGameDetailModel> deleteModels = accurateDeleteModels;
        for (final MaoZhuaGameDetailModel model : deleteModels) {
            if (model != null && model.getDownloadRecord() != null) {
                // A model is removed only when it has a record and cancel reports success.
                // Otherwise it stays both in the list and in the database.
                if (DownloadManager2.getInstance().cancel(model.getDownloadRecord().getId())) {
                    DownloadManager2.getInstance().deleteFile(model.getDownloadRecord());
                    // Removing from gameModels is fine here because the loop walks deleteModels,
                    // which is a separate list.
                    gameModels.remove(model);
                    // The database delete runs as its own task and waits for the instance lock
                    // that this method still holds.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            deleteModelById(model.getAbsId());
                        }
                    });
                }
            }
        }
    }

    /**
     * 1. 列表为空时先从数据库读取<br />
     * 2. 根据游戏ID匹配所有的下载记录<br />
     * 3. 排序后通过回调返回结果
     */
    public void queryModels(final TaskCallback callback, final boolean isDelay, final long delay) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DownloadQueueManager.this) {
                    // The database is read only when the list is empty or null.
                    if (CollectionUtils.isEmpty(gameModels)) {
                        gameModels = loadModelsFromDb();
                    }
                }
                // Without a callback, only the load above takes place.
                if (callback != null) {
                    final TaskModel taskModel = new TaskModel(new HttpRequestConfig(), null);
                    taskModel.setResult("200");
                    // refreshList and the copy run under one lock, so no add or remove can land
                    // between sorting and copying.
                    synchronized (DownloadQueueManager.this) {
                        refreshList();
                        // The callback receives a copy of the list, so later adds and removes
                        // do not change it.
                        taskModel.setReturnModel(gameModels == null ? null
                                : new ArrayList<MaoZhuaGameDetailModel>(gameModels));
                    }
                    // With isDelay set, the callback is posted to the UI thread after delay.
                    // Otherwise it runs on this executor thread.
                    if (isDelay) {
                        RunningEnvironment.getInstance().runOnUiThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTaskFinished(taskModel);
                            }
                        }, delay);
                    } else {
                        callback.onTaskFinished(taskModel);
                    }
                }
            }
        });
    }

    /**
     * Static but assigned in initThreadPool, so it stays null until getInstance has built the
     * instance. Every task of this class runs on it.
     */
    static ExecutorService executor;

}
