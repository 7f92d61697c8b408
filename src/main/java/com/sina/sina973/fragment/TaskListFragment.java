/*
 * Shows the user's task page: a header with sign-in, test-play, lottery, web-game, daily-earn and
 * download entries plus experience games, a RecyclerView of the remaining tasks, and a bottom ad
 * slot. Task states from UsrTaskManager are split into signInTasks and the merged allTasks by
 * loadTaskList and by two EventBus handlers, and bindTaskViews then renders both maps. When the
 * game ids of the download_game task change, loadGameDetails requests a detail for each game on
 * executor and counts the replies in pendingDetailRequests. Once the whole batch has answered,
 * each detail is attached to its game entry and the list is bound again. Views and the EventBus
 * registration live from onCreateView to onDestroyView, while the HandlerThread and the pool live
 * from onCreate to onDestroy.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;
import common.framework.app.core.ad.TencentAdManager;
import common.framework.app.core.auth.weibo.WeiboAuthManager;
import common.framework.app.core.lifecycle.AppStateTracker;
import c.f.a.a.order.GameOrderApi;
import common.framework.app.core.time.CycleChecker;
import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.context.AppContextHolder;
import com.sina.engine.base.core.http.HttpRequestConfig;
import com.sina.engine.base.core.util.MapUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.R;
import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.activity.BoardTopicListActivity;
import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.activity.OtherUserMoreActivity;
import com.sina.sina973.activity.TaskExperGameActivity;
import com.sina.sina973.activity.TaskShareActivity;
import com.sina.sina973.adapter.TaskListAdapter;
import com.sina.sina973.bussiness.ad.AdFlushEvent;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;
import com.sina.sina973.bussiness.laxin.LaxinConfigManager;
import com.sina.sina973.bussiness.usrTask.DownloadLaunchManager;
import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.constant.PageSourceKeys;
import com.sina.sina973.custom.statusbar.StatusBarCompat;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.task.TaskStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.CustomTaskRequestModel;
import com.sina.sina973.requestmodel.MaoZhuaGameDetailRequestModel;
import com.sina.sina973.returnmodel.CustomTasks;
import com.sina.sina973.returnmodel.ExperGameConfigurationEntity;
import com.sina.sina973.returnmodel.LotteryModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.SpecialTaskModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sina973.returnmodel.TaskModel;
import com.sina.sina973.returnmodel.TaskStateModel;
import com.sina.sina973.returnmodel.TencentAdConfig;
import com.sina.sina973.returnmodel.WbGameModel;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AppUtils;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.TextHighlighter;
import com.sina.sina973.utils.UiUtils;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务列表fragment
 */
