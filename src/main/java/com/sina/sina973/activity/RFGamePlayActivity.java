/*
 * Runs a timed cloud play session of one game in a full-screen activity and reports how it ended.
 * onCreate reads the game id, starts the play SDK with its fragment and sends the connect request.
 * handleConnectResponse either stores the session values from the reply and starts play, or closes
 * the activity on a failed result code. SDK callbacks record when the first buffer arrives, keep
 * error details and close the session when the countdown ends. onDestroy releases the SDK, sends
 * disconnect when a reply was stored, and picks one success or failure report from
 * connectResponded, connectFailed, bufferReceivedTime and errorInfo.
 */
package com.sina.sina973.activity;

import com.sina.sinagame.activity.BaseFragmentActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.overlay.RunningEnvironment;
import com.brivitor.playsdk.PlaySDKManager;
import com.brivitor.playsdk.fragment.PlayFragment;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.request.config.HttpRequestConfig;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.constant.PageEventKeys;
import com.sina.sina973.custom.floatmenu.FloatMenuPosition;
import com.sina.sina973.custom.floatmenu.FloatMenuSurfaceView;
import com.sina.sina973.custom.floatmenu.FloatPopMenu;
import com.sina.sina973.custom.floatmenu.FloatPopPlayMenu;
import com.sina.sina973.request.process.ApiHandler;
import com.sina.sina973.request.process.RFGameConnectRequestModel;
import com.sina.sina973.request.process.RFGameDisConnectRequestModel;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.EndRFPlayFailStatis;
import com.sina.sina973.requestmodel.EndRFPlayStatis;
import com.sina.sina973.requestmodel.RFGameConnectResponseModel;
import com.sina.sina973.returnmodel.GameDetailModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.CollectionUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.engine.model.BaseModel;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import core.framework.app.util.DeviceUtils;
import common.framework.app.stat.LogReporter;

/**
 * 游戏试玩Activity
 *
 */
public class RFGamePlayActivity extends BaseFragmentActivity {
    /**
     * log tag
     */
    String logTag = "RFGamePlay";

    /**
     * Created once by attachPlayFragment and handed to PlaySDKManager.bundleFragment in onCreate,
     * so the SDK shows its output in this fragment.
     */
    private PlayFragment playFragment;
    /**
     * 分辨率
     */
    PlaySDKManager.VideoQuality videoQuality;

    /**
     * screen
     */
    int screenWidth, screenHeight;

    /**
     * 游戏相关
     */
    String gameId;
    /**
     * packageName, padId, padList and sessionId stay null until handleConnectResponse fills them,
     * and staticId stays an empty string until then; from that point each of the five holds the
     * reply's value or an empty string. They feed play, disconnect and the statistics reports.
     */
    private String packageName;
    private String staticId = "";
    private String padId;
    private String padList;
    private String sessionId;
    /**
     * 错误
     */
    Map<String, String> errorInfo = new HashMap<String, String>();
    /**
     * 广告试玩相关标记
     */
    boolean postEventFlag = false, adFlag = false;
    /**
     * 数据是否已拿到
     */
    private boolean connectResponded = false, connectFailed = false;

    /**
     * 各种时间统计
     */
    private long startTime = 0, dataReceivedTime = 0;
    /**
     * Set by onBufferReceivedListener. While it stays 0, onDestroy takes the "never displayed"
     * branch (SDK error or -1003) and skips the play task.
     */
    long bufferReceivedTime = 0;

    /**
     * 上次按返回键的时间，用于二次确认退出
     */
    private long lastBackPressTime = 0;

    /**
     * Both are looked up in initViews. The loading animation runs until the first buffer hides the
     * image, and onDestroy stops it.
     */
    ViewGroup playContainer;
    ImageView loadingImage;

