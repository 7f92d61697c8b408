/*
 * Decides what a tap on a game's download button does. It first rules out the app that is
 * currently running and games with a positive amount, then asks the package manager whether the
 * game is installed and at which version. An installed game at or above the model's version, or
 * one whose apply mode does not allow downloads, is launched. Otherwise the DownloadManager2
 * record found by the buy address picks the action, and with no record a new download starts or a
 * tip dialog shows. Every action goes through the shared DisplayLogic2, whose button holds the
 * context and game detail.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.downloader.DownloadRecord;
import com.sina.sina973.bussiness.usrTask.DownloadLaunchManager;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AppUtils;
import c.f.a.a.launch.GameActionTracker;
import common.framework.app.stat.LogReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener built with the shared DisplayLogic2 and the game it acts on; it keeps no state of
 * its own between clicks.
 */
class DownloadButtonClickListener implements View.OnClickListener {
    /**
     * Performs every download action and owns the button whose context and game detail are read
     * here.
     */
    final DisplayLogic2 logic;
    /**
     * Game whose identifier is used as the package name and whose buy address keys the download
     * record.
     */
    final MaoZhuaGameDetailModel model;

    DownloadButtonClickListener(DisplayLogic2 logic, MaoZhuaGameDetailModel model) {
        this.logic = logic;
        this.model = model;
    }

