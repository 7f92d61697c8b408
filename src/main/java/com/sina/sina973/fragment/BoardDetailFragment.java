/*
 * Shows one forum board: a header with the board's picture, title, topic and follower counts,
 * moderator avatars and pinned topics, above a pull-to-refresh list of the board's topics that
 * pages forward. Startup reads the board id from the activity intent and requests the board
 * detail. That callback binds the header, then requests the first topic page, and topic results
 * come back to this fragment's own onTaskFinished. The paging state (page, maxId), the sort and
 * type filters and the topic list are shared by the loader, the filter clicks and resetList, so a
 * filter change resets them before reloading. Follow status is checked and toggled through
 * RequestBoard, and board and topic data can be read from and written to two Db4o stores.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.framework.base.ui.adapter.HotTopicAdapter;
import common.framework.app.event.model.OfflineEvent;
import core.framework.app.event.model.RefreshEvent;
import common.framework.app.config.AppConfigReader;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.BoardTopicListActivity;
import com.sina.sina973.bussiness.ad.AdFlushEvent;
import com.sina.sina973.bussiness.forum.board.RequestBoard;
import com.sina.sina973.bussiness.promotion.ForumPromptDialog;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.dialog.ListDialog;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.custom.view.shimmer.ShimmerFrameLayout;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AttendBoardRequestModel;
import com.sina.sina973.requestmodel.ThemeDeatilRequestModel;
import com.sina.sina973.requestmodel.TopicListRequestModel;
import com.sina.sina973.returnmodel.HotTopicDetail;
import com.sina.sina973.returnmodel.TencentAdConfig;
import com.sina.sina973.returnmodel.ThemeDetailReturnModel;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sina973.utils.DeviceUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 版块主页
 */
