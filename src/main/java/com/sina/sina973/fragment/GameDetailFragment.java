/*
 * Shows one game's detail page. onCreate reads the game id and trailer options from the activity's
 * intent. onCreateView builds the header and list in code and requests the detail, handing its
 * replies to GameDetailTaskCallback and ForumDetailLoadCallback; refreshGameUi then shows a loaded
 * detail. One adapter serves two tabs chosen by commentTab: tab 1 pages through evaluations
 * (requestComments, with the user's own one kept first), and tab 0 lists the forum board's top
 * topics from requestThemeDetail. The detail is cached in a db4o database matched by absId, and
 * the collect and favorite buttons go through CollectGameRequester, whose replies update their
 * state.
 */
package com.sina.sina973.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.activity.RecommendGameActivity;
import com.sina.sina973.bussiness.Evaluate.EvaluateUtils;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.autolinefeed.AutoLinefeedLayout;
import com.sina.sina973.request.process.CollectGameRequester;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.MaoZhuaGameDetailRequestModel;
import com.sina.sina973.requestmodel.ThemeDeatilRequestModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.GameTag;
import com.sina.sina973.returnmodel.HotTopicDetail;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.ThemeDetailReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.NumberFormatUtils;
import com.sina.sina973.utils.UiUtils;
import com.db4o.query.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import c.f.a.a.order.GameOrderApi;

/**
 * Detail page of one game: its header with the download, collect and favorite buttons, its
 * trailer, and below them the list of evaluations (comment tab) or of the game forum's topics.
 * Opened through GameDetailActivity with the game id in the "gameId" extra.
 */
public class GameDetailFragment extends BaseFragment2 {

    /**
     * Purchase state of the last game whose order status came back; copied onto each loaded detail.
     */
    static boolean isBuy;

    /**
     * Id of the shown game, taken from "gameId", or from "absid" when that is empty. Every request
     * here needs it.
     */
    String gameId;
    /**
     * albumId and shareUid come from the intent. They reach the download button only when both are
     * present.
     */
    String albumId;
    String shareUid;
    MaoZhuaGameDetailModel gameDetail;
    /**
     * True when the intent asked for autoplay or gave a positive progress.
     */
    boolean autoPlayTrailer;
    /**
     * Trailer position in milliseconds to go on from, as the home feed reached it.
     */
    int progress;
    /**
     * True between onResume and onPause.
     */
    boolean isPageVisible;

    View rootView;
    View headerView;
    View scaleView;
    View playerView;
    View videoView;
    ViewGroup videoContainer;
    ViewGroup fullscreenContainer;
    CustomGiraffePlayer videoPlayer;
    LoadingStateView loadingLayout;
    GameDownloadButton downloadButton;
    GameDetailFragment detailHeader = this;
    View collectButton;
    View favoriteButton;
    /**
     * Collect and favorite states. They are shown as the buttons' selected state in refreshGameUi,
     * and the next tap sends the opposite mark.
     */
    boolean collected;
    boolean favorited;

    boolean animating;
    boolean fadingIn;
    boolean fadingOut;
    float baseY = -1.0F;

    PullToRefreshListView pullRefreshList;
    CommentListAdapter commentAdapter;
    List<EvaluateItemModel> comments = new ArrayList<EvaluateItemModel>();
    EvaluateItemModel myComment;
    /**
     * Evaluation page that loadComments asks for; requestComments sets it back to 1.
     */
    int pageIndex = 1;
    List<HotTopicDetail> hotTopics = new ArrayList<HotTopicDetail>();
    ThemeDetailReturnModel themeDetail;
    String maxId = "";
    int topicPage = 1;
    List exchangeList = new ArrayList();
    /**
     * Tags of the shown detail, rebuilt on each refreshGameUi.
     */
    List<GameTag> gameTags = new ArrayList<GameTag>();

