/*
 * Static entry point for starting a game download from a screen. startDownload filters out a
 * missing model, the app's own identifier, and installed packages whose version is not older than
 * the offered one. handleDownloadRecord then looks up an existing record by buy address and acts
 * on its state, or, with no record, goes through startDownloadWithPermission. That method requests
 * storage permission through AndPermission when given an Activity. Both the permission callback
 * and the non-Activity case end in requestRealUrlAndDownload, which reports the game and fetches
 * the real address into a DownloadUrlCallback.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.downloader.DownloadRecord;
import com.sina.sina973.bussiness.promotion.PromoteHelper;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AppUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Request;

import common.framework.app.stat.LogReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GameDownloadHelper {

    /**
     * Records are keyed by the game's buy address; states other than 2 and 5 leave the record as
     * it is and do nothing.
     */
    private static void handleDownloadRecord(MaoZhuaGameDetailModel gameModel, String sourceTag, Activity context) {
        DownloadRecord conf = DownloadManager2.getInstance().findRecord(gameModel.getBuyAddress());
        if (conf != null) {
            int state = conf.getDownloadState();
            switch (state) {
                default:
                    break;
                case 2:
                    // State 2 passes through cancelDownload, which re-enqueues the record id in
                    // DownloadManager2.
                    cancelDownload(gameModel);
                    break;
                // the last download attempt failed
                case 5:
                    Map paramsMap = new HashMap();
                    paramsMap.put("gameName", gameModel.getAbstitle());
                    paramsMap.put("url", conf.getDownloadUrl());
                    String subKey;
                    // When the record cannot be retried, the retry count and fail log are
                    // reported, resumeDownload passes the record id to DownloadManager2.cancel,
                    // and DelayedDownloadTask runs on a timer 100 ms later. Otherwise the record
                    // is re-enqueued through cancelDownload.
                    if (!conf.canDownloadRetry()) {
                        subKey = AnalyticsEventKeys.retryNewDownloadKey;
                        // The count is appended to an empty string so it is stored as text;
                        // failReason is added only when the log is non-empty.
                        paramsMap.put("downloadTimes", conf.getRetryCount() + "");
                        String reason = conf.getDownloadFailLog();
                        if (!TextUtils.isEmpty(reason)) {
                            paramsMap.put("failReason", reason);
                        }
                        resumeDownload(gameModel);
                        scheduleOnce(new DelayedDownloadTask(gameModel, sourceTag, context), 100);
                    } else {
                        subKey = AnalyticsEventKeys.retryContinueDownloadKey;
                        cancelDownload(gameModel);
                    }
                    // One event covers both retry branches, and the sub key tells them apart.
                    LogReporter.onEvent(context, AnalyticsEventKeys.retryDownloadKey, subKey, paramsMap);
                    break;
            }
        } else {
            // No record yet: start with the WiFi check enabled.
            startDownloadWithPermission(true, gameModel, sourceTag, context);
        }
    }

    public static void startDownload(MaoZhuaGameDetailModel gameModel, String sourceTag, Activity context) {
        // The null check comes before any use of the model; a game whose identifier equals the
        // current app id returns here without a download.
        if (gameModel == null || ConfigurationManager.getInstance().getCurrentAppID().equals(gameModel.getIdentifier())) {
            return;
        }
        Context app = RunningEnvironment.getInstance().getApplicationContext();
        boolean installed = AppUtils.isPackageInstalled(app, gameModel.getIdentifier());
        if (installed) {
            PackageManager manager = context.getPackageManager();
            // Stays 0 if the package lookup fails, so any positive offered version code then
            // counts as newer.
            int version = 0;
            try {
                PackageInfo info = manager.getPackageInfo(gameModel.getIdentifier(), 0);
                version = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Installed games continue only when the offered version code is higher, for example
            // installed 5 and offered 6; an equal or lower code stops here. Unlike the uninstalled
            // path, this path does not check the identifier and buy address for emptiness.
            if (gameModel.getVersionCode() > version) {
                if (DownloadChecker.canDownload(gameModel)) {
                    handleDownloadRecord(gameModel, sourceTag, context);
                }
            }
        } else {
            if (DownloadChecker.canDownload(gameModel) && !TextUtils.isEmpty(gameModel.getIdentifier()) && !TextUtils.isEmpty(gameModel.getBuyAddress())) {
                handleDownloadRecord(gameModel, sourceTag, context);
            }
        }
    }

    private static void resumeDownload(MaoZhuaGameDetailModel gameModel) {
        DownloadRecord conf = DownloadManager2.getInstance().findRecord(gameModel.getBuyAddress());
        String downloadId = getRecordId(conf);
        DownloadManager2.getInstance().cancel(downloadId);
    }

    /**
     * Maps a missing record or a missing id to an empty string, so callers never pass null to
     * DownloadManager2.
     */
    private static String getRecordId(DownloadRecord conf) {
        if (conf == null) {
            return "";
        } else {
            if (conf.getId() == null) {
                return "";
            } else {
                return conf.getId();
            }
        }
    }

    /**
     * Only an Activity can host the permission request. With any other context, or null, the
     * address is fetched at once, with no permission prompt and no WiFi check.
     */
    static void startDownloadWithPermission(boolean wifiCheckEnabled, MaoZhuaGameDetailModel gameModel, String sourceTag, Context context) {
        Activity contextActivity = null;
        if (context != null) {
            if (context instanceof Activity) {
                contextActivity = ((Activity) context);
            }
        }
        if (contextActivity == null) {
            requestRealUrlAndDownload(gameModel, sourceTag, context);
        } else {
            final Activity activity = contextActivity;
            Request request = AndPermission.with(activity);
            request.requestCode(1000);
            // The Activity is passed twice, as both activity and contextActivity, along with the
            // original context.
            request.callback(new DownloadPermissionCallback(activity, wifiCheckEnabled, gameModel, sourceTag, context, contextActivity));
            request.permission(Permission.STORAGE);
            request.start();
        }
    }

    static void requestRealUrlAndDownload(MaoZhuaGameDetailModel gameModel, String sourceTag, Context context) {
        // The report call is made before the address fetch begins.
        GameStatReporter.report(gameModel.getAbsId(), null);
        // The callback keeps the context so it can resolve the download directory when the
        // response arrives.
        PromoteHelper.fetchDownloadAddress(sourceTag, gameModel, new DownloadUrlCallback(context, gameModel));
    }

    private static void cancelDownload(MaoZhuaGameDetailModel gameModel) {
        DownloadRecord conf = DownloadManager2.getInstance().findRecord(gameModel.getBuyAddress());
        String downloadId = getRecordId(conf);
        DownloadManager2.getInstance().reenqueue(downloadId);
    }

    /**
     * Runs the task once after the delay on a new Timer thread, then cancels that Timer so its
     * thread ends.
     */
    static void scheduleOnce(final TimerTask task, long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // finally cancels the timer even if the task throws.
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }
}