public class BoardDetailFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener, UserAddedListener, UserListener,
        UserInfoChangedListener {
    // 板块id
    private String boardAbsId;

    // 顶部
    ThemeDetailReturnModel themeDetail;

    /**
     * Whole-page overlay attached over contentLayout. setState(0) is used while waiting, and the
     * callbacks below switch it to 1 or 2.
     */
    private LoadingStateView stateView;
    private RelativeLayout contentLayout;

    ColorSimpleDraweeView boardImage;
    ShadowRectangle attendButton;
    TextView titleText;
    TextView topicCountText;
    TextView attentionCountText;

    TextView allTypeText;
    TextView eliteTypeText;
    TextView sortText;

    View masterSection;
    View headerView;

    /**
     * The footer is only added to the list when a load ends with no topics. resetList removes it
     * again so that the next result can add it afresh.
     */
    View footerView;
    View emptyView;
    View retryView;
    ShimmerFrameLayout loadingShimmer;

    LinearLayout masterContainer;
    LinearLayout topContainer;
    ListDialog sortDialog;
    /**
     * Pixel amount subtracted, together with 50dp, from the screen height to size the footer in
     * updateFooterState.
     */
    int topOffset;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    protected PullEventProxy<ListView> refreshHelper;

    private HotTopicAdapter adapter;

    /**
     * Next page to request. resetList and any page-1 response set it back to 1, and each non-empty
     * page advances it by one.
     */
    private int page = 1;
    /**
     * absId of the last topic in the most recent non-empty page, sent as max_id with the next
     * request. It is empty for a first-page load.
     */
    private String maxId = "";
    private int pageSize = ApiConstants.pageSize;
    /**
     * Current sort order, switched by setSortMode. Its enum name is sent as the sort parameter.
     */
    private RequestBoard.Sort sort = RequestBoard.Sort.reply_update_reverse;
    /**
     * Topic filter sent with each list request, set to all or elite by the two header tabs.
     */
    private String type = TopicListRequestModel.TYPE_ALL;

    /**
     * Every row shown in the list, in order. After a first page it may also hold one ad entry at
     * index 2, inserted by refreshAdapter.
     */
    private List<HotTopicDetail> topics = new ArrayList<HotTopicDetail>();

    /**
     * Mark sent with the next follow request. Each successful request swaps it between MARK_ATTEND
     * and MARK_ATTEND_CANCEL, so the button acts as a toggle.
     */
    int attendMark = 1;

    /**
     * Drives the look of the follow button in updateAttendButton.
     */
    boolean attended = false;
    /**
     * Index of the sort row that shows the tick in showSortDialog.
     */
    int sortIndex = 0;

    /**
     * Footer states for updateFooterState. stateLoading is also passed to stateView when the
     * overlay is tapped.
     */
    private final int stateLoading = 0;
    private final int stateEmpty = 1;
    private final int stateError = 2;

    /**
     * Opens the board-detail store and returns the first stored ThemeDetailReturnModel whose absId
     * equals boardAbsId, or null when none matches. The store is closed before the result is
     * checked.
     */
    final ThemeDetailReturnModel loadCachedTheme() {
        Db4oDatabase database = new Db4oDatabase(getThemeDbPath());
        database.open();
        List<ThemeDetailReturnModel> list = database
                .query(new Predicate<ThemeDetailReturnModel>() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public boolean match(ThemeDetailReturnModel candidate) {
                        if (boardAbsId.equals(candidate.getAbsId())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
        database.close();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Reads the board id from the "absId" extra, the same key that start() writes. With no intent
     * the id stays null.
     */
    private void readBoardIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            this.boardAbsId = intent.getStringExtra("absId");
        }
    }

    /**
     * Inflates the footer without a parent so it can be added to and removed from the list later.
     * The retry button is routed to onClick.
     */
    private void initFooterView() {
        footerView = getActivity().getLayoutInflater().inflate(R.layout.layout_xh_topic_footer, null);
        emptyView = footerView.findViewById(R.id.empty_text);
        retryView = footerView.findViewById(R.id.btn_try_again);
        retryView.setOnClickListener(this);
        loadingShimmer = (ShimmerFrameLayout) footerView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Finds the header widgets and wires the follow button, the two filter tabs, the sort label
     * and the board image to onClick. The header is later added to the list in initListView.
     */
    private void initHeaderView() {
        headerView = getActivity().getLayoutInflater().inflate(
                R.layout.layout_xh_board_detail_header, null);
        boardImage = (ColorSimpleDraweeView) headerView
                .findViewById(R.id.group_board_download_container);
        attendButton = (ShadowRectangle) headerView
                .findViewById(R.id.button_attention);
        attendButton.setOnClickListener(this);
        // This must follow the attendButton lookup above, because updateAttendButton repaints that
        // view. It draws whatever attended holds at this point.
        updateAttendButton();
        titleText = (TextView) headerView.findViewById(R.id.title);
        topicCountText = (TextView) headerView.findViewById(R.id.topic_count);
        attentionCountText = (TextView) headerView
                .findViewById(R.id.attend_count);

        allTypeText = (TextView) headerView.findViewById(R.id.text_all);
        allTypeText.setOnClickListener(this);
        eliteTypeText = (TextView) headerView.findViewById(R.id.text_extract);
        eliteTypeText.setOnClickListener(this);
        sortText = (TextView) headerView.findViewById(R.id.text_sort);
        sortText.setOnClickListener(this);

        masterSection = headerView
                .findViewById(R.id.layout_recommend_top_master);
        masterContainer = (LinearLayout) headerView
                .findViewById(R.id.layout_recommend_top_master_pic);
        topContainer = (LinearLayout) headerView
                .findViewById(R.id.layout_recommend_top);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeightLayoutListener(this));
        boardImage.setOnClickListener(this);
    }

    /**
     * Does nothing once a board detail is held, so only the first call loads it. The follow-status
     * check is only made when a user is logged in.
     */
    private void loadThemeIfNeeded() {
        if (this.themeDetail == null) {
            if (UserManager.getInstance().isLogin()) {
                loadBoardInfo();
            }
            loadThemeDetail(false);
        }
    }

    /**
     * Asks RequestBoard whether the current user follows this board. AttendStatusCallback receives
     * the answer.
     */
    private void loadBoardInfo() {
        RequestBoard.checkAttendBoard(boardAbsId,
                new AttendStatusCallback(this));
    }

    /**
     * Puts paging back at page 1 with an empty maxId and empties the list before a reload.
     * Removing the footer lets the next result add a fresh empty or error footer.
     */
    final void resetList() {
        page = 1;
        maxId = "";
        topics.clear();
        listView.removeFooterView(footerView);
    }

    /**
     * Builds a new dialog on each call with two rows. Index 0 is reply-time sort and index 1 is
     * post-time sort, matching the indexes that setSortMode accepts.
     */
    private void showSortDialog() {
        sortDialog = new ListDialog(
                getActivity());
        sortDialog.setCanceledOnTouchOutside(false);
        sortDialog.setCancelText("取消");
        sortDialog.setCancelTextColor(Color.parseColor("#343434"));
        sortDialog.setTitle("排序");
        List<View> list = new ArrayList<View>();
        for (int i = 0; i < 2; ++i) {
            View tabView = LayoutInflater.from(getActivity())
                    .inflate(
                            R.layout.layout_xh_sort_item, null);
            TextView textView = (TextView) tabView
                    .findViewById(
                            R.id.text_content);
            textView.setTextColor(Color.parseColor("#343434"));
            ViewGroup mGroup = (ViewGroup) tabView
                    .findViewById(
                            R.id.group);
            View imgTick = tabView.findViewById(R.id.img_tick);
            // Only the row equal to sortIndex shows the tick, so the current choice is marked.
            if (i == sortIndex) {
                imgTick.setVisibility(View.VISIBLE);
            } else {
                imgTick.setVisibility(View.GONE);
            }

            if (i == 0) {
                mGroup.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);

                textView.setText("回复时间排序");

            } else if (i == 1) {
                mGroup.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("发表时间排序");
            }
            // Each row's listener receives its own index and the shared row list.
            tabView.setOnClickListener(new TabClickListener(this,
                    i, list));
            list.add(tabView);
        }
        sortDialog.setItemViews(list);
        if (!sortDialog.isShowing()) {
            sortDialog.show();
        }
    }

    /**
     * Finishes the hosting activity and plays the slide-right transition.
     */
    private void close() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /**
     * A guest is sent to login and no request goes out. A logged-in user's request sends the
     * current attendMark, and AttendCallback applies the result.
     */
    private void toggleAttend() {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(getActivity());
            return;
        }
        RequestBoard.attendBoard(boardAbsId,
                attendMark, new AttendCallback());
    }

    /**
     * Ignores results once the fragment is detached or its activity is finishing, because the
     * views may be gone. Only a result of "200" flips attended and attendMark, repaints the button
     * and posts a RefreshEvent. The server message is toasted whether or not the request
     * succeeded.
     */
    class AttendCallback implements TaskCallback {

        @Override
        public void onTaskFinished(TaskModel returnModel) {
            if (!isDetached() && getActivity() != null
                    && !getActivity().isFinishing()) {
                String message = returnModel.getMessage();
                if (String.valueOf(200).equalsIgnoreCase(
                        returnModel.getResult())) {
                    if (attendMark == AttendBoardRequestModel.MARK_ATTEND_CANCEL) {
                        attended = false;
                        attendMark = AttendBoardRequestModel.MARK_ATTEND;
                    } else if (attendMark == AttendBoardRequestModel.MARK_ATTEND) {
                        attended = true;
                        attendMark = AttendBoardRequestModel.MARK_ATTEND_CANCEL;
                    }
                    updateAttendButton();
                    EventBus.getDefault().post(new RefreshEvent());
                }
                ToastHelper toast = new ToastHelper(getActivity());
                toast.setText3(message);
                toast.show();
            }
        }

    }

    /**
     * Paints the follow button. When attended it uses an orange fill, stroke and shadow at 0.4
     * shadow alpha with the followed icon; otherwise it uses light grey with no visible shadow and
     * the follow icon. invalidate makes the custom view redraw after its properties change.
     */
    final void updateAttendButton() {
        if (attended) {
            int color = Color.parseColor("#ff6652");
            attendButton.setShadowColor(color);
            attendButton.setFillColor(color);
            attendButton.setStrokeColor(color);
            attendButton.setIconResource(R.drawable.btn_xh_attended);
            attendButton.setShadowAlpha(0.4f);
            attendButton.invalidate();
        } else {
            int color = Color.parseColor("#f3f3f3");
            attendButton.setShadowColor(color);
            attendButton.setFillColor(color);
            attendButton.setStrokeColor(color);
            attendButton.setIconResource(R.drawable.btn_xh_attend);
            attendButton.setShadowAlpha(0.0f);
            attendButton.invalidate();
        }
    }

    /**
     * Fills the header from themeDetail, so themeDetail must be set and the header views must
     * exist before this runs. The two counts are formatted into the feed_topic_count and
     * feed_attend_count string resources.
     */
    private void bindThemeDetail() {
        boardImage.loadImage(themeDetail.getAbsImage(), boardImage,
                false);

        titleText.setText(themeDetail.getAbstitle());
        topicCountText.setText(String.format(getResources().getString(
                R.string.feed_topic_count), themeDetail.getStat()
                .getTopic_count()));
        attentionCountText.setText(String.format(getResources().getString(
                R.string.feed_attend_count), themeDetail.getStat()
                .getAttention_count()));

        // Cleared first so that rebinding after a refresh does not duplicate the avatars.
        masterContainer.removeAllViews();
        if (themeDetail.getMaster() != null
                && themeDetail.getMaster().size() > 0) {
            masterSection.setVisibility(View.VISIBLE);
            for (int i = 0; i < themeDetail.getMaster().size(); ++i) {
                View masterView = getActivity().getLayoutInflater().inflate(
                        R.layout.layout_xh_board_detail_master_head, null,
                        false);
                ColorSimpleDraweeView imageView = (ColorSimpleDraweeView) masterView
                        .findViewById(R.id.image_master);
                masterContainer.addView(masterView);
                imageView.loadImage(themeDetail.getMaster()
                        .get(i).getAbsImage(), imageView, false);
            }
            // One listener covers the whole moderator section, not each avatar.
            masterSection.setOnClickListener(new OpenMasterClickListener(
                    this));
        } else {
            masterSection.setVisibility(View.GONE);
        }

        // Pinned topics are rebuilt only when there are some. With none, the container is hidden
        // and its old rows are left in place.
        if (themeDetail.getTop() != null && themeDetail.getTop().size() > 0) {
            topContainer.setVisibility(View.VISIBLE);
            topContainer.removeAllViews();
            for (int i = 0; i < themeDetail.getTop().size(); ++i) {
                View topView = getActivity().getLayoutInflater().inflate(
                        R.layout.layout_xh_board_detail_host_topic, null,
                        false);
                TextView textView = (TextView) topView
                        .findViewById(R.id.text_title);
                topContainer.addView(topView);
                final HotTopicDetail detail = themeDetail.getTop()
                        .get(i);
                textView.setText(detail.getAbstitle());
                // Each pinned row opens its own HotTopicDetail through HotTopicClickListener.
                topView.setOnClickListener(new HotTopicClickListener(this,
                        detail));
            }
        } else {
            topContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts an ad entry only for a first page that has more than two topics, a loaded board
     * detail with a non-empty ad mid id and an available Tencent ad config. Example: page 1
     * returns 10 topics, so the ad goes in at index 2, the list grows to 11 rows and the real
     * topics sit at 0, 1 and 3 onward. The page check relies on onTaskFinished calling this before
     * it increments page.
     */
    private void refreshAdapter() {
        // 论坛版块详情：第一页在第三条位置插入广告
        if ((page == 1) && (topics.size() > 2) && (themeDetail != null)
                && !TextUtils.isEmpty(themeDetail.getSectionDetailAdMidId())) {
            TencentAdConfig adConfig = ConfigurationManager.getInstance()
                    .getCurrentConfig().getTencentAdConfig();
            if (adConfig != null) {
                HotTopicDetail adHot = new HotTopicDetail();
                AdFlushEvent adHotSubDetail = new AdFlushEvent();
                adHotSubDetail.setAppMediaId(adConfig.getAppMediaId());
                adHotSubDetail.setAdMidId(themeDetail
                        .getSectionDetailAdMidId());
                adHot.setMzDisplayTencentAd(adHotSubDetail);
                topics.add(2, adHot);
            }
        }
        adapter.setData(topics);
        adapter.notifyDataSetChanged();
    }

    /**
     * Path of the store that holds board details, used by loadCachedTheme and saveThemeToDb.
     */
    final String getThemeDbPath() {
        return DBConstant.BOARD_TOPIC_INFO_DB.getPath();
    }

    /**
     * Path of the store that holds topics, used by loadCachedTopics and saveTopicsToDb.
     */
    final String getTopicDbPath() {
        return DBConstant.BOARD_TOPIC_LIST_DB.getPath();
    }

    /**
     * Reads one page from the topic store using the current page and pageSize. Every stored topic
     * matches the predicate, and HotTopicDetailComparator sets the order. The finally block closes
     * the store even when the query throws.
     */
    final List<HotTopicDetail> loadCachedTopics() {
        List<HotTopicDetail> result = new ArrayList<HotTopicDetail>();
        Db4oDatabase db = new Db4oDatabase(getTopicDbPath());
        db.open();
        try {
            result.addAll(db.queryByPage(page, pageSize,
                    new Predicate<HotTopicDetail>() {
                        private static final long serialVersionUID = 1L;

                        @Override
                        public boolean match(HotTopicDetail candidate) {
                            return true;
                        }
                    }, new HotTopicDetailComparator(this)));
        } finally {
            db.close();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry button swaps the error button for the shimmer and reloads topics with the
            // current page and maxId.
            case R.id.btn_try_again:
                retryView.setVisibility(View.GONE);
                loadingShimmer.setVisibility(View.VISIBLE);
                loadingShimmer.setAngle(ShimmerFrameLayout.MaskAngle.CW_0);
                loadingShimmer.startShimmerAnimation();
                emptyView.setVisibility(View.GONE);
                loadTopicList(true);
                break;
            // The close icon finishes the activity with the slide animation.
            case R.id.attached_comment:
                close();
                break;
            case R.id.text_sort:
                showSortDialog();
                break;
            // Highlights the "all" tab, dims the elite tab and resets paging so the new filter
            // starts from page 1.
            case R.id.text_all:
                type = TopicListRequestModel.TYPE_ALL;
                allTypeText.setTextColor(Color.parseColor("#FE6651"));
                eliteTypeText.setTextColor(Color.parseColor("#343434"));
                resetList();
                loadTopicList(true);
                break;
            // Same as the "all" tab, but with the elite filter.
            case R.id.text_extract:
                type = TopicListRequestModel.TYPE_ELITE;
                eliteTypeText.setTextColor(Color.parseColor("#FE6651"));
                allTypeText.setTextColor(Color.parseColor("#343434"));
                resetList();
                loadTopicList(true);
                break;
            case R.id.button_attention:
                toggleAttend();
                break;
            // Tapping the page overlay retries only while no board detail has loaded yet.
            case R.id.loading_view:
                if (themeDetail == null) {
                    stateView.setState(stateLoading);
                    loadThemeDetail(false);
                }
                break;
            // Posting is gated in order: nothing happens without a board detail, a forbidden board
            // shows the server's message or a default text, and a guest is sent to login. A user
            // with neither the UserManager exam flag nor the saved preference gets the prompt
            // dialog; everyone else opens the post editor.
            case R.id.btn_xiaohei_post:
                if (themeDetail == null) {
                    return;
                }
                if (themeDetail.isForbidPost()) {
                    ToastHelper toast = new ToastHelper(
                            RunningEnvironment.getInstance()
                                    .getApplicationContext());
                    if (themeDetail.getForbidPostMsg() != null) {
                        toast.setText3(themeDetail.getForbidPostMsg());
                    } else {
                        toast.setText3("对不起，该版块禁止发言");
                    }
                    toast.show();
                    return;
                }
                if (UserManager.getInstance().isLogin()) {
                    if (!UserManager.getInstance().isFinishExam()
                            && !PreferenceUtils
                                    .getBoolean(
                                            getActivity(),
                                            "isFinishExam",
                                            "isFinishExam",
                                            false)) {
                        ForumPromptDialog promptDialog = new ForumPromptDialog(
                                getActivity(), themeDetail);
                        promptDialog.show();
                    } else {
                        // 发表帖子
                        PostEditFragment.startPost(getActivity(),
                                themeDetail);
                    }
                } else {
                    UserManager.getInstance().doLogin(getActivity());
                }
                break;
            // The board image opens the linked game only when the app config's download_button is
            // 1 and the board has a non-empty game id.
            case R.id.group_board_download_container:
                if (AppConfigReader.getConfig(AppContextHolder.getInstance()
                        .getContext()).getDownload_button() == 1) {
                    if (themeDetail != null && themeDetail.getGameId() != null
                            && !TextUtils.isEmpty(themeDetail.getGameId())) {
                        GameDetailFragment.launchGameDetail(getActivity(),
                                themeDetail.getGameId());
                    }
                }
                break;
        }

    }

    /**
     * Registers for user added, removed and info-changed callbacks, which are removed again in
     * onDestroy. The board id is read before the first load because every request uses boardAbsId.
     * The exam preference is reset to false on each creation, so the check in onClick starts from
     * false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RunningEnvironment.getInstance().addUIListener(
                UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(
                UserListener.class, this);
        RunningEnvironment.getInstance().addUIListener(
                UserInfoChangedListener.class, this);
        readBoardIntent();
        loadThemeIfNeeded();
        // 重置是否考试状态，默认false
        PreferenceUtils.putBoolean(getActivity(), "isFinishExam",
                "isFinishExam", false);
    }

    /**
     * When shouldCreateView returns false, the existing mView is returned and neither the views
     * nor the EventBus registration are set up again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (!shouldCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_xh_board_detail, container,
                false);
        initViews(mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    /**
     * Removes the three listeners that onCreate added.
     */
    @Override
    public void onDestroy() {
        RunningEnvironment.getInstance().removeUIListener(
                UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(
                UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(
                UserAddedListener.class, this);
        super.onDestroy();
    }

    /**
     * Ends the EventBus subscription that onCreateView started.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A "topic" event resets paging and reloads the board detail with autoRefresh true. Its
     * callback then reloads the topic list. "review" and "reply" events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflie(OfflineEvent event) {
        String type = event.getType();
        switch (type) {
            case "topic":
                resetList();
                loadThemeDetail(true);
                break;
            case "review":
                break;
            case "reply":
                break;
        }
    }

    /**
     * A newly added login rechecks whether this user follows the board.
     */
    @Override
    public void onUserAdded(String marker, PlatformType type, UserItem item) {
        loadBoardInfo();
    }

    /**
     * Shows the board as not followed until a later status check says otherwise.
     */
    @Override
    public void onUserInfoChanged(String marker) {
        attended = false;
        updateAttendButton();
    }

    /**
     * A removed user triggers a new follow-status check.
     */
    @Override
    public void onUserRemoved(UserItem item) {
        loadBoardInfo();
    }

    /**
     * 脚布局状态更换
     *
     * @param state
     */
    private void updateFooterState(int state) {
        // Sizes the footer to fill the space below the header. Example: a 1920 px screen, with
        // 50dp at 3x density equal to 150 px and topOffset equal to 400, gives a 1370 px footer.
        // Any failure while measuring is printed, and the state switch below still runs.
        try {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            params.height = DeviceUtils.getScreenSize((Context) getActivity())[1]
                    - UiUtils.dp2px(getActivity(), 50.0f) - topOffset;
            footerView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows exactly one of the shimmer, the empty text or the retry button. Any other state
        // value changes nothing.
        switch (state) {
            case stateLoading:
                loadingShimmer.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case stateEmpty:
                loadingShimmer.setVisibility(View.GONE);
                retryView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case stateError:
                loadingShimmer.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Deletes the Db4o store at the given path through deleteDatabase, without opening it.
     */
    void clearDb(String path) {
        Db4oDatabase sectionDb = new Db4oDatabase(path);
        sectionDb.deleteDatabase();
    }
    /**
     * The header and footer are built before initListView because that method adds the header to
     * the list.
     */
    private void initViews(View view) {
        initStateView(view);
        bindClickListeners(view);
        initHeaderView();
        initFooterView();
        initListView(view);
    }

    private void bindClickListeners(View view) {
        ImageView closeBtn = (ImageView) view.findViewById(R.id.attached_comment);
        closeBtn.setOnClickListener(this);
        ImageView attendBtn = (ImageView) view.findViewById(R.id.btn_xiaohei_post);
        attendBtn.setOnClickListener(this);

    }

    /**
     * Index 0 selects reply-time sort and index 1 selects post-time sort. Any other index keeps
     * the current sort but still resets and reloads.
     */
    void setSortMode(int index) {
        if (index == 0) {
            sort = RequestBoard.Sort.reply_update_reverse;
            sortText.setText("回复时间排序");
        } else if (index == 1) {
            sort = RequestBoard.Sort.update_reverse;
            sortText.setText("发表时间排序");
        }
        resetList();
        loadTopicList(true);
    }

    /**
     * Opens BoardTopicListActivity with the board id under "absId", which readBoardIntent reads
     * back.
     */
    public static void start(Activity activity, String boardId) {
        Intent intent = new Intent(activity, BoardTopicListActivity.class);
        intent.putExtra("absId", boardId);
        activity.startActivity(intent);
    }

    /**
     * The header is added before setAdapter, in line with the ListView rule for older platforms.
     * refreshHelper, built on the loading layout proxy, is the pull-event listener and is told
     * onRefreshed when a network page arrives.
     */
    private void initListView(View view) {
        refreshListView = (PullToRefreshListView) view
                .findViewById(R.id.refresh_listview);
        refreshListView.setOnRefreshListener(new PullRefreshListener4(this));
        refreshHelper = new PullEventProxy<ListView>(
                refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(refreshHelper);
        listView = refreshListView.getRefreshableView();
        adapter = new HotTopicAdapter(getActivity(), 1);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }
    /**
     * Attaches the page overlay and, while no topics are held, puts it into state 0.
     */
    private void initStateView(View view) {
        stateView = new LoadingStateView(getActivity());
        contentLayout = (RelativeLayout) view.findViewById(R.id.parent_view);
        stateView.attachTo(contentLayout, this);
        if (topics.size() <= 0) {
            stateView.setState(0);
        }
    }

    /**
     * Builds a GET topic-list request from the current board id, sort, type, page, pageSize and
     * maxId, with cache reading and saving on and a list of HotTopicDetail expected back. Results
     * reach this fragment's onTaskFinished, and ListLoadTaskCallback is also passed to the
     * dispatcher. The fields are read at call time, so callers set the filters and reset paging
     * first.
     */
    void loadTopicList(boolean autoRefresh) {
        String host = ApiConstants.apiHost;
        String apiPath = ApiConstants.topicListPath;
        TopicListRequestModel requestModel = new TopicListRequestModel(
                host, apiPath);
        requestModel.setAbsId(boardAbsId);
        requestModel.setSort(sort.name());
        requestModel.setType(type);
        requestModel.setPage(page);
        requestModel.setCount(pageSize);
        requestModel.setMax_id(maxId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setNeedToken(false);
        config.setSaveCache(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(HotTopicDetail.class);
        ListLoadTaskCallback myTaskCallback = new ListLoadTaskCallback(
                this);
        RequestDispatcher.dispatchRequest(autoRefresh, page, requestModel, config, this,
                myTaskCallback);
    }

    /**
     * Builds a GET request for the board detail with cache reading and saving on and a single
     * ThemeDetailReturnModel expected back. ThemeDetailCallback keeps autoRefresh so that the
     * topic load that follows uses the same flag. The topic page counter is passed to the
     * dispatcher here as well.
     */
    private void loadThemeDetail(boolean autoRefresh) {
        String host = ApiConstants.apiHost;
        String apiPath = ApiConstants.boardDetailPath;
        ThemeDeatilRequestModel requestModel = new ThemeDeatilRequestModel(
                host, apiPath);
        requestModel.setAbsId(boardAbsId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setNeedToken(false);
        config.setSaveCache(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(ThemeDetailReturnModel.class);
        ThemeDetailLoadCallback myTaskCallback = new ThemeDetailLoadCallback(
                this);
        RequestDispatcher.dispatchRequest(autoRefresh, page, requestModel, config,
                new ThemeDetailCallback(autoRefresh), myTaskCallback);
    }

    /**
     * Saves each topic, replacing any stored topic with the same absId. Stored null entries never
     * match. The store is closed in finally even if a save throws.
     */
    void saveTopicsToDb( List<HotTopicDetail> resultList) {
        Db4oDatabase db = new Db4oDatabase(getTopicDbPath());
        db.open();
        try {
            for (final HotTopicDetail detail : resultList) {
                final String id = detail.getAbsId();
                db.saveOrUpdate(detail,
                        new Predicate<HotTopicDetail>() {

                            @Override
                            public boolean match(HotTopicDetail candidate) {
                                if (candidate == null) {
                                    return false;
                                }
                                if (candidate.getAbsId().equals(id)) {
                                    return true;
                                }
                                return false;
                            }
                        },HotTopicDetail.class
                                .getName());
            }
        } finally {
            db.close();
        }
    }

    /**
     * Saves the board detail, replacing a stored record whose absId equals boardAbsId. The match
     * uses the fragment's id, not the model's own id.
     */
    void saveThemeToDb(ThemeDetailReturnModel returnModel) {
        Db4oDatabase db = new Db4oDatabase(getThemeDbPath());
        db.open();
        try {
            db.saveOrUpdate(returnModel,
                    new Predicate<ThemeDetailReturnModel>() {

                        @Override
                        public boolean match(ThemeDetailReturnModel candidate) {
                            if (candidate == null) {
                                return false;
                            }
                            if (candidate.getAbsId().equals(boardAbsId)) {
                                return true;
                            }
                            return false;
                        }
                    },ThemeDetailReturnModel.class
                            .getName());
        } finally {
            db.close();
        }
    }

    /**
     * Handles the board-detail result while the fragment is still attached. A
     * ThemeDetailReturnModel result is stored, bound into the header and followed by a topic-list
     * load with the same refreshFlag, and the overlay is set to 2. An empty result from a database
     * read (getDb) posts DelayedRefreshRunnable2 through a new Handler; any other failure sets the
     * overlay to 1.
     */
    class ThemeDetailCallback implements TaskCallback {
        final BoardDetailFragment outer = BoardDetailFragment.this;
        boolean refreshFlag = false;

        public ThemeDetailCallback(boolean refreshFlag) {
            this.refreshFlag = refreshFlag;
        }

        @Override
        public void onTaskFinished(TaskModel returnModel) {
            if (!isDetached() && getActivity() != null
                    && !getActivity().isFinishing()) {
                boolean valid = returnModel.getReturnModel()!=null&&returnModel.getReturnModel() instanceof ThemeDetailReturnModel ;
                if (valid) {
                    themeDetail = (ThemeDetailReturnModel)returnModel
                            .getReturnModel();
                    bindThemeDetail();
                    loadTopicList(refreshFlag);
                    stateView.setState(2);
                } else {
                    TaskTypeEnum returnType = (returnModel.getReturnInfo()
                            .getTaskType());
                    if (returnType == TaskTypeEnum.getDb) {
                        new Handler().post(new DelayedRefreshRunnable2(
                                this));
                    } else {
                        stateView.setState(1);
                    }
                }
            }
        }

    }

    /**
     * Handles topic-list results. A page-1 response first clears the list, so a refresh does not
     * append to stale rows. A non-empty page is appended and shown, page advances and maxId
     * becomes the last item's absId. Example: page 1 with 20 topics leaves page at 2 and maxId at
     * the twentieth topic's absId. An empty later page shows a no-more-data toast, an empty first
     * page still redraws, and both hide the pull footer.
     */
    @Override
    public void onTaskFinished(TaskModel returnModel) {
        if (!isDetached() && getActivity() != null
                && !getActivity().isFinishing()) {
            TaskTypeEnum returnType = returnModel.getReturnInfo().getTaskType();
            // Holds isTaskRun. When it is true, the footer handling in the finally block is
            // skipped.
            final boolean cached = returnModel.isTaskRun();
            try {
                if (returnModel.getPage() == 1) {
                    topics.clear();
                    page = 1;
                }
                List<HotTopicDetail> resultList = (List<HotTopicDetail>) returnModel
                        .getReturnModel();
                if (resultList != null && resultList.size() > 0) {
                    // Only network results end the pull indicator through refreshHelper; cache
                    // reads leave it as is.
                    if (returnType == TaskTypeEnum.getNet) {
                        refreshHelper.onRefreshed();
                    }
                    topics.addAll(resultList);
                    refreshAdapter();
                    page++;
                    maxId = resultList.get(resultList.size() - 1)
                            .getAbsId();
                    refreshListView.setHideFooterView(false);
                    stateView.setState(2);
                } else {
                    if (page > 1) {
                        ToastHelper toast = new ToastHelper(
                                getActivity());
                        toast.setText3("没有更多数据了");
                        toast.show();
                    } else {
                        refreshAdapter();
                    }
                    refreshListView.setHideFooterView(true);
                }
            } finally {
                // Runs even if the cast or the adapter work throws, so the pull spinner is
                // stopped.
                refreshListView.onRefreshComplete();
                if (!cached) {
                    // For a load that is not an auto refresh, an empty list gets the footer: "200"
                    // means the board has no topics, and any other result shows the retry button.
                    // An auto-refresh result instead posts RefreshRunnable.
                    if (!returnModel.getIsAuToRefresh()) {
                        if (topics.size() <= 0) {
                            loadingShimmer.setVisibility(View.GONE);
                            listView.addFooterView(footerView);
                            if (String.valueOf(200)
                                    .equalsIgnoreCase(
                                            returnModel
                                                    .getResult())) {
                                updateFooterState(stateEmpty);
                            } else {
                                updateFooterState(stateError);
                            }
                        }
                    } else {
                        new Handler().post(new RefreshRunnable(this));
                    }
                }
            }
        }
    }
}