public class TaskListFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Pool for game-detail requests, created in onCreate and shut down and nulled in onDestroy, so
     * loadGameDetails must not run after the fragment is destroyed.
     */
    ExecutorService executor;

    private View backView;

    /**
     * Header view for the first sign-in task. bindTaskViews binds it and refreshes its state.
     */
    private TaskStateView taskStateView;
    private RecyclerView taskRecyclerView;
    private ViewGroup headerContainer;
    private View taskHeaderView;
    private LinearLayout expGameContainer;
    private View titleBarView;

    /**
     * Row holding the daily-earn and download entries. setTopLayoutOffset moves it, and it is
     * hidden when both entries are hidden.
     */
    private ViewGroup topContainer;
    private ViewGroup bottomBar;
    private ViewGroup continueSignLayout;
    private ViewGroup signNowLayout;
    private LinearLayout signInEntry;

    private TextView continueDayText;
    private TextView signButtonText;
    private TextView bonusText;
    private TextView wbGameTitleView;
    private TextView wbGameSubtitleView;
    LinearLayout wbGameEntry;

    /**
     * What code 0 means for TaskHandler: onCreateView and the retry click post this empty message
     * to the background handler.
     */
    private static final int GET_TASK_DATA = 0;

    protected LoadingStateView floatingMenu;
    protected ViewGroup menuContainer;

    /**
     * Background thread whose looper drives handler. It is started in onCreate and quit in
     * onDestroy.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * App switch config read once in onCreate. Its download_button value picks the branch in
     * loadTaskList.
     */
    private SwitchConfigModel switchConfig;

    LinearLayout lotteryLayout;

    private LinearLayout testPlayLayout;

    /**
     * Tasks whose key is "sign_in". Only the first entry is shown, in the header.
     */
    Map<TaskModel, TaskStateModel> signInTasks = new LinkedHashMap<>();
    /**
     * Working buckets filled while the task state is split. They are cleared and refilled on every
     * load before being merged into allTasks.
     */
    private Map<TaskModel, TaskStateModel> downloadTasks = new LinkedHashMap<>();
    private Map<TaskModel, TaskStateModel> otherTasks = new LinkedHashMap<>();
    /**
     * All tasks except sign-in, in insertion order. Task lookups, the ad handlers (which need it
     * non-empty) and the adapter all read this map.
     */
    Map<TaskModel, TaskStateModel> allTasks = new LinkedHashMap<>();
    /**
     * Detail replies gathered for the current batch. loadGameDetails clears it, and onDestroyView
     * clears it too.
     */
    private List<MaoZhuaGameDetailModel> gameDetails = new ArrayList<>();

    /**
     * Count of detail replies received in the current batch. loadGameDetails resets it to 0, and a
     * batch counts as complete once it reaches the batch size.
     */
    private AtomicInteger pendingDetailRequests = new AtomicInteger(0);

    TaskListAdapter taskAdapter;
    /**
     * Checked and reset in onResume, where it triggers the usage-stats permission check. The event
     * handlers below use their own local variable of the same name, not this field.
     */
    boolean needRefresh = false;
    boolean showAdapterFooter = false;
    // 广告布局
    private View adLayout;
    private MaozhuaAdView maozhuaAdView;

    //日赚模块
    ViewGroup earnLayout;
    ViewGroup downloadLayout;
    TextView earnText;
    ViewGroup extraView;

    private ViewGroup tencentAdContainer;
    private TencentAdManager tencentAdManager;

    /**
     * Set when the lottery page is opened, so that the next onResume asks for fresh account info
     * once.
     */
    private boolean needAccountSync = false;

    /**
     * action处理；如果增加功能就在这个地方进行修改和调试
     */
    final void openAction(String action, String value) {
        // Maps an action string to a screen and passes value as that screen's extra. An action not
        // listed here is ignored, and "share_incom_game" and "take_game" do not use value.
        switch (action) {
            case "web":
                Intent webIntent = new Intent(getActivity(), CommonWebActivity.class);
                webIntent.putExtra("url", value);
                getActivity().startActivity(webIntent);
                break;
            case "game":
                Intent gameIntent = new Intent(getActivity(), GameDetailActivity.class);
                gameIntent.putExtra("gameId", value);
                getActivity().startActivity(gameIntent);
                break;
            case "user":
                Intent userIntent = new Intent(getContext(), OtherUserMoreActivity.class);
                userIntent.putExtra("userid", value);
                getActivity().startActivity(userIntent);
                break;
            case "collect":
                Intent collectIntent = new Intent(getActivity(), AlbumDetailActivity.class);
                collectIntent.putExtra("albumId", value);
                getActivity().startActivity(collectIntent);
                break;
            case "section":
                Intent sectionIntent = new Intent(getContext(), BoardTopicListActivity.class);
                sectionIntent.putExtra("absId", value);
                getActivity().startActivity(sectionIntent);
                break;
            case "topic":
                Intent topicIntent = new Intent(getActivity(), MaoZhuaForumDetailActivity.class);
                topicIntent.putExtra("topicId", value);
                getActivity().startActivity(topicIntent);
                break;
            case "review":
                ForumDetailFragment.startReplyActivity(getActivity(), value);
                break;
            case "share_incom_game":
                Intent intentS = new Intent(getActivity(), TaskShareActivity.class);
                getActivity().startActivity(intentS);
                break;
            case "take_game":
                getActivity().startActivity(TaskExperGameActivity.createIntent(getActivity()));
                break;
        }
    }

    /**
     * Returns the first download_game key in taskMap, or null.
     */
    private TaskModel findDownloadTask(Map<TaskModel, TaskStateModel> taskMap) {
        // Walks the map in its iteration order, which for the LinkedHashMap fields is insertion
        // order, so the first download_game task wins.
        for (Map.Entry<TaskModel, TaskStateModel> entry : taskMap.entrySet()) {
            if (entry.getKey() != null && "download_game".equals(entry.getKey().getKey())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 收集游戏详情，全部返回后关联到下载任务并刷新列表
     */
    private void onGameDetailLoaded(MaoZhuaGameDetailModel model, boolean needCallBack) {
        // A null model is not stored, but it can still complete the batch when needCallBack is
        // true.
        if (model != null) {
            gameDetails.add(model);
        }
        if (needCallBack) {
            // Pairs each game entry of the download task with the first stored detail that has the
            // same absId. Unmatched entries keep whatever game they had before.
            TaskModel downloadTask = findDownloadTask(allTasks);

            // Holds the matched details in the order of objList, not the order in which the
            // replies arrived. Example: objList [B, A] with replies in order A, B gives [B, A].
            List<MaoZhuaGameDetailModel> tempModelList = new ArrayList<>();
            if (downloadTask != null && downloadTask.getObjList() != null && downloadTask.getObjList().size() > 0) {
                List<SpecialTaskModel> objList = downloadTask.getObjList();
                for (SpecialTaskModel taskModel : objList) {
                    for (MaoZhuaGameDetailModel gameDetail : gameDetails) {
                        if (taskModel != null && taskModel.getAbsId() != null && taskModel.getAbsId().equals(gameDetail.getAbsId())) {
                            taskModel.setGame(gameDetail);
                            tempModelList.add(gameDetail);
                            break;
                        }
                    }
                }
            }

            // Rebinds first, so the entries that now carry details appear and the adapter exists
            // before the order check below.
            bindTaskViews(signInTasks, allTasks);
            fetchGameDetails(tempModelList, signInTasks, allTasks);
        }
    }

    private void fetchGameDetails(List<MaoZhuaGameDetailModel> models, Map<TaskModel, TaskStateModel> signInMap,
            Map<TaskModel, TaskStateModel> taskMap) {
        // The adapter is created by the first bindTaskViews, so nothing is sent before the list
        // has been bound once.
        if (taskAdapter == null) {
            return;
        }
        if (models != null && !models.isEmpty()) {
            // Gathers the absIds in list order and sends them in one GameOrderApi.sendCheckOrder
            // call. GameOrderCallback receives the model list.
            List<String> absIds = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                absIds.add(models.get(i).getAbsId());
            }
            GameOrderApi.sendCheckOrder(absIds, new GameOrderCallback(this, models), true);
        }
    }

    /**
     * 为下载任务中的每个游戏请求详情
     */
    void loadGameDetails(TaskModel downloadTask) {
        // Starts a new batch: it drops old details and resets the reply count, so replies from the
        // previous batch no longer count toward completion.
        gameDetails.clear();
        pendingDetailRequests.set(0);
        // Only a task keyed download_game with a non-empty game list starts requests. Any other
        // input just leaves the batch empty.
        if (downloadTask != null && "download_game".equals(downloadTask.getKey()) && downloadTask.getObjList() != null
                && downloadTask.getObjList().size() > 0) {
            try {
                List<SpecialTaskModel> objList = downloadTask.getObjList();
                int size = objList.size();
                for (int i = 0; i < size; i++) {
                    SpecialTaskModel taskModel = objList.get(i);
                    // Each task is given the full batch size, so any of them can tell when the
                    // last reply arrives.
                    GameDetailTask task = new GameDetailTask(taskModel, size);
                    // The pool queues every task, so each game in the batch is requested.
                    executor.execute(task);
                }
            } catch (Exception e) {
                // An exception, such as rejection from a pool that has been shut down, is printed
                // and stops queueing the rest of the batch.
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the detail of one game from the download task and carries the batch size used to
     * detect completion.
     */
    class GameDetailTask implements Runnable {
        private SpecialTaskModel taskModel = null;
        private int totalCount = 0;

        public GameDetailTask(SpecialTaskModel taskModel, int totalCount) {
            this.taskModel = taskModel;
            this.totalCount = totalCount;
        }

        @Override
        public void run() {
            // A missing absId is sent as an empty string rather than null.
            requestGameDetail(TextUtils.isEmpty(taskModel.getAbsId()) ? "" : taskModel.getAbsId());
        }


        /**
         * Builds a GET for the game-info path with the game id. Results may be cached for 1800
         * seconds (30 minutes) without forcing a refresh, are parsed into MaoZhuaGameDetailModel,
         * and are delivered on the main thread.
         */
        private void requestGameDetail(String absId) {
            String serverUrl = ApiConstants.maozhuarV3ApiUrl;
            String downloadPath = ApiConstants.appGameInfoPath;

            MaoZhuaGameDetailRequestModel requestModel = new MaoZhuaGameDetailRequestModel(serverUrl, downloadPath);
            requestModel.setGameid(absId);
            final HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
            httpRequestConfig.setHttpType(HttpTypeEnum.get);
            httpRequestConfig.setCacheEnabled(true);
            httpRequestConfig.setForceRefresh(false);
            httpRequestConfig.setCallbackOnMain(true);
            httpRequestConfig.setCacheTime(1800);
            httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
            httpRequestConfig.setReturnModelClass(MaoZhuaGameDetailModel.class);

            RequestDispatcher.dispatchRequest(false, requestModel, httpRequestConfig,
                    new GameDetailCallback(this), null);
        }

        void onGameDetailResponse(
                com.sina.engine.base.request.model.TaskModel sinaRequestTaskModel) {
            // Counts this reply before checking for completion. Example: with a batch of 3, the
            // third reply moves the count from 2 to 3, so the check 3 >= 3 passes and the list is
            // rebound.
            pendingDetailRequests.getAndIncrement();
            MaoZhuaGameDetailRequestModel requestModel =
                    (MaoZhuaGameDetailRequestModel) sinaRequestTaskModel.getRequestModel();
            MaoZhuaGameDetailModel modelResponse;
            if (sinaRequestTaskModel.getReturnModel() != null
                    && sinaRequestTaskModel.getReturnModel() instanceof MaoZhuaGameDetailModel) {
                modelResponse = (MaoZhuaGameDetailModel) sinaRequestTaskModel.getReturnModel();
            } else {
                // A missing or wrongly typed reply becomes an empty model, so a failed request
                // still counts toward completion.
                modelResponse = new MaoZhuaGameDetailModel();
            }
            if (requestModel != null) {
                // The absId is always taken from the request, so even an empty model can be
                // matched back to its game entry.
                modelResponse.setAbsId(requestModel.getGameid());
            }
            onGameDetailLoaded(modelResponse, pendingDetailRequests.get() >= totalCount);
        }
    }

    void showExpGames(List<ExperGameConfigurationEntity> entities) {

        if (expGameContainer == null) {
            return;
        }

        // Adds one row per non-null entity to expGameContainer. Rows are added after any rows
        // already there, and the container is not cleared first.
        int size = entities.size();
        boolean isShow = false;
        for (int i = 0; i < size; i++) {
            final ExperGameConfigurationEntity item = entities.get(i);
            // The row is inflated before the null check, so a null item still costs an inflate but
            // adds nothing.
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_exper_game_main, expGameContainer, false);
            if (item == null) {
                continue;
            }
            if (convertView == null) {
                continue;
            }
            expGameContainer.addView(convertView);
            if (!TextUtils.isEmpty(item.getAbstitle())) {
                ((TextView) convertView.findViewById(R.id.item_task_dynamic_title)).setText(item.getAbstitle());
            } else {
                ((TextView) convertView.findViewById(R.id.item_task_dynamic_title)).setText("");
            }
            TextView rewardNum = (TextView) convertView.findViewById(R.id.item_task_dynamic_reward);
            rewardNum.setText("抢先领取");
            String type = item.getType();
            if (!TextUtils.isEmpty(type)) {
                // Only rows that have a type get a click handler. The others are shown but do
                // nothing when clicked.
                convertView.setOnClickListener(new ExpGameClickListener(this, type, item));
            }

            // Hides the divider only on the row at the last index, so the final row has no line
            // under it.
            if (i == size - 1) {
                convertView.findViewById(R.id.item_exp_line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.item_exp_line).setVisibility(View.VISIBLE);
            }
            isShow = true;
        }

        // Turns on the bottom bar and removes the negative top margin only if at least one row was
        // added.
        setTopLayoutOffset(isShow);
    }

    private void initFloatingMenu(View parent) {
        menuContainer = (ViewGroup) parent.findViewById(R.id.layout_ad_content);
        // Attaches a loading-state view to the ad content area with this fragment as the click
        // listener, so its buttons reach onClick.
        floatingMenu = new LoadingStateView(getActivity());
        floatingMenu.attachTo(menuContainer, this);
        //设置任务加载中
        floatingMenu.setState(0);
    }

    /**
     * Binds the header from the first sign-in task and the list from testPlayTask. The
     * test_play_game entry is taken out of the list and shown as a header entry instead.
     */
    void bindTaskViews(Map<TaskModel, TaskStateModel> data, Map<TaskModel, TaskStateModel> testPlayTask) {

        Iterator<Map.Entry<TaskModel, TaskStateModel>> it = data.entrySet().iterator();
        TaskModel signState = null;
        TaskStateModel signInModel = null;
        // Only the first sign-in task is used, and the sign area stays hidden (as set in
        // initTaskHeader) while there is none.
        if (it.hasNext()) {
            Map.Entry<TaskModel, TaskStateModel> firstEntry = it.next();
            taskStateView.bindTask(firstEntry);
            taskHeaderView.findViewById(R.id.lin_sign_area).setVisibility(View.VISIBLE);
            taskStateView.refreshState();
            signInModel = firstEntry.getValue();
            signState = firstEntry.getKey();
        }

        // Works on a copy, so removing the test-play entry does not change allTasks.
        Map<TaskModel, TaskStateModel> testPlayData = MapUtils.copyOf(testPlayTask);

        TaskModel testPlayInfo = null;
        for (Map.Entry<TaskModel, TaskStateModel> model : testPlayData.entrySet()) {
            if (model.getKey().getKey().equals("test_play_game")) {
                testPlayInfo = model.getKey();
                break;
            }
        }
        if (testPlayInfo != null) {
            testPlayData.remove(testPlayInfo);
            testPlayLayout.setVisibility(View.VISIBLE);
        } else {
            testPlayLayout.setVisibility(View.GONE);
        }
        // The first call creates and attaches the adapter. Later calls swap its data and reset the
        // expand states before notifying.
        if (taskAdapter == null) {
            taskAdapter = new TaskListAdapter(getActivity());
            taskAdapter.setEnabled(showAdapterFooter);
            taskAdapter.setOnExpandListener(new TaskAdapterExpandListener(this));
            taskAdapter.setTaskMap(testPlayData);
            taskRecyclerView.setAdapter(taskAdapter);
        } else {
            taskAdapter.setTaskMap(testPlayData);
            taskAdapter.setEnabled(showAdapterFooter);
            taskAdapter.resetExpandStates();
            taskAdapter.notifyDataSetChanged();
        }


        // Works out which sign-in day comes next. If the last sign time is in the current cycle,
        // the user has already signed and the streak is continueSignCycle. If it is in the next
        // cycle, the streak goes on as continueSignCycle + 1. Otherwise it restarts at 1. Example:
        // streak 3, last sign in the current cycle, so the continue layout shows the day-4 reward.
        if (signInModel != null && signState != null) {
            boolean isContinueSign = false;
            int signInTime = 1;//签到总次数
            if (!TextUtils.isEmpty(signInModel.getLasttime_incycle())) {
                if (CycleChecker.isInCycle(signInModel.getLasttime_incycle(), signState.getCycle_start(), signState.getCycle_end())) {
                    isContinueSign = true;
                    signInTime = signInModel.getContinueSignCycle();
                } else if (CycleChecker.isNextCycle(signInModel.getLasttime_incycle(), signState.getCycle_start(), signState.getCycle_end())) {
                    isContinueSign = false;
                    signInTime = signInModel.getContinueSignCycle() + 1;
                }
            } else {
                signInTime = 1;
            }

            if (isContinueSign) {
                signNowLayout.setVisibility(View.GONE);
                continueSignLayout.setVisibility(View.VISIBLE);
                long nextSignReward = getSignReward(signInTime + 1, signState);
                continueDayText.setText(String.valueOf(nextSignReward));
            } else {
                signNowLayout.setVisibility(View.VISIBLE);
                continueSignLayout.setVisibility(View.GONE);
                //判断是否显示连续签到福利
                if (signInTime > 7) {
                    bonusText.setVisibility(View.VISIBLE);
                    bonusText.setText("连续签到" + (signInTime - 1) + "天福利");
                    long nextSignReward = getSignReward(signInTime, signState);
                    signButtonText.setText("签到领取" + nextSignReward + "M币");
                } else {
                    bonusText.setVisibility(View.GONE);
                    signButtonText.setText("立即签到");
                }
            }
            signButtonText.setOnClickListener(new ContinueSignClickListener(this));
        }
    }

    /**
     * 获取签到奖励数据
     */
    private long getSignReward(int signInTime, TaskModel signState) {
        // Maps the day onto a 1..7 weekly position: 9 % 7 = 2 gives the day-2 amount, and 14 % 7 =
        // 0 is mapped to 7. A value of 0 or below matches no case and yields 0.
        if (signInTime > 7) {
            signInTime %= 7;
            if (signInTime == 0) {
                signInTime = 7;
            }
        }
        long nextSignReward = 0;
        switch (signInTime) {
            case 1:
                nextSignReward = signState.getAmountList().getOne();
                break;
            case 2:
                nextSignReward = signState.getAmountList().getTwo();
                break;
            case 3:
                nextSignReward = signState.getAmountList().getThree();
                break;
            case 4:
                nextSignReward = signState.getAmountList().getFour();
                break;
            case 5:
                nextSignReward = signState.getAmountList().getFive();
                break;
            case 6:
                nextSignReward = signState.getAmountList().getSix();
                break;
            case 7:
                nextSignReward = signState.getAmountList().getSeven();
                break;

        }
        return nextSignReward;
    }

    /**
     * 绑定抽奖入口
     */
    void bindLotteryEntry(LotteryModel lotteryModel) {
        // Shows the lottery entry. Clicking it opens the model's web URL and sets needAccountSync,
        // so the account is refreshed when the user comes back.
        lotteryLayout.setVisibility(View.VISIBLE);
        lotteryLayout.setOnClickListener(v -> {
            needAccountSync = true;
            Intent activityH5 = new Intent(getActivity(), CommonWebActivity.class);
            activityH5.putExtra("url", lotteryModel.getWebUrl());
            getActivity().startActivity(activityH5);

        });
    }

    /**
     * 绑定网赚游戏入口
     */
    void bindWbGameEntry(WbGameModel model) {
        // Shows the web-game entry with the model's title and subtitle. Each click logs an event
        // and then opens the game's web URL.
        wbGameEntry.setVisibility(View.VISIBLE);
        wbGameTitleView.setText(model.getAbstitle());
        wbGameSubtitleView.setText(model.getSubtitle());
        wbGameEntry.setOnClickListener(v -> {
            LogReporter.report(getActivity(), PageSourceKeys.wbkyClickKey, PageSourceKeys.fromTaskAltKey, null);
            WbGameWebFragment.openWebGame(getActivity(), model.getWebUrl());
        });
    }

    /**
     * 初始化RecyclerView和他的头部
     */
    private void initRecyclerView() {
        // The list lives in the layout, while its header is inflated separately into
        // headerContainer rather than supplied through the adapter.
        taskRecyclerView = (RecyclerView) mView.findViewById(R.id.my_recycler_view);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskRecyclerView.setNestedScrollingEnabled(false);
        headerContainer = (ViewGroup) mView.findViewById(R.id.ll_container);
        initTaskHeader();
    }

    /**
     * 初始化广告部分
     */

    private void initAdViews() {

        // The own-ad layout starts hidden, and refreshAd shows it only for a complete ad. The
        // Tencent manager is the fallback for the same slot.
        adLayout = mView.findViewById(R.id.item_layout);
        maozhuaAdView = (MaozhuaAdView) mView.findViewById(R.id.mz_ad_view);
        adLayout.setVisibility(View.GONE);

        tencentAdContainer = (ViewGroup) mView.findViewById(R.id.tencentAdContainer);
        tencentAdManager = new TencentAdManager(getActivity(), tencentAdContainer);
    }

    /**
     * 初始化RecyclerView的头部，不包含信息
     */
    private void initTaskHeader() {
        // Inflates the header, keeps the sign-in area hidden until bindTaskViews has a sign-in
        // task, and collects the views that the binding methods later fill.
        taskHeaderView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_task_header, null);
        taskHeaderView.findViewById(R.id.lin_sign_area).setVisibility(View.GONE);
        taskStateView = (TaskStateView) taskHeaderView.findViewById(R.id.task_state_sign_in);
        taskStateView.setHeaderStyle(true);
        headerContainer.addView(taskHeaderView);

        continueSignLayout = (ViewGroup) taskHeaderView.findViewById(R.id.continue_sign_layout);
        signNowLayout = (ViewGroup) taskHeaderView.findViewById(R.id.signin_now_layout);
        continueDayText = (TextView) taskHeaderView.findViewById(R.id.continue_day_text);
        signButtonText = (TextView) taskHeaderView.findViewById(R.id.signin_now_button);
        bonusText = (TextView) taskHeaderView.findViewById(R.id.bonus_text);

        testPlayLayout = (LinearLayout) taskHeaderView.findViewById(R.id.test_play_layout);
        lotteryLayout = (LinearLayout) taskHeaderView.findViewById(R.id.lottery_layout);
        signInEntry = (LinearLayout) taskHeaderView.findViewById(R.id.sign_in_entry);


        wbGameEntry = (LinearLayout) taskHeaderView.findViewById(R.id.wb_game_entry);
        wbGameTitleView = (TextView) taskHeaderView.findViewById(R.id.wb_game_title);
        wbGameSubtitleView = (TextView) taskHeaderView.findViewById(R.id.wb_game_subtitle);

        testPlayLayout.setOnClickListener(new PlayGameClickListener(this));


        taskHeaderView.findViewById(R.id.collection_fish_game_entry).setOnClickListener(new PromoteClickListener(this));
        View imageContainer = taskHeaderView.findViewById(R.id.collection_fish_bg);
        // Sizes the image container from calcItemSize, whose result gives the width and height in
        // its first two slots.
        int[] itemSize = com.sina.sina973.utils.UiUtils.calcItemSize(getActivity(), 1125, 855, 1, 0, 0, 0);
        ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
        params.width = itemSize[0];
        params.height = itemSize[1];

        topContainer = (ViewGroup) taskHeaderView.findViewById(R.id.daily_header_layout);
        earnLayout = (ViewGroup) taskHeaderView.findViewById(R.id.daily_header_earn_layout);
        downloadLayout = (ViewGroup) taskHeaderView.findViewById(R.id.daily_header_download_layout);

        earnText = (TextView) taskHeaderView.findViewById(R.id.daily_header_earn_button);

        // Without a cached config, the earn entry stays hidden while the config is requested.
        // Otherwise it shows the maximum daily amount, with that number highlighted in red.
        if (LaxinConfigManager.getInstance().getCachedConfig() == null) {
            earnLayout.setVisibility(View.GONE);
            LaxinConfigManager.getInstance().requestConfig(new LaxinConfigCallback(this));
        } else {
            earnLayout.setVisibility(View.VISIBLE);
            earnText.setText("日赚" + LaxinConfigManager.getInstance().getMaxAmountDay() + "元");
            TextHighlighter.highlight(earnText,
                    "" + LaxinConfigManager.getInstance().getMaxAmountDay(),
                    "#e95a5a");
        }

        earnLayout.setOnClickListener(new EarnClickListener(this));
        downloadLayout.setOnClickListener(new OpenPromoteListListener(this));

        // A download_button value of 0 in the app config hides the download entry.
        if (AppConfigReader.read(AppContextHolder.getInstance().getContext()).getDownload_button() == 0) {
            if (downloadLayout != null) {
                downloadLayout.setVisibility(View.GONE);
            }

        }

        // Hides the whole top row when neither entry is visible at this point.
        if (downloadLayout != null && downloadLayout.getVisibility() != View.VISIBLE
                && earnLayout != null && earnLayout.getVisibility() != View.VISIBLE) {

            if (topContainer != null) {
                topContainer.setVisibility(View.GONE);
            }
        }

        extraView = (ViewGroup) taskHeaderView.findViewById(R.id
                .extra_game_container);

        extraView.setVisibility(View.GONE);
        expGameContainer = (LinearLayout) taskHeaderView.findViewById(R.id
                .exp_game_item_container);
        bottomBar = (ViewGroup) taskHeaderView.findViewById(R.id
                .task_info_bottom_bar);
        // Starts in the no-experience-games layout. showExpGames switches it once rows are added.
        setTopLayoutOffset(false);

    }

    /**
     * true gives the top row no top margin and shows the bottom bar. false pulls the row up by 15
     * dp and hides the bar. The row's parent must use RelativeLayout params for the cast to work.
     */
    final void setTopLayoutOffset(boolean flag) {
        if (topContainer != null && bottomBar != null) {

            if (flag) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topContainer
                        .getLayoutParams();
                params.topMargin = UiUtils.dp2px(getActivity().getApplicationContext(), 0.0F);
                topContainer.setLayoutParams(params);
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topContainer
                        .getLayoutParams();
                params.topMargin = UiUtils.dp2px(getActivity().getApplicationContext(), -15.0F);
                topContainer.setLayoutParams(params);
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    private void initTitleBar() {
        backView = mView.findViewById(R.id.task_back);
        backView.setOnClickListener(new CloseClickListener(this));

        // The title bar gets a top margin equal to the status bar height, so it sits below the
        // status bar.
        titleBarView = mView.findViewById(R.id.myschedule_titlebar);
        /* 修正父视图视觉差，其余视图相应偏移量 */
        int statusBarHeight = UiUtils.getStatusBarHeight((Context) getActivity());
        ((ViewGroup.MarginLayoutParams) titleBarView.getLayoutParams()).topMargin = statusBarHeight;
    }

    /**
     * 初始化：包括recyview，任务标题，广告
     */
    private void initViews(View parent) {
        // 初始化标题
        initTitleBar();
        //初始化recycleview 数据列表
        initRecyclerView();
        //初始化加载状态视图
        initFloatingMenu(parent);
        //初始化浮窗广告
        initAdViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance, so loadTaskList uses the switch values from creation
        // time.
        switchConfig = AppConfigReader.read(AppContextHolder.getInstance().getContext());

        // 3 core threads, up to 5, no idle keep-alive, and an unbounded queue. This pool only
        // carries game-detail requests.
        executor = new ThreadPoolExecutor(3, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        // Looper thread for TaskHandler, so GET_TASK_DATA is handled off the main thread.
        handlerThread = new HandlerThread("UsrTask");
        handlerThread.start();
        handler = new TaskHandler(this, handlerThread.getLooper());
        AppStateTracker.register(new AppStateListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When needCreateView reports false, the existing view is returned without running init
        // again, sending another data request or registering again.
        if (!needCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_main_task, container, false);
        // Views must exist before the data request, because the results are bound into them.
        initViews(mView);
        handler.sendEmptyMessage(GET_TASK_DATA);
        EventBus.getDefault().register(this);
        DownloadLaunchManager.getInstance().loadData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
        if (gameDetails != null) {
            gameDetails.clear();
        }
        // Releases the Tencent ad and nulls the manager, so the ad handlers skip it from here on.
        if (tencentAdManager != null) {
            tencentAdManager.destroy();
            tencentAdManager=null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handlerThread!=null) {
            handlerThread.quit();
        }

        if(executor!=null&&!executor.isShutdown()) {
             // shutdownNow drops the queued detail requests and interrupts the running ones.
             // Nulling the field makes any later loadGameDetails fail inside its try block.
             executor.shutdownNow();
        }
        handlerThread=null;
        executor=null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void indexTaskDataUpdate(UsrTaskManager.TaskCompleteEvent state) {
        if (!TextUtils.isEmpty(state.getKey2())) {
            state.getKey2();
        }
        boolean needRefresh = false;
        List<String> ids = new ArrayList<>();
        // The ids from before the rebuild are captured while allTasks still holds the old data.
        TaskModel last = findDownloadTask(allTasks);
        if (last != null && last.getObjList() != null && last.getObjList().size() > 0) {
            List<SpecialTaskModel> objList = last.getObjList();
            for (SpecialTaskModel taskModel : objList) {
                if (taskModel != null) {
                    String absId = TextUtils.isEmpty(taskModel.getAbsId()) ? "" : taskModel.getAbsId();
                    ids.add(absId);
                }
            }
        }
        TaskModel current = null;
        Map<TaskModel, TaskStateModel> stateMap = MapUtils.copyOf(UsrTaskManager.getInstance().getTaskStates());
        Map<TaskModel, TaskStateModel> internalMap = MapUtils.copyOf(UsrTaskManager.getInstance().getTiroTaskStates());

        // Clears every map before refilling, so removed tasks disappear. putAll keeps a key's
        // first position but takes the newer value.
        signInTasks.clear();
        downloadTasks.clear();
        allTasks.clear();
        otherTasks.clear();

        if (stateMap != null && stateMap.size() > 0) {
            for (Map.Entry<TaskModel, TaskStateModel> entry : stateMap.entrySet()) {
                if (entry.getKey() != null && "sign_in".equals(entry.getKey().getKey())) {
                    signInTasks.put(entry.getKey(), entry.getValue());
                } else {
                    if (entry.getKey() != null && "download_game".equals(entry.getKey().getKey())) {
                        current = entry.getKey();
                    }
                    allTasks.put(entry.getKey(), entry.getValue());
                }
            }
        }

        if (internalMap != null && internalMap.size() > 0) {
            allTasks.putAll(internalMap);
        }


        if (downloadTasks != null && downloadTasks.size() > 0) {
            allTasks.putAll(downloadTasks);
        }
        if (otherTasks != null && otherTasks.size() > 0) {
            allTasks.putAll(otherTasks);
        }

        // Returns without rebinding only when both maps are empty, which leaves the loading state
        // unchanged.
        if (allTasks == null || allTasks.size() <= 0) {
            if (signInTasks == null || signInTasks.size() <= 0) {
                return;
            }
        }

        List<String> newids = new ArrayList<>();
        if (current != null && current.getObjList() != null && current.getObjList().size() > 0) {
            List<SpecialTaskModel> objList = current.getObjList();
            for (SpecialTaskModel taskModel : objList) {
                if (taskModel != null) {
                    String absId = TextUtils.isEmpty(taskModel.getAbsId()) ? "" : taskModel.getAbsId();
                    newids.add(absId);
                }
            }
        }
        // Both id lists are sorted before being joined, so the same set in a different order joins
        // to the same text.
        Collections.sort(ids, new AbsIdComparator(this));
        Collections.sort(newids, new IgnoreCaseComparator(this));

        if (CommonUtils.joinListToString(ids) != CommonUtils.joinListToString(newids)) {
            needRefresh = true;
        }

        if (needRefresh) {
            loadGameDetails(current);
        }
        // Switches the loading view to state 2 after the data is in and before the views are
        // bound.
        floatingMenu.setState(2);
        bindTaskViews(signInTasks, allTasks);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vaildTaskDataUpdate(UsrTaskManager.TaskDataChangedEvent state) {
        boolean needRefresh = false;
        List<String> ids = new ArrayList<>();
        TaskModel last = findDownloadTask(allTasks);
        if (last != null && last.getObjList() != null && last.getObjList().size() > 0) {
            List<SpecialTaskModel> objList = last.getObjList();
            for (SpecialTaskModel taskModel : objList) {
                if (taskModel != null) {
                    String absId = TextUtils.isEmpty(taskModel.getAbsId()) ? "" : taskModel.getAbsId();
                    ids.add(absId);
                }
            }
        }
        TaskModel current = null;
        Map<TaskModel, TaskStateModel> stateMap = MapUtils.copyOf(UsrTaskManager.getInstance().getTaskStates());
        Map<TaskModel, TaskStateModel> internalMap = MapUtils.copyOf(UsrTaskManager.getInstance().getTiroTaskStates());

        signInTasks.clear();
        downloadTasks.clear();
        otherTasks.clear();
        allTasks.clear();

        if (stateMap != null && stateMap.size() > 0) {
            for (Map.Entry<TaskModel, TaskStateModel> entry : stateMap.entrySet()) {
                if (entry.getKey() != null && "sign_in".equals(entry.getKey().getKey())) {
                    signInTasks.put(entry.getKey(), entry.getValue());
                } else {
                    if (entry.getKey() != null && "download_game".equals(entry.getKey().getKey())) {
                        current = entry.getKey();
                    }
                    downloadTasks.put(entry.getKey(), entry.getValue());
                }
            }
        }

        if (internalMap != null && internalMap.size() > 0) {
            otherTasks.putAll(internalMap);
        }


        if (otherTasks != null && otherTasks.size() > 0) {
            allTasks.putAll(otherTasks);
        }
        if (downloadTasks != null && downloadTasks.size() > 0) {
            allTasks.putAll(downloadTasks);
        }

        if (allTasks == null || allTasks.size() <= 0) {
            if (signInTasks == null || signInTasks.size() <= 0) {
                return;
            }
        }

        List<String> newids = new ArrayList<>();
        if (current != null && current.getObjList() != null && current.getObjList().size() > 0) {
            List<SpecialTaskModel> objList = current.getObjList();
            for (SpecialTaskModel taskModel : objList) {
                if (taskModel != null) {
                    String absId = TextUtils.isEmpty(taskModel.getAbsId()) ? "" : taskModel.getAbsId();
                    newids.add(absId);
                }
            }
        }
        Collections.sort(ids, new AbsIdComparatorB(this));
        Collections.sort(newids, new AbsIdComparatorC(this));

        if (CommonUtils.joinListToString(ids) != CommonUtils.joinListToString(newids)) {
            needRefresh = true;
        }

        if (needRefresh) {
            loadGameDetails(current);
        }
        floatingMenu.setState(2);
        bindTaskViews(signInTasks, allTasks);
    }

    /**
     * Runs on every return to the page. It saves the sync time, then handles the one-shot
     * permission check, the Weibo account sync and the account refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        MoreFragment.saveLastSyncTime(new Date());
        if (needRefresh) {
            needRefresh = false;
            Map<String, String> p = new HashMap<>();
            p.put("location", "任务列表");
            // With usage-stats permission granted, game-time recording is turned on, success is
            // logged, and the pending usage_stats_permission task is completed with action
            // "agree". Without it, only the failure is logged.
            if (AppUtils.hasUsageStatsPermission()) {
                AppUtils.setRecordGameTime(true);

                LogReporter.report(getContext(),
                        AnalyticsEventKeys.installRunPermissionConfirmKey,
                        AnalyticsEventKeys.installRunPermissionConfirmSuccessKey,
                        p);

                if (UsrTaskManager.getInstance().isTaskPending("usage_stats_permission", "agree")) {
                    UsrTaskAdditionObj obj = new UsrTaskAdditionObj();
                    obj.setAction("agree");
                    UsrTaskManager.getInstance().doTask("usage_stats_permission", obj, null);
                }
            } else {
                LogReporter.report(getContext(),
                        AnalyticsEventKeys.installRunPermissionConfirmKey,
                        AnalyticsEventKeys.installRunPermissionConfirmFailKey,
                        p);
            }

        }

        //同步微博登录状态
        if (WeiboAuthManager.getInstance().isAuthorized()) {
            Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(getActivity());
            if (token != null) {
                // The stored Weibo token's value and uid are passed to the sync, and it is skipped
                // when no token is stored.
                WeiboAuthManager.getInstance().syncWeiboAccount(token.getToken(), token.getUid(), "YOUR_WEIBO_APP_KEY", new WeiboLoginCallback(this), new EmptyRunnable(this));
            }
            //工作完成了就把这里关掉
            WeiboAuthManager.getInstance().setSyncEnabled(false);
        }
        // Set by the lottery click. It is reset before the request, so one visit causes one
        // refresh.
        if (needAccountSync) {
            needAccountSync = false;
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAd(AdInfo adInfo) {
        // Handles the task-bottom ad slot only once tasks are loaded. A complete ad needs a model,
        // an image and an image URL.
        boolean isSuccess = true;
        if (allTasks != null && allTasks.size() > 0) {
            if (AdSlot.taskBottom.equals(adInfo.getBlockId())) {
                if (adInfo == null || adInfo.getAdModel() == null ||
                        adInfo.getAdImage() == null || adInfo.getAdImage().getUrl() == null) {
                    isSuccess = false;
                }

                if (isSuccess) {
                    // Showing the own ad hides the Tencent container and destroys its manager, so
                    // later fallbacks for this view do nothing.
                    adLayout.setVisibility(View.VISIBLE);
                    tencentAdContainer.setVisibility(View.GONE);
                    if (tencentAdManager != null) {
                        tencentAdManager.destroy();
                        tencentAdManager=null;
                    }
                    maozhuaAdView.setCornerRadius(UiUtils.dp2px(getActivity(), 4.0F));
                    maozhuaAdView.setAdInfo(adInfo);
                    maozhuaAdView.setTagType("tag_type_round_corner");

                    maozhuaAdView.setAdListener(new AdLoadedCallback(this, adInfo));
                    AdStatReporter.reportStat(adInfo.getAdModel().getStatId(), AdSlot.taskBottom, AdSlot.show, null);
                } else {
                    // Fallback: loads a Tencent ad only while the manager exists and both the
                    // media id and the slot id are non-empty. Either way, the own-ad layout is
                    // hidden.
                    TencentAdConfig adConfig = ConfigurationManager.getInstance().getCurrentConfig().getTencentAdConfig();
                    if (adConfig != null && tencentAdManager != null && !TextUtils.isEmpty(adConfig.getTaskDetailAdBottomId()) && !TextUtils.isEmpty(adConfig.getAppMediaId())) {
                        tencentAdManager.loadAd(1, adConfig.getAppMediaId(), adConfig.getTaskDetailAdBottomId());
                    }
                    adLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushTencentAd(AdFlushEvent adFlushEvent) {
        if (allTasks != null && allTasks.size() > 0) {
            if (AdSlot.taskBottom.equals(adFlushEvent.getSlot())) {
                TencentAdConfig adConfig = ConfigurationManager.getInstance().getCurrentConfig().getTencentAdConfig();
                if (adConfig != null && tencentAdManager != null && !TextUtils.isEmpty(adConfig.getTaskDetailAdBottomId()) && !TextUtils.isEmpty(adConfig.getAppMediaId())) {
                    tencentAdManager.loadAd(1, adConfig.getAppMediaId(), adConfig.getTaskDetailAdBottomId());
                }
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarCompat.apply(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_close_btn:
                getActivity().finish();
                break;
            case R.id.viewfCachedPic:
                // Retry: puts the loading view back to state 0 and sends the same data request as
                // onCreateView.
                floatingMenu.setState(0);
                handler.sendEmptyMessage(GET_TASK_DATA);
                break;
        }
    }

    /**
     * Splits UsrTaskManager's task states into the buckets, merges the internal tasks first and
     * the others after them into allTasks, and then posts RunOnUiThreadTask with the download_game
     * task to the UI thread.
     */
    public void loadTaskList() {
        // 获取任务列表
        TaskModel current = null;
        // With download_button 0, the game-related keys are dropped from the list and the
        // download_game task is not tracked, so current stays null.
        if (switchConfig.getDownload_button() == 0) {
            Map<TaskModel, TaskStateModel> stateMap = MapUtils.copyOf(UsrTaskManager.getInstance().getTaskStates());
            Map<TaskModel, TaskStateModel> internalMap = MapUtils.copyOf(UsrTaskManager.getInstance().getTiroTaskStates());
            signInTasks.clear();
            downloadTasks.clear();
            otherTasks.clear();
            if (internalMap != null && internalMap.size() > 0) {
                otherTasks.putAll(internalMap);
            }
            if (stateMap != null && stateMap.size() > 0) {
                for (Map.Entry<TaskModel, TaskStateModel> entry : stateMap.entrySet()) {
                    if (entry.getKey() != null && "sign_in".equals(entry.getKey().getKey())) {
                        signInTasks.put(entry.getKey(), entry.getValue());
                    } else {
                        if (entry.getKey() != null && !"download_game".equals(entry.getKey().getKey())
                                && !"comment_game".equals(entry.getKey().getKey())
                                && !"declare_game_comment".equals(entry.getKey().getKey())
                                && !"share_game".equals(entry.getKey().getKey())
                                && !"android_play_game".equals(entry.getKey().getKey())) {
                            downloadTasks.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }

        } else {
            Map<TaskModel, TaskStateModel> stateMap = MapUtils.copyOf(UsrTaskManager.getInstance().getTaskStates());
            Map<TaskModel, TaskStateModel> internalMap = MapUtils.copyOf(UsrTaskManager.getInstance().getTiroTaskStates());
            signInTasks.clear();
            downloadTasks.clear();
            otherTasks.clear();
            if (internalMap != null && internalMap.size() > 0) {
                otherTasks.putAll(internalMap);
            }
            if (stateMap != null && stateMap.size() > 0) {
                for (Map.Entry<TaskModel, TaskStateModel> entry : stateMap.entrySet()) {
                    if (entry.getKey() != null && "sign_in".equals(entry.getKey().getKey())) {
                        signInTasks.put(entry.getKey(), entry.getValue());
                    } else {
                        if (entry.getKey() != null && "download_game".equals(entry.getKey().getKey())) {
                            current = entry.getKey();
                        }
                        downloadTasks.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        if (otherTasks != null && otherTasks.size() > 0) {
            allTasks.putAll(otherTasks);
        }

        if (downloadTasks != null && downloadTasks.size() > 0) {
            allTasks.putAll(downloadTasks);
        }
        // Map work stays on the calling thread. Only the follow-up step, given current, is posted
        // to the UI thread.
        RunningEnvironment.getInstance().runOnUiThread(new RunOnUiThreadTask(this, current));

    }

    /**
     * Requests the custom tasks with the current user's deadline, gtoken and guid. It is a GET
     * that may be cached for 60 seconds, is parsed into CustomTasks and is delivered to
     * CustomTaskCallback on the main thread.
     */
    public void requestCustomTasks() {
        String url = ApiConstants.maozhuarV3ApiUrl;

        CustomTaskRequestModel requestModel = new CustomTaskRequestModel(url, "app/event/customTask");
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());

        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setCallbackOnMain(true);
        httpRequestConfig.setCacheTime(60);
        httpRequestConfig.setForceRefresh(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(CustomTasks.class);

        RequestDispatcher.dispatchRequest(false, requestModel, httpRequestConfig,
                new CustomTaskCallback(this), null);
    }
}
