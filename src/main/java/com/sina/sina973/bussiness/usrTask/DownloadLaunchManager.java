/*
 * Keeps a record for each downloaded or installed game package: its download, install,
 * first-launch and last-launch times. The records are stored as JSON in dla_record.json under the
 * app's files directory, and they decide which download-game tasks count as done. Public event
 * methods run on the caller's thread. They drop events until loaded is true, skip the app's own
 * package, and post coded messages carrying the package name to a GameRecordHandler on a dedicated
 * HandlerThread. The package-private loadRecords, saveRecords and dispatchFinishedTasks read,
 * write and act on the record map. records is the in-memory copy that hasLaunchedSinceUpdate reads
 * and release writes back.
 */
package com.sina.sina973.bussiness.usrTask;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.overlay.RunningEnvironment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.engine.base.log.Logger2;
import com.sina.sina973.returnmodel.SpecialTaskModel;
import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TaskStateModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sina973.utils.AppUtils;
import com.sina.sina973.utils.CollectionUtils;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.GameDataManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadLaunchManager implements AppLaunchUtils.AppLifecycleListener {
    static String TAG = "DLaunchAPKManager";
    /**
     * 下载时间
     */
    static String KEY_DOWNLOAD_TIME = "download_time";
    /**
     * 安装时间
     */
    static String KEY_INSTALL_TIME = "install_time";
    /**
     * 第一次启动时间
     */
    static String KEY_LAUNCH_FIRST_TIME = "launch_first_time";
    /**
     * 最后一次启动时间
     */
    static String KEY_LAUNCH_LAST_TIME = "launch_last_time";
    private static DownloadLaunchManager instance;
    /**
     * Maps each package name to that game's record: time strings under the KEY_ constants above,
     * which hasLaunchedSinceUpdate compares after DateTimeUtils.parseToMillis. The maps are raw,
     * as fastjson parses them.
     */
    Map<String, Map> records = new HashMap();
    /**
     * While false, each event method below only logs and drops its event, and
     * hasLaunchedSinceUpdate answers 0. release writes records back only when it is true.
     */
    boolean loaded = false;
    /**
     * The worker thread and its handler for the coded messages. enqueueMessage recreates both when
     * the thread has died, for example after release quit it.
     */
    private HandlerThread dlaThread;
    private Handler dlaHandler;

    /**
     * Lazily creates the single instance with double-checked locking. Registration with
     * AppLaunchUtils happens only on creation, so foreground events arrive only once getInstance
     * has been called.
     */
    public static DownloadLaunchManager getInstance() {
        if (instance == null) {
            synchronized (DownloadLaunchManager.class) {
                if (instance == null) {
                    instance = new DownloadLaunchManager();
                    AppLaunchUtils.registerListener(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the worker thread at once, so every instance has a live HandlerThread until release.
     */
    DownloadLaunchManager() {
        this.initHandler();
    }


    /**
     * Parses the record file into a package map. Returns null when the file was missing, just
     * created, empty, or could not be read or parsed, because the finally block returns map
     * whatever the try did; callers must handle null.
     */
    final Map<String, Map> loadRecords() {
        Logger2.debug(TAG, "getList begin");
        Map map = null;
        try {
            String json = readRecordFile();
            if (!TextUtils.isEmpty(json)) {
                map = JSON.parseObject(json, HashMap.class);
            }
            Logger2.debug(TAG, "getList end");
        } catch (Exception e) {
            Logger2.debug(TAG, "getList exception");
            e.printStackTrace();
        } finally {
            return map;
        }
    }

    /**
     * Binds a GameRecordHandler to the new thread's looper, so every message sent through
     * dlaHandler runs on that thread one at a time, in the order sent.
     */
    private void initHandler() {
        this.dlaThread = new HandlerThread("DLAThread");
        this.dlaThread.start();
        this.dlaHandler = new GameRecordHandler(this, this.dlaThread.getLooper());
    }

    /**
     * The maozhua directory inside the app's private files directory; the record file lives in it.
     */
    private static File getRecordDir() {
        Context context = RunningEnvironment.getInstance().getApplicationContext();
        return new File(context.getFilesDir(), "maozhua");
    }

    /**
     * Returns "" when the directory or the file had to be created, and the whole file text
     * otherwise, read in chunks of 5120 chars. Returns null if any step throws.
     */
    private String readRecordFile() {
        Logger2.debug(TAG, "readTextFile begin");
        String content = null;
        try {
            StringBuilder builder = new StringBuilder();
            File file = getRecordDir();
            if (!file.exists()) {
                file.mkdir();
                file = new File(file, "dla_record.json");
                if (!file.exists()) {
                    file.createNewFile();
                }
            } else {
                file = new File(file, "dla_record.json");
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    FileReader reader = new FileReader(file);
                    char[] buffer = new char[5120];
                    int length;
                    while ((length = reader.read(buffer)) != -1) {
                        builder.append(new String(buffer, 0, length));
                    }
                    reader.close();
                    content = builder.toString();
                    Logger2.debug(TAG, "readTextFile end");
                    return content;
                }
                return "";
            }
            return "";
        } catch (Exception e) {
            Logger2.debug(TAG, "readTextFile exception");
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Unregisters the listener and stops the worker thread, then, if loaded, writes records
     * synchronously on the caller's thread and clears the map. quitSafely, on API 18 and up, still
     * delivers messages already due; quit drops everything pending. loaded stays true, so later
     * events still post and enqueueMessage starts a new thread.
     */
    public void release() {
        AppLaunchUtils.unregisterListener(instance);
        if (this.dlaThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.dlaThread.quitSafely();
            } else {
                this.dlaThread.quit();
            }
        }
        if (this.loaded) {
            saveRecords(records);
            if (this.records != null) {
                this.records.clear();
            }
        }
    }

    /**
     * Only starts a storage permission request from the top activity; the outcome goes to
     * PermissionRequestCallback along with this manager and that activity. Each call made while
     * loaded is false starts another request.
     */
    public void loadData() {
        if (!this.loaded) {
            Logger2.info(TAG, "to load data");
            Activity activity = AppLaunchUtils.getTopActivity();
            Request request = AndPermission.with(activity);
            request.requestCode(1020);
            request.callback(new PermissionRequestCallback(this, activity));
            request.permission(Permission.STORAGE);
            request.start();
        }
    }

    /**
     * Once loaded, posts code 547 to the worker on every return to the foreground; before that the
     * event is only logged.
     */
    @Override
    public void onApplicationEnterForeground(Activity act) {
        if (!this.loaded) {
            Logger2.info(TAG, "has not load data");
        } else {
            Message message = new Message();
            message.what = 547;
            this.enqueueMessage(message);
        }
    }

    /**
     * Overwrites dla_record.json with str, since FileOutputStream truncates, creating the
     * directory and file first when needed. Despite the name, the file is in the app's files
     * directory. Errors are logged and swallowed, so the caller never learns of a failed write.
     */
    private static void saveToSdCard(String str) {
        Logger2.debug(TAG, "saveToSDCard begin");
        try {
            File file = getRecordDir();
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(file, "dla_record.json");
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(str.getBytes());
            fos.close();
            Logger2.debug(TAG, "saveToSDCard end");
        } catch (Exception e) {
            Logger2.debug(TAG, "saveToSDCard exception");
            e.printStackTrace();
        }

    }

    /**
     * Nothing is tracked when the app goes to the background.
     */
    @Override
    public void onApplicationEnterBackground(Activity act) {
    }

    /**
     * Returns 1 when the last launch is at or after the install time, or after the download time
     * when no install time is stored. It returns 0 before load, for an empty package name, for a
     * package with no record, or when either time is missing.
     */
    public int hasLaunchedSinceUpdate(String packageName) {
        if (!this.loaded) {
            Logger2.info(TAG, "has not load data");
            return 0;
        } else {
            boolean isLaunched = false;
            if (!TextUtils.isEmpty(packageName) && !CollectionUtils.isEmpty(this.records) && !CollectionUtils.isEmpty(this.records.get(packageName))) {
                Map recordData = this.records.get(packageName);
                // install time if present, otherwise download time
                String lastChangeTimeStamp =
                        TextUtils.isEmpty((CharSequence) recordData.get(KEY_INSTALL_TIME)) ? KEY_DOWNLOAD_TIME : KEY_INSTALL_TIME;
                // Example: an install time parsing to 5000 ms and a last launch at 6000 ms give 1;
                // an install at 7000 ms with the same last launch gives 0.
                if (!TextUtils.isEmpty((CharSequence) recordData.get(lastChangeTimeStamp))
                        && !TextUtils.isEmpty((CharSequence) recordData.get(KEY_LAUNCH_LAST_TIME))
                        && DateTimeUtils.parseToMillis((String) recordData.get(KEY_LAUNCH_LAST_TIME)) >= DateTimeUtils.parseToMillis((String) recordData.get(lastChangeTimeStamp))) {
                    isLaunched = true;
                }
            }

            return isLaunched ? 1 : 0;
        }
    }

    /**
     * Posts code 550 with the package under "gamePackage". Events for an empty name or for this
     * app's own package (getCurrentAppID) are dropped.
     */
    public void onGameUpdated(String packageName) {
        if (!this.loaded) {
            Logger2.info(TAG, "has not load data");
        } else {
            if (!TextUtils.isEmpty(packageName) && !packageName.equals(ConfigurationManager.getInstance().getCurrentAppID())) {
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putString("gamePackage", packageName);
                message.setData(data);
                message.what = 550;
                this.enqueueMessage(message);
            }

        }
    }

    /**
     * Static and independent of loading. When upgrading from a version below 505, it converts the
     * per-package JSON strings kept in the download_launch preferences into the record map and
     * overwrites the record file with it. newVersion is only logged.
     */
    public static void upgradeRecords(int oldVersion, int newVersion) {
        Logger2.info(TAG, "oldVersion: " + oldVersion + " newVersion: " + newVersion);
        if (oldVersion < 505) {
            Context context = RunningEnvironment.getInstance().getApplicationContext();
            RunningEnvironment.getInstance().getApplicationContext();
            SharedPreferences old = context
                    .getSharedPreferences("download_launch",
                            Context.MODE_PRIVATE);
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create();
            Map oldData = old.getAll();
            Map newData = new HashMap();
            // The app's own package and entries that parse to an empty map are skipped. When no
            // entry survives, nothing is written and an existing file stays as it is.
            if (!CollectionUtils.isEmpty(oldData)) {
                Logger2.info(TAG, "oldData is not empty 11");
                for (Map.Entry entry : (Set<Map.Entry>) oldData.entrySet()) {
                    if (!TextUtils.isEmpty((CharSequence) entry.getKey())
                            && !ConfigurationManager.getInstance().getCurrentAppID().equals(entry.getKey())) {
                        Map record = gson.fromJson((String) entry.getValue(),
                                Map.class);
                        if (!CollectionUtils.isEmpty(record)) {
                            // Each of the four times stored as "00000" is replaced by the same
                            // fixed time string, so every converted field holds a parseable time.
                            if ("00000".equals(record.get(KEY_DOWNLOAD_TIME))) {
                                record.put(KEY_DOWNLOAD_TIME, "2018-12-01 00:00:01");
                            }

                            if ("00000".equals(record.get(KEY_INSTALL_TIME))) {
                                record.put(KEY_INSTALL_TIME, "2018-12-01 00:00:01");
                            }

                            if ("00000".equals(record.get(KEY_LAUNCH_FIRST_TIME))) {
                                record.put(KEY_LAUNCH_FIRST_TIME, "2018-12-01 00:00:01");
                            }

                            if ("00000".equals(record.get(KEY_LAUNCH_LAST_TIME))) {
                                record.put(KEY_LAUNCH_LAST_TIME, "2018-12-01 00:00:01");
                            }

                            newData.put(entry.getKey(), record);
                        }
                    }
                }
            }

            if (!CollectionUtils.isEmpty(newData)) {
                Logger2.info(TAG, "oldData is not empty 22");
                writeRecords(newData);
            }
        }
    }

    /**
     * Reads the package name from the scheme-specific part of the intent's data uri and posts code
     * 551. A null intent, missing data, an empty name or the app's own package drops the event.
     */
    public void onPackageRemoved(Intent intent) {
        if (!this.loaded) {
            Logger2.info(TAG, "has not load data");
        } else if (intent != null && intent.getData() != null && !TextUtils.isEmpty(intent.getData().getSchemeSpecificPart())) {
            String packageName = intent.getData().getSchemeSpecificPart();
            if (!TextUtils.isEmpty(packageName) && !packageName.equals(ConfigurationManager.getInstance().getCurrentAppID())) {
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putString("gamePackage", packageName);
                message.setData(data);
                message.what = 551;
                this.enqueueMessage(message);
            }

        }
    }

    /**
     * Package-private entry to writeRecords; an empty or null map leaves the file empty.
     */
    void saveRecords(Map<String, Map> map) {
        writeRecords(map);
    }

    /**
     * Posts code 548 for a finished download, with the same filters as onGameUpdated.
     */
    public void onGameDownloaded(String packageName) {
        if (!this.loaded) {
            Logger2.info(TAG, "has not load data");
        } else {
            if (!TextUtils.isEmpty(packageName) && !packageName.equals(ConfigurationManager.getInstance().getCurrentAppID())) {
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putString("gamePackage", packageName);
                message.setData(data);
                message.what = 548;
                this.enqueueMessage(message);
            }

        }
    }

    /**
     * Posts code 549 for a newly added package, reading the name from the intent as
     * onPackageRemoved does.
     */
    public void onPackageAdded(Intent intent) {
        if (!this.loaded) {
            Logger2.info(TAG, "has not load data");
        } else if (intent != null && intent.getData() != null && !TextUtils.isEmpty(intent.getData().getSchemeSpecificPart())) {
            String packageName = intent.getData().getSchemeSpecificPart();
            if (!TextUtils.isEmpty(packageName) && !packageName.equals(ConfigurationManager.getInstance().getCurrentAppID())) {
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putString("gamePackage", packageName);
                message.setData(data);
                message.what = 549;
                this.enqueueMessage(message);
            }

        }
    }

    /**
     * First rebuilds the thread and handler when either is null or the thread is no longer alive,
     * for example after release, so the send never goes to a dead looper.
     */
    private void enqueueMessage(Message message) {
        if (this.dlaHandler == null || this.dlaThread == null || !this.dlaThread.isAlive()) {
            this.initHandler();
        }

        this.dlaHandler.sendMessage(message);
    }

    /**
     * Collects the game ids whose download task counts as done (launched, or used in foreground
     * since download) and reports them.
     */
    void dispatchFinishedTasks(Map<String, Map> saveMap, Map.Entry<TaskModel, TaskStateModel> packageTaskEntry) {
        // Maps package name to game config. A config counts only when its "maozhuaGid" value is a
        // non-empty string. With no configs nothing is reported; the case is only logged.
        Map<String, Map> gameConfigs = GameDataManager.getInstance().getPackageGameMap();
        if (gameConfigs != null && gameConfigs.size() > 0) {
            // The task entry's key must hold a non-empty list of special tasks; their absId values
            // are the gids matched below.
            if (packageTaskEntry != null && packageTaskEntry.getKey() != null && packageTaskEntry.getKey().getObjList() != null && packageTaskEntry.getKey().getObjList().size() > 0) {
                // package -> gid
                Map launchedTaskPkgs = new HashMap();
                Map unlaunchedTaskPkgs = new HashMap();
                if (saveMap != null && saveMap.size() > 0) {
                    for (Map.Entry<String, Map> record : saveMap.entrySet()) {
                        String packageName = record.getKey();
                        Map recordData = record.getValue();
                        // Recorded packages with a known gid are split in two: a stored
                        // last-launch time makes them launched, otherwise they are unlaunched.
                        if (!TextUtils.isEmpty(packageName) && recordData != null && gameConfigs.containsKey(packageName)) {
                            Map gameConfig = gameConfigs.get(packageName);
                            if (gameConfig != null && gameConfig.get("maozhuaGid") != null && !TextUtils.isEmpty((CharSequence) gameConfig.get("maozhuaGid"))) {
                                String gid = (String) gameConfig.get("maozhuaGid");
                                if (!TextUtils.isEmpty((CharSequence) recordData.get(KEY_LAUNCH_LAST_TIME))) {
                                    launchedTaskPkgs.put(packageName, gid);
                                    continue;
                                }
                                unlaunchedTaskPkgs.put(packageName, gid);
                            }
                        }
                    }
                }

                // gid -> package
                Map installedTaskGids = new HashMap();
                // Installed packages that have a gid, keyed by gid. When two packages share a gid,
                // the later one in the list wins.
                ArrayList<String> installedPkgs = AppUtils.getInstalledPackages();
                if (installedPkgs != null && installedPkgs.size() > 0) {
                    for (String packageName : installedPkgs) {
                        if (!gameConfigs.containsKey(packageName)) {
                            continue;
                        }
                        Map gameConfig = gameConfigs.get(packageName);
                        if (gameConfig != null && gameConfig.get("maozhuaGid") != null && !TextUtils.isEmpty((CharSequence) gameConfig.get("maozhuaGid"))) {
                            installedTaskGids.put((String) gameConfig.get("maozhuaGid"), packageName);
                        }
                    }
                }

                TaskModel taskModel = packageTaskEntry.getKey();
                if (installedTaskGids.size() > 0) {
                    // An installed package whose gid matches a special task joins the unlaunched
                    // set even without a record, so it can qualify by foreground time.
                    for (SpecialTaskModel specialTask : taskModel.getObjList()) {
                        if (specialTask != null && !TextUtils.isEmpty(specialTask.getAbsId()) && installedTaskGids.containsKey(specialTask.getAbsId()) && !TextUtils.isEmpty((CharSequence) installedTaskGids.get(specialTask.getAbsId()))) {
                            unlaunchedTaskPkgs.put(installedTaskGids.get(specialTask.getAbsId()), specialTask.getAbsId());
                        }
                    }
                }

                List<String> finishedTaskGids = new ArrayList<>();
                // Every launched gid counts as finished with no usage check.
                if (launchedTaskPkgs.size() > 0) {
                    for (Map.Entry entry : (Set<Map.Entry>) launchedTaskPkgs.entrySet()) {
                        String gid = (String) entry.getValue();
                        if (TextUtils.isEmpty(gid)) {
                            continue;
                        }
                        finishedTaskGids.add(gid);
                    }
                }

                // Unlaunched packages need the usage-stats permission; without it none of them is
                // checked.
                if (unlaunchedTaskPkgs.size() > 0 && AppUtils.hasUsageStatsPermission()) {
                    Calendar dateTimeNow = Calendar.getInstance();
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH,
                    // used below to build 04:00 local time today.
                    int year = dateTimeNow.get(1);
                    int month = dateTimeNow.get(2);
                    int day = dateTimeNow.get(5);
                    for (Map.Entry entry : (Set<Map.Entry>) unlaunchedTaskPkgs.entrySet()) {
                        String packageName = (String) entry.getKey();
                        String gid = (String) entry.getValue();
                        if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(packageName)) {
                            Date startTime = null;
                            // The window starts at the recorded download time, and a package with
                            // no record at all starts at 04:00 today. A record without a download
                            // time leaves startTime null, so getForegroundSeconds returns 0 and
                            // the package is skipped.
                            if (saveMap != null && saveMap.containsKey(packageName)) {
                                Map recordData = saveMap.get(packageName);
                                if (recordData != null && recordData.size() > 0 && !TextUtils.isEmpty((CharSequence) recordData.get(KEY_DOWNLOAD_TIME))) {
                                    startTime = DateTimeUtils.parseDateTime((String) recordData.get(KEY_DOWNLOAD_TIME));
                                }
                            } else {
                                startTime = (new GregorianCalendar(year, month, day, 4, 0, 0)).getTime();
                            }

                            // Any foreground use inside the window makes the task finished; even 1
                            // ms rounds up to 1 second.
                            if (this.getForegroundSeconds(packageName, startTime) <= 0L) {
                                continue;
                            }
                            finishedTaskGids.add(gid);
                        }
                    }
                }

                if (finishedTaskGids.size() <= 0) {
                    return;
                }
                // Logged out: only the first gid for which ServiceLauncher.shouldRun is true gets
                // a ServiceRunner posted on the UI thread, and the method then returns.
                if (!UserManager.getInstance().isLogin()) {
                    for (String gid : finishedTaskGids) {
                        if (ServiceLauncher.getInstance().shouldRun(gid)) {
                            RunningEnvironment.getInstance().runOnUiThread(new ServiceRunner(this, gid));
                            return;
                        }
                    }
                    return;
                }
                // Logged in: each finished gid whose download_game task is still pending is
                // reported through doTask, with the gid in a UsrTaskAdditionObj. The result goes
                // to TaskEventListener.
                for (String gid : finishedTaskGids) {
                    if (UsrTaskManager.getInstance().isTaskPending("download_game", gid)) {
                        UsrTaskAdditionObj obj = new UsrTaskAdditionObj();
                        obj.setGameid(gid);
                        UsrTaskManager.getInstance().doTask("download_game", obj, new TaskEventListener(this));
                    }
                }
            }
        } else {
            Logger2.info(TAG, "handleFinallyData, gameid和package对照表为空");
        }
    }

    /**
     * Foreground time of the package since startTime, in seconds rounded up.
     */
    private long getForegroundSeconds(String packageName, Date startTime) {
        // Returns 0 for an empty package, a null start, a start not before now, or API levels
        // below 21, which have no UsageStatsManager.
        if (!TextUtils.isEmpty(packageName) && startTime != null && startTime.compareTo(new Date()) == -1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return 0L;
            } else {
                UsageStatsManager usm = (UsageStatsManager) RunningEnvironment.getInstance().getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
                long curTime = System.currentTimeMillis();
                Calendar beginCal = Calendar.getInstance();
                beginCal.setTime(startTime);
                // Usage stats are queried from startTime to now.
                List stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginCal.getTimeInMillis(), curTime);
                // Only the first stats entry found for the package is used. It counts only if its
                // last-used time lies between the start and now.
                if (stats != null && stats.size() >= 0) {
                    for (int i = 0; i < stats.size(); ++i) {
                        UsageStats usageStats = (UsageStats) stats.get(i);
                        if (usageStats != null && !TextUtils.isEmpty(usageStats.getPackageName()) && packageName.equals(usageStats.getPackageName())) {
                            // Rounds milliseconds up to whole seconds: 1500 ms gives 2, 1 ms gives
                            // 1 and 0 gives 0.
                            return usageStats.getLastTimeStamp() >= beginCal.getTimeInMillis() && usageStats.getLastTimeStamp() <= curTime ? (usageStats.getTotalTimeInForeground() + 999L) / 1000L : 0L;
                        }
                    }
                }

                return 0L;
            }
        } else {
            return 0L;
        }
    }

    /**
     * An empty or null map is written as "", which readRecordFile returns and loadRecords turns
     * into null. Otherwise fastjson serialises the map. Failures are logged and swallowed.
     */
    private static void writeRecords(Map<String, Map> records) {
        Logger2.debug(TAG, "save begin");
        try {
            String e = CollectionUtils.isEmpty(records) ? "" : JSON.toJSONString(records);
            saveToSdCard(e);
            Logger2.debug(TAG, "save end");
        } catch (Exception e) {
            Logger2.debug(TAG, "save exception");
            e.printStackTrace();
        }

    }
}