    /**
     * 浮层菜单
     */
    FloatMenuSurfaceView floatMenuView;
    /**
     * The popup and its builder are created lazily on the first float-menu tap in showPopMenu and
     * reused on every later tap.
     */
    FloatPopMenu floatPopMenu;
    FloatPopPlayMenu.PopMenuClickHandler floatPopMenuBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rf_game_play);
        LogReporter.onEvent(this, PageEventKeys.rfGamePlayPage, null, null);

        // gamedetailid selects the game. postEventWithadRFGame decides how an ad exit is announced
        // in onKeyDown: an EventBus event, or an activity result.
        final Intent intent = getIntent();
        if (intent != null) {
            gameId = intent.getStringExtra("gamedetailid");
            postEventFlag = intent.getBooleanExtra("postEventWithadRFGame", false);
        }

        // Without a game id nothing is started: no SDK, no views, no connect request. onDestroy
        // tests the same condition and returns early, so nothing is released or reported.
        if (TextUtils.isEmpty(gameId)) {
            Logger2.log(logTag, "activity onCreate, gameid is empty");
            return;
        }

        // 初始化play sdk
        PlaySDKManager.init(RunningEnvironment.getInstance().getApplication(), "sina", true, false);
        // 绑定sdk显示的fragment
        final Fragment fm = attachPlayFragment();
        // The SDK is bound to the same instance the transaction adds. commit() only schedules the
        // add, so binding happens before the fragment is attached.
        if (fm != null) {
            PlaySDKManager.bundleFragment((PlayFragment) fm);
        }

        // 清晰度
        videoQuality = PlaySDKManager.VideoQuality.GRADE_LEVEL_ORDINARY;

        // The views are set up before the request goes out, so the loading animation and float
        // menu are showing while the reply is awaited.
        initViews();
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.stay);

        // 请求connect，异步加载
        startTime = System.currentTimeMillis();
        // startTime is taken just before dispatching, so getDataTime in onDestroy measures the
        // connect round trip. The reply arrives later through handleConnectResponse.
        requestConnect(gameId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.log(logTag, "onDestroy");
        // 清除连点记录
        lastBackPressTime = 0;
        // This matches the early return in onCreate: with no game id the SDK was never started.
        if (TextUtils.isEmpty(gameId)) {
            Logger2.log(logTag, "onDestroy, gameid is empty");
            return;
        }
        // 动画停止
        if (loadingImage != null && loadingImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
        }
        // 容器隐藏
        if (playContainer != null) {
            playContainer.setVisibility(View.GONE);
        }
        // 关闭SDK
        releasePlaySdk();
        // With no stored reply, the report separates a failed reply (-1002) from leaving before
        // any reply (-1001). A null reply also ends in the -1001 branch, because requestConnect
        // drops it without setting either flag.
        if (!connectResponded) {
            // 数据未拿到情况下，connect被异常打断
            final Map<String, String> map = new HashMap<String, String>();
            // Here playTime is the whole wait since startTime. For example, startTime 1000 and
            // leaving at 9000 gives 8000 ms.
            final long curTime = System.currentTimeMillis();
            // 【SDK版本】
            map.put("playSdkVersion", PlaySDKManager.getSdkVersion());
            // 【试玩时长】试玩时长（单位：毫秒ms）
            map.put("playTime", curTime - startTime + "");
            // 【试玩游戏ID】
            map.put("errorGameId", gameId);
            if (connectFailed) {
                Logger2.log(logTag, "onDestroy, 回来的数据异常(网络故障或数据解析失败)自动退出试玩");
                // 【错误类型】直接回填
                map.put("errorCode", "-1002");
                // 【错误详情】直接回填
                map.put("errorDetail", "自动退出试玩，返回的connect数据异常");
            } else {
                Logger2.log(logTag, "onDestroy, 数据未回来时用户退出试玩");
                // 【错误类型】-1001：当返回此类型时，表明发生了用户主动退出试玩，此时connect接口还没返回Response
                map.put("errorCode", "-1001");
                // 【错误详情】当返回此类型时，表明用户选择退出试玩，此时还没有收到响应
                map.put("errorDetail", "用户选择退出试玩，此时connect数据未返回");
            }
            // The same map goes to the analytics event and, as a JSON attribute, to the
            // fail-statistics request.
            LogReporter.reportEvent(this, AnalyticsEventKeys.rfGamePlayEvent, AnalyticsEventKeys.rfGamePlayErrorLabel, map);
            // 数据未拿到情况下，connect被异常打断
            reportEndPlayFail(JSON.toJSONString(map));
        } else {
            // 数据已拿到的情况下
            requestDisconnect();
            // Disconnect is sent first whenever a reply was stored, whatever the outcome. A
            // positive bufferReceivedTime means the game started showing; errorInfo then separates
            // an SDK error during play from a normal exit.
            if (bufferReceivedTime > 0) {
                // 正常拿到服务器返回的资源
                if (!CollectionUtils.isEmpty(errorInfo)) {
                    // SDK阶段报错
                    final Map<String, String> map = new HashMap<String, String>();
                    // 【SDK版本】
                    map.put("playSdkVersion", PlaySDKManager.getSdkVersion());
                    // 【错误游戏】
                    map.put("errorGame", packageName);
                    // 【试玩游戏ID】
                    map.put("errorGameId", gameId);
                    // 【错误类型】
                    map.put("errorCode", errorInfo.get("errorCode"));
                    // 【错误详情】
                    if (!TextUtils.isEmpty(errorInfo.get("errorDetail"))) {
                        map.put("errorDetail", errorInfo.get("errorDetail"));
                    }
                    // 【游戏云机】
                    if (!TextUtils.isEmpty(padId)) {
                        map.put("padId", padId);
                    }
                    // 【会话ID】
                    if (!TextUtils.isEmpty(sessionId)) {
                        map.put("sessionId", sessionId);
                    }
                    // 【获取连接时间】
                    map.put("getDataTime", dataReceivedTime - startTime + "");
                    // 【试玩时长】试玩时长（单位：毫秒ms）
                    map.put("playTime", System.currentTimeMillis() - dataReceivedTime + "");

                    LogReporter.reportEvent(this, AnalyticsEventKeys.rfGamePlayEvent, AnalyticsEventKeys.rfGamePlayErrorLabel, map);

                    // 【试玩游戏列表】
                    final Map<String, String> tmpMap = new HashMap<String, String>();
                    // padList goes only into the copy sent to reportEndPlayFail, not into the
                    // analytics event.
                    tmpMap.putAll(map);
                    if (!TextUtils.isEmpty(padList)) {
                        tmpMap.put("padList", padList);
                    }
                    reportEndPlayFail(JSON.toJSONString(tmpMap));
                } else {
                    // The success report carries three spans. For example, startTime 1000,
                    // dataReceivedTime 1800, bufferReceivedTime 2500 and exit at 62500 give
                    // getDataTime 800, receiveBufferTime 700 and playTime 60000 ms.
                    final Map<String, String> map = new HashMap<String, String>();
                    // 【SDK版本】
                    map.put("playSdkVersion", PlaySDKManager.getSdkVersion());
                    // 【游戏云机】
                    if (!TextUtils.isEmpty(padId)) {
                        map.put("padId", padId);
                    }
                    // 【会话ID】
                    if (!TextUtils.isEmpty(sessionId)) {
                        map.put("sessionId", sessionId);
                    }
                    // 【获取连接时间】
                    map.put("getDataTime", dataReceivedTime - startTime + "");
                    // 【收到receiveBuffer的时间】
                    map.put("receiveBufferTime", bufferReceivedTime - dataReceivedTime + "");
                    // 【SDK Play时间】
                    map.put("playTime", System.currentTimeMillis() - bufferReceivedTime + "");

                    reportEndPlaySuccess(JSON.toJSONString(map));
                }
            } else {
                // 并未收到SDK的receiveBuffer
                final Map<String, String> map = new HashMap<String, String>();
                // 【SDK版本】
                map.put("playSdkVersion", PlaySDKManager.getSdkVersion());
                // 【错误游戏】
                map.put("errorGame", packageName);
                // 【试玩游戏ID】
                map.put("errorGameId", gameId);
                // errorInfo holds entries only after the SDK error listener has replaced it.
                // Otherwise the user left while the game was loading, and -1003 is filled in.
                if (!CollectionUtils.isEmpty(errorInfo)) {
                    // 【错误类型】errorInfo, 自解析的
                    map.put("errorCode", errorInfo.get("errorCode"));
                    // 【错误详情】
                    if (!TextUtils.isEmpty(errorInfo.get("errorDetail"))) {
                        map.put("errorDetail", errorInfo.get("errorDetail"));
                    }
                } else {
                    // 【错误类型】直接回填
                    map.put("errorCode", "-1003");
                    // 【错误详情】直接回填
                    map.put("errorDetail", "用户选择退出试玩，此时还没有收到SDK的receiveBuffer");
                }
                // 【游戏云机】
                if (!TextUtils.isEmpty(padId)) {
                    map.put("padId", padId);
                }
                // 【会话ID】
                if (!TextUtils.isEmpty(sessionId)) {
                    map.put("sessionId", sessionId);
                }
                // 【获取连接时间】
                map.put("getDataTime", dataReceivedTime - startTime + "");
                // 【试玩时长】用户选择退出试玩的时候，SDK还没播放出来的时长
                map.put("playTime", System.currentTimeMillis() - dataReceivedTime + "");

                LogReporter.reportEvent(this, AnalyticsEventKeys.rfGamePlayEvent, AnalyticsEventKeys.rfGamePlayErrorLabel, map);

                // 【试玩游戏列表】
                final Map<String, String> tmpMap = new HashMap<String, String>();
                tmpMap.putAll(map);
                if (!TextUtils.isEmpty(padList)) {
                    tmpMap.put("padList", padList);
                }
                reportEndPlayFail(JSON.toJSONString(tmpMap));
            }

            // The play task is submitted only when the game actually displayed, including when an
            // SDK error ended play later.
            if (bufferReceivedTime > 0) {
                Logger2.log(logTag, "onDestroy, 处理试玩任务逻辑");
                submitTestPlayTask();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back needs two presses within 3000 ms. The first shows a tip and returns false without
        // calling super, so the activity stays open.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isExitConfirmed()) {
                    // 用户再点一次退出
                    if (floatPopMenu != null && floatPopMenu.isShowing()) {
                        floatPopMenu.dismiss();
                    }
                    // 退出
                    if (adFlag) {
                        if (postEventFlag) {
                            GameDetailModel detailModel = new GameDetailModel();
                            detailModel.setAbsId(gameId);
                            EventBus.getDefault().post(detailModel);
                        } else {
                            Intent i = new Intent();
                            i.putExtra("gamedetailid", gameId);
                            RFGamePlayActivity.this.setResult(300, i);
                        }
                    }

                } else {
                    Toast.makeText(this, R.string.again_click_tip, Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            default:
                break;
        }
        // Non-back keys and the confirmed back press fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭当前Activity并转场
     */
    private void finishWithTransition(boolean hasTransition) {
        // The guard stops a second finish and transition when several paths ask to close: menu
        // exit, countdown end, failed connect or SDK error.
        if (isFinishing()) {
            return;
        }
        Logger2.log(logTag, "finishWithTransition");
        finish();
        if (hasTransition) {
            overridePendingTransition(R.anim.stay, R.anim.activity_fade_out);
        }
    }

    /**
     * 统计成功试玩
     */
    private void reportEndPlaySuccess(String attribute) {
        Logger2.log(logTag, "endPlaySuccessStatic");
        // Sends a GET to the statistics path with the session's staticId and the JSON attribute
        // built in onDestroy. No response handler is given.
        EndRFPlayStatis httpTestGamePlayRequestModel = new EndRFPlayStatis(ApiConstants.apiV3BaseUrl, ApiConstants.gameTestStatisticsPath);
        final HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setFlag(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(BaseModel.class);
        httpTestGamePlayRequestModel.setStaticId(staticId);
        httpTestGamePlayRequestModel.setAttribute(attribute);
        RequestDispatcher.dispatchRequest(true, httpTestGamePlayRequestModel, config, null, null);
    }

    /**
     * 请求connect
     *
     * @param gameId 游戏ID
     */
    private void requestConnect(String gameId) {
        Logger2.log(logTag, "requestRFConnect, begin connect, gameid: " + gameId);
        ApiHandler.Handler<RFGameConnectResponseModel> handler = new ApiHandler.Handler<RFGameConnectResponseModel>() {
            @Override
            public void onResponse(RFGameConnectResponseModel response, String tag, String error, String curtag, boolean cached) {
                // A null reply is dropped here, which leaves connectResponded and connectFailed
                // false; onDestroy later reports it as -1001.
                if (response == null) {
                    //数据错误
                    return;
                }
                handleConnectResponse(response);
            }
        };
        RFGameConnectRequestModel httpRequestModel = new RFGameConnectRequestModel(ApiConstants.apiV3BaseUrl, ApiConstants.gameTestPlayConnectPath);
        final HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setFlag(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(RFGameConnectResponseModel.class);
        httpRequestModel.setGameid(gameId);
        httpRequestModel.setDeviceid(DeviceUtils.getDeviceId(getApplicationContext()));

        RequestDispatcher.dispatchRequest(true, 1, httpRequestModel, config, handler, null);
    }

    // 是否二次退出
    private boolean isExitConfirmed() {
        // Example: with lastBackPressTime 0, a press at 10000 is more than 3000 ms later, so 10000
        // is stored and false returned. A press at 11500 is 1500 ms later and returns true. A
        // confirmed press does not update the timestamp.
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            lastBackPressTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    /**
     * 关闭sdk
     */
    private void releasePlaySdk() {
        // All three listeners are set to null before destory, dropping the anonymous callbacks
        // that reference this activity.
        PlaySDKManager.setPlayListener(null);
        PlaySDKManager.setOnSwitchQualityListener(null);
        PlaySDKManager.setCountdownListener(null);
        PlaySDKManager.destory();
    }

    /**
     * 提交试玩游戏任务
     */
    private void submitTestPlayTask() {
        // Runs only for a logged-in user whose test_play_game task is still pending. The task
        // carries the game id and the package name from the connect reply, and its success
        // callback does nothing.
        if (UserManager.getInstance().isLogin()
                && UsrTaskManager.getInstance().isTaskPending("test_play_game", new String[0])) {
            final UsrTaskAdditionObj additionObj = new UsrTaskAdditionObj();
            additionObj.setGameid(gameId);
            additionObj.setPlatform(packageName);
            UsrTaskManager.getInstance().doTask("test_play_game", additionObj, new UsrTaskManager.UsrTaskCommitSuccess() {
                @Override
                public void onSuccess() {
                }
            });
        }
    }


    /**
     * activity创建之后执行的初始化操作
     */
    private void initViews() {
        // The screen size is read only here. adjustMenuPosition and the popup width use the size
        // at creation.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // 屏幕尺寸
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // sdk容器
        playContainer = (ViewGroup) findViewById(R.id.play_layout);
        // The loading animation starts only when the play container exists.
        // onBufferReceivedListener hides it, and onDestroy stops it.
        if (playContainer != null) {
            // loading容器
            loadingImage = (ImageView) findViewById(R.id.rf_loading_image);
            playContainer.setVisibility(View.VISIBLE);
            if (loadingImage != null && loadingImage.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) loadingImage.getDrawable()).start();
            }
        }

        // 浮层
        floatMenuView = (FloatMenuSurfaceView) findViewById(R.id.float_games_menu_sufaceview);
        if (floatMenuView != null) {
            floatMenuView.setVisibility(View.VISIBLE);
        }

        // isRestore true asks adjustMenuPosition for a portrait layout.
        adjustMenuPosition(floatMenuView, true);
        setTouchListener();
    }

    private void requestDisconnect() {
        Logger2.log(logTag, "requestRFDisConnect");
        // The disconnect reply is ignored.
        ApiHandler.Handler<BaseModel> handler = new ApiHandler.Handler<BaseModel>() {
            @Override
            public void onResponse(BaseModel response, String tag, String error, String curtag, boolean cached) {
            }
        };
        RFGameDisConnectRequestModel httpRequestModel = new RFGameDisConnectRequestModel(ApiConstants.apiV3BaseUrl, ApiConstants.gameTestPlayDisconnectPath);
        final HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setFlag(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(BaseModel.class);
        // Empty strings replace missing ids. padId is known only after a successful connect reply.
        httpRequestModel.setGameid(TextUtils.isEmpty(gameId) ? "" : gameId);
        httpRequestModel.setDeviceid(DeviceUtils.getDeviceId(getApplicationContext()));
        httpRequestModel.setPadId(TextUtils.isEmpty(padId) ? "" : padId);

        RequestDispatcher.dispatchRequest(true, 1, httpRequestModel, config, handler, null);
    }

    /**
     * A tap on the float menu opens the quality and exit popup through showPopMenu.
     */
    private void setTouchListener() {
        // 浮层菜单点击
        floatMenuView.setMenuClickListener(new FloatMenuSurfaceView.OnMenuClickListener() {
            @Override
            public void onMenuClick(View v, FloatMenuPosition position) {
                showPopMenu(v, position);
            }
        });
    }

    /**
     * Creates the PlayFragment only once but adds it to play_fragment_container on every call.
     * commit() schedules the add rather than running it at once.
     */
    public Fragment attachPlayFragment() {
        if (this.playFragment == null) {
            this.playFragment = new PlayFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.play_fragment_container, playFragment);
        transaction.commit();
        return playFragment;
    }

    /**
     * 界面旋转调整浮层位置
     */
    private void adjustMenuPosition(FloatMenuSurfaceView view, boolean isRestore) {
        // Width and height are swapped when the current orientation differs from the requested one
        // (portrait when isRestore is true), so the math always uses the target orientation's
        // sides.
        boolean srcOrientationPortrait = screenWidth < screenHeight;
        boolean distOrientationPortrait = isRestore;
        int width = screenWidth;
        int height = screenHeight;
        if (srcOrientationPortrait && distOrientationPortrait || !srcOrientationPortrait && !distOrientationPortrait) {
            width = screenWidth;
            height = screenHeight;
        } else {
            width = screenHeight;
            height = screenWidth;
        }
        // The menu sits 40 dp from the right edge and at five sixths of the height less 40 dp.
        // Only when a sixth of the height is under 30 dp is it placed 70 dp above the bottom.
        // Example: if dp2px gives 3 px per dp on 1080x1920, x = 1080 - 120 = 960; since 1920/6 =
        // 320 is not under 90, y = 1600 - 120 = 1480.
        int translationX = width - UiUtils.dp2px(this, 40);
        int translationY = height / 6 < UiUtils.dp2px(this, 30) ? height - UiUtils.dp2px(this, 70) : height * 5 / 6 - UiUtils.dp2px(this, 40);
        view.setMenuTranslation(translationX, translationY);
    }

    private void showPopMenu(View whichItem, FloatMenuPosition position) {

        if (whichItem == null) {
            return;
        }

        // The builder and its listeners are built only on the first call. The listeners read
        // floatPopMenu at click time, and by then it has been created below.
        if (floatPopMenuBuilder == null) {
            floatPopMenuBuilder = new FloatPopPlayMenu.PopMenuClickHandler(this);
            floatPopMenuBuilder.setSecondTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatPopMenu.isShowing()) {
                        floatPopMenu.dismiss();
                    }
                    // The second text closes the popup and finishes the activity, which leads to
                    // the onDestroy reports.
                    finishWithTransition(true);
                }
            });

            floatPopMenuBuilder.setFirstTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatPopMenu.isShowing()) {
                        floatPopMenu.dismiss();
                    }
                }
            });

            // The first to fourth buttons select SDK quality indices 0 to 3, switch to that
            // quality, and keep it in videoQuality so the next opening highlights it.
            floatPopMenuBuilder.setFirstButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoQuality = PlaySDKManager.VideoQuality.getSDKQualityByIndex(0);
                    PlaySDKManager.switchQuality(videoQuality);
                    if (floatPopMenu.isShowing()) {
                        floatPopMenu.dismiss();
                    }
                }
            });

            floatPopMenuBuilder.setSecondButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoQuality = PlaySDKManager.VideoQuality.getSDKQualityByIndex(1);
                    PlaySDKManager.switchQuality(videoQuality);
                    if (floatPopMenu.isShowing()) {
                        floatPopMenu.dismiss();
                    }
                }
            });

            floatPopMenuBuilder.setThirdButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoQuality = PlaySDKManager.VideoQuality.getSDKQualityByIndex(2);
                    PlaySDKManager.switchQuality(videoQuality);
                    if (floatPopMenu.isShowing()) {
                        floatPopMenu.dismiss();
                    }
                }
            });

            floatPopMenuBuilder.setFourthButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoQuality = PlaySDKManager.VideoQuality.getSDKQualityByIndex(3);
                    PlaySDKManager.switchQuality(videoQuality);
                    if (floatPopMenu.isShowing()) {
                        floatPopMenu.dismiss();
                    }
                }
            });

            floatPopMenuBuilder.setFifthButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoQuality = PlaySDKManager.VideoQuality.getSDKQualityByIndex(0);
                    PlaySDKManager.switchQuality(videoQuality);
                    if (floatPopMenu.isShowing()) {
                        floatPopMenu.dismiss();
                    }
                }
            });
        }

        if (floatPopMenu == null) {
            floatPopMenu = floatPopMenuBuilder.createPopupMenu();
        }
        // Highlights the entry at the current quality's enum ordinal.
        floatPopMenuBuilder.setSelectedIndex(videoQuality.ordinal());
        // The popup width is the shorter screen side minus 1 dp. For example, 1080x1920 at 3 px
        // per dp gives 1077.
        int popupWidth = screenWidth < screenHeight ? screenWidth : screenHeight;
        popupWidth -= UiUtils.dp2px(RunningEnvironment.getInstance().getApplicationContext(), 1);
        floatPopMenuBuilder.setPopupWidth(popupWidth);
        floatPopMenu.showAtLocation(whichItem, Gravity.CENTER, 0, 0);
    }

    /**
     * 统计失败试玩
     */
    private void reportEndPlayFail(String attribute) {
        Logger2.log(logTag, "endPlayFailStatic");
        EndRFPlayFailStatis httpTestGamePlayRequestModel = new EndRFPlayFailStatis(ApiConstants.apiV3BaseUrl, ApiConstants.gameTestFailStatisticsPath);
        final HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setFlag(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(BaseModel.class);
        httpTestGamePlayRequestModel.setStaticId(staticId);
        httpTestGamePlayRequestModel.setErrorGame(packageName);

        // An empty attribute is left unset. errorGame is packageName, which is filled only once a
        // connect reply has been stored.
        if (!TextUtils.isEmpty(attribute)) {
            httpTestGamePlayRequestModel.setAttribute(attribute);
        }
        RequestDispatcher.dispatchRequest(true, httpTestGamePlayRequestModel, config, null, null);
    }

    /**
     * 处理connect的响应
     */
    private void handleConnectResponse(RFGameConnectResponseModel response) {
        Logger2.log(logTag, "startRFGamePlay, activity_finish：" + isFinishing() + ", gameid: " + gameId);
        // The result code is compared as the text 200. Any other value counts as failure: it marks
        // connectFailed for the -1002 report in onDestroy and closes the activity with the server
        // message or a default text.
        if (!String.valueOf(200).equalsIgnoreCase(response.getResultCode())) {
            // 回来的数据异常
            connectFailed = true;
            // 需要自动退出试玩
            final Map<String, String> map = new HashMap<String, String>();
            // 错误游戏
            map.put("errorGame", response.getPackageName());
            map.put("playSdkVersion", PlaySDKManager.getSdkVersion());
            LogReporter.reportEvent(RFGamePlayActivity.this, AnalyticsEventKeys.rfGamePlayEvent, AnalyticsEventKeys.rfGameConnectFailLabel, map);

            // If the activity is already finishing, only a log is written; the -1002 report still
            // comes from onDestroy.
            if (!isFinishing()) {
                Toast.makeText(this, TextUtils.isEmpty(response.getMessage()) ? "试玩失败，请稍后再试" : response.getMessage(), Toast.LENGTH_LONG).show();
                finishWithTransition(true);
            } else {
                Logger2.log(logTag, "startRFGamePlay, response data is error, activity已经提前退出了："+isFinishing()+", gameid: " + gameId);
            }
            return;
        }
        // 获取到了数据
        dataReceivedTime = System.currentTimeMillis();

        // Missing values become empty strings, so these fields pass no nulls on to play,
        // disconnect or the reports.
        packageName = TextUtils.isEmpty(response.getPackageName()) ? "" : response.getPackageName();
        staticId = TextUtils.isEmpty(response.getStaticId()) ? "" : response.getStaticId();
        padId = TextUtils.isEmpty(response.getPadId()) ? "" : response.getPadId();
        padList = TextUtils.isEmpty(response.getPadList()) ? "" : response.getPadList();
        sessionId = TextUtils.isEmpty(response.getSessionId()) ? "" : response.getSessionId();
        adFlag = response.isAdFlag();

        int onlineTime = response.getOnLineTime();

        // Set before the isFinishing check, so an onDestroy that runs later sends disconnect and
        // picks its report from these values.
        connectResponded = true;

        // While the activity is open, the listeners are registered before play so the first buffer
        // and errors are caught. Play starts at the ordinary quality set in onCreate and with the
        // onlineTime from the reply.
        if (!isFinishing()) {
            PlaySDKManager.setPlayListener(new PlaySDKManager.SimplePlayListener() {
                @Override
                public void onBufferReceivedListener() {

                    bufferReceivedTime = System.currentTimeMillis();
                    loadingImage.setVisibility(View.GONE);
                }

                @Override
                public void onErrorListener(int errorCode) {
                    // 报错
                    Logger2.log(logTag, "onErrorListener, begin");
                    // The error details are kept for onDestroy, and finishing here is what leads
                    // to their report.
                    errorInfo = PlaySDKManager.getErrorInfo(errorCode);
                    Logger2.log(logTag, "onErrorListener, errorCode : " + errorCode + ", errorInfo: " + errorInfo);
                    RFGamePlayActivity.this.finish();
                    overridePendingTransition(R.anim.stay, R.anim.activity_fade_out);
                }
            });
            PlaySDKManager.setCountdownListener(new PlaySDKManager.SimpleCountDownListener() {
                @Override
                public void onCountdownListener(final int countdowns) {
                    // At 5 a tip toast is posted to the UI thread; at 0 the activity closes.
                    if (countdowns == 5) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RFGamePlayActivity.this, R.string.navigation_bar_4, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (countdowns == 0) {
                        Logger2.log(logTag, "onCountdownListener, countdowns == 0， finish when exit countdowns");
                        finishWithTransition(true);
                    }
                }
            });
            PlaySDKManager.setOnSwitchQualityListener(new PlaySDKManager.OnSwitchQualityListener() {
                @Override
                public void onSwitchQualityresult(int i) {

                }
            });

            Logger2.log(logTag, "startRFGamePlay, response data 正常, activity未提前退出，开始初始化SDK, gameid："+gameId);
            PlaySDKManager.play(padList, videoQuality, packageName, true, false, onlineTime);
        } else {
            Logger2.log(logTag, "startRFGamePlay, response data 正常, activity已经提前退出了, gameid："+gameId);
            // Play is not started when the activity is already going away. isDestroyed exists from
            // API 17: if onDestroy already ran, it missed this reply, so disconnect is sent here;
            // otherwise the coming onDestroy sends it because connectResponded is now true. Below
            // API 17 disconnect is sent at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Logger2.log(logTag, "startRFGamePlay, response data 正常, activity_destroyed: "+isDestroyed()+" activity已经提前退出了, gameid："+gameId);
                if (isDestroyed()) {
                    requestDisconnect();
                }
            } else {
                requestDisconnect();
            }
        }
    }

}
