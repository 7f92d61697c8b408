/*
 * Drives a game download button: refreshButtonState combines the switch config, the installed
 * package's version, the game's apply mode and the DownloadManager2 record to pick a numeric
 * button state, a label and a progress task. It then binds click handlers and registers download
 * and app listeners keyed by the download address and the package identifier. updateDownloadStatus
 * applies the same install, version and record checks but acts instead of drawing: it resumes,
 * restarts or begins a download, going through a storage-permission request made on the UI thread.
 * startDownload either posts a promotion address fetch or builds a download task straight from the
 * model. The listeners and the switch config live in fields between refreshes, and removeListeners
 * or unbindListeners detach them with the same keys.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.download.DownloadFileUtils;
import com.sina.game.apppromoterlib.bussiness.PromoteParam;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.downloader.DownloadInfo;
import com.sina.sina973.bussiness.downloader.DownloadListener;
import com.sina.sina973.bussiness.downloader.DownloadManager;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.downloader.DownloadRecord;
import com.sina.sina973.bussiness.promotion.PromoteHelper;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sina973.utils.AppUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Request;
import common.framework.app.stat.LogReporter;
import common.framework.app.config.AppConfigReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Button state codes (1000 to 1013) and record states are bare integers shared with
 * GameDownloadButton and DownloadRecord, so every case here must keep the values those classes
 * use.
 */
public class DisplayLogic2 implements DisplayLogic {

    /**
     * Ordinals are compared directly with the model's apply mode: waiting is 0, order 1, ordered
     * 2, awailable 3 and test 4. Reordering or inserting constants therefore changes which games
     * count as downloadable; the literal 4 used below equals test's ordinal.
     */
    public enum DownloadState {
        waiting,
        order,
        ordered,
        awailable,
        test
    }

    /**
     * Package-visible so helper runnables and listeners given this instance, such as
     * PromotionRunnable, can read the game model, context and page tags through it.
     */
    GameDownloadButton button;
    /**
     * Created once, on first registration, and then reused, so the same instance can later be
     * handed to removeListener.
     */
    private DownloadListener downloadListener;
    private DownloadManager.DownloadEventListener appListener;
    /**
     * Loaded lazily on the first refresh and then kept for this object's lifetime, so a changed
     * switch is only seen by a new instance.
     */
    private SwitchConfigModel switchConfig;
    long lastClickTime = 0L;
    
    public DisplayLogic2(GameDownloadButton button) {
        super();
        this.button = button;
    }
    
    /**
     * Detaches both listeners using the given model's download address and identifier; these must
     * match the keys used in registerDownloadListener and registerAppListener.
     */
    public void removeListeners(MaoZhuaGameDetailModel gameDetailModel) {
        if (gameDetailModel==null){
            return;
        }
        DownloadManager2.getInstance().removeListener(gameDetailModel.getBuyAddress(), downloadListener);
        DownloadManager.getInstance().removeListener(gameDetailModel.getIdentifier(), appListener);
    }

