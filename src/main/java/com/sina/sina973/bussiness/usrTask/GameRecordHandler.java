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
 * All recordMap changes run on this handler's looper. Each change that modifies the map writes the
 * whole map to local storage.
 */
class GameRecordHandler extends Handler {
    final GameRecordManager manager;

    GameRecordHandler(GameRecordManager m, Looper l) {
        super(l);
        manager = m;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger2.info(GameRecordManager.TAG, "handleMessage thread name: " + Thread.currentThread().getName());
        // Re-checks every record against the "download_game" task entry. Nothing is written.
        if (msg.what == 547) {
            Map.Entry<TaskModel, TaskStateModel> taskEntry = UsrTaskManager.getInstance().getTaskEntry("download_game");
            manager.checkAllAchieve(manager.recordMap, taskEntry);
        } else if (msg.what == 548) {
            Bundle extra = msg.getData();
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("gamePackage");
            // A new download replaces the whole entry, dropping any install and launch times.
            if (manager.recordMap.containsKey(packageName)) {
                Logger2.info(GameRecordManager.TAG, "finishDownload 已存在该数据，先删除 gamePackage：" + packageName);
                manager.recordMap.remove(packageName);
            }
            Logger2.info(GameRecordManager.TAG, "finishDownload 更新下载时间并存储 gamePackage：" + packageName);
            Map<String, String> info = new HashMap<String, String>();
            String nowDateTime = DateTimeUtils.getCurrentDateTime();
            info.put(GameRecordManager.DOWNLOAD_TIME_KEY, nowDateTime);
            manager.recordMap.put(packageName, info);
            manager.writeToLocal(manager.recordMap);
        } else if (msg.what == 549) {
            Bundle extra = msg.getData();
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("gamePackage");
            // An existing entry keeps its launch times. It gets a fixed download time if none was
            // recorded, and its install time is set to now.
            if (manager.recordMap.containsKey(packageName)) {
                Logger2.info(GameRecordManager.TAG, "finishInstall 已存在该数据 gamePackage：" + packageName);
                Map<String, String> info = manager.recordMap.get(packageName);
                if (info == null) {
                    info = new HashMap<String, String>();
                }
                String nowDateTime = DateTimeUtils.getCurrentDateTime();
                if (!info.containsKey(GameRecordManager.DOWNLOAD_TIME_KEY)) {
                    info.put(GameRecordManager.DOWNLOAD_TIME_KEY, "2018-12-01 00:00:01");
                }
                if (info.containsKey(GameRecordManager.INSTALL_TIME_KEY)) {
                    info.remove(GameRecordManager.INSTALL_TIME_KEY);
                }
                Logger2.info(GameRecordManager.TAG, "finishInstall 已存在该数据 更新最后一次运行时间并存储 gamePackage：" + packageName);
                info.put(GameRecordManager.INSTALL_TIME_KEY, nowDateTime);
                manager.recordMap.remove(packageName);
                manager.recordMap.put(packageName, info);
            } else {
                // An unrecorded package gets the fixed download time and an install time of now,
                // so every entry carries both keys.
                Logger2.info(GameRecordManager.TAG, "finishInstall 不存在该数据 更新下载时间为0000，更新安装时间并存储 gamePackage：" + packageName);
                Map<String, String> info = new HashMap<String, String>();
                info.put(GameRecordManager.DOWNLOAD_TIME_KEY, "2018-12-01 00:00:01");
                String nowDateTime = DateTimeUtils.getCurrentDateTime();
                info.put(GameRecordManager.INSTALL_TIME_KEY, nowDateTime);
                manager.recordMap.put(packageName, info);
            }
            manager.writeToLocal(manager.recordMap);
        } else if (msg.what == 550) {
            Bundle extra = msg.getData();
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("gamePackage");
            // Launches are recorded only for packages already in the map. Others are ignored and
            // nothing is written. The first-launch time is set once; the last-launch time is
            // overwritten on every launch.
            if (manager.recordMap.containsKey(packageName)) {
                Logger2.info(GameRecordManager.TAG, "finishLaunch 已存在该数据 gamePackage：" + packageName);
                Map<String, String> info = manager.recordMap.get(packageName);
                if (info == null) {
                    info = new HashMap<String, String>();
                }
                if (!info.containsKey(GameRecordManager.INSTALL_TIME_KEY)) {
                    info.put(GameRecordManager.INSTALL_TIME_KEY, "2018-12-01 00:00:01");
                }
                String nowDateTime = DateTimeUtils.getCurrentDateTime();
                if (!info.containsKey(GameRecordManager.LAUNCH_FIRST_TIME_KEY)) {
                    Logger2.info(GameRecordManager.TAG, "finishLaunch 已存在该数据 更新第一次运行时间 gamePackage：" + packageName);
                    info.put(GameRecordManager.LAUNCH_FIRST_TIME_KEY, nowDateTime);
                }
                if (info.containsKey(GameRecordManager.LAUNCH_LAST_TIME_KEY)) {
                    info.remove(GameRecordManager.LAUNCH_LAST_TIME_KEY);
                }
                Logger2.info(GameRecordManager.TAG, "finishLaunch 已存在该数据 更新最后一次运行时间并存储 gamePackage：" + packageName);
                info.put(GameRecordManager.LAUNCH_LAST_TIME_KEY, nowDateTime);
                manager.recordMap.remove(packageName);
                manager.recordMap.put(packageName, info);
                manager.writeToLocal(manager.recordMap);
            }
        } else if (msg.what == 551) {
            Bundle extra = msg.getData();
            if (extra == null) {
                return;
            }
            String packageName = extra.getString("gamePackage");
            // Storage is rewritten only if the package was present.
            if (manager.recordMap.containsKey(packageName)) {
                Logger2.info(GameRecordManager.TAG, "finishRemove 已存在该数据，删除 gamePackage：" + packageName);
                manager.recordMap.remove(packageName);
                manager.writeToLocal(manager.recordMap);
            }
        }
    }
}
