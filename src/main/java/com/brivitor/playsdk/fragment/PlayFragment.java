/*
 * Runs one remote-play video session inside a fragment. It gets the shared Player, starts playback
 * on a background AsyncTask, and turns the player's callbacks into messages on playMessageHandler,
 * where result codes and events lead to success reports, retries, failures, orientation changes,
 * quality updates and statistics. Video frames are copied into one shared overlay bitmap, chosen
 * by stream size in setWH and drawn by PlayerView through a transform Matrix, while audio frames
 * go to an AudioPlayer and touches are mapped back to stream pixels for the player. Connect and
 * stopPlay bracket each attempt through connectFlag, and reconnectionCount (3 on a first attempt,
 * lower on retries) decides whether a failure is retried through reConnect or reported through
 * RemotePlayCallback. Countdown timers end the session after two idle minutes, show a tip when one
 * minute of online time is left, and report a failure if no frame arrives within 15 seconds of a
 * successful start.
 */
package com.brivitor.playsdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.brivitor.Player;
import com.brivitor.playsdk.ActivityLifecycleTracker;
import com.brivitor.playsdk.AudioPlayer;
import com.brivitor.playsdk.ControlCountdownListener;
import com.brivitor.playsdk.DebugLog;
import com.brivitor.playsdk.ErrorInfo;
import com.brivitor.playsdk.OnSwitchQualityListener;
import com.brivitor.playsdk.PlayStats;
import com.brivitor.playsdk.PlaySDKManager;
import com.brivitor.playsdk.PlayTips.OnlineTimeTipper;
import com.brivitor.playsdk.R;
import com.brivitor.playsdk.RemotePlayCallback;
import com.brivitor.playsdk.api.NetworkUtil;
import com.brivitor.playsdk.log.LogUploader;
import com.brivitor.playsdk.stats.ErrorReporter;
import com.brivitor.playsdk.util.ScreenUtils;
import com.brivitor.playsdk.util.ToastUtils;
import com.brivitor.playsdk.widget.PlayerEventHandler;
import com.brivitor.playsdk.widget.PlayerView;

import playlog.data.event.model.LogBuilder;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Session state lives in instance fields shared by the player callbacks, the AsyncTask and the
 * handlers. connectFlag, isStoped and reconnectionCount together decide whether an incoming result
 * or event is acted on, retried or reported.
 */
public class PlayFragment extends BaseFragment {


    /**
     * Set to the hosting activity in inflateView, then used for resources, preferences, toasts and
     * network checks.
     */
    private Context mContext = null;
    /**
     * Found in inflateView or, failing that, in Connect. It receives the transform matrix from
     * setWH and each frame bitmap.
     */
    private PlayerView playerView = null;
    /**
     * Local reference to PlaySDKManager.mPlayer for the current attempt. stopPlay stops the player
     * and clears this field, while the manager keeps its own reference for the next Connect.
     */
    private Player fingerPlayer = null;
    /**
     * Built once by createEventHandler and reused across reconnects.
     */
    private Player.EventHandler eventHandler;
    private Matrix matrix = null;
    /**
     * The single bitmap that every video frame is copied into. Setting it to null makes the next
     * setWidthAndHeight decode a fresh overlay for the current stream size. Code that copies into
     * it or recycles it locks on the bitmap object itself.
     */
    Bitmap mRenderBitmap = null;
    /**
     * Last stream size, taken from event 21520 or restored from preferences. It feeds the matrix
     * and the touch mapping; 0 means not yet known.
     */
    private int origWidth = 0;
    private int origHeight = 0;
    private PlayTask playTask = null;
    /**
     * Becomes true when the first frame is shown and gates quality-change handling. stopPlay
     * clears it.
     */
    boolean startFlag = false;
    /**
     * True from Connect until stopPlay. A second Connect while it is set does nothing, and frames
     * and a held orientation are only applied while it is set.
     */
    boolean connectFlag = false;
    /**
     * Set by onConfigurationChanged, so the next successful connect is reported with code 2
     * instead of as a connect or a reconnect.
     */
    private boolean isChangeScreenDir = false;
    /**
     * Orientation held from event 25621 when that event arrives before the connection is up. -1
     * means none is held, and stopPlay resets it to -1.
     */
    private int deviceOri = -1;
    /**
     * Retry budget: 3 marks a first attempt, each retry takes one away, and at 0 the next
     * retryable failure is reported instead of retried. Every event that passes the check in
     * onEventPI refills it to 3.
     */
    public int reconnectionCount = 3;
    private ControlTimer timer;
    private BGControlTimer bgControlTimer;
    private FrameLayout countDownLayout;
    private TextView countDownTextView;
    /**
     * System.nanoTime taken just before startPlay, used to log first-frame latency in
     * microseconds.
     */
    private long play_receiver;
    private RemotePlayCallback playCallback;
    private ControlCountdownListener countdownListener;
    private OnSwitchQualityListener onSwitchQualityListener;
    private AudioPlayer audioPlayerHandler;
    /**
     * Last positive remaining time from event 13316, used as the delay in milliseconds before the
     * session is closed.
     */
    private int remainingTime;
    /**
     * Holds the pending remaining-time shutdown. It is replaced on each new 13316 event and
     * cleared by finish.
     */
    private Handler handler;
    /**
     * Final, so onDestroy can remove every delayed reconnect that onDelayOperation posted.
     */
    private final Handler reconnectHandler = new Handler();
    //在线时间定时器
    public static final long DEFAULT_ONLINE_TIME = 30 * 60 * 1000L;
    private TextView mOnlineTimeView = null;
    /**
     * Online-time budget in milliseconds: 90 seconds unless setOnlineTime changes it before the
     * first frame.
     */
    private long mOnLineTime = 90 * 1000L;
    /**
     * Started at the first frame. It finishes when one minute of mOnLineTime is left, and then
     * shows the last-minute tip.
     */
    private GameOnlineTimer mGameOnlineTimer = null;
    /**
     * Armed after a successful startPlay and cancelled by the first frame or by stopPlay. If it
     * finishes first, it reports a timeout.
     */
    private GameStartingTimer mGameStartingTimer = null;
    /**
     * True when no player is running, so result and event messages still queued after stopPlay are
     * ignored.
     */
    private boolean isStoped = true;

    //分辨率
    private static final int RENDER_MODE_800W_480H = 0;//默认
    /**
     * Mode values passed to renderNativeBitmap. Each named mode has its own drawable branch there,
     * except RENDER_MODE_464W_800H, which the final else serves.
     */
    private static final int RENDER_MODE_720W_1280H = 1;//默认
    private static final int RENDER_MODE_464W_800H = 2;
    private static final int RENDER_MODE_320W_480H = 4;
    private static final int RENDER_MODE_368W_640H = 3;
    private static final int RENDER_MODE_544W_800H = 5;
    private static final int RENDER_MODE_640W_960H = 6;
    private static final int RENDER_MODE_640W_1120H = 7;
    private static final int RENDER_MODE_384W_672H = 8;
    private static final int RENDER_MODE_480W_848H = 9;
    private static final int RENDER_MODE_752W_1344H= 10;
    private static final int RENDER_MODE_480W_800H = 11;

    /**
     * Statistics line refreshed on MEDIA_CODEC_INITIALIZE_CALL messages. inflateView hides it
     * right after inflation.
     */
    TextView infoText;

    /**
     * Message code used to refresh the statistics text. It shares a switch with the MESSAGE_WHAT
     * codes, so it must not equal any of them.
     */
    public static final int MEDIA_CODEC_INITIALIZE_CALL = 0x00002aa1;
    /**
     * Counts of reconnect attempts and of disconnect events. Both are attached to every ErrorInfo
     * and ErrorReporter call, and only initNum clears them.
     */
    private int RECONNECT_NUM = 0;
    private int DISCONNCT_NUM = 0;