    @Override
    public void onClick(View v) {

        // Tapping the entry of the app that is currently running only shows a toast with its
        // title.
        if (ConfigurationManager.getInstance().getCurrentAppID().equals(model.getIdentifier())) {
            Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), model.getAbstitle() + "正在运行...", Toast.LENGTH_SHORT).show();
        } else {
            // A positive amount on the button's game detail shows the group dialog and skips every
            // install and download check.
            if (logic.button.gameDetail.getAmount() > 0) {
                // 提示交q群
                logic.showQqGroupDialog();
            } else {
                // 判断游戏是否已安装
                boolean isPkgInstalled = AppUtils.isPackageInstalled(RunningEnvironment.getInstance().getApplicationContext(), model.getIdentifier());
                if (isPkgInstalled) {
                    // Stays 0 if getPackageInfo throws NameNotFoundException, so any positive
                    // model version then counts as an update.
                    int versionCode = 0;
                    PackageManager pm = logic.button.context.getPackageManager();
                    try {
                        PackageInfo pi = pm.getPackageInfo(model.getIdentifier(), 0);
                        versionCode = pi.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Example: installed version 10 and model version 12 take the update path.
                    // Equal versions, or model 10 against installed 12, launch the game.
                    if (model.getVersionCode() > versionCode) {
                        // 游戏有更新 下载
                        if (model.getApplyMode() == DisplayLogic2.DownloadState.awailable.ordinal()
                                || model.getApplyMode() ==4) {
                            // Only reached when the apply mode equals the awailable ordinal or 4;
                            // in other modes the installed game is launched instead. A null record
                            // means no download exists yet for this buy address.
                            DownloadRecord r = DownloadManager2.getInstance().findRecord(model.getBuyAddress());
                            if (r != null) {
                                int state = r.getDownloadState();
                                // Each record state maps to one action: 0 removes, 1 and 6 pause,
                                // 2 resumes, 3 installs the record and 5 retries. Any other state
                                // does nothing.
                                switch (state) {
                                    case 0:
                                        // 移除记录
                                        logic.removeDownload();
                                        break;
                                    case 1:
                                        // 暂停
                                        logic.pauseDownload();
                                        break;
                                    case 3:
                                        // 安装
                                        logic.installRecord(r);
                                        break;
                                    case 2:
                                        // 继续
                                        logic.resumeDownload();
                                        break;
                                    case 5:
                                        Map<String, String> failInfos = new HashMap<>();
                                        failInfos.put("gameName", model.getAbstitle());
                                        failInfos.put("url", r.getDownloadUrl());
                                        String failKey;
                                        // When the record may no longer retry, the old record is
                                        // dropped and a fresh start is scheduled; otherwise the
                                        // download simply resumes.
                                        if (!r.canDownloadRetry()) {
                                            failKey = AnalyticsEventKeys.retryNewDownloadKey;
                                            // The retry count and any failure log are reported
                                            // only on the restart path.
                                            failInfos.put("downloadTimes", r.getRetryCount() + "");
                                            String reason = r.getDownloadFailLog();
                                            if (!TextUtils.isEmpty(reason)) {
                                                failInfos.put("failReason", reason);
                                            }
                                            ToastHelper toastCustom = new ToastHelper(logic.button.context);
                                            toastCustom.setText3("星河乐园检测到多次下载失败，将尝试重新开始下载");
                                            toastCustom.show();
                                            logic.removeDownload();
                                            // ClickResetTask receives this listener and is
                                            // scheduled once, with a delay of 100, after the
                                            // failed record was removed.
                                            GameDownloadHelper.scheduleOnce(new ClickResetTask(this), 100);
                                        } else {
                                            failKey = AnalyticsEventKeys.retryContinueDownloadKey;
                                            logic.resumeDownload();
                                        }
                                        // Both branches report under the retry event, told apart
                                        // by the key chosen above.
                                        LogReporter.report(logic.button.context, AnalyticsEventKeys.retryDownloadKey, failKey, failInfos);
                                        break;
                                    case 6:
                                        logic.pauseDownload();
                                        break;
                                }
                            } else {
                                // With no record, the tip dialog shows only when the button needs
                                // a tip and DownloadGate is enabled. Otherwise the permission
                                // check starts the download with true.
                                if((logic.button.needsTip()) && (DownloadGate.getInstance().isEnabled())){
                                    logic.showGooglePlayTipDialog();
                                }else {
                                    //kick off downloading task
                                    logic.checkPermissionAndStart(true);
                                }
                            }
                        } else {
                            // 打开游戏
                            Intent intent = pm.getLaunchIntentForPackage(model.getIdentifier());
                            // getLaunchIntentForPackage returns null when the package has no
                            // launchable activity, and then the tap does nothing.
                            if (null != intent) {
                                // The launch manager is told the game was updated before the
                                // launch is tracked and started.
                                DownloadLaunchManager.getInstance().onGameUpdated(model.getIdentifier());
                                GameActionTracker.getInstance().sendAction("launch", model.getIdentifier());
                                // NEW_TASK allows starting from a context that is not an Activity.
                                // CLEAR_TOP with RESET_TASK_IF_NEEDED brings an existing game task
                                // back to its launch state.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                AppContextHolder.getInstance().getContext().startActivity(intent);
                            }
                        }
                    } else {
                        // 打开游戏
                        Intent intent = pm.getLaunchIntentForPackage(model.getIdentifier());
                        // Same launch sequence as in the update branch, used when the installed
                        // version is at least the model's.
                        if (null != intent) {
                            DownloadLaunchManager.getInstance().onGameUpdated(model.getIdentifier());
                            GameActionTracker.getInstance().sendAction("launch", model.getIdentifier());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            AppContextHolder.getInstance().getContext().startActivity(intent);
                        }
                    }
                } else {
                    // 游戏未安装 下载
                    if (model.getApplyMode() == DisplayLogic2.DownloadState.awailable.ordinal() || model.getApplyMode() ==4) {
                        // Both the package identifier and the buy address must be non-empty. If
                        // either is empty, or the apply mode is neither of the two accepted ones,
                        // the tap does nothing.
                        if (!TextUtils.isEmpty(model.getIdentifier()) && !TextUtils.isEmpty(model.getBuyAddress())) {
                            DownloadRecord r = DownloadManager2.getInstance().findRecord(model.getBuyAddress());

                            if (r != null) {
                                int state = r.getDownloadState();
                                // Same state dispatch as on the update path, for a game that is
                                // not installed.
                                switch (state) {
                                    case 0:
                                        // 移除记录
                                        logic.removeDownload();
                                        break;
                                    case 1:
                                        // 暂停
                                        logic.pauseDownload();
                                        break;
                                    case 3:
                                        // 安装
                                        logic.installRecord(r);
                                        break;
                                    case 2:
                                        // 继续
                                        logic.resumeDownload();
                                        break;
                                    case 5:
                                        Map<String, String> failInfos = new HashMap<>();
                                        failInfos.put("gameName", model.getAbstitle());
                                        failInfos.put("url", r.getDownloadUrl());
                                        String failKey;
                                        if (!r.canDownloadRetry()) {
                                            failKey = AnalyticsEventKeys.retryNewDownloadKey;
                                            failInfos.put("downloadTimes", r.getRetryCount() + "");
                                            String reason = r.getDownloadFailLog();
                                            if (!TextUtils.isEmpty(reason)) {
                                                failInfos.put("failReason", reason);
                                            }
                                            ToastHelper toastCustom = new ToastHelper(logic.button.context);
                                            toastCustom.setText3("星河乐园检测到多次下载失败，将尝试重新开始下载");
                                            toastCustom.show();
                                            logic.removeDownload();
                                            // Same removal-then-delay order as the update path,
                                            // with a ClickResetTask2 scheduled here.
                                            GameDownloadHelper.scheduleOnce(new ClickResetTask2(this), 100);
                                        } else {
                                            failKey = AnalyticsEventKeys.retryContinueDownloadKey;
                                            logic.resumeDownload();
                                        }
                                        LogReporter.report(logic.button.context, AnalyticsEventKeys.retryDownloadKey, failKey, failInfos);
                                        break;
                                    case 6:
                                        logic.pauseDownload();
                                        break;
                                }
                            } else {
                                // Same choice between the tip dialog and an immediate start as for
                                // an update with no record.
                                if((logic.button.needsTip()) && (DownloadGate.getInstance().isEnabled())){
                                    logic.showGooglePlayTipDialog();
                                }else {
                                    //kick off downloading task
                                    logic.checkPermissionAndStart(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
