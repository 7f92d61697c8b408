/*
 * Keeps a process-wide table of download records and moves each one through numbered states,
 * storing them through RecordStore and announcing every change as a local broadcast that
 * TaskActionReceiver, registered in init, picks up. createTask and createTaskWithExpansions store
 * a record, broadcast it and hand it to DownloadQueueThread. startTask then runs FileLengthTask on
 * the shared executor. finishTask and fail release the single download slot, as pause and cancel
 * do for a record in state 1. After a download, DownloadPostProcessTask writes tracking data and
 * moves expansion files, then calls either finishTask or fail.
 */
package com.sina.sina973.bussiness.downloader;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.mz.mzpacker.TrackInfoWriter;
import com.sina.engine.base.log.Logger2;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.utils.GameInfoParser;
import com.sina.sina973.utils.CollectionUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class DownloadManager2 {

    /**
     * Records loaded from the store are keyed by id, and created ones by file name. LinkedHashMap
     * keeps insertion order, so getRecords and pauseAll see records in load and creation order.
     * The field is static, but each new instance reassigns it and release sets it to null.
     */
    static Map<String, DownloadRecord> records;
    /**
     * Listener lists per task id. addListener creates a list on first use, and removeListener
     * drops the key once its list is empty, so getListeners returns null rather than an empty
     * list.
     */
    static Map<String, List<DownloadListener>> downloadListeners;
    private static DownloadManager2 instance;
    /**
     * Fixed pool with one thread per available processor, shared by FileLengthTask runs and
     * resubmitted subtasks.
     */
    static ExecutorService executor;
    private LocalBroadcastManager broadcastManager;
    List<DownloadModelListener> detailListeners = Collections.synchronizedList(new ArrayList<DownloadModelListener>());
    /**
     * One permit shared by all downloads. finishTask and fail always release it; pause and cancel
     * release it only for a record in state 1, which startTask and resume set.
     */
    static Semaphore slots;
    static int maxDownloads;
    private DownloadQueueThread scheduler;
    private NotificationManager notificationManager;
    private boolean initialized = false;
    private BroadcastReceiver receiver;
    private RecordStore recordStore;
    /**
     * Set only through setPaused and read only through isPaused; pauseAll leaves it unchanged.
     */
    private boolean allPaused;

    /**
     * Reassigns the static maps, pool and semaphore, so an instance built after release starts
     * empty until init loads the saved records again.
     */
    private DownloadManager2() {

        records = new LinkedHashMap<>();
        downloadListeners = new LinkedHashMap<>();
        allPaused = false;
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        slots = new Semaphore(1); //单文件下载
        maxDownloads = 10;
        scheduler = new DownloadQueueThread();
        scheduler.start();
    }

    /**
     * Calls init on every access; after the first init it returns at once. A call after release
     * builds a new instance and initialises it again.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        instance.init();
        return instance;
    }


    private void addDetailListener(DownloadModelListener detailListener) {
        detailListeners.add(detailListener);
    }

    private void clearDetailListeners() {
        detailListeners.clear();
    }

    /**
     * Pauses every record before saving, so records in state 1 or 6 are stored as state 2. It then
     * drops all in-memory state, and later users must go through getInstance, which rebuilds it.
     */
    public void release() {
        unregisterReceiver2(RunningEnvironment.getInstance().getApplicationContext());
        clearDetailListeners();
        broadcastManager.unregisterReceiver(receiver);
        notificationManager.cancelAll();
        scheduler.shutdown();
        pauseAll();
        saveRecords();
        records.clear();
        records = null;
        slots = null;
        executor.shutdown();
        executor = null;
        instance = null;
        initialized = false;
    }

    public Collection<DownloadRecord> getRecords() {
        return records.values();
    }

    /**
     * Counts records whose game id is non-null; an empty map gives 0.
     */
    public int countRecordsWithGameId() {
        int count = 0;
        for (DownloadRecord downloadRecord : records.values()) {
            if (downloadRecord.getGameId() != null) {
                count++;
            }
        }
        return count;
    }


    /**
     * Runs once per instance. It registers the receiver, subscribes DownloadQueueManager to new
     * detail models, gets the broadcast and notification services, opens the store and loads
     * records. The flag is set last, so a throw part-way means the next getInstance call repeats
     * every step.
     */
    public DownloadManager2 init() {
        if (initialized) {
            return instance;
        }
        registerReceiver2(RunningEnvironment.getInstance().getApplicationContext());
        addDetailListener(DownloadQueueManager.getInstance());
        broadcastManager = LocalBroadcastManager.getInstance(RunningEnvironment.getInstance().getApplicationContext());
        recordStore = new RecordStore(RunningEnvironment.getInstance().getApplicationContext());
        notificationManager = (NotificationManager) RunningEnvironment.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        loadRecords();
        initialized = true;
        return instance;
    }

    public boolean isPaused() {
        return allPaused;
    }

    /**
     * Merges stored records into the map by id without clearing it first, so a stored record
     * replaces an in-memory one with the same id. An empty list changes nothing.
     */
    public void loadRecords() {
        List<DownloadRecord> downloadRecords = recordStore.loadAll();
        if (CollectionUtils.isEmpty(downloadRecords)) {
            return;
        }
        for (DownloadRecord downloadRecord : downloadRecords) {
            records.put(downloadRecord.getId(), downloadRecord);
        }
    }

    public void saveRecords() {
        recordStore.saveAll(records.values());
    }

    /**
     * Calls pause for each record; pause ignores records whose state rules them out.
     */
    public void pauseAll() {
        for (DownloadRecord downloadRecord : records.values()) {
            pause(downloadRecord.getId());
        }
    }

    public void sendFileLengthSet(DownloadRecord downloadRecord) {
        Intent intent = new Intent("com.sina.sina97973.action_file_length_set");
        intent.putExtra("com.sina.sina97973.extra_task_id", downloadRecord.getId());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Acts only on a record whose state is none of 0, 2, 3, 4 or 5, such as 1 from startTask or 6
     * from reenqueue. Any other state, or an unknown id, returns false and sends no broadcast.
     */
    public boolean pause(String id) {
        boolean paused = false;
        DownloadRecord downloadRecord = records.get(id);
        if (downloadRecord != null && downloadRecord.getDownloadState() != 0
                && downloadRecord.getDownloadState() != 2
                && downloadRecord.getDownloadState() != 3
                && downloadRecord.getDownloadState() != 5
                && downloadRecord.getDownloadState() != 4) {
            // Taking the record out of the scheduler queue stops a waiting record from being
            // started after it was paused.
            if (scheduler.containsRecord(downloadRecord)) {
                scheduler.dequeue(downloadRecord);
            }
            // Only a record in state 1 holds the slot. Releasing for a queued one would add a
            // second permit and let two downloads run at once.
            if (downloadRecord.getDownloadState() == 1) {

                slots.release();
            }
            records.get(id).setDownloadState(2);
            Intent intent = new Intent("com.sina.sina97973.action_paused");
            intent.putExtra("com.sina.sina97973.extra_task_id", id);
            broadcastManager.sendBroadcast(intent);
            paused = true;
        }
        return paused;
    }

    /**
     * Sets state 1 in the slot the scheduler (DownloadQueueThread) took before calling this, as it
     * does for startTask. A record without subtasks restarts from scratch through
     * startTask. One with subtasks resubmits each subtask to the shared executor.
     */
    public boolean resume(String id) {
        boolean resumed = false;
        if (records.get(id) != null) {
            DownloadRecord downloadRecord = records.get(id);
            downloadRecord.setDownloadState(1);
            Intent intent = new Intent("com.sina.sina97973.action_resume");
            intent.putExtra("com.sina.sina97973.extra_task_id", id);
            broadcastManager.sendBroadcast(intent);
            resumed = true;
            // Without subtasks, startTask resets the record and begins again. With subtasks, each
            // existing subtask object is resubmitted to the executor without a reset.
            if (CollectionUtils.isEmpty(downloadRecord.getSubTaskList())) {
                startTask(downloadRecord);
            } else {
                for (int i = 0; i < downloadRecord.getSubTaskList().size(); i++) {
                    executor.execute(downloadRecord.getSubTaskList().get(i));
                }
            }
        }
        return resumed;
    }

    /**
     * Skips state 4 because cancel has already deleted that record from the store, and a late
     * finish or fail would otherwise write it back. Synchronized so that two threads never write
     * through the store at the same time.
     */
    synchronized void saveRecord(DownloadRecord downloadRecord) {
        if (downloadRecord.getDownloadState() == 4) {
            return;
        }
        recordStore.save(downloadRecord);
    }

    /**
     * Writes the new record to the store, then announces it with the new-task action.
     */
    private void addTask(DownloadRecord downloadRecord) {
        recordStore.save(downloadRecord);
        Intent i = new Intent("com.sina.sina97973.action_new_task_add");
        i.putExtra("com.sina.sina97973.extra_task_id", downloadRecord.getId());
        broadcastManager.sendBroadcast(i);
    }

    /**
     * Returns null for an empty id or for an id with no listeners.
     */
    public List<DownloadListener> getListeners(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        return downloadListeners.get(taskId);
    }

    /**
     * Scans the values and compares getId instead of looking up a key, so it also finds records
     * keyed by file name. A null taskId matches nothing and returns null.
     */
    public DownloadRecord findRecord(String taskId) {
        for (DownloadRecord downloadRecord : records.values()) {
            if (downloadRecord.getId().equals(taskId)) {
                return downloadRecord;
            }
        }
        return null;
    }

    //清除finish状态的下载记录和文件
    public void removeFinishedByPackage(String downloadPackageName) {
        // Only the first record in state 3 with this package name is removed, from the store, the
        // map and the disk. An empty name, an empty map or no match does nothing.
        if (TextUtils.isEmpty(downloadPackageName) || CollectionUtils.isEmpty(records)) {
            return;
        }
        DownloadRecord downloadRecord = null;
        for (DownloadRecord download : records.values()) {
            if (downloadPackageName.equals(download.getDownloadPackageName()) && download.getDownloadState() == 3) {
                downloadRecord = download;
                break;
            }
        }
        if (downloadRecord == null) {
            return;
        }
        recordStore.delete(downloadRecord);
        records.remove(downloadRecord.getId());
        // File errors are printed and swallowed; by then the record is already gone from both the
        // store and the map.
        try {
            if (downloadRecord.getFilePath() != null && downloadRecord.getFilePath().length() > 0) {
                File file = new File(downloadRecord.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Sets state 6 and stamps the current time as the update time, which UpdateTimeComparator
     * prefers over create time. It then puts the record back in the scheduler queue. Returns false
     * for an unknown id.
     */
    public boolean reenqueue(String taskId) {
        if (records.get(taskId) != null) {
            records.get(taskId).setDownloadState(6);
            records.get(taskId).setUpdateTime(System.currentTimeMillis());
            Intent intent = new Intent("com.sina.sina97973.action_reenqueue");
            intent.putExtra("com.sina.sina97973.extra_task_id", taskId);
            broadcastManager.sendBroadcast(intent);
            scheduler.enqueue(records.get(taskId));
            return true;
        }
        return false;
    }

    /**
     * Calls reset before setting state 1, so resume's path for a record without subtasks also
     * restarts from a reset record. FileLengthTask runs on the shared executor, not AsyncTask's
     * default one.
     */
    void startTask(DownloadRecord downloadRecord) {
        downloadRecord.reset();
        downloadRecord.setDownloadState(1);
        Intent i = new Intent("com.sina.sina97973.action_start");
        i.putExtra("com.sina.sina97973.extra_task_id", downloadRecord.getId());
        broadcastManager.sendBroadcast(i);
        new FileLengthTask().executeOnExecutor(executor, downloadRecord);
    }

    //540以前的版本升级时清空下载记录
    public static void onUpgrade(int oldVersion, int newVersion) {
        Log.e("DownloadUtil", "oldVersion: " + oldVersion + " newVersion: " + newVersion);
        if (oldVersion < 540) {
            if (!CollectionUtils.isEmpty(records)) {
                records.clear();
            }
            // Also clears the stored records and legacy data, so cleared records do not come back
            // on the next loadRecords.
            RecordStore.clearAll(RunningEnvironment.getInstance().getApplicationContext());
            LegacyCleaner.clean(RunningEnvironment.getInstance().getApplicationContext());
        }
    }

    /**
     * Returns the MD5 of the string's UTF-8 bytes as 32 lowercase hex digits, or an empty string
     * if the algorithm or encoding is unavailable.
     */
    public static String md5(String s) {
        byte[] digested;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digested = digest.digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return "";
        }
        StringBuilder builder = new StringBuilder(digested.length * 2);
        for (byte b : digested) {
            // Masking turns the signed byte into 0 to 255. For example, byte -1 becomes 255 and
            // prints "ff", and byte 10 prints "0a" after the zero pad below, keeping two digits
            // per byte.
            int i = b & 0xFF;
            if (i < 0x10) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }

    /**
     * Sets state 3 before saving so the store holds the finished state. It broadcasts, then
     * releases the slot last.
     */
    public void finishTask(DownloadRecord downloadRecord) {
        downloadRecord.setDownloadState(3);

        saveRecord(downloadRecord);

        Intent intent1 = new Intent("com.sina.sina97973.action_finished");
        intent1.putExtra("com.sina.sina97973.extra_task_id", downloadRecord.getId());
        broadcastManager.sendBroadcast(intent1);
        slots.release();
    }

    /**
     * An empty key, a null listener, an unknown key or an unregistered listener is ignored.
     */
    public void removeListener(String key, DownloadListener detailListener) {
        if (TextUtils.isEmpty(key) || detailListener == null) {
            return;
        }
        if (downloadListeners.get(key) != null) {
            List<DownloadListener> list = downloadListeners.get(key);
            if (list.contains(detailListener)) {
                list.remove(detailListener);
                if (list.size() == 0) {
                    downloadListeners.remove(key);
                }
            }
        }
    }

    public void setPaused(boolean paused) {
        allPaused = paused;
    }

    /**
     * Runs DownloadPostProcessTask on AsyncTask's default executor, not the shared pool; the task
     * ends by calling finishTask or fail.
     */
    public void postProcess(DownloadRecord downloadRecord) {
        new DownloadPostProcessTask().execute(downloadRecord);
    }

    /**
     * The background step writes tracking data and moves expansion files. The main-thread step
     * decides the outcome only from whether the record's file exists.
     */
    public class DownloadPostProcessTask extends AsyncTask<DownloadRecord, Integer, DownloadRecord> {

        /**
         * Does nothing without a track key or when the record's file is missing. Write errors are
         * logged and do not fail the download.
         */
        private void writeTracker(DownloadRecord downloadRecord) {
            if (downloadRecord == null || TextUtils.isEmpty(downloadRecord.getDownloadTrackKey())) {
                return;
            }
            String gameTrackMessage = downloadRecord.getDownloadTrackKey();
            File file = new File(downloadRecord.getFilePath());
            if (!file.exists()) {
                Logger2.log("writeTrackerMessage", "apk file not exists");
                return;
            }
            try {
                TrackInfoWriter.write(file, "sinagame", GameInfoParser.buildTrackInfo(downloadRecord.getDownloadUsrId(),
                        downloadRecord.getGameId(), downloadRecord.getDownloadPackageName(), gameTrackMessage));
                Logger2.log("writeTrackerMessage", "wrire");
            } catch (Exception e) {
                Logger2.log("writeTrackerMessage", "write exception");
                e.printStackTrace();
            }
        }

        @Override
        protected DownloadRecord doInBackground(DownloadRecord... downloadRecords) {

            DownloadRecord downloadRecord = downloadRecords[0];
            if (downloadRecord == null) {
                return null;
            }

            writeTracker(downloadRecord);

            // Each expansion file goes into a folder named after the package inside its end
            // directory. For example, end dir a/b and package p put the file in a/b/p under its
            // start name.
            if (!CollectionUtils.isEmpty(downloadRecord.getExpansionRequestList())) {
                for (ExpansionRequest request : downloadRecord.getExpansionRequestList()) {
                    String startPathDir = request.getStartPathDir();
                    String startPathName = request.getStartPathName();
                    String endPathDir = request.getEndPathDir();
                    String endPathName = downloadRecord.getDownloadPackageName();
                    moveFile(startPathDir, startPathName, endPathDir + "/" + endPathName);
                }
            }
            return downloadRecord;
        }

        /**
         * Creates the target directory when it is missing and moves the file by renaming it,
         * keeping its name. A rename that returns false is only logged, so the download can still
         * finish.
         */
        public void moveFile(String startPathDir, String startPathName, String endPathDir) {
            String startPath = startPathDir + File.separator + startPathName;
            Log.e("DownloadUtil", "startPath = " + startPath + " endPathDir = " + endPathDir);
            try {
                File startFile = new File(startPath);
                File endPath = new File(endPathDir);
                if (!endPath.exists()) {
                    Log.e("DownloadUtil", "endPathDir not exists");
                    endPath.mkdirs();
                }
                if (startFile.renameTo(new File(endPathDir + File.separator + startPathName))) {
                    Log.e("DownloadUtil", "File is moved to " + endPathDir + File.separator + startPathName + " successful!");
                } else {
                    Log.e("DownloadUtil", "File is moved to " + endPathDir + File.separator + startPathName + " failed!");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        /**
         * Runs on the main thread. The finally block calls finishTask or fail for every outcome,
         * including a thrown check, and fail gets canRetry true so the retry count grows.
         */
        @Override
        protected void onPostExecute(DownloadRecord downloadRecord) {
            boolean completeDownload = false;
            try {
                if (downloadRecord != null && new File(downloadRecord.getFilePath()).exists()) {
                    completeDownload = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (completeDownload) {
                    finishTask(downloadRecord);
                } else {
                    fail(downloadRecord, "downloadRecord or apk_file is not exists!", "move apk file exception", "apk file exception", true);
                }
            }
        }
    }

    /**
     * Uses the file name as both map key and returned task id. It returns null with no side
     * effects when that file name is already in use. Otherwise it passes the detail model to every
     * DownloadModelListener, then stores, broadcasts and queues the record.
     */
    private String createTask(DownloadInfo downloadInfo, MaoZhuaGameDetailModel detailModel) {
        if (!isNotQueued(downloadInfo)) {
            return null;
        }
        if (detailModel != null) {
            for (DownloadModelListener detailListener : detailListeners) {
                detailListener.addDownloadModel(detailModel);
            }
        }
        DownloadRecord downloadRecord = new DownloadRecord(downloadInfo);
        records.put(downloadInfo.getFileName(), downloadRecord);
        addTask(downloadRecord);
        scheduler.enqueue(downloadRecord);
        return downloadInfo.getFileName();
    }

    private void unregisterReceiver2(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Falls back to createTask for an empty list. The requests are copied into a new list, so
     * later changes to the caller's list do not reach the record.
     */
    public String createTaskWithExpansions(DownloadInfo downloadInfo, List<ExpansionRequest> expansionRequests, MaoZhuaGameDetailModel detailModel) {
        if (CollectionUtils.isEmpty(expansionRequests)) {
            return createTask(downloadInfo, detailModel);
        }
        if (!isNotQueued(downloadInfo)) {
            return null;
        }
        List<ExpansionRequest> tmpExpansionRequestList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(expansionRequests)) {
            tmpExpansionRequestList.addAll(expansionRequests);
        }
        if (detailModel != null) {
            for (DownloadModelListener detailListener : detailListeners) {
                detailListener.addDownloadModel(detailModel);
            }
        }
        DownloadRecord downloadRecord = new DownloadRecord(downloadInfo, tmpExpansionRequestList);
        records.put(downloadInfo.getFileName(), downloadRecord);
        addTask(downloadRecord);
        scheduler.enqueue(downloadRecord);
        return downloadInfo.getFileName();
    }

    /**
     * True when no record uses this file name, which makes the file name the duplicate check for
     * new tasks.
     */
    private boolean isNotQueued(DownloadInfo downloadInfo) {
        return records.get(downloadInfo.getFileName()) == null;
    }

    /**
     * Unlike pause, works in any state. It removes a waiting record from the queue and releases
     * the slot only from state 1. It then broadcasts state 4 and removes the record from the store
     * and the map. The file on disk stays until deleteFile removes it.
     */
    public boolean cancel(String id) {
        boolean cancelled = false;
        if (records.get(id) != null) {
            DownloadRecord downloadRecord = records.get(id);
            if (scheduler.containsRecord(downloadRecord)) {
                scheduler.dequeue(downloadRecord);
            }
            if (downloadRecord.getDownloadState() == 1) {
                slots.release();
            }

            downloadRecord.setDownloadState(4);
            Intent i = new Intent("com.sina.sina97973.action_canceled");
            i.putExtra("com.sina.sina97973.extra_task_id", id);
            broadcastManager.sendBroadcast(i);
            recordStore.delete(downloadRecord);
            records.remove(id);
            cancelled = true;
        }
        return cancelled;
    }

    /**
     * An empty path is skipped; errors are printed and swallowed.
     */
    public void deleteFile(DownloadRecord downloadRecord) {
        try {
            if (!TextUtils.isEmpty(downloadRecord.getFilePath())) {
                File file = new File(downloadRecord.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the given increment with the task id and leaves the record unchanged.
     */
    public void sendProgress(DownloadRecord downloadRecord, int increaseLength) {
        Intent i = new Intent("com.sina.sina97973.action_progress");
        i.putExtra("com.sina.sina97973.extra_task_id", downloadRecord.getId());
        i.putExtra("com.sina.sina97973.extra_increase_length", increaseLength);
        broadcastManager.sendBroadcast(i);
    }

    /**
     * Sets state 5. With canRetry it raises the retry count and keeps the trace, using placeholder
     * text when the trace is empty. It saves the record, broadcasts the error and always releases
     * the slot. It then reports an analytics event whose downloadTimes is the retry count after
     * any increase, so a retryable failure reports one more than before.
     */
    public void fail(DownloadRecord downloadRecord, String error, String failReasonName, String mtrace, boolean canRetry) {
        downloadRecord.setDownloadState(5);
        if (canRetry) {
            downloadRecord.increaseRetryCount();
            downloadRecord.setDownloadFailLog(TextUtils.isEmpty(mtrace) ? "未知trace" : mtrace);
        }
        saveRecord(downloadRecord);
        Intent i = new Intent("com.sina.sina97973.action_failed");
        i.putExtra("com.sina.sina97973.extra_task_id", downloadRecord.getId());
        i.putExtra("com.sina.sina97973.extra_error_msg", error);
        broadcastManager.sendBroadcast(i);
        slots.release();

        Map<String, String> dParams = new HashMap<>();
        dParams.put("gameName", downloadRecord.getDownloadName());
        dParams.put("url", downloadRecord.getDownloadUrl());
        dParams.put("downloadTimes", "" + downloadRecord.getRetryCount());
        if (!TextUtils.isEmpty(failReasonName)) {
            dParams.put("failReasonName", failReasonName);
        }
        if (!TextUtils.isEmpty(mtrace)) {
            dParams.put("failReason", mtrace);
        }
        LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(),
                AnalyticsEventKeys.apkDownloadFailKey,
                AnalyticsEventKeys.apkDownloadFailKey, dParams);
    }

    /**
     * Static lookup by the task id extra. Returns null when the id is missing or no longer in the
     * map, as after cancel.
     */
    public static DownloadRecord getRecordFromIntent(Intent intent) {
        String taskId = intent.getStringExtra("com.sina.sina97973.extra_task_id");
        return records.get(taskId);
    }

    /**
     * Listens for each of the ten actions this class broadcasts, and hands this manager to
     * TaskActionReceiver so it can act on them.
     */
    private void registerReceiver2(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sina.sina97973.action_new_task_add");
        filter.addAction("com.sina.sina97973.action_start");
        filter.addAction("com.sina.sina97973.action_file_length_set");
        filter.addAction("com.sina.sina97973.action_progress");
        filter.addAction("com.sina.sina97973.action_paused");
        filter.addAction("com.sina.sina97973.action_reenqueue");
        filter.addAction("com.sina.sina97973.action_resume");
        filter.addAction("com.sina.sina97973.action_finished");
        filter.addAction("com.sina.sina97973.action_canceled");
        filter.addAction("com.sina.sina97973.action_failed");
        receiver = new TaskActionReceiver(this);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Ignores an empty key or a null listener. A listener already in a key's list is not added
     * twice, so it is notified once per broadcast for that task.
     */
    public void addListener(String key, DownloadListener detailListener) {
        if (!TextUtils.isEmpty(key) && detailListener != null) {
            if (downloadListeners.get(key) != null) {
                List<DownloadListener> list = downloadListeners.get(key);
                if (!list.contains(detailListener)) {
                    list.add(detailListener);
                }
            } else {
                List<DownloadListener> list = new ArrayList<DownloadListener>();
                list.add(detailListener);
                downloadListeners.put(key, list);
            }
        }

    }

}
