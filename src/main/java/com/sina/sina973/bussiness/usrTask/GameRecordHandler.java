/*
 * Keeps a per-package record of download, install and launch timestamps in the manager's shared
 * records map. Each message on the handler's looper carries one record change. Message 547 passes
 * the whole map and the "download_game" task entry to the manager's dispatchFinishedTasks.
 * Messages 548 to 551 read a package name from the bundle key "gamePackage" and then reset, stamp
 * install, stamp launch or delete that package's entry.
 */
package com.sina.sina973.bussiness.usrTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sina.engine.base.log.Logger2;
import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TaskStateModel;
import com.sina.sina973.utils.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * All records changes run on this handler's looper. Each change that modifies the map writes the
 * whole map to local storage.
 */
class GameRecordHandler extends Handler {
    /**
     * Owns the records map, saveRecords and dispatchFinishedTasks; this handler only reads and
     * changes the map through it.
     */
    final DownloadLaunchManager manager;

    /**
     * The looper passed here decides which thread handleMessage runs on, and so which thread
     * touches the records map.
     */
    GameRecordHandler(DownloadLaunchManager m, Looper l) {
        super(l);
        manager = m;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger2.info(DownloadLaunchManager.TAG, "handleMessage thread name: " + Thread.currentThread().getName());
        if (msg.what == 547) {
            // This branch changes no record and saves nothing; it only hands the current map and
            // task entry to the manager.
            Map.Entry<TaskModel, TaskStateModel> taskEntry = UsrTaskManager.getInstance().getTaskEntry("download_game");
            manager.dispatchFinishedTasks(manager.records, taskEntry);
        } else if (msg.what == 548) {
            Bundle extra = msg.getData();
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("gamePackage");
            // A download restarts the record: the old entry is replaced by a map holding only the
            // new download time, so earlier install and launch times are dropped; for example
            // {download, install, launchFirst} becomes {download=now}.
            if (manager.records.containsKey(packageName)) {
                Logger2.info(DownloadLaunchManager.TAG, "finishDownload 已存在该数据，先删除 gamePackage：" + packageName);
                manager.records.remove(packageName);
            }
            Logger2.info(DownloadLaunchManager.TAG, "finishDownload 更新下载时间并存储 gamePackage：" + packageName);
            Map<String, String> info = new HashMap<String, String>();
            String nowDateTime = DateTimeUtils.getCurrentDateTime();
            info.put(DownloadLaunchManager.KEY_DOWNLOAD_TIME, nowDateTime);
            manager.records.put(packageName, info);
            manager.saveRecords(manager.records);
        } else if (msg.what == 549) {
            Bundle extra = msg.getData();
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("gamePackage");
            // For a known package, keys already present such as launch times are kept, a missing
            // download time is filled with a fixed constant, and the install time is overwritten
            // with now.
            if (manager.records.containsKey(packageName)) {
                Logger2.info(DownloadLaunchManager.TAG, "finishInstall 已存在该数据 gamePackage：" + packageName);
                Map<String, String> info = manager.records.get(packageName);
                if (info == null) {
                    info = new HashMap<String, String>();
                }
                String nowDateTime = DateTimeUtils.getCurrentDateTime();
                if (!info.containsKey(DownloadLaunchManager.KEY_DOWNLOAD_TIME)) {
                    info.put(DownloadLaunchManager.KEY_DOWNLOAD_TIME, "2018-12-01 00:00:01");
                }
                if (info.containsKey(DownloadLaunchManager.KEY_INSTALL_TIME)) {
                    info.remove(DownloadLaunchManager.KEY_INSTALL_TIME);
                }
                Logger2.info(DownloadLaunchManager.TAG, "finishInstall 已存在该数据 更新最后一次运行时间并存储 gamePackage：" + packageName);
                info.put(DownloadLaunchManager.KEY_INSTALL_TIME, nowDateTime);
                manager.records.remove(packageName);
                manager.records.put(packageName, info);
            } else {
                Logger2.info(DownloadLaunchManager.TAG, "finishInstall 不存在该数据 更新下载时间为0000，更新安装时间并存储 gamePackage：" + packageName);
                Map<String, String> info = new HashMap<String, String>();
                info.put(DownloadLaunchManager.KEY_DOWNLOAD_TIME, "2018-12-01 00:00:01");
                String nowDateTime = DateTimeUtils.getCurrentDateTime();
                info.put(DownloadLaunchManager.KEY_INSTALL_TIME, nowDateTime);
                manager.records.put(packageName, info);
            }
            // Saved in both branches, so every install message persists the map.
            manager.saveRecords(manager.records);
        } else if (msg.what == 550) {
            Bundle extra = msg.getData();
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("gamePackage");
            // A launch is recorded only for packages already in the map; an unknown package is
            // ignored and nothing is saved.
            if (manager.records.containsKey(packageName)) {
                Logger2.info(DownloadLaunchManager.TAG, "finishLaunch 已存在该数据 gamePackage：" + packageName);
                Map<String, String> info = manager.records.get(packageName);
                if (info == null) {
                    info = new HashMap<String, String>();
                }
                if (!info.containsKey(DownloadLaunchManager.KEY_INSTALL_TIME)) {
                    info.put(DownloadLaunchManager.KEY_INSTALL_TIME, "2018-12-01 00:00:01");
                }
                String nowDateTime = DateTimeUtils.getCurrentDateTime();
                // The first launch time is written once and never overwritten, while the last
                // launch time is replaced every time; launches at T1 and then T2 leave first=T1
                // and last=T2.
                if (!info.containsKey(DownloadLaunchManager.KEY_LAUNCH_FIRST_TIME)) {
                    Logger2.info(DownloadLaunchManager.TAG, "finishLaunch 已存在该数据 更新第一次运行时间 gamePackage：" + packageName);
                    info.put(DownloadLaunchManager.KEY_LAUNCH_FIRST_TIME, nowDateTime);
                }
                if (info.containsKey(DownloadLaunchManager.KEY_LAUNCH_LAST_TIME)) {
                    info.remove(DownloadLaunchManager.KEY_LAUNCH_LAST_TIME);
                }
                Logger2.info(DownloadLaunchManager.TAG, "finishLaunch 已存在该数据 更新最后一次运行时间并存储 gamePackage：" + packageName);
                info.put(DownloadLaunchManager.KEY_LAUNCH_LAST_TIME, nowDateTime);
                manager.records.remove(packageName);
                manager.records.put(packageName, info);
                manager.saveRecords(manager.records);
            }
        } else if (msg.what == 551) {
            Bundle extra = msg.getData();
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("gamePackage");
            // Removing an unknown package does nothing and skips the save.
            if (manager.records.containsKey(packageName)) {
                Logger2.info(DownloadLaunchManager.TAG, "finishRemove 已存在该数据，删除 gamePackage：" + packageName);
                manager.records.remove(packageName);
                manager.saveRecords(manager.records);
            }
        }
    }
}
