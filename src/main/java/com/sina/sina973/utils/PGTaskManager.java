/*
 * Measures how long installed non-system apps have run in the foreground since the most recent 4
 * a.m. boundary, keeps one record per package in a db4o database, and reports the time spent in
 * games as minutes toward the "android_play_game" user task. A single instance is built in the
 * static initializer and registered with RunningEnvironment, EventBus and AppLaunchUtils. Its
 * three triggers (user state loaded, chart initialised, app entering the foreground) each start a
 * new thread with a runnable given this manager, and only when the session is initialised and the
 * game map is non-empty. updateInstalledAppRunningState drives the work in this order: load and
 * prune the stored records, rewrite the store, read UsageStats, merge the new totals into the
 * pending durations, attach game ids, rewrite the store again, then consume. The method is
 * synchronized, so concurrent triggers run it one at a time.
 */
package com.sina.sina973.utils;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.overlay.OnCloseListener;
import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.log.Logger2;
import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.returnmodel.InstalledAppRunningModel;
import com.sina.sina973.sharesdk.SessionManager;
import com.sina.sina973.sharesdk.UserManager;

import common.framework.account.core.event.UserStateLoadFinishEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 统计已安装应用的运行时长并用于完成玩游戏任务
 */

public class PGTaskManager implements Serializable,
        AppLaunchUtils.AppLifecycleListener, OnCloseListener {
    /**
     * Log tag used by every Logger2 call in this class.
     */
    String PGTAG = PGTaskManager.class.getSimpleName();
    /**
     * Singleton holder assigned only in the static initializer, which makes getInstance non-null
     * once the class is loaded.
     */
    protected static PGTaskManager mInstance = null;

    static {
        // If an instance is already held, it is first detached from the launch listeners, EventBus
        // and RunningEnvironment, so a replaced object stops receiving callbacks.
        if (mInstance != null) {

            AppLaunchUtils.removeListener(mInstance);
            // 从EventBus移除监听
            org.greenrobot.eventbus.EventBus.getDefault().unregister(mInstance);
            RunningEnvironment.getInstance().removeManager(mInstance);
        }
        // EventBus.register needs at least one @Subscribe method on the object;
        // loadUserStateFinish and chartChange meet that requirement.
        mInstance = new PGTaskManager();
        //加入管理器中
        RunningEnvironment.getInstance().addManager(mInstance);
        // 监听注册到EventBus
        org.greenrobot.eventbus.EventBus.getDefault().register(mInstance);
        // 注册观察者
        AppLaunchUtils.addListener(mInstance);
    }

    private String getDbName() {
        return DBConstant.INSTALLED_APP_RUNNING_STATE_LIST.getPath();
    }

    /**
     * Reads every stored record, ordered by RunningModelComparator, and copies the records into a
     * new ArrayList so the caller gets a plain list that is independent of the query result. Any
     * exception is printed and yields an empty list rather than null.
     */
    private List<InstalledAppRunningModel> getList() {
        List<InstalledAppRunningModel> trace = new ArrayList<InstalledAppRunningModel>();
        List<InstalledAppRunningModel> list = null;
        Db4oDatabase mdb = null;
        try {
            //打开失败时不关闭数据库
            Db4oDatabase database = new Db4oDatabase(this.getDbName());
            database.open();
            // mdb is assigned only after open() returns, so the finally block closes only a
            // database that actually opened.
            mdb = database;
            list = mdb
                    .query(new Predicate<InstalledAppRunningModel>() {

                        private static final long serialVersionUID = 1L;

                        @Override
                        public boolean match(InstalledAppRunningModel li) {

                            // The match-all predicate returns every stored
                            // InstalledAppRunningModel.
                            return true;
                        }
                    }, new RunningModelComparator(this));
            trace.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mdb != null)
                mdb.close();

        }
        return trace;
    }

    /**
     * Writes each record through update(), using a predicate that matches stored records with the
     * same package name. A null or empty list returns without opening the database. An exception
     * is printed and stops the loop, so the items after the failing one are not written.
     */
    final void save(final List<InstalledAppRunningModel> item) {
        if (CollectionUtils.isEmpty(item))
            return;
        Db4oDatabase mdb = null;
        try {
            //打开失败时不关闭数据库
            Db4oDatabase database = new Db4oDatabase(this.getDbName());
            database.open();
            mdb = database;


            for (final InstalledAppRunningModel appRunningInfo : item) {
                mdb.update(appRunningInfo,
                        new Predicate<InstalledAppRunningModel>() {

                            @Override
                            public boolean match(InstalledAppRunningModel appRunningModel) {
                                // A null stored entry can never match, which keeps getPackage_name
                                // from being called on null.
                                if (appRunningModel == null) {
                                    return false;
                                }
                                // Matching is by package name alone, so the store is meant to hold
                                // one record per package.
                                if (appRunningModel.getPackage_name().equals(appRunningInfo.getPackage_name())) {
                                    return true;
                                }

                                return false;
                            }
                        }, InstalledAppRunningModel.class.getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mdb != null)
                mdb.close();
        }
    }

    /**
     * Returns the instance created during class initialization.
     */
    public static PGTaskManager getInstance() {
        return PGTaskManager.mInstance;
    }

    /**
     * Deletes the whole database file without opening it. Callers run this right before save so
     * the save starts from an empty store.
     */
    final void delDB() {
        Db4oDatabase mdb = new Db4oDatabase(this.getDbName());
        mdb.deleteDatabase();
    }

    /**
     * Deletes the stored records whose package name equals that of an item in the list. An item
     * with a null package name throws inside match; the catch block prints that exception and ends
     * the loop.
     */
    private void deleteList(final List<InstalledAppRunningModel> list) {
        if (CollectionUtils.isEmpty(list))
            return;
        Db4oDatabase mdb = null;
        try {
            //打开失败时不关闭数据库
            Db4oDatabase database = new Db4oDatabase(this.getDbName());
            database.open();
            mdb = database;

            for (final InstalledAppRunningModel item : list) {
                mdb.delete(new Predicate<InstalledAppRunningModel>() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean match(InstalledAppRunningModel model) {
                        if (item.getPackage_name().equals(
                                model.getPackage_name())) {
                            return true;
                        }
                        return false;
                    }
                }, InstalledAppRunningModel.class.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mdb != null)
                mdb.close();
        }
    }

    /**
     * Rebuilds the per-package records for the current 4 a.m. window and hands pending time to
     * consumeInstalledAppRunningTime. UsageStatsManager exists only from API 21 (LOLLIPOP), so
     * older devices return at once. Because the method is synchronized, two trigger threads cannot
     * interleave their delete and save steps.
     */
    final synchronized void updateInstalledAppRunningState() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Logger2.debug(PGTAG,
                "updateInstalledAppRunningState begin");

        //取出每天早上四点的Date
        Calendar calendar = Calendar.getInstance();
        // The window boundaries are 4 a.m. in local time, built from today's calendar date.
        // 24*60*60*1000 = 86,400,000 ms fits in an int, so the arithmetic does not overflow before
        // it is widened to long.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        //今天四点
        GregorianCalendar todayMorningFourOclock = new GregorianCalendar(year, month, day, 4, 0, 0);
        //明天四点
        long tomorrowMorningStamp = todayMorningFourOclock.getTimeInMillis()
                + (24 * 60 * 60 * 1000);
        //昨天四点
        long yesterdayMorningStamp = todayMorningFourOclock.getTimeInMillis()
                - (24 * 60 * 60 * 1000);


        Date todayMorningFourOclockDate = todayMorningFourOclock.getTime();
        Date tomorrowMorningFourOClockDate = new Date(tomorrowMorningStamp);
        Date yesterdayMorningFourOClockDate = new Date(yesterdayMorningStamp);
        //现在时刻的Date
        Date nowDate = new Date();


        //根据时间比大小选择时间段
        //开始时间
        Date date = null;
        // With Date.compareTo, "!= -1" reads as "at or after" and "== -1" reads as "before".
        // Example: at 10:00 on day D, now falls in [D 04:00, D+1 04:00), so the window starts at D
        // 04:00.
        if ((nowDate.compareTo(todayMorningFourOclockDate) != -1 &&
                nowDate.compareTo(tomorrowMorningFourOClockDate) == -1)) {
            //[今天凌晨四点, 明天凌晨四点)
            date = todayMorningFourOclockDate;
        } else {
            // Reached when now is before today 4 a.m. Example: at 02:00 on day D, now lies in [D-1
            // 04:00, D 04:00), so the window starts at yesterday's 4 a.m. The outer ranges fall
            // back to today's 4 a.m.
            if (nowDate.compareTo(yesterdayMorningFourOClockDate) ==
                    -1 ||
                    (nowDate.compareTo(todayMorningFourOclockDate) !=
                            -1)) {
                //(负无穷,昨天凌晨四点)和[今天凌晨四点, 正无穷)
                date = todayMorningFourOclockDate;
            } else {
                //[昨天凌晨四点, 今天凌晨四点)
                date = yesterdayMorningFourOClockDate;
            }
        }

        // Stored records from the previous run, used for pruning here and later for merging as the
        // baseline.
        List<InstalledAppRunningModel> installedAppRunningModelList = getList();

        if (!CollectionUtils.isEmpty(installedAppRunningModelList)) {
            InstalledAppRunningModel installedAppRunningModel;
            for (int i = 0; i < installedAppRunningModelList.
                    size(); i++) {
                installedAppRunningModel = installedAppRunningModelList.get(i);
                Date lastStamp = installedAppRunningModel.getLastUpdateTime();

                // A record that was never stamped cannot be placed in any window, so clearData
                // resets it. The record stays in the list and keeps its package name.
                if (lastStamp == null) {
                    //清除数据
                    installedAppRunningModel.clearData();
                    continue;
                }

                // In the daytime case, a record stamped outside [today 4 a.m., tomorrow 4 a.m.)
                // comes from an earlier day and is cleared, so pending time does not carry across
                // a day boundary.
                if ((nowDate.compareTo(todayMorningFourOclockDate) != -1 &&
                        nowDate.compareTo(tomorrowMorningFourOClockDate) == -1)) {
                    //[今天凌晨四点, 明天凌晨四点)


                    if (!(lastStamp.compareTo(todayMorningFourOclockDate) !=
                            -1 &&
                            (lastStamp.compareTo(tomorrowMorningFourOClockDate) ==
                                    -1))) {
                        //若不在此时间段,清除数据
                        //[-正无穷, 今天凌晨四点)和[明天凌晨四点, 正无穷)

                        installedAppRunningModel.clearData();
                        continue;
                    }
                } else {
                    //大于等于明天凌晨四点之后
                    if (nowDate.compareTo(tomorrowMorningFourOClockDate) != -1) {
                        Logger2.error(PGTAG,
                                "error");
                        //清除数据
                        installedAppRunningModel.clearData();
                        continue;
                    }

                    //小于昨天凌晨四点之前
                    if (nowDate.compareTo(yesterdayMorningFourOClockDate) ==
                            -1) {
                        Logger2.error(PGTAG,
                                "error");
                        //清除数据
                        installedAppRunningModel.clearData();
                        continue;
                    }

                    // In the early-morning case, only records stamped in [yesterday 4 a.m., today
                    // 4 a.m.) keep their data. Older records are cleared quietly; newer ones are
                    // logged as errors and cleared.
                    if (!((lastStamp.compareTo(yesterdayMorningFourOClockDate) !=
                            -1 &&
                            (lastStamp.compareTo(todayMorningFourOclockDate) ==
                                    -1)))) {

                        //若不在此时间段,清除数据
                        if (lastStamp.compareTo(yesterdayMorningFourOClockDate) ==
                                -1) {
                            //[-正无穷, 昨天凌晨四点)

                            installedAppRunningModel.clearData();
                            continue;
                        } else {
                            //否则error, 清除数据
                            Logger2.error(PGTAG,
                                    "error");
                            //清除数据
                            installedAppRunningModel.clearData();
                            continue;
                        }
                    }

                }

            }
        }

        // The pruned list is persisted before the permission and package checks, so the cleanup
        // survives even when the method returns early below.
        delDB();
        save(installedAppRunningModelList);

        // Reading UsageStats needs usage access; without it no new time is recorded in this run.
        if (!AppUtils.hasUsageStatsPermission()) {
            Logger2.debug(PGTAG,
                    "updateInstalledAppRunningState have not permission with get game record");
            return;
        }


        // Package names from AppUtils.getNonSystemPackages limit which UsageStats entries are
        // turned into records.
        ArrayList<String> systemPackage = AppUtils.getNonSystemPackages();


        if (CollectionUtils.isEmpty(systemPackage)) {
            Logger2.debug(PGTAG,
                    "updateInstalledAppRunningState no access to non-system applications");
            return;
        }


        // Foreground totals per package, measured from the window start chosen above up to now.
        ArrayList<InstalledAppRunningModel> list = getSystemAppRunningTimeWithAppListFromBeginTime
                (systemPackage, date);

        if (CollectionUtils.isEmpty(list)) {
            Logger2.debug(PGTAG,
                    "updateInstalledAppRunningState all install app's running time is empty");
            return;
        }

        // newItem holds packages with no stored record; outDatedItem holds packages that have a
        // stored record to merge with.
        List<InstalledAppRunningModel> newItem = new ArrayList<InstalledAppRunningModel>();
        List<InstalledAppRunningModel> outDatedItem = new ArrayList<InstalledAppRunningModel>();

        // With no stored baseline, the whole foreground total since the window start becomes
        // pending time, and each record is stamped with now.
        if (CollectionUtils.isEmpty(installedAppRunningModelList)) {
            newItem.addAll(list);
            for (int i = 0; i < newItem.size(); i++) {
                InstalledAppRunningModel runningModel = newItem.get(i);
                runningModel.setGame_id("");
                runningModel.setLastUpdateTime(nowDate);
                runningModel
                        .setWaitConsumeDuration(runningModel
                                .getTotalTimeInForeground());
            }
        } else {
            InstalledAppRunningModel listItem;
            InstalledAppRunningModel oldItem;

            int index = -1;
            // Linear search by package name, with the first stored match winning; this costs
            // (fresh count) times (stored count) comparisons.
            for (int i = 0; i < list.size(); i++) {
                listItem = list.get(i);
                index = -1;
                for (int j = 0; j < installedAppRunningModelList.size(); j++) {
                    oldItem = installedAppRunningModelList.get(j);
                    if (listItem.getPackage_name().equals(
                            oldItem.getPackage_name())) {
                        index = j;
                        break;
                    }
                }
                // A package seen for the first time in this window starts with its full foreground
                // total pending.
                if (index == -1) {
                    listItem.setGame_id("");
                    listItem.setLastUpdateTime(nowDate);

                    listItem.setWaitConsumeDuration(listItem
                            .getTotalTimeInForeground());
                    newItem.add(listItem);
                } else {
                    oldItem = installedAppRunningModelList.get(index);

                    // The carried-over game id survives only if the game map later turns out to be
                    // empty; otherwise handleLocalGameListAndRemote resets it and looks it up
                    // again.
                    listItem.setGame_id(oldItem.getGame_id());

                    long oldItemTotalTime = oldItem
                            .getTotalTimeInForeground();
                    long listItemTotalTime = listItem
                            .getTotalTimeInForeground();

                    // A stored record without a timestamp gives no usable baseline, so the fresh
                    // total is taken as pending.
                    if (null == oldItem.getLastUpdateTime()) {

                        listItem.setLastUpdateTime(nowDate);
                        listItem.setWaitConsumeDuration(listItemTotalTime);
                    } else {

                        // Pending time grows by the increase in foreground total since the last
                        // run. Example: stored total 30 min with 10 min pending, fresh total 45
                        // min, so pending becomes 10 + 15 = 25 min. An equal or smaller total
                        // leaves the pending time unchanged.
                        listItem.setLastUpdateTime(nowDate);
                        listItem.setWaitConsumeDuration(oldItem
                                        .getWaitConsumeDuration());
                        if (listItemTotalTime > oldItemTotalTime) {

                            listItem.increaseWaitConsumeDuration(listItemTotalTime
                                    - oldItemTotalTime);
                        } else if (listItemTotalTime == oldItemTotalTime) {
                            Logger2.debug(PGTAG, "");
                        } else {
                            Logger2.debug(PGTAG,
                                    "");
                        }
                    }
                    outDatedItem.add(listItem);
                }

            }
        }
        // Matched records come first, then new ones. Stored packages absent from this query's
        // result are not included, so they drop out when the store is rewritten below.
        List<InstalledAppRunningModel> result = new ArrayList<InstalledAppRunningModel>();
        result.addAll(outDatedItem);
        result.addAll(newItem);

        // Attaches the game id to each record from the game map held by GameDataManager.
        result = handleLocalGameListAndRemote(result, GameDataManager.getInstance().getGameMap());

        // The store is written before consumeInstalledAppRunningTime zeroes pending durations on
        // these same objects, so at this point the saved records still carry their pending values.
        this.delDB();
        this.save(result);
        this.consumeInstalledAppRunningTime(result);
    }

    /**
     * Builds one model per package in validPackages that has usage in [date, now). A null or
     * not-yet-past start date instead returns a zero-filled model for every package. An empty
     * package list returns an empty list.
     */
    private ArrayList<InstalledAppRunningModel>
    getSystemAppRunningTimeWithAppListFromBeginTime(ArrayList<String>
                                                            validPackages, Date date) {
        if (CollectionUtils.isEmpty(validPackages)) {
            return new ArrayList<InstalledAppRunningModel>();
        }

        ArrayList<InstalledAppRunningModel> systemBasicModels = new
                ArrayList<InstalledAppRunningModel>();

        if (date == null || date.compareTo(new Date()) != -1) {
            for (int i = 0;
                 i < validPackages.size(); i++) {
                InstalledAppRunningModel runningModel = new
                        InstalledAppRunningModel(validPackages.get(i), 0, 0, 0, 0);


                systemBasicModels.add(runningModel);
            }
            return systemBasicModels;
        }


        // At this point the list is still empty, so devices below API 21 get no records.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build
                .VERSION_CODES.LOLLIPOP) {
            return systemBasicModels;
        }


        UsageStatsManager usageStatsManager = (UsageStatsManager)
                RunningEnvironment.getInstance().getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        long stamp = System.currentTimeMillis();

        //开始时间加时区
        Calendar calendar = Calendar.getInstance();
        // The calendar holds the same instant as date, so getTimeInMillis() returns date's epoch
        // milliseconds for both the query and the filter below.
        calendar.setTime(date);


        List<UsageStats> usageStatsList = null;
        // INTERVAL_BEST lets the system choose the bucket size, so the result can hold several
        // UsageStats entries for one package.
        usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager
                .INTERVAL_BEST, calendar.getTimeInMillis(), stamp);

        if (CollectionUtils.isEmpty(usageStatsList)) {
            return new ArrayList<InstalledAppRunningModel>();
        }
        HashMap<String, UsageStats> usageStatsHashMap = new HashMap<String,
                UsageStats>();

        UsageStats usageStats;
        for (int i = 0; i < usageStatsList.size(); i++) {

            usageStats = usageStatsList.get(i);


            // An entry is kept only if it has a package name, that package is in validPackages,
            // and its last timestamp lies in [start, now).
            if ((!TextUtils.isEmpty(usageStats.getPackageName())) &&
                    (validPackages.contains(usageStats.getPackageName()))


                    && usageStats.getLastTimeStamp() >= calendar.getTimeInMillis()
                    && usageStats.getLastTimeStamp() < stamp) {

                // When a package appears in several buckets, only the bucket with the latest last
                // timestamp is kept; on a tie the first one wins. Example: buckets ending at 10:00
                // and 12:00 keep the 12:00 bucket, and its foreground total is not summed with the
                // other.
                if (!usageStatsHashMap.containsKey(usageStats.getPackageName())) {
                    usageStatsHashMap.put(usageStats.getPackageName(), usageStats);
                } else {
                    UsageStats stats = usageStatsHashMap.get(usageStats.getPackageName());
                    if (usageStats.getLastTimeStamp() > stats.getLastTimeStamp()) {

                        stats = usageStats;
                    }
                    usageStatsHashMap.remove(usageStats.getPackageName());
                    usageStatsHashMap.put(usageStats.getPackageName(), stats);

                }
            }
        }

        InstalledAppRunningModel installedAppRunningModel;
        for (Map.Entry<String,
                UsageStats> stats : usageStatsHashMap.entrySet()) {
            usageStats = stats.getValue();
            // Constructor arguments in order: package, foreground total in ms, first timestamp,
            // last timestamp, last time used.
            installedAppRunningModel = new
                    InstalledAppRunningModel(usageStats.getPackageName(), usageStats
                    .getTotalTimeInForeground(), usageStats.getFirstTimeStamp(),
                    usageStats.getLastTimeStamp(), usageStats.getLastTimeUsed());
            systemBasicModels.add(installedAppRunningModel);
            Logger2.debug(PGTAG,
                    "package = " + usageStats.getPackageName() + " and " +
                            "runtime = " + usageStats.getTotalTimeInForeground() +
                            " and first_stamp = " + usageStats.getFirstTimeStamp() +
                            " and last_stamp = " + usageStats.getLastTimeStamp() +
                            " and last_used = " + usageStats.getLastTimeUsed()
            );

        }

        return systemBasicModels;
    }

    /**
     * Returns a new list holding the same record objects, with game ids set from the game map
     * keyed by package name. Each value map's "maozhuaGid" entry is cast to CharSequence and
     * String, so it must hold a String. An empty input gives an empty list, and an empty map
     * leaves the ids as they were.
     */
    private List<InstalledAppRunningModel> handleLocalGameListAndRemote(List<InstalledAppRunningModel>
                                                                                localGameList, Map<String,
            Map> game) {
        ArrayList<InstalledAppRunningModel> newLocalGameList = new ArrayList<InstalledAppRunningModel>();
        if (CollectionUtils.isEmpty(localGameList)) {

            return newLocalGameList;
        }

        newLocalGameList.addAll(localGameList);
        if (CollectionUtils.isEmpty(game)) {

            return newLocalGameList;

        }


        for (int i = 0; i < newLocalGameList.size(); i++) {
            InstalledAppRunningModel localGame = newLocalGameList.get(i);
            // The id is cleared before the lookup, so a package that is no longer in the map, or
            // has an empty "maozhuaGid", ends up with an empty id.
            localGame.setGame_id("");

            if (localGame.getPackage_name() == null) {
                continue;
            }
            if (game.containsKey(localGame.getPackage_name())) {

                Map item = game.get(localGame.getPackage_name());
                if (item != null && item.get("maozhuaGid") != null && !TextUtils.isEmpty((CharSequence) item.get
                        ("maozhuaGid"))) {

                    localGame.setGame_id((String) item.get("maozhuaGid"));
                } else {
                    Logger2.debug(PGTAG,
                            "handleLocalGameListAndRemote package = " + localGame.getPackage_name() + " gameid = empty");
                }

            }

        }
        return newLocalGameList;
    }

    /**
     * EventBus delivers this on a background thread. Work starts only when both the session is
     * initialised and the game map has entries; the same gate appears in chartChange and
     * onApplicationEnterForeground.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void loadUserStateFinish(UserStateLoadFinishEvent model) {
        boolean usrLoadComplete = SessionManager.getInstance().isInitialized();
        boolean intactDataVaild = (GameDataManager.getInstance().getGameMap() != null
                && GameDataManager.getInstance().getGameMap().size() > 0);
        Logger2.debug(PGTAG, "loadUserStateFinish " +
                "usrLoadComplete:" + usrLoadComplete + "  intactDataVaild:" +
                intactDataVaild);
        if (usrLoadComplete && intactDataVaild) {
            // Each qualifying event starts its own thread. Overlapping runs are serialised only
            // where a thread calls the synchronized update.
            new Thread(new UserStateUpdateRunnable
                    (this)).start();
        }
    }

    /**
     * A null event counts as "chart not initialised" and does nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void chartChange(GameDataManager.ChartInitEvent event) {
        boolean chartInit = false;
        if (event != null) {
            chartInit = event.isChartInit();
        }
        Logger2.debug(PGTAG,
                "chartChange chartInit:" + chartInit);
        if (!chartInit) {
            return;
        }

        boolean usrLoadComplete = SessionManager.getInstance().isInitialized();
        boolean intactDataVaild = (GameDataManager.getInstance().getGameMap() != null
                && GameDataManager.getInstance().getGameMap().size() > 0);
        Logger2.debug(PGTAG, "chartChange " +
                "usrLoadComplete:" + usrLoadComplete + "  intactDataVaild:" +
                intactDataVaild);
        if (usrLoadComplete && intactDataVaild) {
            new Thread(new ChartChangeUpdateRunnable
                    (this)).start();
        }
    }

    /**
     * Called through AppLaunchUtils when the app comes to the foreground, with the same session
     * and game-map gate as the event handlers.
     */
    @Override
    public void onApplicationEnterForeground(Activity activity) {
        boolean usrLoadComplete = SessionManager.getInstance().isInitialized();
        boolean intactDataVaild = (GameDataManager.getInstance().getGameMap() != null
                && GameDataManager.getInstance().getGameMap().size() > 0);
        Logger2.debug(PGTAG, "onApplicationEnterForeground " +
                "usrLoadComplete:" + usrLoadComplete + "  intactDataVaild:" +
                intactDataVaild);
        if (usrLoadComplete && intactDataVaild) {
            new Thread(new ForegroundUpdateRunnable(this
                    )).start();
        }
    }

    @Override
    public void onApplicationEnterBackground(Activity activity) {

    }


    /**
     * Turns the pending durations of records that have a game id into whole minutes and sends one
     * task request with the summed total. The input list is returned unchanged when the session is
     * not initialised, the user is logged out, the task is not pending, or the list is empty.
     * Otherwise a new list holding the same objects is returned.
     */
    public List<InstalledAppRunningModel> consumeInstalledAppRunningTime(List<InstalledAppRunningModel> installedAppRunningModelList) {
        ArrayList<InstalledAppRunningModel> installedAppRunning = new ArrayList<InstalledAppRunningModel>();
        if (!SessionManager.getInstance().isInitialized()) {

            Logger2.debug(PGTAG,
                    "consumeInstalledAppRunningTime User not load complete");
            return installedAppRunningModelList;
        }


        if (!UserManager.getInstance().isLogin() || !UsrTaskManager.getInstance().isTaskPending(
                "android_play_game", new String[0])) {

            Logger2.debug(PGTAG,
                    "consumeInstalledAppRunningTime User not login or playGameTask is not valid");
            return installedAppRunningModelList;
        }


        if (CollectionUtils.isEmpty(installedAppRunningModelList)) {
            return installedAppRunningModelList;
        }

        installedAppRunning.addAll(installedAppRunningModelList);
        int total_times = 0;
        List<UsrTaskAdditionObj> usrTaskAdditionObjs = new ArrayList<UsrTaskAdditionObj>();

        for (int i = 0; i < installedAppRunning.size(); i++) {

            InstalledAppRunningModel installedAppRunningModel = installedAppRunning.
                    get(i);
            if ((!TextUtils.isEmpty(installedAppRunningModel.getGame_id()))
                    && installedAppRunningModel.getWaitConsumeDuration() > 0) {


                long waitDuration = installedAppRunningModel.getWaitConsumeDuration();
                // Minutes are rounded up. Example: 90,000 ms gives 1 whole minute plus a 30,000 ms
                // remainder, so 2 minutes; 120,000 ms gives exactly 2.
                long minuts = (waitDuration / (60000));

                //不足一分钟的部分按一分钟计算
                if ((installedAppRunningModel.getWaitConsumeDuration() -
                        (minuts * 60000)) > 0) {
                    minuts = minuts+1;
                }

                // Each contributing record adds an entry with its game id and package, sent with
                // the request as the task's addition list.
                UsrTaskAdditionObj usrTaskAdditionObj = new UsrTaskAdditionObj();
                usrTaskAdditionObj.setGameid(installedAppRunningModel.getGame_id());
                usrTaskAdditionObj.setGame_package(installedAppRunningModel.getPackage_name());
                usrTaskAdditionObjs.add(usrTaskAdditionObj);
                // Pending time is zeroed on the shared record object as soon as it is counted,
                // before the request is sent.
                installedAppRunningModel.setWaitConsumeDuration(0);

                Logger2.debug(PGTAG, "consumeInstalledAppRunningTime get vaild time");


                // The compound assignment narrows the long minute count into the int total_times.
                total_times += minuts;
            } else {

                if (TextUtils.isEmpty(installedAppRunningModel.getGame_id())) {

                    Logger2.debug(PGTAG,
                            "consumeInstalledAppRunningTime gameid is empty");
                } else if (installedAppRunningModel.getWaitConsumeDuration() <= 0) {
                    Logger2.debug(PGTAG,
                            "consumeInstalledAppRunningTime WaitConsumeDuration <= 0");
                }
            }

        }

        Logger2.debug(PGTAG,
                "consumeInstalledAppRunningTime total_times = " + total_times);

        // Task status is checked again before sending, and nothing is sent when no record
        // contributed a minute. PlayGameTaskCallback receives this manager and the list whose
        // pending durations were zeroed above.
        if (total_times > 0 && UsrTaskManager.getInstance().isTaskPending
                ("android_play_game", new String[0])) {


            Logger2.debug(PGTAG,
                    "consumeInstalledAppRunningTime taskCanExecute");
            UsrTaskManager.getInstance().sendDoTaskRequest("android_play_game",
                    usrTaskAdditionObjs, total_times, false, new PlayGameTaskCallback(this
                    , installedAppRunning));
        }


        return installedAppRunning;
    }

    /**
     * Detaches the held instance from the launch listeners and EventBus; unlike the static
     * initializer, it does not call RunningEnvironment.removeManager.
     */
    @Override
    public void onClose() {
        AppLaunchUtils.removeListener(mInstance);
        // 从EventBus移除监听
        org.greenrobot.eventbus.EventBus.getDefault().unregister(mInstance);
    }

}