    Dialog sortDialog;
    /**
     * Index into SORTS; setCommentSort keeps it in range. It defaults to 0.
     */
    int sortIndex;
    /**
     * 0 shows the game's topics, 1 its evaluations.
     */
    int commentTab = 1;
    TextView commentTabView;
    TextView titleView;
    ColorSimpleDraweeView iconView;
    TextView nameView;
    TextView scoreView;
    TextView developerView;
    AutoLinefeedLayout tagsLayout;
    TextView descriptionView;
    View recommendView;
    /**
     * Number of evaluations of the game, shown beside the evaluation tab (commentCountView) and in
     * the sticky tab bar (replyCountView); a deleted evaluation counts one less.
     */
    int commentCount;
    TextView commentCountView;
    TextView replyCountView;
    TextView detailTabView;
    TextView stickyCommentTabView;
    TextView stickyDetailTabView;
    Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    Typeface regularTypeface = Typeface.DEFAULT;

    /**
     * Sort keys of the evaluation list, by sortIndex.
     */
    private static final String[] SORTS = {"heat_reverse", "time_reverse"};

    /**
     * No trailer position is given, so the trailer is not set to autoplay.
     */
    public static void launchGameDetail(Context context, String gameId) {
        launchGameDetailWithProgress(context, gameId, 0);
    }