    /**
     * Screen size cache refreshed in onCreate, setWH and onConfigurationChanged. setWH and the
     * touch mapping divide its pixel sizes by the stream size.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();


    /**
     * Decodes the overlay drawable for one mode into mRenderBitmap, replacing the previous
     * reference without recycling it. Every branch uses the same options. The new TypedValue has
     * density 0, so 0 is the target density passed in. A mode with no branch of its own gets the
     * 464 drawable.
     */
    private void renderNativeBitmap(int mode) {
        Resources resources = null;
        if(mContext != null){
            resources = mContext.getResources();
        }
        TypedValue typedValue = new TypedValue();
        if (mode == RENDER_MODE_800W_480H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha, opt);
        } else if (mode == RENDER_MODE_720W_1280H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait, opt);
        } else if (mode == RENDER_MODE_368W_640H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_368, opt);
        } else if (mode == RENDER_MODE_320W_480H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_320, opt);
        } else if (mode == RENDER_MODE_544W_800H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_544, opt);
        } else if (mode == RENDER_MODE_640W_960H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_640_960, opt);
        } else if (mode == RENDER_MODE_384W_672H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_384_672, opt);
        } else if (mode == RENDER_MODE_480W_848H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_480_848, opt);
        }  else if (mode == RENDER_MODE_480W_800H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_480_800, opt);
        }  else if (mode == RENDER_MODE_640W_1120H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_640_1120, opt);
        } else if (mode == RENDER_MODE_752W_1344H) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_752_1334, opt);
        }
        else {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            mRenderBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.render_base_alpha_portrait_464, opt);
        }
    }

    /**
     * Applies the orientation held in deviceOri once frames are flowing.
     * showPlayEventHandlerOnEventPI calls it for every frame. It does nothing unless the fragment
     * is added and visible, connected, and a value is held; deviceOri is not cleared here, so the
     * same value is applied again on later frames.
     */
    private void onUpdateScreenOrientation() {
        if (!isVisible() || !isAdded() || !connectFlag) {
            return;
        }
        if (deviceOri == -1) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // 0 and 2 call setLandscape with false, 1 and 3 with true, and other values leave the
        // screen as it is. Event 25621 uses the same mapping.
        switch (deviceOri) {
            case 0:
            case 2:
                ScreenUtils.setLandscape(getActivity(), false);
                break;

            case 1:
            case 3:
                ScreenUtils.setLandscape(getActivity(), true);
                break;

            default:
                break;
        }
    }

    /**
     * 重连
     */
    private void reConnect() {
        //对网络状况做出判断
        if (NetworkUtil.isConnecting(mContext)) {
            // reConnect chooses between an immediate and a delayed retry. While NetworkUtil
            // reports the network as connecting, nothing starts now and the 1500 ms delayed retry
            // below is scheduled.
            DebugLog.log(PlayFragment.class, "reConnect networkState :Connecting");
        } else if (NetworkUtil.getNetworkType(mContext) == 177) {
            DebugLog.log(PlayFragment.class, "reConnect networkState :No network");
            // Network type 177 is the case logged as no network. The toast only shows while
            // reconnectionCount is still 3, so it appears on the first retry of a failure sequence
            // and not on later ones.
            if (reconnectionCount == 3) {
                ToastUtils.show(mContext, "无网络可用，请连接!");
            }
        } else {
            // With a connected network the retry runs at once: it spends one unit of the budget,
            // tears down the old attempt, and lets Connect start a new PlayTask. Example: after a
            // first 8197 the budget goes from 3 to 2, and the next 8192 is then reported as a
            // reconnect (1).
            DebugLog.log(PlayFragment.class, "reConnect networkState :Connected");
            reconnectionCount--;
            RECONNECT_NUM++;
            stopPlay();
            Connect();
            return;
        }
        // Both waiting cases count the attempt here. onDelayOperation spends the budget when its
        // runnable fires.
        RECONNECT_NUM++;
        onDelayOperation(1500);
    }

    /**
     * 连接
     */
    public void Connect() {

        // Starts one playback attempt. connectFlag turns repeated calls into no-ops until stopPlay
        // clears it, which also keeps the single-use AsyncTask from running twice. If no player or
        // pad code can be found, 10006 is reported and the method returns with connectFlag still
        // set, so stopPlay must run before the next Connect.
        if (connectFlag)
            return;
        connectFlag = true;
        if (null == playerView) {
            // getView() must return the fragment's view here, so Connect needs the view to exist.
            playerView = (PlayerView) getView().findViewById(R.id.playview);
        }
        if (null != playerView && null == playerView.getPlayerEventHandler()) {
            playerView.setPlayerEventHandler(playerEventHandler);
        }

        if (null == playTask) {
            DebugLog.log(PlayFragment.class, "playTask init");
            playTask = new PlayTask();
        }

        // A player already held by PlaySDKManager is reused. Otherwise PlaySDKManager.PADCODE is
        // tried first, then the pad code saved in the PADCODE preferences.
        if (null == PlaySDKManager.mPlayer) {
            String padcode = "";
            if (!TextUtils.isEmpty(PlaySDKManager.PADCODE)) {
                padcode = PlaySDKManager.PADCODE;
                PlaySDKManager.mPlayer = Player.getInstance(padcode);
                fingerPlayer = PlaySDKManager.mPlayer;
            } else {
                // defaultCode is the fallback when nothing was saved, and it is treated like an
                // empty pad code.
                padcode = mContext.getSharedPreferences("PADCODE", Context.MODE_PRIVATE).getString("mPadCode", "defaultCode");
                if (!TextUtils.isEmpty(padcode) && !padcode.equals("defaultCode")) {
                    PlaySDKManager.mPlayer = Player.getInstance(padcode);
                    fingerPlayer = PlaySDKManager.mPlayer;
                } else {
                    if (playCallback != null) {
                        ErrorReporter.getInstance().report("10006", "程序异常", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                        playCallback.onPlayFailed(new ErrorInfo(10006, "程序异常! errInfo : can't get padCode", true, NetworkUtil.getNetworkType(mContext), RECONNECT_NUM, DISCONNCT_NUM));
                    }
                    return;
                }
            }
        } else {
            fingerPlayer = PlaySDKManager.mPlayer;
        }

        // The event handler is built before it is installed. isStoped is cleared before the task
        // runs, so showPlayResultCode does not ignore the task's result.
        if (eventHandler == null) {
            createEventHandler();
        }
        // Starting an attempt counts as activity and restarts the two-minute idle timer.
        restartTimer();
        fingerPlayer.setEventHandler(eventHandler);
        isStoped = false;
        if (playTask != null) {
            playTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 停止流
     */
    public void stopPlay() {
        // These two resets run even when not connected, so a held orientation and the start
        // timeout are dropped on every call. The rest runs once per Connect: the task is cancelled
        // and dropped so the next Connect builds a new one, and the player is stopped and
        // detached.
        deviceOri = -1;
        cancleGameStartingTimer();
        if (!connectFlag)
            return;
        connectFlag = false;
        startFlag = false;
        if (null != playTask) {
            playTask.cancel(true);
            playTask = null;
        }
        if (null != fingerPlayer) {
            fingerPlayer.stop();
            fingerPlayer = null;
            isStoped = true;
        }
        if (null != mGameOnlineTimer) {
            mGameOnlineTimer.cancel();
            mGameOnlineTimer = null;
        }
    }

    /**
     * 退出
     */
    private void finish() {
        // Full teardown of an attempt: stopPlay plus the idle and background timers and the
        // remaining-time handler. Delayed reconnects on reconnectHandler are not removed here;
        // onDestroy removes them.
        stopPlay();
        if (null != timer) {
            timer.cancel();
        }
        if (null != bgControlTimer) {
            bgControlTimer.cancel();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Bound to the looper of the thread that builds the fragment. Player events and PlayTask
     * results reach the UI code only through messages handled here.
     */
    @SuppressLint("HandlerLeak")
    Handler playMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT.PLAY_EVENT_HANDLER_ON_EVENT_PI:
                    showPlayEventHandlerOnEventPI((Bitmap) msg.obj);
                    break;
                case MESSAGE_WHAT.PLAY_EVENT_HANDLER_ON_EVENT_II:
                    showPlayEventHandlerOnEventII(msg.obj);
                    break;
                // 播放引擎执行Play返回结果处理
                case MESSAGE_WHAT.PLAY_FINISH:
                    showPlayResultCode(msg.obj);
                    break;
                // 连接状态，提示信息
                case MESSAGE_WHAT.TIPS_NETWORK_EVENT:
                    showConnectStatus();
                    break;
                // Rebuilds the statistics line from PlayStats: fps, bitrate and delay separated by
                // tabs, then the ordinal of the current quality.
                case MEDIA_CODEC_INITIALIZE_CALL:
                    StringBuffer sb = new StringBuffer();
                    sb.append(PlayStats.getInstance().getFps()).append("\t")
                            .append(PlayStats.getInstance().getBitrate()).append("\t")
                            .append(PlayStats.getInstance().getDelay()).append("\t")
                            .append("VideoQuality:").append(PlaySDKManager.mVideoQuality.ordinal());
                    infoText.setText(sb.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the startPlay return code that PlayTask sends. 8192 is a success, reported as a
     * screen change (2), a first connect (0, budget still 3) or a reconnect (1, budget between 0
     * and 2). 10009 and 10008 are reported without any teardown. Any other code first tears down
     * the attempt, then either retries through reConnect or reports an ErrorInfo and resets the
     * budget.
     */
    private void showPlayResultCode(Object obj) {
        // A result that arrives after stopPlay belongs to an abandoned attempt and is ignored.
        if(isStoped){
            return;
        }
        // PlayTask always sends an Integer. -1 means startPlay threw, and it falls to the default
        // case below.
        int info = (Integer) obj;
        DebugLog.log(PlayFragment.class, "showPlayResultCode:" + info);
        if (8192 == info) {
            DebugLog.log(PlayFragment.class, "connect controll service success!");
            if (null != playCallback) {
                //判断是否是横竖屏转换
                if (isChangeScreenDir) {
                    isChangeScreenDir = false;
                    playCallback.onConnectSuccess("连接和握手成功", 2);
                } else if (reconnectionCount == 3) {
                    playCallback.onConnectSuccess("连接成功", 0);
                    //断线重连
                } else if (reconnectionCount < 3 && reconnectionCount >= 0) {
                    playCallback.onConnectSuccess("重连成功", 1);
                }
            }
        } else if (10009 == info) {
            if (null != playCallback) {
                playCallback.onPlayFailed(new ErrorInfo(10009, "游戏正在启动中...", true, 0, RECONNECT_NUM, DISCONNCT_NUM));
            }
            return;
        } else if (10008 == info) {
            if (null != playCallback) {
                playCallback.onPlayFailed(new ErrorInfo(10008, "正在结束试玩，不允许启动游戏！", true, 0, RECONNECT_NUM, DISCONNCT_NUM));
            }
            return;
        } else {
            // finish clears connectFlag before any retry, so the Connect inside reConnect is not
            // blocked by its own guard.
            finish();
            if (null == mContext)
                return;
            // The network type is read once here and copied into each ErrorInfo built below.
            int netWorkType = NetworkUtil.getNetworkType(mContext.getApplicationContext());
            switch (info) {

                case 8193:
                    ErrorReporter.getInstance().report("8193", "设备信息找不到", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    if (playCallback == null) {
                        return;
                    }
                    ErrorInfo devNoFoundInfo = new ErrorInfo(8193, "设备信息找不到", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(devNoFoundInfo);
                    break;
                case 8194:
                    ErrorReporter.getInstance().report("8194", "设备对应的控制节点找不到", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    if (playCallback == null) {
                        return;
                    }
                    ErrorInfo devConnFailInfo = new ErrorInfo(8194, "设备对应的控制节点找不到", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(devConnFailInfo);
                    break;
                // 8197, 16388, 12293 and 12292 are the retryable codes. While reconnectionCount is
                // non-zero they go to reConnect and return before reSetCount, so the shrinking
                // budget is kept. Example: four 8197 results in a row move the budget 3, 2, 1, 0
                // through three retries, and the fourth result is reported.
                case 8197:
                    if (reconnectionCount != 0) {
                        reConnect();
                        return;
                    }
                    if (playCallback == null) {
                        return;
                    }
                    ErrorReporter.getInstance().report("8197", "连接控制服务器失败", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    ErrorInfo connControlServerFailInfo = new ErrorInfo(8197, "连接控制服务器失败", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(connControlServerFailInfo);
                    break;
                // 16388 is sent to ErrorReporter before the retry check, so every occurrence is
                // logged, even one that is retried.
                case 16388:
                    ErrorReporter.getInstance().report("16388", "所有控制连接失败", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    if (reconnectionCount != 0) {
                        reConnect();
                        return;
                    }
                    if (playCallback == null) {
                        return;
                    }
                    ErrorInfo allContralConnFailInfo = new ErrorInfo(16388, "所有控制连接失败", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(allContralConnFailInfo);
                    break;
                case 12293:
                    if (reconnectionCount != 0) {
                        reConnect();
                        return;
                    }
                    if (playCallback == null) {
                        return;
                    }
                    ErrorReporter.getInstance().report("12293", "检测连接不匹配", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    // Unlike the other results, 12293 is sent with the third ErrorInfo argument
                    // set to false.
                    ErrorInfo checkConnectionNoMatchInfo = new ErrorInfo(12293, "检测连接不匹配", false, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(checkConnectionNoMatchInfo);
                    break;
                case 12292:
                    if (reconnectionCount != 0) {
                        reConnect();
                        return;
                    }
                    if (playCallback == null) {
                        return;
                    }
                    ErrorReporter.getInstance().report("12292", "检测控制服务连接失败", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    ErrorInfo checkConnectionFailInfo = new ErrorInfo(12292, "检测控制服务连接失败", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(checkConnectionFailInfo);
                    break;
                case 12290:
                    ErrorReporter.getInstance().report("12290", "创建socket句柄失败", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    if (playCallback == null) {
                        return;
                    }
                    ErrorInfo socketFalseInfo = new ErrorInfo(12290, "创建socket句柄失败", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(socketFalseInfo);
                    break;
                case 16385:
                    ErrorReporter.getInstance().report("16385", "错误的设备信息", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    if (playCallback == null) {
                        return;
                    }
                    ErrorInfo wrongDevInfo = new ErrorInfo(16385, "错误的设备信息", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(wrongDevInfo);
                    break;
                case 16387:
                    ErrorReporter.getInstance().report("16387", "错误的服务信息", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    if (playCallback == null) {
                        return;
                    }
                    ErrorInfo wrongServerInfo = new ErrorInfo(16387, "错误的服务信息", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                    playCallback.onPlayFailed(wrongServerInfo);
                    break;
                // Any other code, including -1, is reported as a generic video connection failure
                // that carries the raw code.
                default:
                    ErrorReporter.getInstance().report("" + info, "连接视频失败", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    if (null != playCallback) {
                        ErrorInfo defaultInfo = new ErrorInfo(info, "连接视频失败", true, netWorkType, RECONNECT_NUM, DISCONNCT_NUM);
                        playCallback.onPlayFailed(defaultInfo);
                    } else {
                        return;
                    }
                    break;
            }
            // Reached only after a failure was passed to playCallback. Paths that return early for
            // lack of a callback leave the budget unchanged.
            reSetCount();
        }
    }

    /**
     * Entry point for stream-size changes. It is skipped once isFinshed() is true, and any
     * exception from setWH is printed instead of reaching player callbacks.
     */
    private void setWidthAndHeight(int width, int height) {
        if(isFinshed()){
            return;
        }
        try {
            setWH(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新设置视频宽，高分辨率
     *
     * @param width  宽
     * @param height 高
     */
    private void setWH(int width, int height) {

        // Needs the activity for display metrics. The metrics are refreshed before the zero
        // checks, so they update even when the size is ignored.
        if(getActivity() == null){
            return;
        }

        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        DebugLog.logWarning(Logger.class, "setWidthAndHeight{" + width + ","
                + height + "}");
        // A zero side means the size is not known yet. Returning here keeps origWidth and
        // origHeight unchanged and avoids dividing by zero in the scales below.
        if (width == 0) {
            return;
        }
        if (height == 0) {
            return;
        }
        // The overlay is chosen by stream size, and width < height means portrait. Up to 400 wide:
        // 320, 384, else the 368 variant. Up to 500: 480 (800 or 848 tall), else the 464 variant.
        // Up to 700: 544, 640x1120, 640x960, else the 720 default. Wider: 752, else the 720 one.
        // Landscape streams take the 800x480 one.
        if (mRenderBitmap == null) {
            if (width < height) {
                //几种手机尺寸的默认尺寸
                if (width <= 400) {
                    if (width == 320) {
                        renderNativeBitmap(RENDER_MODE_320W_480H);
                    }  else if(width == 384){
                        renderNativeBitmap(RENDER_MODE_384W_672H);
                    } else {
                        renderNativeBitmap(RENDER_MODE_368W_640H);
                    }
                } else if (width <= 500) {
                    if (width == 480) {
                        if (height == 800) {
                            renderNativeBitmap(RENDER_MODE_480W_800H);
                        } else {
                            renderNativeBitmap(RENDER_MODE_480W_848H);
                        }

                    } else {
                        renderNativeBitmap(RENDER_MODE_464W_800H);
                    }
                } else if(width <= 700) {
                    if (width == 544) {
                        renderNativeBitmap(RENDER_MODE_544W_800H);
                    } else if (width == 640 && height == 1120) {
                        renderNativeBitmap(RENDER_MODE_640W_1120H);
                    } else if (width == 640 && height == 960) {
                        renderNativeBitmap(RENDER_MODE_640W_960H);
                    } else {
                        renderNativeBitmap(RENDER_MODE_720W_1280H);
                    }
                } else if (width > 700) {
                    if(width==752){
                        renderNativeBitmap(RENDER_MODE_752W_1344H);
                    }
                    else {
                        renderNativeBitmap(RENDER_MODE_720W_1280H);
                    }

                }

            } else {
                renderNativeBitmap(RENDER_MODE_800W_480H);
            }
        } else {
            // With an overlay already present and the same width as before, portrait streams are
            // chosen again by the rules above, while landscape streams keep the current bitmap.
            if (this.origWidth == width) {
                if (width < height) {
                    if (width <= 400) {
                        if (width == 320) {
                            renderNativeBitmap(RENDER_MODE_320W_480H);
                        }  else if(width == 384){
                            renderNativeBitmap(RENDER_MODE_384W_672H);
                        } else {
                            renderNativeBitmap(RENDER_MODE_368W_640H);
                        }
                    } else if (width <= 500) {
                        if (width == 480) {
                            if (height == 800) {
                                renderNativeBitmap(RENDER_MODE_480W_800H);
                            } else {
                                renderNativeBitmap(RENDER_MODE_480W_848H);
                            }

                        } else {
                            renderNativeBitmap(RENDER_MODE_464W_800H);
                        }
                    } else if(width > 700) {
                        if(width==752){
                            renderNativeBitmap(RENDER_MODE_752W_1344H);
                        }
                        else {
                            renderNativeBitmap(RENDER_MODE_720W_1280H);
                        }

                    } else if (width == 544) {
                        renderNativeBitmap(RENDER_MODE_544W_800H);
                    } else if (width == 640 && height == 1120) {
                        renderNativeBitmap(RENDER_MODE_640W_1120H);
                    } else if (width == 640 && height == 960) {
                        renderNativeBitmap(RENDER_MODE_640W_960H);
                    } else {
                        renderNativeBitmap(RENDER_MODE_720W_1280H);
                    }
                }
            } else {
                // When the width has changed, a 480-wide portrait stream always takes the 480x848
                // overlay, whatever its height.
                if (width < height) {
                    if (width <= 400) {
                        if (width == 320) {
                            renderNativeBitmap(RENDER_MODE_320W_480H);
                        }  else if(width == 384){
                            renderNativeBitmap(RENDER_MODE_384W_672H);
                        } else {
                            renderNativeBitmap(RENDER_MODE_368W_640H);
                        }
                    } else if (width <= 500) {
                        if (width == 480) {
                            renderNativeBitmap(RENDER_MODE_480W_848H);
                        } else {
                            renderNativeBitmap(RENDER_MODE_464W_800H);
                        }
                    } else if(width <= 700) {
                        if (width == 544) {
                            renderNativeBitmap(RENDER_MODE_544W_800H);
                        } else if (width == 640 && height == 1120) {
                            renderNativeBitmap(RENDER_MODE_640W_1120H);
                        } else if (width == 640 && height == 960) {
                            renderNativeBitmap(RENDER_MODE_640W_960H);
                        } else {
                            renderNativeBitmap(RENDER_MODE_720W_1280H);
                        }
                    } else {
                        if(width==752){
                            renderNativeBitmap(RENDER_MODE_752W_1344H);
                        }
                        else {
                            renderNativeBitmap(RENDER_MODE_720W_1280H);
                        }

                    }

                } else {
                    renderNativeBitmap(RENDER_MODE_800W_480H);
                }
            }
        }
        // Stored only after the overlay is chosen. onEventPI, the touch mapping and onPause read
        // these values.
        this.origWidth = width;
        this.origHeight = height;

        if (null != this.matrix) {
            this.matrix = null;
        }

        // A new Matrix is built on every call and handed to PlayerView, replacing any earlier
        // transform.
        this.matrix = new Matrix();
        if (matrix == null)
            return;
        if (width < height) {
            // Portrait stream on a landscape screen: the 270-degree rotation maps (x, y) to (y,
            // -x), the translate moves it to (y, origWidth - x), and the scale stretches the
            // rotated frame over the screen. Example: a 720x1280 stream on a 2400x1080 screen
            // scales by 2400/1280 = 1.875 and 1080/720 = 1.5.
            if (ScreenUtils.isLandscape(PlaySDKManager.mContext)) {
                matrix.setRotate(270, 00, 00);
                matrix.postTranslate(0, origWidth);
                float scaleWidth = (displayMetrics.widthPixels / (origHeight * 1.0f));
                float scaleHeight = (displayMetrics.heightPixels / (origWidth * 1.0f));
                //横向画面铺满屏幕
                matrix.postScale(scaleWidth, scaleHeight);
            } else {
                // Portrait on portrait scales by the overlay bitmap's own size rather than the
                // stream size, so the overlay chosen above sets the ratio.
                float scaleWidth = (displayMetrics.widthPixels * 1.0f / mRenderBitmap.getWidth());
                float scaleHeight = (displayMetrics.heightPixels * 1.0f / mRenderBitmap.getHeight());
                matrix.setScale(scaleWidth, scaleHeight);
            }
        } else {
            // Landscape stream: a plain scale from stream to screen. Example: 1280x720 on a
            // 2400x1080 screen scales by 1.875 and 1.5.
            matrix.setScale(displayMetrics.widthPixels / (origWidth * 1.0f), displayMetrics.heightPixels / (origHeight * 1.0f));
        }
        if (null != playerView) {
            playerView.setPlayMatrix(matrix);
        } else {
            DebugLog.log(PlayFragment.class, "playerView is null");
        }
    }

    /**
     * 连接提示
     */
    private void showConnectStatus() {
        // Reached through TIPS_NETWORK_EVENT. It uses mContext, so inflateView must have run.
        Toast.makeText(mContext, "您现在用的是非WIFI，会产生很多流量", Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches player events carried as {code, wParam, lParam}. Events after stopPlay are
     * ignored. The error paths pass isfrist as true only while the retry budget is still 3.
     */
    private void showPlayEventHandlerOnEventII(Object obj) {
        if(isStoped){
            return;
        }
        int[] info = (int[]) obj;
        // A payload that does not hold exactly three values is logged and dropped.
        if (info.length != 3) {
            DebugLog.log(PlayFragment.class, "showPlayEventHandlerOnEventII:params.length != 3");
            return;
        }
        DebugLog.log(PlayFragment.class, "showPlayEventHandlerOnEventII:params[0]=" + info[0]);
        boolean isfrist = false;
        if (reconnectionCount == 3) {
            isfrist = true;
        }
        int netType = NetworkUtil.getNetworkType(mContext);
        switch (info[0]) {
            // 13312 ends the attempt. With no callback to report to, the hosting activity is
            // closed instead.
            case 13312:
                finish();
                if (null != playCallback) {
                    ErrorReporter.getInstance().report("13312", "连接控制失败", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    playCallback.onPlayFailed(new ErrorInfo(13312, "连接控制失败", isfrist, netType, RECONNECT_NUM, DISCONNCT_NUM));
                    reSetCount();
                } else {
                    Activity activity = getActivity();
                    if (null != activity) {
                        activity.finish();
                    }
                }
                DebugLog.log(PlayFragment.class, "showPlayEventHandlerOnEvent:连接控制失败");
                break;
            // 13316 carries the remaining control time in wParam. A value of zero or less goes to
            // the countdown listener and, when a callback is set, ends the session as a 13316
            // failure. With no callback, nothing is stopped.
            case 13316:
                DebugLog.log(PlayFragment.class, "当前剩余时间:params[1]:" + info[1]);
                if (info[1] <= 0) {
                    if (null != countdownListener) {
                        countdownListener.onRemainingTime(info[1]);
                    }
                    if (null != playCallback) {
                        finish();
                        ErrorReporter.getInstance().report("13316", "控制时间不足", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                        playCallback.onPlayFailed(new ErrorInfo(13316, "控制时间不足", isfrist, netType, RECONNECT_NUM, DISCONNCT_NUM));
                        reSetCount();
                    }
                    break;
                }
                if (null != countdownListener) {
                    countdownListener.onRemainingTime(info[1]);
                }
                // A positive value arms a shutdown after that many milliseconds. The previous
                // handler is discarded first, so only the newest time counts. Example: 300000
                // closes the activity five minutes later unless another 13316 reschedules it.
                remainingTime = info[1];
                if (null != handler) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        Activity activity = getActivity();
                        if (null != activity) {
                            activity.finish();
                        }
                        ErrorReporter.getInstance().report("13316", "控制时间不足", PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                    }
                }, remainingTime);
                break;
            // 21520 delivers the stream width and height, which choose the overlay and rebuild the
            // matrix.
            case 21520:
                setWidthAndHeight(info[1], info[2]);
                break;
            // 25621 applies the orientation at once when connected. Otherwise the value is held in
            // deviceOri, and onUpdateScreenOrientation applies it once frames arrive.
            case 25621:
                if (connectFlag) {

                    if (getActivity() == null) {
                        return;
                    }
                    switch (info[1]) {
                        case 0:
                        case 2:
                            ScreenUtils.setLandscape(getActivity(), false);
                            break;

                        case 1:
                        case 3:
                            ScreenUtils.setLandscape(getActivity(), true);
                            break;

                        default:
                            break;
                    }
                } else {
                    DebugLog.log(PlayFragment.class, "Video service has not been successfully connected!");
                    deviceOri = info[1];
                }
                break;
            // 17431 carries a delay in wParam. It goes to the callback and to PlayStats, then the
            // statistics line is refreshed.
            case 17431:
                DebugLog.log("延迟:" + info[1], "SBriviTor.txt");
                if (playCallback != null) {
                    playCallback.onNetworkDelay(info[1]);
                }
                PlayStats.getInstance().setDelay(info[1]);
                if (null != playMessageHandler) {
                    playMessageHandler.sendEmptyMessage(MEDIA_CODEC_INITIALIZE_CALL);
                }
                break;
            // 21526 reports a quality level in wParam. It is ignored until the first frame has
            // been shown.
            case 21526:
                DebugLog.log(PlayFragment.class, "画质改变:21526");
                if (startFlag) {
                    DebugLog.log(PlayFragment.class, "speed change...");
                    // The label is used only for the log line: 0 to 3 map to the four names, and
                    // any other value is logged as invalid.
                    String leve = "";
                    if (info[1] == 0) {
                        leve = "高清";
                    } else if (info[1] == 1) {
                        leve = "普通";
                    } else if (info[1] == 2) {
                        leve = "高速";
                    } else if (info[1] == 3) {
                        leve = "极速";
                    } else {
                        leve = "非法";
                    }
                    boolean islevel = PlaySDKManager.isAutoChange;
                    DebugLog.log(PlayFragment.class, "当前画质已设置为 " + leve + " 是否自动切换:" + islevel);

                    // With auto-change on and a listener set, the listener gets 4 and the method
                    // returns before mVideoQuality changes. Otherwise the listener gets wParam and
                    // mVideoQuality follows it. With no listener, mVideoQuality is updated even in
                    // auto mode.
                    if (null != onSwitchQualityListener) {
                        if (PlaySDKManager.isAutoChange) {
                            onSwitchQualityListener.onQualityChange(4);
                            return;
                        } else {
                            onSwitchQualityListener.onQualityChange(info[1]);
                        }
                    }

                    // wParam is matched against enum ordinals. A value that matches none falls
                    // back to GRADE_LEVEL_ORDINARY.
                    if (info[1] == PlaySDKManager.VideoQuality.GRADE_LEVEL_HD.ordinal()) {
                        PlaySDKManager.mVideoQuality = PlaySDKManager.VideoQuality.GRADE_LEVEL_HD;
                    } else if (info[1] == PlaySDKManager.VideoQuality.GRADE_LEVEL_ORDINARY.ordinal()) {
                        PlaySDKManager.mVideoQuality = PlaySDKManager.VideoQuality.GRADE_LEVEL_ORDINARY;
                    } else if (info[1] == PlaySDKManager.VideoQuality.GRADE_LEVEL_HS.ordinal()) {
                        PlaySDKManager.mVideoQuality = PlaySDKManager.VideoQuality.GRADE_LEVEL_HS;
                    } else if (info[1] == PlaySDKManager.VideoQuality.GRADE_LEVEL_LS.ordinal()) {
                        PlaySDKManager.mVideoQuality = PlaySDKManager.VideoQuality.GRADE_LEVEL_LS;
                    } else {
                        PlaySDKManager.mVideoQuality = PlaySDKManager.VideoQuality.GRADE_LEVEL_ORDINARY;
                    }
                } else {
                    DebugLog.log(PlayFragment.class, "speed change but play not started...");
                }
                break;
            // These codes are accepted and ignored.
            case 21521:
            case 46097:
                break;
            // 21529 carries a frame count in wParam. It is stored in PlayStats before the
            // statistics line is refreshed.
            case 21529:
                DebugLog.log("帧数:" + info[1] + " 大小:" + info[2], "SBriviTor.txt");
                PlayStats.getInstance().setFrameCount(info[1]);
                if (null != playMessageHandler) {
                    playMessageHandler.sendEmptyMessage(MEDIA_CODEC_INITIALIZE_CALL);
                }
                break;
            // 33792 carries an error code in wParam. When lParam is 1, the code filter below is
            // skipped.
            case 33792:
                if (info[2] != 1) {
                    // When lParam is not 1, codes outside 131073..131079 other than 196628 and
                    // 65541 are final: they are reported at once and the budget is reset. The
                    // listed codes count a disconnect and are retried while the budget lasts.
                    // Example: {33792, 131075, 0} with a budget of 3 adds one to DISCONNCT_NUM and
                    // calls reConnect.
                    if ((info[1] < 131073 || info[1] > 131079) && info[1] != 196628 && info[1] != 65541) {
                        if (null != playCallback) {
                            ErrorInfo errorInfo = getErrMessage(info[1]);
                            ErrorReporter.getInstance().report("" + info[1], errorInfo.getErrorDetails(), PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                            if (null != errorInfo) {
                                DebugLog.log(PlayFragment.class, errorInfo.toString());
                                finish();
                                playCallback.onPlayFailed(errorInfo);
                            }
                        }
                        reSetCount();
                        break;
                    }
                    DISCONNCT_NUM++;
                    if (reconnectionCount == 0) {
                        if (null != playCallback) {
                            ErrorInfo errorInfo = getErrMessage(info[1]);
                            if (null != errorInfo) {
                                DebugLog.log(PlayFragment.class, errorInfo.toString());
                                finish();
                                ErrorReporter.getInstance().report("" + info[1], errorInfo.getErrorDetails(), PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                                playCallback.onPlayFailed(errorInfo);
                            }
                        }
                        reSetCount();
                        break;
                    }
                } else if (reconnectionCount == 0) {
                    // With lParam 1, no disconnect is counted. The code is reported once the
                    // budget is spent, and otherwise it is retried below.
                    if (null != playCallback) {
                        ErrorInfo errorInfo = getErrMessage(info[1]);
                        ErrorReporter.getInstance().report("" + info[1], errorInfo.getErrorDetails(), PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
                        if (null != errorInfo) {
                            DebugLog.log(PlayFragment.class, errorInfo.toString());
                            finish();
                            playCallback.onPlayFailed(errorInfo);
                            reSetCount();
                        }
                    }
                    break;
                }
                // Reached only with a non-zero budget.
                reConnect();
                break;
            case 33793:
                DebugLog.log(PlayFragment.class, "so 轮询 :" + info[0]);
                break;
            default:
                DebugLog.log(PlayFragment.class, "Other exceptions:showPlayEventHandlerOnEventII:" + info[0]);
                break;
        }

    }

    /**
     * Restarts the two-minute idle countdown from its full length and hides the last-seconds
     * warning. Both timer and countDownLayout are created in inflateView, so before that this does
     * nothing.
     */
    private void restartTimer() {
        if (null != timer) {
            timer.cancel();
            // cancel followed by start makes the CountDownTimer begin again from 120 seconds
            // instead of carrying on.
            timer.start();
            if (countDownLayout.getVisibility() == View.VISIBLE) {
                countDownLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the callbacks handed to the player. onEventII only forwards to playMessageHandler.
     * onEventPI copies frames inside the callback itself and posts only the bitmap for display.
     */
    public void createEventHandler() {
        eventHandler = new Player.EventHandler() {

            @Override
            public void onEventII(int EventCode, int wParam, int lParam) {
                DebugLog.log(PlayFragment.class, "onEventII " + "EventCode:" + EventCode + "\t" + "wParam:" + wParam + "\t" + "lParam:" + lParam);
                // Events are wrapped as int arrays, so showPlayEventHandlerOnEventII runs on
                // playMessageHandler's thread and not inside the callback.
                Message msg = new Message();
                msg.what = MESSAGE_WHAT.PLAY_EVENT_HANDLER_ON_EVENT_II;
                msg.obj = new int[]{EventCode, wParam, lParam};
                playMessageHandler.sendMessage(msg);
            }

            @Override
            public void onEventPI(int EventCode, ByteBuffer buffer, int len) {
                // Buffers that arrive after stopPlay are dropped. Every event that passes this
                // check refills the retry budget to 3, whatever its code.
                if (!connectFlag) {
                    return;
                }
                //重置reconnectionCount为3
                reSetCount();
                switch (EventCode) {
                    //视频帧数据
                    case 21521:
                        // A frame cannot be placed until a stream size is known.
                        if (origWidth <= 0 || origHeight <= 0) {
                            DebugLog.log(PlayFragment.class, "onEventPI:error length must > 0 origWidth: " + origWidth + " origHeight: " + origHeight);
                        } else {
                            Bitmap renderBitmap = mRenderBitmap;
                            // With no overlay yet, this frame is skipped and setWidthAndHeight
                            // creates one for the next frame.
                            if (renderBitmap == null) {
                                setWidthAndHeight(origWidth, origHeight);
                                return;
                            } else {
                                // The copy runs under the bitmap's lock, so it cannot overlap the
                                // recycle in onDestroy. A recycled bitmap means teardown has
                                // begun, and the frame is discarded.
                                synchronized (renderBitmap) {
                                    if (renderBitmap.isRecycled()) {
                                        return;
                                    }
                                    try {
                                        // copyPixelsFromBuffer throws when the buffer is too small
                                        // for the bitmap. The overlay is then dropped and built
                                        // again for the current size.
                                        renderBitmap.copyPixelsFromBuffer(buffer);
                                    } catch (final Exception e) {
                                        // 异常情况下,重置mRenderBitmap
                                        mRenderBitmap = null;
                                        String s = e.getMessage();
                                        DebugLog.logWarning(Application.class, "onEventPI:mRenderBitmap：" + s);
                                        setWidthAndHeight(origWidth, origHeight);
                                        return;
                                    }
                                }
                                // The shared bitmap itself is posted to the UI thread, not a copy;
                                // PlayerView draws it under the same lock.
                                Message msg = new Message();
                                msg.what = MESSAGE_WHAT.PLAY_EVENT_HANDLER_ON_EVENT_PI;
                                msg.obj = renderBitmap;
                                playMessageHandler.sendMessage(msg);
                            }
                        }
                        break;
                    //音频帧数据
                    case 46096:
                        // Audio is written only while the fragment is resumed and isFinshed() is
                        // false. Other audio frames are dropped.
                        if (isResumed() && !isFinshed()) {
                            byte[] readBuffer = getCloneBuffer(buffer);
                            if (audioPlayerHandler != null) {
                                audioPlayerHandler.write(readBuffer, 0, readBuffer.length);
                            }
                            // Logs about once every 50 audio frames. The counter starts at 50, so
                            // the first frame logs; after it passes 500 it goes back to 0, which
                            // also logs.
                            if (audioCount++ % 50 == 0) {
                                DebugLog.log("Audio", "SBriviTor.txt");
                                if (audioCount > 500) {
                                    audioCount = 0;
                                }
                            }
                        }
                        break;
                    default:
                        return;
                }
                // Resets position and limit so the player can refill the same buffer. Codes other
                // than audio and video return above without this reset.
                buffer.clear();
            }

        };
    }

    /**
     * Copies capacity bytes from the buffer's current position, so it expects position 0 and a
     * limit equal to capacity. With fewer bytes remaining, get throws BufferUnderflowException.
     */
    public byte[] getCloneBuffer(ByteBuffer buffer) {
        byte[] arr = new byte[buffer.capacity()];
        buffer.get(arr);
        return arr;
    }

    /**
     * Runs the blocking startPlay off the UI thread and posts the result code as PLAY_FINISH. An
     * AsyncTask can execute only once, so stopPlay discards each instance and Connect creates a
     * new one.
     */
    class PlayTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... args) {
            DebugLog.log(PlayFragment.class, "PlayTask.execute start:" + String.valueOf(new Date(System.currentTimeMillis())));
            // stopPlay can clear fingerPlayer before the task runs. In that case nothing is
            // started and no result is posted.
            if (fingerPlayer != null) {
                Message completeMsg = new Message();
                completeMsg.what = MESSAGE_WHAT.PLAY_FINISH;
                // Stays -1 if startPlay throws, and showPlayResultCode then reports a generic
                // failure.
                int resultCode = -1;
                int qualityLevel = PlaySDKManager.mVideoQuality.ordinal();
                try {
                    int animatedQualiy = PlaySDKManager.mVideoQuality.ordinal();
                    // Auto quality starts at the ordinary level, and the auto flag is passed to
                    // startPlay separately.
                    if (PlaySDKManager.mVideoQuality == PlaySDKManager.VideoQuality.GRADE_LEVEL_AUTO) {
                        animatedQualiy = PlaySDKManager.VideoQuality.GRADE_LEVEL_ORDINARY.ordinal();
                    }
                    qualityLevel = animatedQualiy;
                    // The bitrate call and the package name are sent only on a first attempt.
                    // Retries skip the bitrate call and pass null as the package name.
                    if (reconnectionCount == 3) {
                        // 只有在非重连状态下才设置比特率
                        PlaySDKManager.setVideoBitrateMode(animatedQualiy, PlaySDKManager.isAutoChange);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = e.getMessage();
                    DebugLog.log(PlayFragment.class, "PlayTask.execute setVideoBitrateMode error:" + msg);
                }
                DebugLog.log(PlayFragment.class, "start :" + resultCode);
                play_receiver = System.nanoTime();
                LogBuilder logBuilder = LogUploader.getInstance().getLogBuilder();
                if (logBuilder != null) {
                    logBuilder.setBitrateMode(qualityLevel);
                }
                try {
                    //判断是否重连
                    if (reconnectionCount == 3) {
                        resultCode = fingerPlayer.startPlay(qualityLevel, PlaySDKManager.isAutoChange ? 1 : 0, PlaySDKManager.mPackageName, PlaySDKManager.playAudio, PlaySDKManager.isCloudPhone);
                    } else {
                        resultCode = fingerPlayer.startPlay(qualityLevel, PlaySDKManager.isAutoChange ? 1 : 0, null, PlaySDKManager.playAudio, PlaySDKManager.isCloudPhone);
                    }
                    // 8192 is the success code. The 15-second start timer is created through
                    // runOnUiThread, so the CountDownTimer's callbacks run on the UI thread.
                    if (8192 == resultCode) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //启动游戏的倒计时
                                    mGameStartingTimer = new GameStartingTimer(15 * 1000, 990);
                                    mGameStartingTimer.start();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.log(PlayFragment.class, "PlayTask.execute resultCode:" + resultCode);
                completeMsg.obj = resultCode;
                // If isFinshed() became true while startPlay was blocking, the player is stopped
                // through Player.getInstance(null) and no result is delivered.
                if (isFinshed()) {
                    Player.getInstance(null).stop();
                    return null;
                }
                if (playMessageHandler != null) {
                    playMessageHandler.sendMessage(completeMsg);
                }
            } else {
                DebugLog.log(PlayFragment.class, "PlayTask.execute:PlayTask fingerPlayer is null!");
            }
            DebugLog.log(PlayFragment.class, "PlayTask.execute end:" + String.valueOf(new Date(System.currentTimeMillis())));
            return null;
        }

    }

    /**
     * Audio frame counter for the throttled log in onEventPI.
     */
    int audioCount = 50;
    /**
     * Passes input from PlayerView to the player. Touch coordinates are scaled from screen pixels
     * back to stream pixels, the inverse of the matrix built in setWH.
     */
    PlayerEventHandler playerEventHandler = new PlayerEventHandler() {
        // Pointer count, coordinates and pressures for one event, allocated anew for every touch
        // event.
        int mCountPoint;
        int[] mX;
        int[] mY;
        float[] force;

        @Override
        public void setOnKeyDown(int keyCode, KeyEvent event) {
            if (fingerPlayer != null) {
                try {
                    // The hardware scan code is sent, not the Android key code.
                    fingerPlayer.sendKeyEvent(Player.SEND_KEY_DOWN, event.getScanCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void setOnKeyUp(int keyCode, KeyEvent event) {
            if (fingerPlayer != null) {
                try {
                    fingerPlayer.sendKeyEvent(Player.SEND_KEY_UP, event.getScanCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void setOnTouchEvent(MotionEvent event) {
            float rateX, rateY;
            // Every touch counts as activity and restarts the two-minute idle timer.
            restartTimer();
            int motionAction = event.getAction();

            int cPointerAction = motionAction & MotionEvent.ACTION_MASK;

            // The ratios are screen pixels per stream pixel. A portrait stream on a landscape
            // screen swaps the stream axes, to match the rotated matrix.
            if (origWidth < origHeight && ScreenUtils.isLandscape(PlaySDKManager.mContext)) {
                rateX = (float) displayMetrics.widthPixels / (origHeight * 1.0f);
                rateY = (float) displayMetrics.heightPixels / (origWidth * 1.0f);
            } else {
                rateX = (float) displayMetrics.widthPixels / (origWidth * 1.0f);
                rateY = (float) displayMetrics.heightPixels / (origHeight * 1.0f);
            }

            mCountPoint = event.getPointerCount();
            mX = new int[mCountPoint];
            mY = new int[mCountPoint];
            force = new float[mCountPoint];
            for (int i = 0; i < mCountPoint; i++) {
                if (i < event.getPointerCount()) {
                    force[i] = event.getPressure(i);
                    if (origWidth < origHeight) {
                        if (ScreenUtils.isLandscape(PlaySDKManager.mContext)) {
                            // Inverse of the 270-degree mapping in setWH. Example: a 720x1280
                            // stream on a 2400x1080 screen maps the touch (1200, 540) to x = 720 -
                            // 540/1.5 = 360 and y = 1200/1.875 = 640.
                            mX[i] = (int) (origWidth - event.getY(i) / rateY);
                            mY[i] = (int) (event.getX(i) / rateX);
                        } else {
                            mX[i] = (int) (event.getX(i) / rateX);
                            mY[i] = (int) (event.getY(i) / rateY);
                        }
                    } else {
                        // Example: a 1280x720 stream on a 2400x1080 screen maps the touch (1200,
                        // 540) to (640, 360).
                        mX[i] = (int) (event.getX(i) / rateX);
                        mY[i] = (int) (event.getY(i) / rateY);
                    }
                } else {
                    mX[i] = -1;
                    mY[i] = -1;
                    force[i] = 0;
                }
            }

            //兼容 mX[mCountPoint] 从 0 开始
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP || event.getActionMasked() == MotionEvent.ACTION_UP) {
                // The lifted pointer's slot is marked -1. Its action index is used as the index,
                // clamped to the last slot.
                int index = event.getActionIndex();
                if (index >= mCountPoint) {
                    index = mCountPoint - 1;
                }
                if (index >= 0 && index < mCountPoint) {
                    mX[index] = -1;
                    mY[index] = -1;
                    force[index] = -1;
                }
            }
            // Down and pointer-down both send TOUCH_DOWN with the full pointer set. Pointer-up
            // sends the set with the lifted slot marked -1.
            switch (cPointerAction) {
                case MotionEvent.ACTION_DOWN:
                    if (fingerPlayer != null) {
                        fingerPlayer.sendPadTouchEvent(Player.SEND_PAD_TOUCH_DOWN, mCountPoint, mX, mY, force);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (fingerPlayer != null) {
                        fingerPlayer.sendPadTouchEvent(Player.SEND_PAD_TOUCH_DOWN, mCountPoint, mX, mY, force);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (fingerPlayer != null) {
                        fingerPlayer.sendPadTouchEvent(Player.SEND_PAD_TOUCH_UP, mCountPoint, mX, mY, force);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (fingerPlayer != null) {
                        fingerPlayer.sendPadTouchEvent(Player.SEND_PAD_MOVE, mCountPoint, mX, mY, force);
                    }
                    break;

                // On the last lift every coordinate is cleared and a pointer count of 0 is sent.
                case MotionEvent.ACTION_UP:
                    for (int i = 0; i < mCountPoint; i++) {
                        mX[i] = -1;
                        mY[i] = -1;
                    }
                    if (fingerPlayer != null) {
                        fingerPlayer.sendPadTouchEvent(Player.SEND_PAD_TOUCH_UP, 0, mX, mY, force);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears the reconnect and disconnect counters. reSetCount only restores the retry budget.
     */
    public void initNum() {
        RECONNECT_NUM = 0;
        DISCONNCT_NUM = 0;
    }

    /**
     * Delayed retry used while the network is connecting or absent. The budget is spent when the
     * runnable fires, not when it is scheduled, and onDestroy removes any that are still pending.
     */
    private void onDelayOperation(long delayTime) {
        DebugLog.log(PlayFragment.class, "delay " + delayTime + "ms reconnection!");
        reconnectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.log(PlayFragment.class, "reconnection!");
                // Same order as the immediate retry: spend one retry, tear down, reconnect.
                reconnectionCount--;
                stopPlay();
                Connect();
            }
        }, delayTime);
    }

    /**
     * These counters grow across attempts until initNum clears them.
     */
    public int getRECONNECT_NUM() {
        return RECONNECT_NUM;
    }

    public int getDISCONNCT_NUM() {
        return DISCONNCT_NUM;
    }

    /**
     * Inflates the layout and looks up the views used later. The idle timer is built here but is
     * started only by restartTimer, and the background timer is set to null.
     */
    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_switchable_play, container, false);

        // mContext is the activity. Connect, onResume and onPause all use it, so they need this
        // method to have run.
        mContext = getActivity();
        startFlag = false;
        countDownLayout = (FrameLayout) mRootView.findViewById(R.id.count_down_layout);
        countDownTextView = (TextView) mRootView.findViewById(R.id.count_down_textview);
        infoText = (TextView) mRootView.findViewById(R.id.infoText);
        infoText.setVisibility(View.GONE);
        // 120 seconds of inactivity, with a tick about every second. onTick shows the warning for
        // the last 11 seconds.
        timer = new ControlTimer(120000, 995);
        bgControlTimer = null;
        // If the view is not found here, Connect tries again later.
        if (null == playerView) {
            playerView = (PlayerView) mRootView.findViewById(R.id.playview);
            if (null != playerView && null == playerView.getPlayerEventHandler()) {
                playerView.setPlayerEventHandler(playerEventHandler);
            }
        }
        if (null == mOnlineTimeView) {
            mOnlineTimeView = OnlineTimeTipper.createTimeView(getActivity(), (ViewGroup) mRootView);
        }
        return mRootView;
    }


    /**
     * Marks the next successful connect as a screen change and refreshes the screen metrics. It
     * then drops the overlay reference so setWidthAndHeight decodes one for the new orientation,
     * and tells the callback which orientation is now active.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isChangeScreenDir = true;
        if(displayMetrics == null){
            displayMetrics = new DisplayMetrics();
        }
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (getActivity() == null) {
            return;
        }
        // Only the reference is dropped; PlayerView may still hold the bitmap passed to
        // setPlayBitmap.
        if (null != mRenderBitmap && !mRenderBitmap.isRecycled()) {
            mRenderBitmap = null;
            System.gc();
        }
        if (null != playerView) {
            playerView.invalidate();
        }
        // Rebuilds the overlay and the matrix for the current stream size on the new screen.
        setWidthAndHeight(origWidth, origHeight);
        if (playCallback != null && getActivity() != null) {
            //参0横屏, 1非横屏
            playCallback.onScreenChange(ScreenUtils.isLandscape(getActivity()) ? 0 : 1);
        }
    }

    /**
     * Registers the fragment with PlaySDKManager, copies the listeners held there through the
     * setters below, and starts the audio player. If AudioPlayer.start throws, the handler is
     * cleared, and audio frames are then read but not written.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so the touch mapping has screen sizes before setWH first runs.
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        PlaySDKManager.bundleFragment(this);
        ScreenUtils.reset();
        if (PlaySDKManager.mInnerRemotePlayCallback != null) {
            setOnRemotePlayFailedListener(PlaySDKManager.mInnerRemotePlayCallback);
        }
        if (null != PlaySDKManager.countdownListener) {
            setCountdownListener(PlaySDKManager.countdownListener);
        }

        if (PlaySDKManager.switchQualityListener != null) {
            setOnSwitchQualityListener(PlaySDKManager.switchQualityListener);
        }

        if (audioPlayerHandler == null) {
            audioPlayerHandler = new AudioPlayer();
            try {
                audioPlayerHandler.start();
            } catch (Exception e) {
                audioPlayerHandler = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases audio, tears down the attempt, cancels delayed reconnects and recycles the overlay.
     * Exceptions from stopping audio are swallowed so the remaining cleanup still runs.
     */
    @Override
    public void onDestroy() {
        String date = String.valueOf(new Date(System.currentTimeMillis()));
        DebugLog.log(PlayFragment.class, "onDestory " + date);
        try {
            if (null != audioPlayerHandler) {
                audioPlayerHandler.stop();
                audioPlayerHandler.release();
            }
        } catch (Exception e) {
        } finally {
            audioPlayerHandler = null;
        }
        LogUploader.getInstance().reportAction(1011, null);
        finish();
        // Cancels retries that onDelayOperation scheduled and that have not fired yet.
        reconnectHandler.removeCallbacksAndMessages(null);
        if (null != mOnlineTimeView) {
            mOnlineTimeView.clearAnimation();
        }
        // Recycling under the bitmap's lock waits for any frame copy in progress. Later frames see
        // isRecycled and are skipped.
        Bitmap renderBitmap = mRenderBitmap;
        if (null != renderBitmap && !renderBitmap.isRecycled()) {
            synchronized (renderBitmap) {
                renderBitmap.recycle();
            }
            System.gc();
        }
        ScreenUtils.reset();
        super.onDestroy();
    }

    /**
     * Reports the session's disconnect and reconnect counts when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        ErrorReporter.getInstance().report(3, PlaySDKManager.PADCODE, DISCONNCT_NUM, RECONNECT_NUM);
        super.onDestroyView();
    }

    /**
     * Builds an ErrorInfo carrying the player's message for a code, or returns null when there is
     * no player, as after stopPlay. isfrist is true only while the retry budget is still 3.
     */
    public ErrorInfo getErrMessage(int info) {
        if (fingerPlayer != null) {
            String message = fingerPlayer.getErrorMsg(info);
            String Hex = Integer.toHexString(info);
            DebugLog.log(PlayFragment.class, "getErrMessage:Hex:" + Hex + "  Dec:" + info);
            boolean isfrist = false;
            if (reconnectionCount == 3) {
                isfrist = true;
            }
            return new ErrorInfo(info, message, isfrist, NetworkUtil.getNetworkType(mContext), RECONNECT_NUM, DISCONNCT_NUM);
        } else {
            return null;
        }
    }

    /**
     * Idle timer. restartTimer restarts it on connect, on each touch and on resume, and onPause
     * cancels it when isForeground() is false. When it finishes, the session stops and the
     * activity is closed.
     */
    public class ControlTimer extends CountDownTimer {

        public ControlTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDownLayout.setVisibility(View.GONE);
            DebugLog.log(PlayFragment.class, "ControlTimer onFinish");
            stopPlay();
            if (null != getActivity()) {
                getActivity().finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // In the last 11 seconds a warning counts down whole seconds. Example: 10500 ms left
            // shows 10.
            if (millisUntilFinished <= 11000) {
                if(null != countDownLayout){
                    countDownLayout.setVisibility(View.VISIBLE);
                }
                if(null != countDownTextView){
                    countDownTextView.setText("2分钟无操作, " +
                            (long) Math.floor(millisUntilFinished / 1000) + "秒后为你断开播放");
                }
            }
        }
    }

    /**
     * Timer that onPause starts and onResume cancels, depending on isForeground(). When it
     * finishes, the session stops, and the activity is closed only if isForeground() is still
     * false.
     */
    public class BGControlTimer extends CountDownTimer {

        public BGControlTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            DebugLog.log(PlayFragment.class, "BGControlTimer onFinish");
            stopPlay();
            if (null != getActivity()) {
                if (ActivityLifecycleTracker.isForeground()) {
                    return;
                }
                getActivity().finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * onCreate copies the listener that PlaySDKManager holds through this setter; calling it again
     * replaces the listener.
     */
    public void setCountdownListener(ControlCountdownListener listener) {
        this.countdownListener = listener;
    }

    public void setOnRemotePlayFailedListener(RemotePlayCallback listener) {
        this.playCallback = listener;
    }

    public void setOnSwitchQualityListener(OnSwitchQualityListener listener) {
        this.onSwitchQualityListener = listener;
    }

    /**
     * Restores the full retry budget, so the next attempt counts as a first attempt again.
     */
    public void reSetCount() {
        this.reconnectionCount = 3;
    }

    /**
     * Normalises the online-time budget: values of 0 or less become 30 minutes, and positive
     * values under one minute become 60010 ms. Example: 30000 becomes 60010, so the first frame
     * starts a 10 ms GameOnlineTimer; 0 becomes 1800000, so the timer runs for 1740000 ms.
     */
    public void setOnlineTime(long mOnLineTime) {
        if (mOnLineTime > 0) {
            if (mOnLineTime < 60 * 1000L)
                mOnLineTime = 60 * 1000L + 10;
        } else {
            mOnLineTime = DEFAULT_ONLINE_TIME;
        }
        this.mOnLineTime = mOnLineTime;
    }

    /**
     * Makes the next shown frame count as the first one again, which repeats the first-frame
     * callback, the online-time tip and the timer.
     */
    public void resetFirstReceiverBuffer() {
        this.isFirstReceiverBuffer = true;
    }

    private boolean isFirstReceiverBuffer = true;

    /**
     * 展示视频开始播放
     */
    private void showPlayEventHandlerOnEventPI(Bitmap bitmap) {
        // Runs on playMessageHandler for each copied frame. The first frame marks play as started,
        // cancels the start timeout, reports the buffer and starts the online-time countdown.
        if (!connectFlag) {
            return;
        }
        startFlag = true;
        //取消启动游戏
        cancleGameStartingTimer();
        if (isFirstReceiverBuffer) {
            // Time from just before startPlay to the first displayed frame, in microseconds.
            DebugLog.log("第一帧:" + (System.nanoTime() - play_receiver) / 1000 + "us", "SBriviTor.txt");
            DebugLog.log(PlayFragment.class, "isFirstReceiverBuffer");
            if (null != playCallback) {
                playCallback.onReceiverBuffer();
            }
            isFirstReceiverBuffer = false;
            //开始在线时间倒计时的显示
            String onlineTimeTip = OnlineTimeTipper.buildTipText(mOnLineTime, "您可以试玩");
            OnlineTimeTipper.showTip(getActivity(), mOnlineTimeView, onlineTimeTip);
            // The timer covers the budget minus one minute, so the tip shows when one minute is
            // left. Example: the default 90000 ms gives a 30000 ms timer, and a budget of one
            // minute or less starts no timer.
            long leftOnlineTime = mOnLineTime - 60000L;
            if (leftOnlineTime > 0) {
                mGameOnlineTimer = new GameOnlineTimer(leftOnlineTime, 990L);
                mGameOnlineTimer.start();
            }
        }
        // Applies any held orientation now that frames are flowing.
        onUpdateScreenOrientation();
        if (null != playerView) {
            // invalidate makes PlayerView redraw with the pixels just copied.
            playerView.setPlayBitmap(bitmap);
            playerView.invalidate();
        }
    }

    public void cancleGameStartingTimer() {
        if (null != mGameStartingTimer) {
            mGameStartingTimer.cancel();
            mGameStartingTimer = null;
        }
    }
    
    /**
     * Start timeout. It is armed for 15 seconds when startPlay succeeds, and if no frame cancels
     * it first, a 10010 failure is reported. The session itself is not stopped here.
     */
    public class GameStartingTimer extends CountDownTimer {

        public GameStartingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (playCallback != null) {
                //加载游戏超过了15s;
                int errCode = 10010;
                String errMSg = "启动游戏超时!";
                // Unlike the other reports, this one passes 178 as the network type and 0 for both
                // counters.
                ErrorInfo errorInfo = new ErrorInfo(errCode, errMSg, true, 178, 0, 0);
                playCallback.onPlayFailed(errorInfo);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Runs silently until one minute of online time remains, then shows the tip for that last
     * minute.
     */
    public class GameOnlineTimer extends CountDownTimer {

        public GameOnlineTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                String onlineTimeTip = OnlineTimeTipper.buildTipText(60000L, "您还可以试玩");
                OnlineTimeTipper.showTip(activity, mOnlineTimeView, onlineTimeTip);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Message codes for playMessageHandler. They share one switch with
     * MEDIA_CODEC_INITIALIZE_CALL, so every value must stay distinct.
     */
    public class MESSAGE_WHAT {
        /**
         * 基础消息1开始
         */
        public static final int BASE_MESSAGE_BASE = 0x00005400;
        /**
         * 播放结果
         */
        public static final int PLAY_FINISH = 0x00006400;
        /**
         * 播放引擎事件返回
         */
        public static final int PLAY_EVENT_HANDLER_ON_EVENT = 0x00007400;
        /**
         * 播放引擎事件II
         */
        public static final int PLAY_EVENT_HANDLER_ON_EVENT_II = 0x00008400;
        /**
         * 播放引擎事件PI
         */
        public static final int PLAY_EVENT_HANDLER_ON_EVENT_PI = 0x00009400;
        /**
         * 网络状况检测提示事件
         */
        public static final int TIPS_NETWORK_EVENT = 0x0000A400;
        public static final int TIPS_ADVERTISEMENT_EVENT = 0x0000B400;
    }

    /**
     * When isForeground() is true, resuming restarts the idle timer and stops the background
     * timer. The stream size that onPause saved is then restored; when both sides are known, the
     * matrix is rebuilt and the orientation from isLandscapeLocked is applied again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ActivityLifecycleTracker.isForeground()) {
            restartTimer();
            if (null != bgControlTimer) {
                bgControlTimer.cancel();
            }
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("origWH", Context.MODE_PRIVATE);
        origWidth = sharedPreferences.getInt("w", 0);
        origHeight = sharedPreferences.getInt("h", 0);
        // A zero side means nothing was saved, or onStop cleared the saved size, so nothing is
        // rebuilt.
        if (origWidth != 0 && origHeight != 0) {
            setWidthAndHeight(origWidth, origHeight);
            ScreenUtils.setLandscape(getActivity(), ScreenUtils.isLandscapeLocked());
        }
    }

    /**
     * When isForeground() is false, the background timer takes over from the idle timer. The
     * stream size is saved so onResume can rebuild the matrix, unless the activity is finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!ActivityLifecycleTracker.isForeground()) {
            if (null != bgControlTimer) {
                bgControlTimer.start();
            }
            if (null != timer) {
                timer.cancel();
            }
        }
        if (null != getActivity() && !getActivity().isFinishing()) {
            SharedPreferences sp = mContext.getSharedPreferences("origWH", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("w", origWidth);
            ed.putInt("h", origHeight);
            ed.commit();
        }
    }

    /**
     * Acts only when the activity is finishing: it tears down the start timeout and the attempt,
     * clears the saved size, and detaches the player's handler so no more callbacks reach this
     * fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity.isFinishing()) {
            cancleGameStartingTimer();
            finish();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("origWH", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().commit();
            if (null != fingerPlayer) {
                fingerPlayer.setEventHandler(null);
            }
        }
    }
}