    /**
     * Does nothing when the game has no QQ group. Otherwise it shows a dialog whose join and
     * cancel actions go to JoinQqGroupListener and CancelDialogListener2.
     */
    final void showQqGroupDialog() {
        if(TextUtils.isEmpty(button.gameDetail.getQqdiscussGroup())){
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(button.context);
        builder.setTitle("游戏无版号暂不开放下载");
        builder.setMessage("加入QQ群第一时间获得该游戏开放下载消息，还可与群内小伙伴畅聊游戏攻略、玩法");
        builder.setNegativeButton("取消", new CancelDialogListener2(this));
        builder.setPositiveButton("加入畅聊", new JoinQqGroupListener(this));
        builder.setSmallText(true);
        CustomAlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * pageTag becomes the guid, and pageId is used as both the target id and the page id. The
     * compilation last page is set only when pageExtra is non-empty; for example, pageExtra "12"
     * sets last page id 12.
     */
    final void reportPromotion(String identify, String pageTag, String pageId,
                               String pageExtra) {
        PromoteParam promoteParam = new PromoteParam();
        promoteParam.setGuid(pageTag);
        promoteParam.setTargetId(pageId);
        promoteParam.setIn(PromoteParam.IN.APP);
        promoteParam.setPage(PromoteParam.PAGE.GAMEDETAIL);
        promoteParam.setPage_id(pageId);
        if (pageExtra != null && pageExtra.length() > 0) {
            promoteParam.setLastPage(PromoteParam.LASTPAGE.COMPILATION);
            promoteParam.setLastPage_id(pageExtra);
        }
        PromoteHelper.promote(button.context, promoteParam, null, null, true);
    }

    /**
     * Pause, cancel and resume each look up the record by download address at call time; with no
     * record they pass on the empty id from getRecordId.
     */
    final void pauseDownload() {
        String id = getRecordId(DownloadManager2.getInstance().findRecord(button.gameDetail.getBuyAddress()));
        DownloadManager2.getInstance().pause(id);
    }

    final void removeDownload() {
        String id = getRecordId(DownloadManager2.getInstance().findRecord(button.gameDetail.getBuyAddress()));
        DownloadManager2.getInstance().cancel(id);
    }

    final void resumeDownload() {
        String id = getRecordId(DownloadManager2.getInstance().findRecord(button.gameDetail.getBuyAddress()));
        DownloadManager2.getInstance().reenqueue(id);
    }

    /**
     * Maps a missing record or a missing id to an empty string, so pause, cancel and reenqueue
     * never receive null.
     */
    String getRecordId(DownloadRecord rec) {
        if (rec == null) {
            return "";
        } else  if(rec.getId() == null){
            return "";
        }else{
            return rec.getId();
        }
    }

    @Override
    public void refreshButtonState() {
        if(switchConfig == null){
            switchConfig = AppConfigReader.getSwitchConfig(button.context);
        }
        // A switch value of 0 hides the whole button and returns before any listener is bound or
        // registered.
        if(switchConfig.getDownload_button() == 0){
            button.setPrimaryVisibility(View.GONE);
            button.setSecondaryVisibility(View.GONE);
            return;
        }
        // Clickable state and text colour are reset on every refresh, undoing the disabled grey
        // look that PromotionRunnable sets while it fetches an address.
        button.setPrimaryVisibility(View.VISIBLE);
        button.setClickable(true);
        button.setTextColor(Color.parseColor("#343434"));
        // The game is this app itself, so it is shown as 运行 (run) with no download choices.
        if (ConfigurationManager.getInstance().getCurrentAppID().equals(button.gameDetail.getIdentifier())) {
            button.setSecondaryVisibility(View.GONE);
            button.setPrimaryVisibility(View.VISIBLE);
            button.setDownloadState(1000);
            button.setButtonText("运行");
            button.setProgressVisibility(View.VISIBLE);
            button.post(new ResetProgressTask1(this));
        } else {
            if (AppUtils.isPackageInstalled(RunningEnvironment.getInstance().getApplicationContext(),
                    button.gameDetail.getIdentifier())) {
                PackageManager pm = button.context.getPackageManager();
                // Stays 0 if the package info lookup fails, so any positive remote versionCode
                // then counts as an update.
                int localCode = 0;
                try {
                    localCode = pm.getPackageInfo(button.gameDetail.getIdentifier(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Example: remote versionCode 12 over local 10 takes the update path; an equal or
                // older remote version falls to the run label below.
                if (button.gameDetail.getVersionCode() > localCode) { // 有更新
                    // Only apply modes 3 (awailable) and 4 allow an update download. Any other
                    // mode shows run even though a newer version exists.
                    if ((button.gameDetail.getApplyMode() == DownloadState.awailable.ordinal())
                            || (button.gameDetail.getApplyMode() == 4)) { // 可正常下载
                        button.setSecondaryVisibility(View.GONE);
                        button.setPrimaryVisibility(View.VISIBLE);
                        button.setProgressVisibility(View.VISIBLE);
                        DownloadRecord rec = DownloadManager2.getInstance().findRecord(
                                button.gameDetail.getBuyAddress());
                        // Each record state picks a button state, a label and a progress task. A
                        // state not listed leaves the earlier state and label in place, though the
                        // progress bar is already made visible.
                        if (rec != null) { // 有记录
                            switch (rec.getDownloadState()) {
                            // Record state 1 shows 暂停 (pause), 5 shows 重试 (retry), 3 shows 安装
                            // (install), 6 and 0 show 待下载 with the flag, and 2 shows 下载. This
                            // branch posts ProgressUpdateRunnable1, 6 and 8 and
                            // CompleteProgressTask2, which differ from the not-installed branch.
                            case 1:
                                button.setDownloadState(1004);
                                button.setButtonText("暂停");
                                button.post(new ProgressUpdateRunnable1(this, rec));
                                break;
                            case 5:
                                button.setDownloadState(1007);
                                button.setButtonText("重试");
                                button.post(new ProgressUpdateRunnable1(this, rec));
                                break;
                            case 3:
                                button.setDownloadState(1008);
                                button.setButtonText("安装");
                                button.post(new CompleteProgressTask2(this));
                                break;
                            case 6:
                                button.setDownloadState(1005);
                                button.setTextWithFlag("待下载", true);
                                button.post(new ProgressUpdateRunnable1(this, rec));
                                break;
                            case 2:
                                button.setDownloadState(1006);
                                button.setButtonText("下载");
                                button.post(new ProgressUpdateRunnable6(this, rec));
                                break;
                            case 0:
                                button.setDownloadState(1005);
                                button.setTextWithFlag("待下载", true);
                                button.post(new ProgressUpdateRunnable8(this, rec));
                                break;
                            }
                        } else { // 无记录
                            // Reached only with mode 3 or 4. With no record, mode 4 shows 测试 and
                            // mode 3 shows 更新 with state 1002.
                            if (button.gameDetail.getApplyMode() == 4) {
                                button.setDownloadState(1003);
                                button.setButtonText("测试");
                            } else {
                                button.setDownloadState(1002);
                                button.setButtonText("更新");
                            }
                            button.post(new ResetProgressTask2(this));
                        }
                    } else {
                        button.setSecondaryVisibility(View.GONE);
                        button.setPrimaryVisibility(View.VISIBLE);
                        button.setDownloadState(1000);
                        button.setButtonText("运行");
                        button.setProgressVisibility(View.VISIBLE);
                        button.post(new ResetProgressTask2(this));
                    }
                } else {
                    button.setSecondaryVisibility(View.GONE);
                    button.setPrimaryVisibility(View.VISIBLE);
                    button.setDownloadState(1000);
                    button.setButtonText("运行");
                    button.setProgressVisibility(View.VISIBLE);
                    button.post(new ResetProgressTask1(this));
                }
            } else { // 未安装
                // A positive amount shows only the secondary label, chosen by whether a QQ group
                // exists. Unlike the branches below, it leaves the download state unchanged.
                if (button.gameDetail.getAmount() > 0) {
                    button.setPrimaryVisibility(View.GONE);
                    button.setProgressVisibility(View.GONE);
                    button.setSecondaryVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(button.gameDetail.getQqdiscussGroup())){
                        button.setLabelText("敬请期待");
                        button.setTextSize(Color.parseColor("#919191"));
                    }else{
                        button.setLabelText("我想玩");
                        button.setTextSize(Color.parseColor("#343434"));
                    }
                    
                } else {
                    // Modes 0 and 1, and the fallback at the end, use the secondary label only and
                    // hide the progress bar, since no download is offered.
                    if (button.gameDetail.getApplyMode() == DownloadState.waiting.ordinal()) {
                        button.setPrimaryVisibility(View.GONE);
                        button.setProgressVisibility(View.GONE);
                        button.setSecondaryVisibility(View.VISIBLE);
                        
                        if(TextUtils.isEmpty(button.gameDetail.getQqdiscussGroup())){
                            button.setDownloadState(1013);
                            button.setLabelText("敬请期待");
                            button.setTextSize(Color.parseColor("#919191"));
                        }else{
                            button.setDownloadState(1012);
                            button.setLabelText("我想玩");
                            button.setTextSize(Color.parseColor("#343434"));
                        }
                    } else if (button.gameDetail.getApplyMode() == DownloadState.order.ordinal()) {
                        // Mode 1 splits on whether the game is already reserved: 1011 with 已预约
                        // when it is, 1010 with 预约 to offer a reservation.
                        if (button.gameDetail.isOrdered()) {
                            button.setPrimaryVisibility(View.GONE);
                            button.setProgressVisibility(View.GONE);
                            button.setSecondaryVisibility(View.VISIBLE);
                            button.setDownloadState(1011);
                            button.setLabelText("已预约");
                            button.setTextSize(Color.parseColor("#343434"));
                        } else {
                            button.setPrimaryVisibility(View.GONE);
                            button.setProgressVisibility(View.GONE);
                            button.setSecondaryVisibility(View.VISIBLE);
                            button.setDownloadState(1010);
                            button.setLabelText("预约");
                            button.setTextSize(Color.parseColor("#343434"));
                        }
                    } else if ((button.gameDetail.getApplyMode() == DownloadState.awailable.ordinal())
                            || (button.gameDetail.getApplyMode() == 4)) { // 可正常下载
                        // Records are keyed by the download address and listeners by the
                        // identifier. A downloadable game missing either is therefore shown like a
                        // waiting game.
                        if ((TextUtils.isEmpty(button.gameDetail.getIdentifier()))
                                || (TextUtils.isEmpty(button.gameDetail.getBuyAddress()))) { // 下载连接包名为空
                            // Writes waiting back into the model, so a later updateDownloadStatus
                            // no longer treats this game as downloadable and does nothing for it.
                            button.gameDetail.setApplyMode(DownloadState.waiting.ordinal());
                            button.setPrimaryVisibility(View.GONE);
                            button.setProgressVisibility(View.GONE);
                            button.setSecondaryVisibility(View.VISIBLE);
                            
                            if(TextUtils.isEmpty(button.gameDetail.getQqdiscussGroup())){
                                button.setDownloadState(1013);
                                button.setLabelText("敬请期待");
                                button.setTextSize(Color.parseColor("#919191"));
                            }else{
                                button.setDownloadState(1012);
                                button.setLabelText("我想玩");
                                button.setTextSize(Color.parseColor("#343434"));
                            }
                        } else {

                            button.setSecondaryVisibility(View.GONE);
                            button.setPrimaryVisibility(View.VISIBLE);
                            button.setProgressVisibility(View.VISIBLE);

                            DownloadRecord rec = DownloadManager2.getInstance().findRecord(
                                    button.gameDetail.getBuyAddress());
                            // Same record mapping as the update branch, but with its own progress
                            // runnables and CompleteProgressTask1; an unlisted state keeps the
                            // earlier state and label.
                            if (rec != null) { // 有记录
                                switch (rec.getDownloadState()) {
                                case 1:
                                    button.setDownloadState(1004);
                                    button.setButtonText("暂停");
                                    button.post(new ProgressUpdateRunnable2(this, rec));
                                    break;
                                case 5:
                                    button.setDownloadState(1007);
                                    button.setButtonText("重试");
                                    button.post(new ProgressUpdateRunnable7(this, rec));
                                    break;
                                case 3:
                                    button.setDownloadState(1008);
                                    button.setButtonText("安装");
                                    button.post(new CompleteProgressTask1(this));
                                    break;
                                case 6:
                                    button.setDownloadState(1005);
                                    button.setTextWithFlag("待下载", true);
                                    button.post(new ProgressUpdateRunnable5(this, rec));
                                    break;
                                case 2:
                                    button.setDownloadState(1006);
                                    button.setButtonText("下载");
                                    button.post(new ProgressUpdateRunnable3(this, rec));
                                    break;
                                case 0:
                                    button.setDownloadState(1005);
                                    button.setTextWithFlag("待下载", true);
                                    button.post(new ProgressUpdateRunnable4(this, rec));
                                    break;
                                }
                            } else { // 无记录
                                // With no record, a fresh game shows 下载 with state 1001, distinct
                                // from the update branch's 1002, while mode 4 still shows 测试.
                                if (button.gameDetail.getApplyMode() == 4) {
                                    button.setDownloadState(1003);
                                    button.setButtonText("测试");
                                } else {
                                    button.setDownloadState(1001);
                                    button.setButtonText("下载");
                                }
                                button.post(new ResetProgressTask2(this));
                            }

                        }
                    } else { // 不可正常下载
                        // Any other apply mode, including 2 (ordered), falls back to the waiting
                        // look.
                        button.setPrimaryVisibility(View.GONE);
                        button.setProgressVisibility(View.GONE);
                        button.setSecondaryVisibility(View.VISIBLE);
                        
                        if(TextUtils.isEmpty(button.gameDetail.getQqdiscussGroup())){
                            button.setDownloadState(1013);
                            button.setLabelText("敬请期待");
                            button.setTextSize(Color.parseColor("#919191"));
                        }else{
                            button.setDownloadState(1012);
                            button.setLabelText("我想玩");
                            button.setTextSize(Color.parseColor("#343434"));
                        }
                    }
                }
            }
        }

        // Reached by every path except the disabled switch. Each refresh rebinds click handlers
        // and calls addListener again with the same listener instances, keyed by the current
        // download address and identifier.
        bindButtonListeners(button.gameDetail);
        registerDownloadListener(button.gameDetail.getBuyAddress());
        registerAppListener(button.gameDetail.getIdentifier());
        
    }

    /**
     * Same removal as removeListeners, but using the button's current model; a null model skips
     * it.
     */
    @Override
    public void unbindListeners() {
        if(button.gameDetail == null){
            return;
        }
        DownloadManager2.getInstance().removeListener(button.gameDetail.getBuyAddress(), downloadListener);
        DownloadManager.getInstance().removeListener(button.gameDetail.getIdentifier(), appListener);
    }
    /**
     * 启动下载任务
     */
    final void startDownload() {
        // The waiting label is set before either branch, so the button shows 待下载 while the
        // promotion fetch or the task creation proceeds.
        button.setTextWithFlag("待下载", true);
        // When button.enabled is set, the download goes through PromotionRunnable, which greys the
        // button and hands the fetched address to DownloadUrlCallback. Stats are reported only for
        // logged-in users.
        if (button.enabled) {
            if (UserManager.getInstance().isLogin()) {
                GameStatReporter.report(button.gameDetail.getAbsId(), null);
                LogReporter.report(button.context, AnalyticsEventKeys.gameDetailSubviewClickKey,
                        AnalyticsEventKeys.playKey, null);
            }
            button.post(new PromotionRunnable(this));
        } else {
            Log.e("download", "start download!");
            // The task uses the download address as both URL and file name and the package
            // identifier as task id. The timestamp field gets the title plus .apk, so the title
            // "Foo" gives "Foo.apk". Files go under the download directory's /DownLoadFile/Apk.
            DownloadInfo.DownloadInfoBuilder builder = DownloadInfo.newBuilder();
            builder.setUrl(button.gameDetail.getBuyAddress());
            builder.setTimestamp(button.gameDetail.getAbstitle() + ".apk");
            builder.setFileName(button.gameDetail.getBuyAddress());
            builder.setTaskId(button.gameDetail.getIdentifier());
            builder.setDirectory(DownloadFileUtils.getDownloadDir(button.context, "/DownLoadFile/Apk")
                    .getPath());

            // The whole game model is passed alongside the built info.
            DownloadManager2.getInstance().createTaskWithExpansions(builder.build(), null,
                    button.gameDetail);
        }
    }

    /**
     * Warns about Play services before installing. A tap on the custom view goes to
     * OpenAssistantToolListener, continue goes to ConfirmDownloadListener, and cancel goes to
     * DismissDialogListener2.
     */
    final void showGooglePlayTipDialog() {
        View customView = LayoutInflater.from(button.context).inflate(
                R.layout.layout_google_play, null);
        customView.setOnClickListener(new OpenAssistantToolListener(this));

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(button.context);
        builder.setTitle("提示");
        builder.setCustomView(customView);

        builder.setMessage("运行游戏后，若提示”您的设备不支持Google Play服务...“，"
                + "请在”我的-辅助工具“下载谷歌框架");
        builder.setPositiveButton("继续安装", new ConfirmDownloadListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener2(this));
        final CustomAlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Called on every refresh with the one lazily created DisplayDownloadListener, keyed by
     * download address.
     */
    private void registerDownloadListener(String downloadId) {
        if(downloadListener ==null){
            downloadListener = new DisplayDownloadListener(this);
        }
        DownloadManager2.getInstance().addListener(downloadId, downloadListener);
    }

    void checkPermissionOnUiThread(final boolean checkAssistantTool) {
        // Re-posts to the UI thread when called from any other thread, so the permission request
        // and its dialogs always start on the main thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPermissionAndStart(checkAssistantTool);
                }
            });
        } else {
            checkPermissionAndStart(checkAssistantTool);
        }
    }

    /**
     * The host activity comes from the button's context, then from AppLaunchUtils. With neither,
     * startDownload runs at once with no permission request, and checkAssistantTool goes unused on
     * that path.
     */
    void checkPermissionAndStart(final boolean checkAssistantTool) {
        Activity parent = null;
        if (button.getContext() != null && button.getContext() instanceof Activity) {
            parent = ((Activity) (button.getContext()));
        }
        if (parent == null) {
            parent = AppLaunchUtils.getCurrentActivity();
        }
        if (parent == null) {
            startDownload();
        } else {
            // Storage permission is requested with code 1000, and StartPermissionCallback receives
            // the activity and the checkAssistantTool flag to handle the result.
            Request request = AndPermission.with(parent);
            request.requestCode(1000);
            request.callback(new StartPermissionCallback(this, parent, checkAssistantTool, parent));
            request.permission(Permission.STORAGE);
            request.start();
        }
    }

    /**
     * Keyed by package identifier on DownloadManager, while the download listener uses
     * DownloadManager2 keyed by address.
     */
    private void registerAppListener(String identifier) {
        if(appListener==null){
            appListener = new DownloadButtonListener(this);
        }
        DownloadManager.getInstance().addListener(identifier, appListener);
    }

    /**
     * Finds the activity the same way as checkPermissionAndStart. It then requests storage with
     * code 1000 and passes the record to InstallPermissionCallback.
     */
    void installRecord(final DownloadRecord rec) {
        Activity parent = null;
        if (button.getContext() != null && button.getContext() instanceof Activity) {
            parent = ((Activity) (button.getContext()));
        }
        if (parent == null) {
            parent = AppLaunchUtils.getCurrentActivity();
        }
        Request request = AndPermission.with(parent);
        request.permission(Permission.STORAGE);
        request.requestCode(1000);
        request.callback(new InstallPermissionCallback(this, parent, rec));
        request.start();
    }

    /**
     * Called on every refresh, replacing each view's click listener with one bound to the current
     * model. The left and right views are wired only when present.
     */
    private void bindButtonListeners(final MaoZhuaGameDetailModel gameDetailModel) {
        button.setClickListener(new DisplayClickListener(this));
        button.subText
                .setOnClickListener(new DownloadButtonClickListener(this, gameDetailModel));

        if (button.getLeftView() != null) {
            button.getLeftView().setOnClickListener(new ListItemClickListener(this, gameDetailModel));
        }
        if (button.getRightView() != null) {
            button.getRightView().setOnClickListener(new DownloadButtonClickListener2(this, gameDetailModel));
        }
        button.titleText.setOnClickListener(new DownloadButtonListener2(this, gameDetailModel));
    }

    /**
     * Does nothing for this app itself, for an installed game with no newer version, or for any
     * mode other than 3 or 4.
     */
    public void updateDownloadStatus() {
        MaoZhuaGameDetailModel gameDetailModel = button.gameDetail;
        if (gameDetailModel != null) {
            if (!ConfigurationManager.getInstance().getCurrentAppID()
                    .equals(gameDetailModel.getIdentifier())) {
                if (AppUtils.isPackageInstalled(RunningEnvironment.getInstance()
                        .getApplicationContext(), gameDetailModel.getIdentifier())) { // 已安装
                    PackageManager pm = button.context.getPackageManager();
                    PackageInfo info = null;
                    // Falls back to 0 when the lookup fails, the same rule as in
                    // refreshButtonState.
                    int localCode = 0;
                    try {
                        info = pm.getPackageInfo(gameDetailModel.getIdentifier(), 0);
                        localCode = info.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (gameDetailModel.getVersionCode() > localCode) { // 有更新

                        if ((gameDetailModel.getApplyMode() == DownloadState.awailable.ordinal())
                                || (gameDetailModel.getApplyMode() == 4)) { // 可下载
                            DownloadRecord rec = DownloadManager2.getInstance().findRecord(
                                    gameDetailModel.getBuyAddress());
                            // Only record states 2 and 5 trigger anything; every other state,
                            // including 1 and 3, is ignored here.
                            if (rec != null) { // 有下载任务
                                switch (rec.getDownloadState()) {
                                // State 2 is reenqueued through resumeDownload.
                                case 2:
                                    resumeDownload();
                                    break;
                                case 5:
                                    // 先上报，再决定重新下载或是继续下载
                                    Map<String, String> dataMap = new HashMap<String, String>();
                                    // The report data is read from the record before
                                    // removeDownload cancels it, so the retry count and failure
                                    // log describe the failed attempt.
                                    dataMap.put("gameName", gameDetailModel.getAbstitle());
                                    dataMap.put("url", rec.getDownloadUrl());
                                    String behaveKey = "";
                                    // When the record refuses a retry, the task is cancelled and
                                    // ResetDelayTask1 is scheduled with a delay of 100 through
                                    // GameDownloadHelper.scheduleOnce; otherwise the same task is
                                    // reenqueued. Either way, one retryDownloadKey event is
                                    // logged, with behaveKey naming the path taken.
                                    if (!rec.canDownloadRetry()) { // 不允许重试
                                        behaveKey = AnalyticsEventKeys.retryNewDownloadKey;
                                        dataMap.put("downloadTimes", rec.getRetryCount() + "");
                                        String error = rec.getDownloadFailLog();
                                        if (!TextUtils.isEmpty(error)) {
                                            dataMap.put("failReason", error);
                                        }
                                        removeDownload();
                                        GameDownloadHelper.scheduleOnce(new ResetDelayTask1(this), 100);
                                    } else {
                                        behaveKey = AnalyticsEventKeys.retryContinueDownloadKey;
                                        resumeDownload();
                                    }
                                    LogReporter.report(button.context,
                                            AnalyticsEventKeys.retryDownloadKey, behaveKey, dataMap);
                                    break;
                                }
                            } else { // 无下载任务
                                // With no record, a positive amount offers the QQ group dialog,
                                // which itself returns when no group is set. Otherwise it goes to
                                // the permission check with checkAssistantTool true.
                                if (gameDetailModel.getAmount() > 0) {
                                    showQqGroupDialog();
                                } else {
                                    checkPermissionOnUiThread(true);
                                }
                            }
                        }
                    }
                } else { // 未安装
                    if ((gameDetailModel.getApplyMode() == DownloadState.awailable.ordinal())
                            || (gameDetailModel.getApplyMode() == 4)) { // 可下载
                        // An empty identifier or address skips everything here. refreshButtonState
                        // also resets such a game's mode to waiting, so the mode check above
                        // excludes it after a refresh.
                        if (!TextUtils.isEmpty(gameDetailModel.getIdentifier())
                                && !TextUtils.isEmpty(gameDetailModel.getBuyAddress())) {
                            DownloadRecord rec = DownloadManager2.getInstance().findRecord(
                                    gameDetailModel.getBuyAddress());
                            if (rec != null) { // 有下载任务
                                // Same handling as the update branch, except the restart path
                                // schedules ResetDelayTask2.
                                switch (rec.getDownloadState()) {
                                case 2:
                                    resumeDownload();
                                    break;
                                case 5:
                                    // 先上报，再决定重新下载或是继续下载
                                    Map<String, String> dataMap = new HashMap<String, String>();
                                    dataMap.put("gameName", gameDetailModel.getAbstitle());
                                    dataMap.put("url", rec.getDownloadUrl());
                                    String behaveKey = "";
                                    if (!rec.canDownloadRetry()) { // 不允许重试
                                        behaveKey = AnalyticsEventKeys.retryNewDownloadKey;
                                        dataMap.put("downloadTimes", rec.getRetryCount() + "");
                                        String error = rec.getDownloadFailLog();
                                        if (!TextUtils.isEmpty(error)) {
                                            dataMap.put("failReason", error);
                                        }
                                        removeDownload();
                                        GameDownloadHelper.scheduleOnce(new ResetDelayTask2(this), 100);
                                    } else {
                                        behaveKey = AnalyticsEventKeys.retryContinueDownloadKey;
                                        resumeDownload();
                                    }
                                    LogReporter.report(button.context,
                                            AnalyticsEventKeys.retryDownloadKey, behaveKey, dataMap);
                                    break;
                                }
                            } else { // 无下载任务
                                // With no record, this makes the same choice as above between the
                                // QQ group dialog and the permission check.
                                if (gameDetailModel.getAmount() > 0) {
                                    showQqGroupDialog();
                                } else {
                                    checkPermissionOnUiThread(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
