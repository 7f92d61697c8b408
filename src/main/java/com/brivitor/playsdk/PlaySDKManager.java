/*
 * Keeps the static state of one remote-play session and drives it through its stages. init sets up
 * the context, log upload, the activity tracker and the native player's log folder. bundleFragment
 * attaches the PlayFragment that shows the stream. play then parses the server JSON, checks it,
 * replaces mPlayer for the pad code and runs a PlayDataTask on a cached pool; that task's success
 * callback calls startToPlay, which pushes the pad list and connects the fragment. Every failure
 * goes through mInnerRemotePlayCallback, which logs it and forwards it to the caller's
 * playCallback only while the fragment is live. destory clears the shared state once init and
 * destory calls balance and the fragment has finished.
 */
package com.brivitor.playsdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import core.event.analytics.common.BitrateController;

import com.gc.brivitor.Player;
import com.brivitor.playsdk.api.NetworkUtil;
import com.brivitor.playsdk.api.PadInfoParser;
import com.brivitor.playsdk.fragment.PlayFragment;
import com.brivitor.playsdk.log.LogUploader;
import com.brivitor.playsdk.stats.ChannelConfig;
import com.brivitor.playsdk.stats.ErrorReporter;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class PlaySDKManager {

    static {
        // Runs once, when the class is first loaded. A load failure is caught and logged rather
        // than thrown, so class initialization still completes.
        try {
            System.loadLibrary("brivitor_csproto");
        } catch (Throwable e) {
            DebugLog.error(PlaySDKManager.class, "load brivitor.so error");
        }
    }

    public static final boolean isRecord = false;
    /**
     * SESSION, PADCODE and USERID are written by play() from the server JSON. Later reports,
     * command sending and player lookups reuse them.
     */
    public static String SESSION;
    public static String PADCODE;
    public static int USERID;
    public static String userName = "Eplay";
    /**
     * Set by startToPlay and switchQuality. AUTO is never stored by startToPlay, because it maps
     * AUTO to ORDINARY first.
     */
    public static VideoQuality mVideoQuality = VideoQuality.GRADE_LEVEL_ORDINARY;
    private static final String LAUNCHER_FLAG = "com.brivitor.ioslauncher";
    /**
     * Replaced in startToPlay; an empty packageName there falls back to LAUNCHER_FLAG.
     */
    public static String mPackageName = LAUNCHER_FLAG;
    /**
     * Null before a successful init and after a full destory; play and startToPlay check it before
     * using it.
     */
    public static Context mContext;
    /**
     * Whether this is bound and whether isFinshed() returns true are what isDestoryed() reports.
     */
    private static PlayFragment playFragment;

    /**
     * Holds at most one player: play destroys the previous one before calling Player.getInstance
     * for the new pad code.
     */
    public static Player mPlayer;
    //是否自动切换清晰度 默认false
    public static boolean isAutoChange = false;
    /**
     * Written from isPlayVideo by startToPlay and setPlayType, and reported as action 7 when true
     * and 8 when false.
     */
    public static boolean playAudio = true;

    /**
     * 设置倒计时监听
     *
     * @param countdownListener 回调
     */
    public static void setCountdownListener(ControlCountdownListener countdownListener) {
        // The listener is kept in the static field and pushed to a fragment only if one is bound
        // now; bundleFragment does not pass it on later.
        DebugLog.warn(PlaySDKManager.class, "setCountdownListener");
        PlaySDKManager.countdownListener = countdownListener;
        if (playFragment != null)
            playFragment.setCountdownListener(PlaySDKManager.countdownListener);
    }

    /**
     * 播放回调
     */
    public static RemotePlayCallback playCallback;
    public static ControlCountdownListener countdownListener;

    /**
     * 设置播放状态的监听
     *
     * @param listener 回调
     */
    public static void setPlayListener(RemotePlayCallback listener) {
        DebugLog.warn(PlaySDKManager.class, "setPlayListener");
        // This receives events forwarded by mInnerRemotePlayCallback, not straight from the
        // fragment, so failures are logged before the caller sees them.
        playCallback = listener;
    }

    /**
     * 初始化
     */
    public static void init(Application application, String userName, boolean isDebugMode, boolean isTestMode) {
        // A null application makes init return without counting it, so a later destory still
        // decrements the counter.
        if (application == null) {
            DebugLog.info(PlaySDKManager.class, "application = null");
            return;
        }
        mContext = application.getApplicationContext();
        if (mContext == null) {
            DebugLog.info(PlaySDKManager.class, "application.getApplicationContext()");
            // No fragment is usually bound yet, so isDestoryed() is true and the inner callback
            // only logs this 10007 error without forwarding it.
            if (mInnerRemotePlayCallback != null) {
                mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10007, "获取context失败!" + " " + "errInfo : " + "init failed", true, NetworkUtil.getNetworkType(mContext), 0, 0));
            }
            return;
        }

        // Counts successful init calls. destory decrements it and tears down only once it is zero
        // or below, so two inits need two destory calls.
        mInitedNum += 1;

        // LogUploader must be initialised before play() reports actions 1001 and 1002 through it.
        LogUploader.getInstance().init(mContext, getSdkVersion(), mContext.getPackageName(), true);
        PlaySDKManager.userName = userName;
        // isTestMode selects ChannelConfig's debug mode, while isDebugMode switches DebugLog
        // output.
        ChannelConfig.setDebugMode(isTestMode);
        DebugLog.setDebugEnabled(isDebugMode);

        DebugLog.info(PlaySDKManager.class, "设置了");

        // Registered only once per process, because destory never clears mLifecycleTracker.
        if (mLifecycleTracker == null) {
            mLifecycleTracker = new ActivityLifecycleTracker();
            application.registerActivityLifecycleCallbacks(mLifecycleTracker);
        }

        initPlay();
        // Clears data left by an earlier play, so new error reports do not attach old device data.
        mPlayData = null;
    }


    private static void initPlay() {
        DebugLog.info(PlaySDKManager.class, "init play start");
        // Uses the external storage path only when the volume is mounted and its root exists;
        // otherwise it uses the app's private files directory. Both paths end in /BriviTor/log/.
        boolean isExternalStorage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean sdCardExist = Environment.getExternalStorageDirectory().exists();
        String log_folder_path = "";
        if (isExternalStorage && sdCardExist) {
            log_folder_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTor/log/";
        } else {
            log_folder_path = mContext.getFilesDir().getAbsolutePath() + "/BriviTor/log/";
        }
        DebugLog.info(PlaySDKManager.class, "init log folder path :" + log_folder_path);
        // A Player.init failure is only logged, so folder creation below still runs.
        try {
            Player.init(log_folder_path);
        } catch (Exception e) {
            String errorDes = e.getMessage();
            DebugLog.warn(PlaySDKManager.class, "init failed :" + errorDes);
        }
        // check log folder exist or not
        File log_folder = new File(log_folder_path);
        // The folder is created after Player.init has already been given its path; the mkdirs
        // result is ignored.
        if (!log_folder.exists()) {
            log_folder.mkdirs();
        }

        DebugLog.info(PlaySDKManager.class, "init play end ...");
    }

    /**
     * 获取sdk版本号
     */
    public static String getSdkVersion() {
        return "2.1.36";
    }

    /**
     * Reset by play and destory, and set by the first onReceiverBuffer. While it is true, error
     * 10010 is dropped.
     */
    private static boolean mIsFirstVideoFrame = false;

    private static long mInitedNum = 0;

    /**
     * Guards the check and set of mIsFirstVideoFrame, so the first-frame report happens once per
     * play.
     */
    private static final Object mFirstFrameLock = new Object();

    private static Application.ActivityLifecycleCallbacks mLifecycleTracker;

    /**
     * A cached pool reuses idle threads and creates new ones on demand, so tasks from overlapping
     * play calls can run at the same time.
     */
    private static final ExecutorService mPlayDataExecutor = Executors.newCachedThreadPool();

    /**
     * @param data           服务器下发的数据
     * @param videoQuality   视频的清晰度
     * @param packageName    app的包名，为空时使用默认启动器
     * @param isPlayVideo    是否播放声音
     * @param onLineMaxTimes 在线时长，单位秒
     */
    public static void play(final String data, final VideoQuality videoQuality, final String packageName, final boolean isPlayVideo, final boolean isCloudPhone, final int onLineMaxTimes) {
        Date mDate = new Date();
        String dString = mDate.toString();
        DebugLog.info(PlaySDKManager.class, "play start:" + dString);
        // When isDestoryed() is true the inner callback will not forward, so this 10011 failure
        // only reaches the log upload.
        if (isDestoryed()) {
            if (mInnerRemotePlayCallback != null) {
                mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10011, "call play returned", true, 0, 0, 0));
            }
            return;
        }
        // Resets per-attempt state: the parser's last data, the first-frame flag, and the log
        // builder's package, pad, session and status. Reports from this attempt then carry no
        // values from the last one.
        PadInfoParser.finalData = null;
        mIsFirstVideoFrame = false;
        BitrateController builder = LogUploader.getInstance().getLogBuilder();
        if (builder != null) {
            builder.setPackageName(packageName);
            builder.setPadCode(null);
            builder.setSession(null);
            builder.setPlayStatus(0);
        }

        // Kept so onPlayFailed can attach the raw input to 10000 and 10003 reports. It is cleared
        // after a successful task or a new init.
        mPlayData = data;

        JSONObject jsonObject = null;
        try {
            // Missing sessionId or userId keys, or a non-JSON string, throw here and end in the
            // 10000 branch below.
            jsonObject = new JSONObject(data);
            SESSION = jsonObject.getString("sessionId");
            USERID = jsonObject.getInt("userId");
            PADCODE = PadInfoParser.getInstance().parsePadCode(jsonObject);
            if (builder != null) {
                builder.setPadCode(PADCODE);
                builder.setSession(SESSION);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError("10000", "传入设备列表信息格式错误!", null, 0, 0);
            if (!isDestoryed()) {
                if (mInnerRemotePlayCallback != null) {
                    String errInfo = e.getMessage();
                    mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10000, "传入设备列表信息格式错误!" + " " + "errInfo : " + errInfo, true, NetworkUtil.getNetworkType(mContext), 0, 0));
                }
            }
            return;
        } finally {
            // Action 1001 is reported whether parsing succeeds or fails, including the early
            // return from the catch.
            LogUploader.getInstance().reportAction(1001, null);
        }

        // The fragment must be bound and added to an activity. Otherwise the call fails with
        // 10001, after the JSON values have already been stored.
        if (playFragment == null || !playFragment.isAdded()) {
            if (!isDestoryed()) {
                if (mInnerRemotePlayCallback != null) {
                    ErrorReporter.getInstance().reportError("10001", "当前页面非播放页面!", PADCODE, 0, 0);
                    DebugLog.warn(PlaySDKManager.class, "当前Fragment不是播放页面!");
                    mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10001, "当前页面非播放页面!" + " " + "errInfo : " + "fragment is null or not added", true, NetworkUtil.getNetworkType(mContext), 0, 0));
                }
            }
            return;
        }

        // Seconds become milliseconds: 1800 gives 1,800,000. The int product overflows for values
        // above 2,147,483 seconds.
        playFragment.setOnlineTime(onLineMaxTimes * 1000);

        String sessionId = SESSION;
        // Logs only whether a session exists, masked as "***", never the session value itself.
        DebugLog.warn(PlaySDKManager.class, "mSession:" + (TextUtils.isEmpty(sessionId) ? "" : "***"));
        String padCode = PADCODE;
        DebugLog.warn(PlaySDKManager.class, "mPadCode:" + padCode);
        int userId = USERID;
        DebugLog.warn(PlaySDKManager.class, "mUserId:" + userId);

        // The JSON can parse yet hold empty strings; an empty pad code or session is also treated
        // as a 10000 format error.
        if (TextUtils.isEmpty(PADCODE) || TextUtils.isEmpty(SESSION)) {
            ErrorReporter.getInstance().reportError("10000", "传入设备列表信息格式错误!", PADCODE, 0, 0);
            if (!isDestoryed()) {
                if (mInnerRemotePlayCallback != null) {
                    String info = padCode + " ; sessionId : " + SESSION + "}";
                    mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10000, "传入设备列表信息格式错误!" + "errInfo: {padCode : " + info, true, NetworkUtil.getNetworkType(mContext), 0, 0));
                }

            }
            return;
        }

        if (mContext == null) {
            DebugLog.warn(PlaySDKManager.class, "获取context失败!");
            if (!isDestoryed()) {
                if (mInnerRemotePlayCallback != null) {
                    mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10007, "获取context失败!" + " " + "errInfo : " + "play failed", true, NetworkUtil.getNetworkType(mContext), 0, 0));
                }
            }
            return;
        }

        // Stores the pad code under key mPadCode in the PADCODE preferences file. commit writes
        // synchronously on the calling thread.
        SharedPreferences preferences = mContext.getSharedPreferences("PADCODE", Context.MODE_PRIVATE);
        preferences.edit().putString("mPadCode", PADCODE).commit();

        // While the player class reports state 2, the call fails with 10012 and the current
        // mPlayer is left untouched.
        if (Player.getPlayState() == 2) {
            if (mInnerRemotePlayCallback != null) {
                mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10012, "游戏正在启动中...", true, 0, 0, 0));
            }
            return;
        }

        // Destroying the old player before getInstance keeps a single player alive for the new pad
        // code.
        if (mPlayer != null) {
            mPlayer.destory();
            mPlayer = null;
        }

        mPlayer = Player.getInstance(PADCODE);
        // Login data is pushed to Player before the task starts, so it is in place before
        // startToPlay sends the pad list.
        Player.updateLoginData(USERID, userName, SESSION);
        IPS = null;
        // On success, execResult starts playback and then drops mPlayData, because later errors no
        // longer need the raw input.
        PlayDataTask task = new PlayDataTask(new PlayDataTask.ParseCallback() {
            @Override
            public void execResult(String padList) {
                //startToPlay
                startToPlay(padList, videoQuality, packageName, isPlayVideo, isCloudPhone);
                //置空
                mPlayData = null;
            }

            // Only the exact text "域名解析异常" maps to 10003. Any other text is reported as 10000,
            // with the text appended.
            @Override
            public void errorReult(String info) {
                //域名解析错误
                if (info.equals("域名解析异常")) {
                    ErrorReporter.getInstance().reportError("10003", "域名解析失败!", PADCODE, 0, 0);
                    DebugLog.warn(PlaySDKManager.class, "域名解析失败");
                    if (!isDestoryed()) {
                        if (mInnerRemotePlayCallback != null) {
                            mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10003, "域名解析失败!", true, NetworkUtil.getNetworkType(mContext), 0, 0));
                        }
                    }
                } else {
                    ErrorReporter.getInstance().reportError("10000", "传入设备列表信息格式错误!", PADCODE, 0, 0);
                    if (!isDestoryed()) {
                        if (mInnerRemotePlayCallback != null) {
                            DebugLog.warn(PlaySDKManager.class, "传入的设备信息不准确");
                            mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10000, "传入设备列表信息格式错误!" + "errInfo : " + info, true, NetworkUtil.getNetworkType(mContext), 0, 0));
                        }
                    }
                }
            }
        });
        // Every play() runs the pad-list task on the shared executor.
        task.executeOnExecutor(mPlayDataExecutor, data);
    }

    /**
     * Rechecks isDestoryed(), because the task ran in the background and the page may have closed
     * in the meantime.
     */
    private static void startToPlay(String padList, VideoQuality videoQuality, final String packageName, boolean isPlayVideo, boolean isCloudPhone) {
        if (isDestoryed()) {
            if (mInnerRemotePlayCallback != null) {
                mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10011, "call startToPlay returned", true, 0, 0, 0));
            }
            return;
        }
        DebugLog.info(PlaySDKManager.class, padList);
        // The player class must receive the pad list before the fragment connects below.
        Player.updatePadList(padList);
        //默认普清，并设置不自动切换
        VideoQuality gradeLevel = VideoQuality.GRADE_LEVEL_ORDINARY;
        boolean autoChange = false;
        // AUTO starts at ORDINARY with auto switching on. HD stays HD with auto switching off, and
        // so does any other non-AUTO level.
        if (videoQuality == VideoQuality.GRADE_LEVEL_AUTO) {
            isAutoChange = true;//记录是否需要自动切换
            autoChange = true;
            videoQuality = VideoQuality.GRADE_LEVEL_ORDINARY; //自动切换设置普清开始
        } else {
            isAutoChange = false;
        }
        gradeLevel = videoQuality;

        String launcher = packageName;
        //默认启动器包名
        if (TextUtils.isEmpty(launcher)) {
            launcher = LAUNCHER_FLAG;
        }
        DebugLog.warn(PlaySDKManager.class, "start packageName:" + launcher);
        // Stores the resolved settings in the statics, which stay readable after this method
        // returns.
        mVideoQuality = gradeLevel;
        mPackageName = launcher;
        isAutoChange = autoChange;
        playAudio = isPlayVideo;
        PlaySDKManager.isCloudPhone = isCloudPhone;
        // Resets the fragment's counters and first-buffer state before the new connection, so
        // counts and first-frame detection start fresh.
        if (playFragment != null) {
            playFragment.reSetCount();
            playFragment.initNum();
            playFragment.resetFirstReceiverBuffer();
        }

        // Action 2 is always reported, then 7 or 8 depending on playAudio.
        ErrorReporter.getInstance().reportAction(2, PADCODE, 0, 0);
        if (playAudio) {
            ErrorReporter.getInstance().reportAction(7, PADCODE, 0, 0);
        } else {
            ErrorReporter.getInstance().reportAction(8, PADCODE, 0, 0);
        }
        if (mContext == null) {
            DebugLog.info(PlaySDKManager.class, "获取context失败!");
            if (!isDestoryed()) {
                if (mInnerRemotePlayCallback != null) {
                    mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10007, "获取context失败!" + " " + "errInfo : " + "startToPlay failed", true, NetworkUtil.getNetworkType(mContext), 0, 0));
                }
            }
            return;
        }

        // With no network, the call fails with 10002 and no connection is attempted.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (!isDestoryed()) {
                if (mInnerRemotePlayCallback != null) {
                    if (mContext == null) {
                        ErrorReporter.getInstance().reportError("10007", "获取context失败!", PADCODE, 0, 0);
                        mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10007, "获取context失败!" + " " + "errInfo : " + "getNetworkType failed", true, NetworkUtil.getNetworkType(mContext), 0, 0));
                    } else {
                        ErrorReporter.getInstance().reportError("10002", "无可用网络!", PADCODE, 0, 0);
                        mInnerRemotePlayCallback.onPlayFailed(new ErrorInfo(10002, "无可用网络!" + " " + "errInfo : " + "network is not connected", true, NetworkUtil.getNetworkType(mContext), 0, 0));
                    }
                }
            }
            return;
        }
        // stopPlay runs before Connect, so any running stream is stopped before the new one
        // starts.
        if (!isDestoryed()) {
            playFragment.stopPlay();
            playFragment.Connect();
        }

    }

    /**
     * 停止播放
     */
    public static void destory() {
        // The counter drops before the early returns. Example: one init, then destory while the
        // fragment is live, gives 0 and a return; a second destory after it finishes gives -1,
        // tears down, and is reset to 0 at the end.
        mInitedNum -= 1;
        if (playFragment != null && !playFragment.isFinshed()) {
            return;
        }
        if (mInitedNum > 0) {
            return;
        }
        mIsFirstVideoFrame = false;

        mPlayData = null;
        PadInfoParser.finalData = null;
        DebugLog.info(PlaySDKManager.class, "destory");
        if (playCallback != null)
            playCallback = null;
        // The fragment is stopped before the reference is dropped, so no stream keeps running
        // unowned.
        if (playFragment != null) {
            playFragment.stopPlay();
            playFragment = null;
        }

        if (mContext != null)
            mContext = null;

        if (countdownListener != null)
            countdownListener = null;

        if (switchQualityListener != null)
            switchQualityListener = null;

        if (IPS != null) {
            IPS.clear();
            IPS = null;
        }

        // Player.getPlayState() is read again for each test. A stop in state 3 that moves the
        // state to 1 or 5 therefore destroys the player in this same call; in any other state
        // mPlayer is kept.
        if (mPlayer != null) {
            if (Player.getPlayState() == 3) {
                mPlayer.stop();
            }
            if (Player.getPlayState() == 1) {
                mPlayer.destory();
                mPlayer = null;
            } else if (Player.getPlayState() == 5) {
                mPlayer.destory();
                mPlayer = null;
            }
        }

        // Released last, so the reports above are sent before the uploader is torn down.
        LogUploader.getInstance().release();

        // Floors the counter after extra destory calls, so the next init starts counting from 1.
        if (mInitedNum < 0) {
            mInitedNum = 0;
        }
    }

    /**
     * 判断页面是否销毁了
     */
    public static boolean isDestoryed() {
        // && binds tighter than ||, so this is true when no fragment is bound, or when the bound
        // one has finished.
        return playFragment != null && playFragment.isFinshed() || playFragment == null;
    }

    /**
     * 判断当前页面是否可以进行游戏操作
     */
    public static boolean allowPlayGame() {
        return !isDestoryed();
    }


    /**
     * 虚拟按键：返回、主页和菜单键
     */
    public enum Command {
        BACK,
        HOME,
        MENU
    }

    /**
     * @param command 代表按下返回键等等
     */
    public static void sendCommandToDevices(Command command) {
        // Without a fragment this does nothing. Without a player it fetches one for the current
        // PADCODE.
        if (playFragment == null)
            return;
        if (mPlayer == null) {
            mPlayer = Player.getInstance(PADCODE);
        }
        String comand = command.name();
        DebugLog.warn(PlaySDKManager.class, "command:" + comand);
        // Each command reports its own action number with the fragment's disconnect and reconnect
        // counts, then sends one event with the down and up flags together.
        if (command == Command.BACK) {
            ErrorReporter.getInstance().reportAction(4, PADCODE, playFragment.getDISCONNCT_NUM(), playFragment.getRECONNECT_NUM());
            mPlayer.sendKeyEvent(Player.SEND_KEY_DOWN | Player.SEND_KEY_UP, 158);
        } else if (command == Command.HOME) {
            ErrorReporter.getInstance().reportAction(5, PADCODE, playFragment.getDISCONNCT_NUM(), playFragment.getRECONNECT_NUM());
            mPlayer.sendKeyEvent(Player.SEND_KEY_DOWN | Player.SEND_KEY_UP, 172);
        } else if (command == Command.MENU) {
            ErrorReporter.getInstance().reportAction(6, PADCODE, playFragment.getDISCONNCT_NUM(), playFragment.getRECONNECT_NUM());
            mPlayer.sendKeyEvent(Player.SEND_KEY_DOWN | Player.SEND_KEY_UP, 139);
        }
    }


    /**
     * 画面清晰度:
     * HD 高清;
     * ORDINARY 普清;
     * AUTO 自动
     */
    public enum VideoQuality {
        /**
         * Ordinals are sent to the player as levels: HD 0, ORDINARY 1, HS 2, LS 3, AUTO 4.
         * Reordering these constants changes what setupPlay receives.
         */
        GRADE_LEVEL_HD,
        GRADE_LEVEL_ORDINARY,
        GRADE_LEVEL_HS,
        GRADE_LEVEL_LS,
        GRADE_LEVEL_AUTO;

        /**
         * The quality at index of the list above; an index outside it gives ORDINARY.
         */
        public static VideoQuality getSDKQualityByIndex(int index) {
            VideoQuality[] all = values();
            return index >= 0 && index < all.length ? all[index] : GRADE_LEVEL_ORDINARY;
        }
    }

    //是否为云手机
    public static boolean isCloudPhone = false;


    /**
     * 设备list
     */
    private static String mPlayData = null;
    /**
     * Cleared by play before each task and by destory.
     */
    public static List<String> IPS = null;

    /**
     * @param fragment 绑定一个Fragment
     */
    public static void bundleFragment(PlayFragment fragment) {
        // Passes the inner callback, not playCallback, so fragment failures are logged and
        // filtered before the caller sees them. A null fragment only clears the field.
        playFragment = fragment;
        if (playFragment != null) {
            playFragment.setOnRemotePlayFailedListener(mInnerRemotePlayCallback);
        }
    }

    /**
     * Like setCountdownListener, this reaches the fragment only if one is bound when it is set.
     */
    public static OnSwitchQualityListener switchQualityListener;

    /**
     * 设置自动切换监听
     */
    public static void setOnSwitchQualityListener(OnSwitchQualityListener listener) {
        DebugLog.info(PlaySDKManager.class, "setOnSwitchQualityListener");
        switchQualityListener = listener;
        if (playFragment != null)
            playFragment.setOnSwitchQualityListener(PlaySDKManager.switchQualityListener);
    }


    /**
     * 设置清晰度
     *
     * @param level      清晰度
     * @param autoSwitch 是否需要切换清晰度
     */
    public static void setVideoBitrateMode(int level, boolean autoSwitch) {
        DebugLog.info(PlaySDKManager.class, "setVideoBitrateMode");
        // isAutoChange is set even when no player exists; when one does, the ordinal check below
        // overwrites it.
        isAutoChange = autoSwitch;
        int rfNo = 0;
        int recNo = 0;
        if (playFragment != null) {
            rfNo = playFragment.getDISCONNCT_NUM();
            recNo = playFragment.getRECONNECT_NUM();
        }
        if (mPlayer != null) {
            try {
                // Example: switchQuality(AUTO) gives level 4 and autoSwitch true, so isAutoChange
                // becomes true and setupPlay receives (1, 1).
                if (level == VideoQuality.GRADE_LEVEL_AUTO.ordinal()) {
                    isAutoChange = true;
                    level = VideoQuality.GRADE_LEVEL_ORDINARY.ordinal();
                } else {
                    isAutoChange = false;
                }
                mPlayer.setupPlay(level, autoSwitch ? 1 : 0); // 设置清晰度及是否自动码率调节

                ErrorReporter.getInstance().reportAction(1, PADCODE, rfNo, recNo);
            } catch (Exception e) {
                e.printStackTrace();
                String info = e.getMessage();
                DebugLog.warn(PlaySDKManager.class, "setVideoBitrateMode error:" + info);
            }
        }
    }

    public static void setPlayType(boolean isPlayVideo) {
        DebugLog.warn(PlaySDKManager.class, "setPlayType");
        // playAudio is updated first, so it keeps the request even when there is no player and the
        // method returns early.
        playAudio = isPlayVideo;
        if (playFragment != null) {
            if (mPlayer == null)
                return;
            else {
                // Reports action 7 or 8 with the fragment's counts when one is bound, and with
                // zeros otherwise.
                if (isPlayVideo) {
                    ErrorReporter.getInstance().reportAction(7, PADCODE, playFragment.getDISCONNCT_NUM(), playFragment.getRECONNECT_NUM());
                } else {
                    ErrorReporter.getInstance().reportAction(8, PADCODE, playFragment.getDISCONNCT_NUM(), playFragment.getRECONNECT_NUM());
                }
            }
        } else {
            if (mPlayer == null)
                return;
            else {
                if (isPlayVideo) {
                    ErrorReporter.getInstance().reportAction(7, PADCODE, 0, 0);
                } else {
                    ErrorReporter.getInstance().reportAction(8, PADCODE, 0, 0);
                }
            }
        }
        mPlayer.setPlayType(isPlayVideo);
    }


    /**
     * The single sink for failures from this class and from the bound fragment. It adds logging
     * and gates forwarding on the page being live.
     */
    public static RemotePlayCallback mInnerRemotePlayCallback = new RemotePlayCallback() {
        @Override
        public void onReceiverBuffer() {
            // Only the first buffer after a reset sets play status 1 and reports 1002; later
            // buffers only reach playCallback.
            synchronized (mFirstFrameLock) {
                if (!mIsFirstVideoFrame) {
                    BitrateController builder = LogUploader.getInstance().getLogBuilder();
                    if (builder != null) {
                        builder.setPlayStatus(1);
                    }
                    LogUploader.getInstance().reportAction(1002, null);
                }
                mIsFirstVideoFrame = true;
            }
            if (playCallback != null) {
                playCallback.onReceiverBuffer();
            }
        }

        @Override
        public void onPlayFailed(ErrorInfo error) {
            // Once a frame has been shown, error 10010 is dropped entirely: it is neither logged
            // nor forwarded.
            if (10010 == error.getErrorCode() && mIsFirstVideoFrame) {
                return;
            }
            // For 10000 and 10003 with raw data kept, two reports share one uuid: the error text,
            // then the raw data plus the parser's finalData. The append changes mPlayData itself,
            // so repeated failures make it longer.
            if (10000 == error.getErrorCode()
                    || 10003 == error.getErrorCode()) {
                if (mPlayData != null) {
                    String uuid = LogUploader.generateUuid();
                    LogUploader.getInstance().reportError(1003, String.valueOf(error.getErrorCode()), error.toString(), uuid);
                    if (PadInfoParser.finalData != null) {
                        mPlayData += " ; finalData : " + PadInfoParser.finalData;
                    }
                    LogUploader.getInstance().reportError(1003, String.valueOf(error.getErrorCode()), mPlayData, uuid);
                } else {
                    LogUploader.getInstance().reportError(1003, String.valueOf(error.getErrorCode()), error.toString(), null);
                }
            } else {
                LogUploader.getInstance().reportError(1003, String.valueOf(error.getErrorCode()), error.toString(), null);
            }
            // The error is logged even when the page is gone, but is forwarded only while it is
            // live.
            if (!isDestoryed()) {
                if (playCallback != null) {
                    playCallback.onPlayFailed(error);
                }
            }
        }

        @Override
        public void onConnectSuccess(String host, int port) {
            if (playCallback != null) {
                playCallback.onConnectSuccess(host, port);
            }
        }

        @Override
        public void onScreenChange(int orientation) {
            // Records the orientation on the log builder before reporting action 1004, so that
            // report carries the new mode.
            BitrateController builder = LogUploader.getInstance().getLogBuilder();
            if (builder != null) {
                builder.setScreenMode(orientation);
            }
            LogUploader.getInstance().reportAction(1004, null);

            if (playCallback != null) {
                playCallback.onScreenChange(orientation);
            }
        }

        @Override
        public void onNetworkDelay(int delay) {
            if (playCallback != null) {
                playCallback.onNetworkDelay(delay);
            }
        }
    };

    /**
     * Switches the running play to quality; AUTO lets the player choose.
     */
    public static void switchQuality(VideoQuality quality) {
        // Example: HD gives setVideoBitrateMode(0, false), and AUTO gives (4, true).
        mVideoQuality = quality;
        setVideoBitrateMode(quality.ordinal(), quality == VideoQuality.GRADE_LEVEL_AUTO);
    }

    /**
     * The error code and the player's text for it, for the caller's failure report.
     */
    public static Map<String, String> getErrorInfo(int errorCode) {
        // errorCode is always present; errorDetail is added only when a player exists.
        Map<String, String> info = new HashMap<String, String>();
        info.put("errorCode", String.valueOf(errorCode));
        if (mPlayer != null) {
            info.put("errorDetail", mPlayer.getErrorMsg(errorCode));
        }
        return info;
    }

    /**
     * A play listener that hears only the first picture and a failure's code.
     */
    public static abstract class SimplePlayListener implements RemotePlayCallback {

        /**
         * Subclasses implement only the first-buffer and error-code hooks; the other events are
         * ignored.
         */
        public abstract void onBufferReceivedListener();

        public abstract void onErrorListener(int errorCode);

        @Override
        public void onReceiverBuffer() {
            onBufferReceivedListener();
        }

        @Override
        public void onPlayFailed(ErrorInfo error) {
            // Passes on only the numeric code, dropping the rest of ErrorInfo.
            onErrorListener(error.getErrorCode());
        }

        @Override
        public void onConnectSuccess(String host, int port) {
        }

        @Override
        public void onScreenChange(int orientation) {
        }

        @Override
        public void onNetworkDelay(int delay) {
        }
    }

    /**
     * A countdown listener under the name callers give it.
     */
    public static abstract class SimpleCountDownListener implements ControlCountdownListener {

        public abstract void onCountdownListener(int countdowns);

        @Override
        public void onRemainingTime(int remaining) {
            // The remaining time is passed through unchanged to the subclass's
            // onCountdownListener.
            onCountdownListener(remaining);
        }
    }

    /**
     * A quality switch listener under the name callers give it.
     */
    public interface OnSwitchQualityListener extends com.brivitor.playsdk.OnSwitchQualityListener {

        void onSwitchQualityresult(int level);

        @Override
        default void onQualityChange(int level) {
            // Each onQualityChange call goes straight to onSwitchQualityresult with the same
            // level.
            onSwitchQualityresult(level);
        }
    }
}
