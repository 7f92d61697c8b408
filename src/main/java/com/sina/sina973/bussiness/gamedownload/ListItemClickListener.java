/*
 * Handles a tap on a game entry in a list. The running app gets a toast and a positive amount gets
 * the group dialog. Otherwise a download action is picked from the package state and from the
 * DownloadManager2 record found by the model's buy address. An installed game only reacts when the
 * model's version is higher and the apply mode allows downloads; every other installed case ends
 * with no action. The not-installed path reads the apply mode, identifier and title from the
 * button's game detail but finds the record by the model's buy address.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.downloader.DownloadRecord;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AppUtils;
import common.framework.app.stat.LogReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the shared DisplayLogic2 and the list item's game model; no state is kept between taps.
 */
class ListItemClickListener implements View.OnClickListener {
    final DisplayLogic2 logic;
    final MaoZhuaGameDetailModel model;

    ListItemClickListener(DisplayLogic2 logic, MaoZhuaGameDetailModel model) {
        this.logic = logic;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Matching the current app ID shows a running toast with the title and nothing else.
        if (ConfigurationManager.getInstance().getCurrentAppID().equals(model.getIdentifier())) {
            android.widget.Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), model.getAbstitle() + "正在运行...", Toast.LENGTH_SHORT).show();
        } else {
            // A positive amount takes priority over every install and download check.
            if (logic.button.gameDetail.getAmount() > 0) {
                // 提示交q群
                logic.showQqGroupDialog();
            } else {
                // Installation is checked with the model's identifier used as a package name.
                boolean isPkgInstalled = AppUtils.isPackageInstalled(RunningEnvironment.getInstance().getApplicationContext(), model.getIdentifier());
                if (isPkgInstalled) {
                    // Left at 0 when getPackageInfo throws, which makes any positive model version
                    // look newer.
                    int versionCode = 0;
                    PackageManager pm = logic.button.context.getPackageManager();
                    try {
                        PackageInfo pi = pm.getPackageInfo(model.getIdentifier(), 0);
                        versionCode = pi.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Example: installed 5 and model 6 enter the download branch. Installed 6 and
                    // model 6 skip it, and the tap does nothing.
                    if (model.getVersionCode() > versionCode) {
                        // Downloads need an apply mode equal to the awailable ordinal or to 4.
                        if (model.getApplyMode() == DisplayLogic2.DownloadState.awailable.ordinal()
                                || model.getApplyMode() ==4) {
                            // A null record means no download exists yet for this buy address.
                            DownloadRecord r = DownloadManager2.getInstance().findRecord(model.getBuyAddress());

                            if (r != null) {
                                int state = r.getDownloadState();
                                // Handled states: 0 removes, 1 and 6 pause, 2 resumes and 5
                                // retries; any other state falls through with no action.
                                switch (state) {
                                    case 0:
                                        // 移除
                                        logic.removeDownload();
                                        break;
                                    case 1:
                                        // 暂停
                                        logic.pauseDownload();
                                        break;
                                    case 2:
                                        logic.resumeDownload();// 继续下载
                                        break;
                                    case 5:
                                        Map<String, String> failInfos = new HashMap<>();
                                        failInfos.put("gameName", model.getAbstitle());
                                        failInfos.put("url", r.getDownloadUrl());
                                        String failKey;
                                        // A record that can no longer retry is removed and
                                        // restarted after a delay; otherwise the download resumes.
                                        if (!r.canDownloadRetry()) {
                                            failKey = AnalyticsEventKeys.retryNewDownloadKey;
                                            // The retry count and failure log go into the report
                                            // only when restarting.
                                            failInfos.put("downloadTimes", r.getRetryCount() + "");
                                            String reason = r.getDownloadFailLog();
                                            if (!TextUtils.isEmpty(reason)) {
                                                failInfos.put("failReason", reason);
                                            }
                                            //清除记录，重新下载,提示一个超过多少次的信息
                                            ToastHelper toastCustom = new ToastHelper(logic.button.context);
                                            toastCustom.setText3("星河乐园检测到多次下载失败，将尝试重新开始下载");
                                            toastCustom.show();

                                            // The failed record is removed before the delayed
                                            // restart is scheduled.
                                            logic.removeDownload();
                                            // RetryDownloadTask calls checkPermissionAndStart(false) 100 ms
                                            // later on the timer thread.
                                            GameDownloadHelper.scheduleOnce(new RetryDownloadTask(this), 100);
                                        } else {
                                            failKey = AnalyticsEventKeys.retryContinueDownloadKey;
                                            logic.resumeDownload();
                                        }
                                        // Reported in both branches under the retry event, with
                                        // the key picked above.
                                        LogReporter.report(logic.button.context, AnalyticsEventKeys.retryDownloadKey, failKey, failInfos);
                                        break;
                                    case 6:
                                        logic.pauseDownload();
                                        break;
                                }
                            } else {
                                // The tip dialog needs both the button's needsTip and an enabled
                                // DownloadGate. Otherwise the download starts through the
                                // permission check with true.
                                if((logic.button.needsTip()) && (DownloadGate.getInstance().isEnabled())){
                                    logic.showGooglePlayTipDialog();
                                }else {
                                    logic.checkPermissionAndStart(true);
                                }
                            }
                        }
                    }
                } else {
                    // The button's game detail is tested against the awailable ordinal, while the
                    // value 4 is tested on the model's apply mode.
                    if (logic.button.gameDetail.getApplyMode() == DisplayLogic2.DownloadState.awailable.ordinal() || model.getApplyMode() ==4) {
                        // Identifier and buy address are read from the button's game detail; if
                        // either is empty the tap does nothing.
                        if (!TextUtils.isEmpty(logic.button.gameDetail.getIdentifier()) && !TextUtils.isEmpty(logic.button.gameDetail.getBuyAddress())) {
                            // The record itself is looked up by the model's buy address.
                            DownloadRecord r = DownloadManager2.getInstance().findRecord(model.getBuyAddress());

                            if (r != null) {
                                int state = r.getDownloadState();
                                // Same state dispatch as in the installed branch.
                                switch (state) {
                                    case 0:
                                        // 移除
                                        logic.removeDownload();
                                        break;
                                    case 1:
                                        // 暂停
                                        logic.pauseDownload();
                                        break;
                                    case 2:
                                        logic.resumeDownload();// 继续下载
                                        break;
                                    case 5:
                                        Map<String, String> failInfos = new HashMap<>();
                                        // The reported game name comes from the button's game
                                        // detail here, not from the model.
                                        failInfos.put("gameName", logic.button.gameDetail.getAbstitle());
                                        failInfos.put("url", r.getDownloadUrl());
                                        String failKey;
                                        if (!r.canDownloadRetry()) {
                                            failKey = AnalyticsEventKeys.retryNewDownloadKey;
                                            failInfos.put("downloadTimes", r.getRetryCount() + "");
                                            String reason = r.getDownloadFailLog();
                                            if (!TextUtils.isEmpty(reason)) {
                                                failInfos.put("failReason", reason);
                                            }
                                            //清除记录，重新下载,提示一个超过多少次的信息
                                            ToastHelper toastCustom = new ToastHelper(logic.button.context);
                                            toastCustom.setText3("星河乐园检测到多次下载失败，将尝试重新开始下载");
                                            toastCustom.show();

                                            // As above, the failed record is removed before the
                                            // delayed restart is scheduled.
                                            logic.removeDownload();
                                            // ResetDownloadTask does the same delayed
                                            // checkPermissionAndStart(false) on the timer thread.
                                            GameDownloadHelper.scheduleOnce(new ResetDownloadTask(this), 100);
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
                                // Same choice between tip and start as in the installed branch.
                                if((logic.button.needsTip()) && (DownloadGate.getInstance().isEnabled())){
                                    logic.showGooglePlayTipDialog();
                                }else {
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
