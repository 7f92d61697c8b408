/*
 * Decides what a tap on the game download button does, branching on the apply mode of the button's
 * game detail. In order mode it opens a phone-input dialog for a logged-in user, starts login
 * otherwise, or sends a cancel request when the game is already ordered. In available mode, or
 * when the model's apply mode is 4, it refuses if the game is the running app and calls
 * showQqGroupDialog when an amount is set. Otherwise it launches or updates an installed package
 * by comparing version codes, and for anything else it drives the existing DownloadRecord through
 * DisplayLogic2 or starts a fresh download. In waiting mode it reports interest and may offer a QQ
 * group dialog.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import c.f.a.a.launch.GameActionTracker;
import c.f.a.a.order.GameOrderApi;
import c.f.a.a.order.PhoneInputDialog;
import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.downloader.DownloadRecord;
import com.sina.sina973.bussiness.usrTask.DownloadLaunchManager;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DownloadButtonClickListener2 implements View.OnClickListener {

    /**
     * Supplies the id, package identifier, version code and download address used below. It is
     * separate from logic.button.gameDetail, which supplies the apply mode, order state, amount
     * and QQ group.
     */
    final MaoZhuaGameDetailModel model;
    /**
     * Performs the download actions and owns the button, whose context is cast to Activity for the
     * dialog and the login flow.
     */
    final DisplayLogic2 logic;

    DownloadButtonClickListener2(DisplayLogic2 logic, MaoZhuaGameDetailModel model) {
        this.logic = logic;
        this.model = model;
    }

    @Override
    public void onClick(View v) {

        // Apply modes are compared against DisplayLogic2.DownloadState ordinals, so reordering
        // that enum changes which branch a tap takes.
        if (logic.button.gameDetail.getApplyMode() == DisplayLogic2.DownloadState.order.ordinal()) {
            // The order API takes a list; here it holds only this game's id.
            List<String> ids = new ArrayList<>();
            ids.add(model.getAbsId());
            if (!logic.button.gameDetail.isOrdered()) {
                if (UserManager.getInstance().isLogin()) {
                    // A logged-in user gets a phone-input dialog whose OrderRequestCallback
                    // carries this listener and the id list.
                    PhoneInputDialog phoneInputDialog = new PhoneInputDialog((Activity) logic.button.context, new OrderRequestCallback(DownloadButtonClickListener2.this, ids));
                    phoneInputDialog.show();

                } else {
                    // When the user is not logged in, only the login flow starts; nothing is
                    // ordered on this tap.
                    UserManager.getInstance().doLogin((Activity) logic.button.context);
                }
            } else {
                // When the game is already ordered, the tap sends the ids with flags true and
                // false and a null phone, and CancelOrderResultCallback handles the reply.
                GameOrderApi.sendOrder(ids, new CancelOrderResultCallback(DownloadButtonClickListener2.this), true, false, null);
            }
        } else if (logic.button.gameDetail.getApplyMode() == DisplayLogic2.DownloadState.awailable.ordinal()
                || model.getApplyMode() == 4) {
            // The mode-4 alternative reads model rather than gameDetail, so a model in mode 4
            // reaches this branch whatever the detail's mode is. equals is called on currentAppId,
            // so it must not be null.
            String currentAppId = ConfigurationManager.getInstance().getCurrentAppID();
            if (currentAppId.equals(model.getIdentifier())) {
                Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), model.getAbstitle() + "正在运行...", Toast.LENGTH_SHORT).show();
            } else {
                // A positive amount diverts every tap to showQqGroupDialog before any install or
                // download check.
                if (logic.button.gameDetail.getAmount() > 0) {
                    logic.showQqGroupDialog();
                } else {
                    // An installed package is compared by version code; an uninstalled one goes to
                    // the download path further down.
                    if (AppUtils.isPackageInstalled(RunningEnvironment.getInstance().getApplicationContext(), model.getIdentifier())) {
                        PackageManager manager = logic.button.context.getPackageManager();
                        // Stays 0 if the package lookup throws, so any positive server version
                        // code then counts as newer.
                        int currentVersionCode = 0;
                        try {
                            PackageInfo packageInfo = manager.getPackageInfo(model.getIdentifier(), 0);
                            currentVersionCode = packageInfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        int mMaoZhuaNewVersionCode = model.getVersionCode();
                        // Example: installed versionCode 12 and model version 13 take the update
                        // path; 13 against 13, or any lower value, launches the installed game.
                        if (mMaoZhuaNewVersionCode > currentVersionCode) {
                            // This repeats the mode test on model, not gameDetail; when only the
                            // detail is in available mode, an older installed version is launched
                            // instead of updated.
                            if (model.getApplyMode() == DisplayLogic2.DownloadState.awailable.ordinal()
                                    || model.getApplyMode() == 4) {
                                DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
                                // Download records are looked up by the buy address, so a
                                // different address finds no record and leads to a new download.
                                DownloadRecord record = downloadManager2.findRecord(model.getBuyAddress());
                                if (record != null) {
                                    int status = record.getDownloadState();
                                    // Each handled record state maps to one DisplayLogic2 action:
                                    // 0 remove, 1 pause, 2 resume, 3 install, 5 retry handling, 6
                                    // pause. Any other state does nothing.
                                    switch (status) {
                                        case 0:
                                            logic.removeDownload();
                                            break;
                                        case 1:
                                            logic.pauseDownload();
                                            break;
                                        case 2:
                                            logic.resumeDownload();
                                            break;
                                        case 3:
                                            logic.installRecord(record);
                                            break;
                                        // State 5 resumes if the record still allows a retry.
                                        // Otherwise it logs the retry count and the failure log,
                                        // removes the record and schedules a restart.
                                        case 5:
                                            Map<String, String> map = new HashMap<>();
                                            map.put("gameName", model.getAbstitle());
                                            map.put("url", record.getDownloadUrl());
                                            String btn;
                                            if (!record.canDownloadRetry()) {
                                                btn = AnalyticsEventKeys.retryNewDownloadKey;
                                                map.put("downloadTimes", record.getRetryCount() + "");
                                                String reason = record.getDownloadFailLog();
                                                if (!TextUtils.isEmpty(reason)) {
                                                    map.put("failReason", reason);
                                                }
                                                ToastHelper ToastHelper = new ToastHelper(logic.button.context);
                                                ToastHelper.setText3("示例应用检测到多次下载失败，将尝试重新开始下载");
                                                ToastHelper.show();
                                                logic.removeDownload();
                                                // The follow-up runs as a one-shot
                                                // ResetOrderTimerTask after a delay of 100, passed
                                                // to GameDownloadHelper.scheduleOnce.
                                                GameDownloadHelper.scheduleOnce(new ResetOrderTimerTask(DownloadButtonClickListener2.this), 100);
                                            } else {
                                                btn = AnalyticsEventKeys.retryContinueDownloadKey;
                                                logic.resumeDownload();
                                            }
                                            // Logged for both outcomes; btn records whether the
                                            // download was continued or restarted.
                                            LogReporter.onEvent(logic.button.context, AnalyticsEventKeys.retryDownloadKey, btn, map);
                                            break;
                                        case 6:
                                            logic.pauseDownload();
                                            break;
                                    }
                                } else {
                                    // When there is no record, a tip dialog comes first if the
                                    // button needs a tip and DownloadGate has tips enabled;
                                    // otherwise the permission check starts the download with
                                    // true.
                                    if (logic.button.needsTip() && DownloadGate.getInstance().isTipEnabled()) {
                                        logic.showGooglePlayTipDialog();
                                    } else {
                                        logic.checkPermissionAndStart(true);
                                    }
                                }
                            } else {
                                // Reached for an older installed version when the model's mode is
                                // neither available nor 4, so the installed game is launched and
                                // DownloadLaunchManager is told it was updated.
                                Intent intent = manager.getLaunchIntentForPackage(model.getIdentifier());
                                // getLaunchIntentForPackage returns null for a package with no
                                // launcher entry, and the tap then does nothing.
                                if (intent != null) {
                                    DownloadLaunchManager.getInstance().onGameUpdated(model.getIdentifier());
                                    GameActionTracker.getInstance().sendAction("launch", model.getIdentifier());
                                    // NEW_TASK lets the start go through AppContextHolder's
                                    // context even when that context is not an activity; CLEAR_TOP
                                    // and RESET_TASK_IF_NEEDED bring the game's task forward.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    AppContextHolder.getInstance().getContext().startActivity(intent);
                                }
                            }
                        } else {
                            //打开游戏
                            Intent intent = manager.getLaunchIntentForPackage(model.getIdentifier());
                            // Same launch steps as above, used when the installed version is
                            // current or newer.
                            if (intent != null) {
                                DownloadLaunchManager.getInstance().onGameUpdated(model.getIdentifier());
                                GameActionTracker.getInstance().sendAction("launch", model.getIdentifier());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                AppContextHolder.getInstance().getContext().startActivity(intent);
                            }
                        }
                    } else {
                        // Without both a package identifier and a download address, the tap does
                        // nothing.
                        if (!TextUtils.isEmpty(model.getIdentifier()) && !TextUtils.isEmpty(model.getBuyAddress())) {
                            DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
                            DownloadRecord record = downloadManager2.findRecord(model.getBuyAddress());
                            // Same state handling as the installed-update path; only the follow-up
                            // task for state 5 differs.
                            if (record != null) {
                                int status = record.getDownloadState();
                                switch (status) {
                                    case 0:
                                        logic.removeDownload();
                                        break;
                                    case 1:
                                        logic.pauseDownload();
                                        break;
                                    case 2:
                                        logic.resumeDownload();
                                        break;
                                    case 3:
                                        logic.installRecord(record);
                                        break;
                                    case 5:
                                        Map<String, String> map = new HashMap<>();
                                        map.put("gameName", model.getAbstitle());
                                        map.put("url", record.getDownloadUrl());
                                        String btn;
                                        if (!record.canDownloadRetry()) {
                                            btn = AnalyticsEventKeys.retryNewDownloadKey;
                                            map.put("downloadTimes", record.getRetryCount() + "");
                                            String reason = record.getDownloadFailLog();
                                            if (!TextUtils.isEmpty(reason)) {
                                                map.put("failReason", reason);
                                            }
                                            ToastHelper ToastHelper = new ToastHelper(logic.button.context);
                                            ToastHelper.setText3("示例应用检测到多次下载失败，将尝试重新开始下载");
                                            ToastHelper.show();
                                            logic.removeDownload();
                                            // Here the follow-up is DownloadRetryTask, which
                                            // checks permission again and starts the download with
                                            // false.
                                            GameDownloadHelper.scheduleOnce(new DownloadRetryTask(DownloadButtonClickListener2.this), 100);
                                        } else {
                                            btn = AnalyticsEventKeys.retryContinueDownloadKey;
                                            logic.resumeDownload();
                                        }
                                        LogReporter.onEvent(logic.button.context, AnalyticsEventKeys.retryDownloadKey, btn, map);
                                        break;
                                    case 6:
                                        logic.pauseDownload();
                                        break;
                                }
                            } else {
                                if(logic.button.needsTip() && DownloadGate.getInstance().isTipEnabled()) {
                                    logic.showGooglePlayTipDialog();
                                } else {
                                    logic.checkPermissionAndStart(true);
                                }
                            }
                        }
                    }
                }
            }
        } else if (logic.button.gameDetail.getApplyMode() == DisplayLogic2.DownloadState.waiting.ordinal()) {
            // Interest is reported on every tap in waiting mode, even when no QQ group is
            // configured.
            WantGameReporter.reportWantGame(logic.button.gameDetail.getAbsId());
            // With no group there is no dialog; only the report above happens.
            if(TextUtils.isEmpty(logic.button.gameDetail.getQqdiscussGroup())) {
                return;
            }
            CustomAlertDialog.Builder customBuilder = new CustomAlertDialog.Builder(logic.button.context);
            customBuilder.setTitle("游戏无版号暂不开放下载");
            customBuilder.setMessage("加入QQ群第一时间获得该游戏开放下载消息，还可与群内小伙伴畅聊游戏攻略、玩法");
            // The negative button only dismisses; the positive button's QqGroupJoinListener joins
            // the group or shows a toast naming it.
            customBuilder.setNegativeButton("取消",  new CancelClickListener(DownloadButtonClickListener2.this));
            customBuilder.setPositiveButton("加入畅聊", new QqGroupJoinListener(DownloadButtonClickListener2.this));
            customBuilder.setSmallText(true);
            CustomAlertDialog customDialog = customBuilder.create();
            customDialog.show();
        }

    }
}