    /**
     * Opens the detail of gameId; progress is the trailer position to go on from.
     */
    public static void launchGameDetailWithProgress(Context context, String gameId, int progress) {
        // A null context opens nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("progress", progress);
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithPosition(Context context, String gameId, int progress) {
        launchGameDetailWithProgress(context, gameId, progress);
    }

    public static void start(Context context, String gameId) {
        launchGameDetail(context, gameId);
    }

    /**
     * autoPlay starts the trailer once the detail is loaded.
     */
    public static void openGameDetail(Context context, String gameId, boolean autoPlay) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("autoPlay", autoPlay);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment has no activity, every field keeps its default.
        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        if (intent != null) {
            gameId = intent.getStringExtra("gameId");
            // The id may come as "absid" instead of "gameId"; "gameId" wins when both are set.
            if (TextUtils.isEmpty(gameId)) {
                gameId = intent.getStringExtra("absid");
            }
            albumId = intent.getStringExtra("albumId");
            shareUid = intent.getStringExtra("shareUid");
            progress = intent.getIntExtra("progress", 0);
            // Any positive progress also sets autoplay. For example, progress 15000 sets
            // autoPlayTrailer even without an "autoPlay" extra.
            autoPlayTrailer = intent.getBooleanExtra("autoPlay", false) || progress > 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views and the detail request are made only on first creation; a kept mView is
        // returned without another request.
        if (needCreateView()) {
            mView = buildViews(inflater.getContext());
            // The player's views are looked up in its own layout, which the list detaches from
            // the page while the header is scrolled out.
            rootView = playerView;
            // false is passed as the dispatcher's first argument, as in the loading view's retry.
            requestGameDetail(false);
        }
        return mView;
    }

    /**
     * The page: the list of evaluations or topics with the game header on top, the loading state
     * over it and the fullscreen container for the trailer.
     */
    private View buildViews(Context context) {
        // Inflated without a parent; the fragment framework attaches the view that onCreateView
        // returns.
        View page = LayoutInflater.from(context).inflate(R.layout.fragment_game_detail, null, false);
        page.findViewById(R.id.game_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole activity, not just this fragment.
                getActivity().finish();
            }
        });
        titleView = (TextView) page.findViewById(R.id.game_detail_title);
        FrameLayout root = (FrameLayout) page.findViewById(R.id.game_detail_content);
        pullRefreshList = new PullToRefreshListView(context);
        root.addView(pullRefreshList, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The list view is passed only so the header gets list layout params; addHeaderView
        // attaches it further down.
        View header = LayoutInflater.from(context).inflate(R.layout.game_detail_header, pullRefreshList.getRefreshableView(), false);
        headerView = header;
        scaleView = header;
        videoContainer = (ViewGroup) header.findViewById(R.id.game_detail_video_container);
        // The trailer's player plays in the container, sized for a 750 by 420 picture.
        playerView = LayoutInflater.from(context).inflate(R.layout.game_detail_video_layout, videoContainer, false);
        videoView = playerView;
        videoContainer.getLayoutParams().height = UiUtils.calcItemSize(context, 750, 420, 1, 0, 0, 0)[1];
        videoContainer.addView(videoView);
        videoPlayer = new CustomGiraffePlayer(this, RunningEnvironment.getInstance().getApplication(), getActivity(), videoContainer);
        // The player's orientation, info and error listeners are all built around this fragment.
        videoPlayer.onOrientationChange(new OrientationChangeListener(this));
        videoPlayer.onInfo(new OrientationListener(this));
        videoPlayer.onInfo(new ViewHidingOrientationListener(this));
        videoPlayer.onError(new PlayerSizeListener(this));
        iconView = (ColorSimpleDraweeView) header.findViewById(R.id.game_detail_icon);
        nameView = (TextView) header.findViewById(R.id.game_detail_name);
        scoreView = (TextView) header.findViewById(R.id.game_detail_score);
        developerView = (TextView) header.findViewById(R.id.game_detail_developer);
        developerView.setOnClickListener(new DeveloperClickListener(this));
        tagsLayout = (AutoLinefeedLayout) header.findViewById(R.id.game_detail_tags);
        tagsLayout.setOnItemClickListener(new GameTagClickListener3(this));
        descriptionView = (TextView) header.findViewById(R.id.game_detail_description);
        downloadButton = (GameDownloadButton) header.findViewById(R.id.game_detail_download);
        collectButton = header.findViewById(R.id.game_detail_collect);
        favoriteButton = header.findViewById(R.id.game_detail_favorite);
        // One listener class serves both buttons; it tells them apart by comparing the tapped view
        // with favoriteButton.
        collectButton.setOnClickListener(new CollectClickListener());
        favoriteButton.setOnClickListener(new CollectClickListener());
        detailTabView = (TextView) header.findViewById(R.id.game_detail_tab_forum);
        commentTabView = (TextView) header.findViewById(R.id.game_detail_tab_comment);
        commentCountView = (TextView) header.findViewById(R.id.game_detail_comment_count);
        // The sticky tab views and the reply count are the same objects as the header ones, so
        // updating either name updates both.
        replyCountView = commentCountView;
        stickyDetailTabView = detailTabView;
        stickyCommentTabView = commentTabView;
        // Tab 0 is the topic tab and tab 1 the evaluation tab, matching commentTab.
        detailTabView.setOnClickListener(new TabClickListener(0));
        commentTabView.setOnClickListener(new TabClickListener(1));
        recommendView = header.findViewById(R.id.game_detail_recommend);
        recommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recommending the game with a reason (RecommendGameActivity reads it as "data").
                Intent intent = new Intent(getActivity(), RecommendGameActivity.class);
                intent.putExtra("data", gameDetail);
                startActivity(intent);
            }
        });
        header.findViewById(R.id.game_detail_write_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The evaluation dialog lists the game's evaluations and leads to writing one.
                if (gameDetail != null) {
                    // Until the detail has loaded, the button does nothing.
                    GameCommentDialogFragment.showCommentDialog(gameDetail, getFragmentManager(), null);
                }
            }
        });

        ListView listView = pullRefreshList.getRefreshableView();
        // addHeaderView is called before setAdapter, which older Android releases require for a
        // ListView header.
        listView.addHeaderView(header);
        commentAdapter = new CommentListAdapter();
        listView.setAdapter(commentAdapter);
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull refreshes the tab that is showing: evaluations from page 1, or topics
                // from the board already loaded.
                if (commentTab == 1) {
                    requestComments();
                } else {
                    requestTopicList();
                }
            }
        });

        // Added after the list in the same FrameLayout, so the fullscreen container and then the
        // loading view are drawn above it.
        fullscreenContainer = new FrameLayout(context);
        root.addView(fullscreenContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingLayout = new LoadingStateView(context);
        loadingLayout.attachTo(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the loading view goes back to state 0 and asks for the detail again.
                loadingLayout.setState(0);
                requestGameDetail(false);
            }
        });
        loadingLayout.setState(0);
        // Run once here, so the default commentTab 1 shows the evaluation tab as selected.
        updateTabViews();
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageVisible = false;
        // The trailer pauses whenever the page leaves the foreground.
        videoPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player along with the fragment.
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotations are passed on to the player, which also has its own orientation listener set
        // in buildViews.
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Asks for the detail of gameId; a cached copy is read and written through the game database.
     */
    void requestGameDetail(boolean autoRefresh) {
        // Without an id nothing is requested, and the loading view stays as it is.
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        MaoZhuaGameDetailRequestModel requestModel = new MaoZhuaGameDetailRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.gameDetailPath);
        requestModel.setGameid(gameId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(MaoZhuaGameDetailModel.class);
        RequestDispatcher.dispatchRequest(autoRefresh, 1, requestModel, config, new GameDetailTaskCallback(this), new ForumDetailLoadCallback(this));
    }

    void sendRequestForGameDetail(boolean autoRefresh) {
        requestGameDetail(autoRefresh);
    }

    /**
     * Shows the loaded detail: its icon, name, score, developer, tags and description, the
     * download button and the collect/favorite state.
     */
    void refreshGameUi() {
        // Nothing is shown until a detail has been set.
        if (gameDetail == null) {
            return;
        }
        titleView.setText(gameDetail.getAbstitle());
        nameView.setText(gameDetail.getAbstitle());
        if (!TextUtils.isEmpty(gameDetail.getAbsImage())) {
            iconView.loadImage(gameDetail.getAbsImage(), iconView, false);
        }
        // A missing stat or an empty score shows the no-score string; otherwise the score goes
        // into the game_detail_score format.
        String score = gameDetail.getStat() != null ? gameDetail.getStat().getScore() : null;
        scoreView.setText(TextUtils.isEmpty(score) ? getString(R.string.game_detail_no_score) : getString(R.string.game_detail_score, score));
        // DeveloperClickListener opens the first developer's games, so the line shows only when there is one.
        if (gameDetail.getDevelopers() != null && gameDetail.getDevelopers().size() > 0) {
            developerView.setText(gameDetail.getDevelopers().get(0).getName());
            developerView.setVisibility(View.VISIBLE);
        } else {
            developerView.setVisibility(View.GONE);
        }
        descriptionView.setText(gameDetail.getDescription());
        recommendView.setVisibility(gameDetail.isCanRecommend() ? View.VISIBLE : View.GONE);
        // Cleared first, so a second call does not repeat the tags.
        gameTags.clear();
        if (gameDetail.getTags() != null) {
            gameTags.addAll(gameDetail.getTags());
        }
        // One TextView per tag, with 4dp padding and its sides doubled to 8dp, and margins of 8dp
        // on the right and 4dp below. Each tag uses tagsLayout as its click listener; the layout's
        // item listener was set in buildViews.
        List<View> tagViews = new ArrayList<View>();
        for (GameTag tag : gameTags) {
            TextView tagView = new TextView(getActivity());
            tagView.setText(tag.getValue());
            tagView.setBackgroundResource(R.drawable.label_bg);
            int padding = UiUtils.dp2px(getActivity(), 4.0F);
            tagView.setPadding(padding * 2, padding, padding * 2, padding);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding * 2;
            params.bottomMargin = padding;
            tagView.setLayoutParams(params);
            tagView.setOnClickListener(tagsLayout);
            tagViews.add(tagView);
        }
        tagsLayout.setChildren(tagViews);
        // The album and share ids go to the download button only as a pair; if either is empty,
        // the game is bound without them.
        if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(shareUid)) {
            downloadButton.bindGame(gameDetail, shareUid, albumId);
        } else {
            downloadButton.bindGame(gameDetail, null, null);
        }
        downloadButton.refresh();
        // Without a stat, commentCount and its view keep their earlier values.
        if (gameDetail.getStat() != null) {
            commentCount = gameDetail.getStat().getReview_count();
            commentCountView.setText(NumberFormatUtils.formatCount(commentCount));
        }
        // The buttons show collected and favorited as they stand; a detail load does not change
        // those fields itself.
        collectButton.setSelected(collected);
        favoriteButton.setSelected(favorited);
    }

    /**
     * Asks whether the user has reserved or bought the game, and whether it is collected.
     */
    void requestGameStatus(String id) {
        // Signed-out users and empty ids send nothing. Both checks go out together and answer on
        // separate callbacks.
        if (!UserManager.getInstance().isLogin() || TextUtils.isEmpty(id)) {
            return;
        }
        // The order check takes a list; here it holds one id.
        GameOrderApi.sendCheckOrder(Collections.singletonList(id), new CheckOrderCallback(this), false);
        CollectGameRequester.checkCollectGame(id, new CollectStatusCallback(this), false);
    }

    /**
     * Related games are shown by the download button's promotion; nothing is listed here.
     */
    void requestRelatedGames() {
    }

    /**
     * Game comments are the evaluations requested by requestComments.
     */
    void requestGameComment() {
    }

    /**
     * The user's tasks are reported by the task manager; nothing to reload here.
     */
    void reloadTasks() {
    }

    /**
     * Loads the first page of evaluations in the chosen sort order.
     */
    void requestComments() {
        // Resetting pageIndex first makes loadComments ask for page 1 in the current sort.
        pageIndex = 1;
        loadComments();
    }

    private void loadComments() {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        // SORTS[sortIndex] picks the order, so by default the list is sorted by "heat_reverse".
        EvaluateUtils.fetchEvaluateList(gameId, "game", SORTS[sortIndex], "", null, pageIndex, "", new EvaluateCallback(this));
    }

    void setCommentSort(int index) {
        // Out-of-range indexes fall back to 0; for example, 5 or -1 give "heat_reverse". The list
        // then reloads from page 1.
        sortIndex = index < 0 || index >= SORTS.length ? 0 : index;
        requestComments();
    }

    /**
     * Asks for the user's own evaluation of the game, which EvaluateItemTaskCallback puts first.
     */
    void requestMyEvaluation() {
        // Needs the loaded detail for its absId.
        if (gameDetail == null) {
            return;
        }
        GameCommentDialogFragment.requestMyEvaluation(gameDetail.getAbsId(), new EvaluateItemTaskCallback(this));
    }

    /**
     * Puts the user's own evaluation first in the list, once.
     */
    void addMyComment() {
        if (myComment == null) {
            return;
        }
        // Matching is by absId, so a repeated call, or a list that already holds the same
        // evaluation, adds nothing.
        for (EvaluateItemModel item : comments) {
            if (item != null && TextUtils.equals(item.getAbsId(), myComment.getAbsId())) {
                return;
            }
        }
        // Inserted at index 0, so it stands first.
        comments.add(0, myComment);
        notifyCommentChanged();
    }

    /**
     * Drops from a loaded page the user's own evaluation, which already stands first.
     */
    void prepareComments(List<EvaluateItemModel> page) {
        if (myComment == null || page == null) {
            return;
        }
        // Walks backwards so that a removal does not skip the next entry. Every copy with that
        // absId is dropped; for example, [A, mine, B] becomes [A, B].
        for (int i = page.size() - 1; i >= 0; i--) {
            if (page.get(i) != null && TextUtils.equals(page.get(i).getAbsId(), myComment.getAbsId())) {
                page.remove(i);
            }
        }
    }

    /**
     * Asks which shown evaluations the user agreed or cai'd, by their ids joined with commas;
     * EvaluateStateTaskCallback marks them.
     */
    void requestCommentStatus() {
        // The ids are joined with commas; for example, three evaluations give "a,b,c". An empty
        // list sends an empty string.
        StringBuilder ids = new StringBuilder();
        for (EvaluateItemModel item : comments) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(item.getAbsId());
        }
        CommentRequest.requestCheckCount(ids.toString(), "comment", new EvaluateStateTaskCallback(this));
    }

    void notifyCommentChanged() {
        // The adapter exists only after buildViews, so earlier calls are ignored.
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for the game's forum board, whose stats and top topics head the topic tab.
     */
    void requestThemeDetail() {
        if (gameDetail == null) {
            return;
        }
        // The board is looked up by the game's absId on the apiHost board path, not on the host
        // the game detail uses.
        ThemeDeatilRequestModel requestModel = new ThemeDeatilRequestModel(ApiConstants.apiHost, ApiConstants.boardDetailPath);
        requestModel.setAbsId(gameDetail.getAbsId());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(ThemeDetailReturnModel.class);
        // Here true is the dispatcher's first argument, unlike the game detail request.
        RequestDispatcher.dispatchRequest(true, 1, requestModel, config, new ThemeDetailCallback(this), null);
    }

    /**
     * The board's topics are loaded with the board itself.
     */
    void requestTopicList() {
        // No request is made: the topics come from the stored themeDetail, and the pull indicator
        // is stopped at once.
        bindHotTopics();
        if (pullRefreshList != null) {
            pullRefreshList.onRefreshComplete();
        }
    }

    void bindThemeStats() {
        // The topic tab takes the board's title once one is known.
        if (detailTabView != null && themeDetail != null && !TextUtils.isEmpty(themeDetail.getAbstitle())) {
            detailTabView.setText(themeDetail.getAbstitle());
        }
    }

    void bindHotTopics() {
        // Cleared first, so a repeated bind replaces the topics rather than adding to them.
        hotTopics.clear();
        if (themeDetail != null && themeDetail.getTop() != null) {
            hotTopics.addAll(themeDetail.getTop());
        }
        notifyCommentChanged();
    }

    void updateTabViews() {
        // Exactly one tab view is selected, and the list redraws with the chosen tab's rows.
        commentTabView.setSelected(commentTab == 1);
        detailTabView.setSelected(commentTab == 0);
        notifyCommentChanged();
    }

    private String getGameDbPath() {
        // Database name shared by loadGameFromDb and saveGameDetail.
        return "game_detail";
    }

    /**
     * The cached detail of gameId, or null.
     */
    MaoZhuaGameDetailModel loadGameFromDb() {
        // Each call opens the database and closes it in finally, even when the query throws.
        Db4oDatabase db = new Db4oDatabase(getGameDbPath());
        db.open();
        try {
            List<MaoZhuaGameDetailModel> list = db.query(new Predicate<MaoZhuaGameDetailModel>() {
                @Override
                public boolean match(MaoZhuaGameDetailModel candidate) {
                    // gameId is the receiver here, so it has to be set before this call.
                    return gameId.equals(candidate.getAbsId());
                }
            });
            return list != null && list.size() > 0 ? list.get(0) : null;
        } finally {
            db.close();
        }
    }

    /**
     * Keeps one cached copy of the game's detail.
     */
    void saveGameDetail(final MaoZhuaGameDetailModel model) {
        Db4oDatabase db = new Db4oDatabase(getGameDbPath());
        db.open();
        try {
            // The match is on absId, so a stored copy of the same game is replaced. A model
            // without an absId matches nothing.
            db.saveOrReplace(model, new Predicate<MaoZhuaGameDetailModel>() {
                @Override
                public boolean match(MaoZhuaGameDetailModel candidate) {
                    return model.getAbsId() != null && model.getAbsId().equals(candidate.getAbsId());
                }
            });
        } finally {
            db.close();
        }
    }

    void noop() {
    }

    /**
     * The collect and favorite buttons: a signed-out user is asked to sign in; else the game is
     * collected (mark 1), or taken out when it already is (mark 0). The favorite button flips with
     * FavoriteToggleCallback, the collect button shows the collect state asked for again.
     */
    class CollectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!UserManager.getInstance().isLogin()) {
                UserManager.getInstance().doLogin(getActivity());
            } else if (v == favoriteButton) {
                // Sends the opposite of the shown state; for example, a favorited game sends 0.
                CollectGameRequester.collectGame(gameId, favorited ? 0 : 1, new FavoriteToggleCallback(GameDetailFragment.this));
            } else {
                // After any reply, success or not, the collect state is asked for again, so the
                // button follows the server.
                CollectGameRequester.collectGame(gameId, collected ? 0 : 1, new TaskCallback() {
                    @Override
                    public void onTaskFinished(TaskModel taskModel) {
                        CollectGameRequester.checkCollectGame(gameId, new CollectStatusCallback(GameDetailFragment.this), false);
                    }
                });
            }
        }
    }

    /**
     * Sets commentTab and reloads that tab's rows; tapping the tab already shown reloads it too.
     */
    class TabClickListener implements View.OnClickListener {
        final int tab;

        TabClickListener(int tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            commentTab = tab;
            updateTabViews();
            if (tab == 1) {
                requestComments();
            } else {
                requestTopicList();
            }
        }
    }

    /**
     * A drawable placed inside a text, after a user's name.
     */
    public class IconSpan extends ImageSpan {
        public IconSpan(Drawable drawable) {
            super(drawable);
        }
    }

    /**
     * Rows of the comment tab (the evaluations) or of the topic tab (the board's topics).
     */
    class CommentListAdapter extends BaseAdapter {
        final GameDetailFragment fragment = GameDetailFragment.this;
        final GameDetailFragment owner = GameDetailFragment.this;
        final GameDetailFragment outer = GameDetailFragment.this;
        final GameDetailFragment gameDetailFragment = GameDetailFragment.this;

        @Override
        public int getCount() {
            // The count and items both follow commentTab, so a tab switch needs
            // notifyDataSetChanged, which updateTabViews calls.
            return commentTab == 1 ? comments.size() : hotTopics.size();
        }

        @Override
        public Object getItem(int position) {
            return commentTab == 1 ? comments.get(position) : hotTopics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder;
            // Rows are built in code once and then reused; the holder in the tag keeps their child
            // views.
            if (convertView == null) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                holder = new CommentViewHolder();
                holder.titleText = new TextView(parent.getContext());
                row.addView(holder.titleText);
                LinearLayout counts = new LinearLayout(parent.getContext());
                counts.setGravity(Gravity.END);
                int padding = UiUtils.dp2px(parent.getContext(), 6.0F);
                // Rows get 12dp padding at the sides and 6dp above and below. The icons are 20dp
                // squares, with 12dp before the cai icon.
                row.setPadding(padding * 2, padding, padding * 2, padding);
                holder.agreeIcon = new ImageView(parent.getContext());
                holder.agreeIcon.setImageResource(R.drawable.ic_agree_normal);
                holder.agreeCountText = new TextView(parent.getContext());
                holder.caiIcon = new ImageView(parent.getContext());
                holder.caiIcon.setImageResource(R.drawable.ic_cai_normal);
                holder.caiCountText = new TextView(parent.getContext());
                int iconSize = UiUtils.dp2px(parent.getContext(), 20.0F);
                counts.addView(holder.agreeIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
                counts.addView(holder.agreeCountText);
                LinearLayout.LayoutParams caiParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                caiParams.leftMargin = padding * 2;
                counts.addView(holder.caiIcon, caiParams);
                counts.addView(holder.caiCountText);
                row.addView(counts);
                convertView = row;
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            // Evaluation rows show agree and cai counts, with pressed icons where the user has
            // voted. Listeners are set again on every bind, since a reused row may have held
            // another model.
            if (commentTab == 1) {
                EvaluateItemModel model = comments.get(position);
                holder.titleText.setText(model.getAbstitle());
                holder.agreeCountText.setText(String.valueOf(model.getAgreeCount()));
                holder.caiCountText.setText(String.valueOf(model.getCaiCount()));
                holder.agreeIcon.setImageResource(model.isAgree() ? R.drawable.ic_agree_pressed : R.drawable.ic_agree_normal);
                holder.caiIcon.setImageResource(model.isCai() ? R.drawable.ic_cai_pressed : R.drawable.ic_cai_normal);
                holder.agreeIcon.setOnClickListener(new EvaluateAgreeClickListener(this, model, holder));
                holder.caiIcon.setOnClickListener(new EvaluateVoteListener(this, model, holder));
                convertView.setOnClickListener(new EvaluateClickListener(this, model));
                ((View) holder.agreeCountText.getParent()).setVisibility(View.VISIBLE);
            } else {
                // Topic rows hide the count bar and evaluation rows show it again, because a
                // reused row may come from either tab.
                HotTopicDetail topic = hotTopics.get(position);
                holder.titleText.setText(topic.getAbstitle());
                convertView.setOnClickListener(new HotTopicClickListener2(this, topic));
                ((View) holder.agreeCountText.getParent()).setVisibility(View.GONE);
            }
            return convertView;
        }

        class CommentViewHolder {
            TextView titleText;
            ImageView agreeIcon;
            TextView agreeCountText;
            ImageView caiIcon;
            TextView caiCountText;
            TextView pointCountText;
        }
    }
}
