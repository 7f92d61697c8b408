/*
 * Shows one forum topic with its header, replies, ads, sharing, following and an inline video
 * player. onCreate reads the topic id from the launching intent and calls requestTopicDetail, and
 * every later reload goes through that same request. Results arrive in callback objects that are
 * handed this fragment, so the package-private steps such as bindHeader, loadComments,
 * updateFavoriteCount and the request helpers stay reachable from them. initViews builds the views
 * in a fixed order, and they must exist before any bind or update method runs. topicDetail holds
 * the latest server model and renderedTopic a copy rebuilt from it, while EventBus handlers react
 * on the main thread to ad, topic, reply, payment, offline and video events between registration
 * in onCreate and unregistration in onDestroy.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;
import app.module.main.event.model.InvalidDetailEvent;
import common.framework.app.event.model.OfflineEvent;
import app.event.pay.PayResultEvent;
import common.framework.app.event.model.PlayVideoEvent;
import common.framework.app.event.model.ReplyChangeEvent;
import common.framework.app.event.model.StopVideoEvent;
import common.framework.app.event.model.TopicChangeEvent;
import app.client.core.ui.ad.TencentAdLoader;
import common.framework.core.dialog.report.ReportDialog;
import app.client.core.ui.widget.adapter.ForumDetailAdapter;
import app.module.main.view.game.GameOrderRequest;
import app.module.main.view.guide.dialog.GuideDialog;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.sina.engine.base.core.AppContextHolder;
import com.sina.engine.base.data.request.HttpRequestConfig;
import com.sina.engine.base.data.util.ModelCopyUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.R;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.bussiness.Evaluate.EvaluateUtils;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdFlushEvent;
import com.sina.sina973.bussiness.forum.topic.TopicAttendProcess;
import com.sina.sina973.bussiness.forum.topic.TopicSectionUtils;
import com.sina.sina973.bussiness.promotion.ForumPromptDialog;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareDialog;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.bussiness.video.NetworkPlayGuard;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.popup.commentinput.InputBottomView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.request.process.CommentRequest;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.GetTopicCommentListRequestModel;
import com.sina.sina973.requestmodel.TopicDetailRequestModel;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.returnmodel.AlbumItemVideoModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MaozhuaForumDetailModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sina973.returnmodel.TencentAdConfig;
import com.sina.sina973.returnmodel.TopicAnchorModel;
import com.sina.sina973.returnmodel.TopicCommentModel;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.Sina973ShareManager;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.EmptyUtils;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.handler.ShareHandler;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.windowattacher.ShareWindowAttacher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Serves as the click listener for the title icon, header avatars and names, edit button, follow
 * button and board row, and as a user listener whose add and remove callbacks both reload the
 * topic.
 */
public class TopicDetailFragment extends BaseFragment2 implements OnClickListener, UserAddedListener, UserListener {
    protected View titleView;

    protected LoadingStateView loadingView;

    List<TopicCommentModel> comments;

    List<EvaluateItemModel> evaluates = new ArrayList<EvaluateItemModel>();

    PullToRefreshExpandableListView refreshList;

    InputBottomView inputBottom;

    ForumDetailAdapter adapter;

    /**
     * Group models of the comment list; expandAllGroups expands one group per entry, and
     * loadGameInfoForAds and flushAdMiddle read it, so it must be set before those run.
     */
    List<BaseModel> items;

    GiraffePlayer videoPlayer;

    /**
     * Latest topic from the server; bindHeader, bindHeaderViews, loadComments and the request
     * helpers dereference it and its anchor without null checks, so they require a loaded topic.
     */
    MaozhuaForumDetailModel topicDetail;

    MaoZhuaGameDetailModel gameDetail;

    /**
     * Replaced by ModelCopyUtils.copy(topicDetail) in updateMediaAndRefresh and updateTopicData;
     * onPlayVideo walks its media list to clear playing flags, so it must be set before any video
     * event arrives.
     */
    MaozhuaForumDetailModel renderedTopic;

    /**
     * Row layout that currently holds the shared video container, recorded in onPlayVideo when a
     * video starts.
     */
    ViewGroup currentVideoLayout;

    /**
     * Starts empty; onCreate and onNewIntent fill it from the "absid" extra for app_link intents
     * or from "topicId" otherwise.
     */
    private String topicId = "";

    /**
     * Comment page number, reset to 1 by resetPaging and onReplyChange; loadComments sends it both
     * in the request model and as the dispatcher's second argument.
     */
    int page = 1;

    int pageSize = ApiConstants.pageSizeLarge;

    /**
     * Comment cursor sent as max_id; an empty string is the value used whenever paging restarts.
     */
    String maxId = "";

    /**
     * Sort key sent with every comment request; it starts as "time_positive" and is not changed
     * anywhere in this class.
     */
    String sortOrder = "time_positive";

    /**
     * 底部分享dlg
     */
    ShareDialog shareDialog;

    private View headerView;

    SwitchConfigModel switchConfig;

    /**
     * Author filter sent with the comment list request; it starts null and is not set anywhere in
     * this class.
     */
    String anchorId = null;

    private ViewGroup loadingContainer;

    ShadowRectangle followShadow;

    private TextView updateTimeView;

    private TextView masterBadge;

    private ColorSimpleDraweeView authIcon;

    private TextView authNameView;

    ColorSimpleDraweeView sectionImage;

    private TextView sectionNameView;

    private View downloadButton;

    boolean loadingMore = false;

    boolean isLoadingData = false;

    private RadioGroup tabGroup;

    private ExpandableListView commentList;

    /**
     * Copied from the topic's stat by updateFavoriteCount and pushed to the input bar.
     */
    int favoriteCount = 0;

    private SimpleDraweeView avatarView;

    private SimpleDraweeView anchorAvatarView;

    private TextView anchorNameView;

    private TextView anchorTitle;

    private TextView updateTime;

    GuideDialog guideDialog;

    private TextView contentText;

    private TextView editButton;

    private MaozhuaAdView adView;

    private TextView browseCountView;

    private View topAdView;

    private TencentAdLoader tencentAdLoader;

    private ViewGroup adContainer;

    private TextView topicButton;

    int lastCount = 0;

    long lastSelectedId = -1;

    boolean needRefresh = true;

    private ShareHandler shareHandler;

    private RadioButton radioTab1;

    private RadioButton radioTab2;

    RadioButton radioTab3;

    /**
     * Set true only by resolveSingleGame when exactly one game is attached; nothing here sets it
     * back to false.
     */
    boolean hasGameEntry = false;

    RelativeLayout videoContainer;

    ViewGroup playerContainer;

    private String intentAction;

    /**
     * Evaluate paging state passed to fetchEvaluateList by loadEvaluates; resetPaging puts both
     * back to 1 and "".
     */
    int evaluatePage = 1;

    String evaluateCursor = "";

    boolean needReload = false;

    /**
     * Drives updateFollowShadow and the request toggleFollow sends; toggleFollow does not flip it
     * itself, so it changes only where the follow callbacks update it.
     */
    boolean followed = false;

    /**
     * Holds a RadioButton view id rather than an index; bindHeaderViews re-checks it when it is
     * non-zero, so 0 means nothing to restore.
     */
    int selectedTab = 0;

    /**
     * Puts both the comment paging and the evaluate paging back to their first page so a following
     * clean reload starts from scratch; only the offline and invalid-detail handlers call it.
     */
    private void resetPaging() {
        maxId = "";
        page = 1;
        evaluatePage = 1;
        evaluateCursor = "";
        needReload = false;
    }

    /**
     * Collects game medias that have a game with a non-null absId, and only when exactly one is
     * found marks the game entry, stores it and passes it to the adapter. With medias [text, game
     * A, game B] the list has two entries, so nothing changes, and any earlier gameDetail or
     * hasGameEntry is left in place.
     */
    final void resolveSingleGame() {
        if (topicDetail != null && topicDetail.getMedias() != null && topicDetail.getMedias().size() > 0) {
            List<AlbumItemModel> medias = topicDetail.getMedias();
            List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();
            for (AlbumItemModel media : medias) {
                if ("game".equals(media.getType()) && media.getGame() != null) {
                    if (media.getGame().getAbsId() != null) {
                        games.add(media.getGame());
                    }
                }
            }
            if (games.size() == 1) {
                hasGameEntry = true;
                gameDetail = games.get(0);
                // The adapter may not exist yet when this runs, so the game is stored first and
                // handed over only if the adapter is there.
                if (adapter != null) {
                    adapter.setGameDetail(gameDetail);
                }
            }
        }
    }

    /**
     * Reads the switch config once, resolves the topic id, starts the detail request, then
     * registers for events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchConfig = AppConfigReader.readSwitchConfig(AppContextHolder.getAppContext().getContext());
        Intent intent = getActivity().getIntent();
        // An app_link intent without "absid" keeps the initial empty topicId; any other intent
        // takes "topicId", which may be null if the extra is absent.
        if (null != intent.getAction() && intent.getAction().equals("app_link")) {
            intentAction = intent.getAction();
            if (null != intent.getStringExtra("absid")) {
                topicId = intent.getStringExtra("absid");
            }
        } else {
            topicId = intent.getStringExtra("topicId");
        }
        reloadTopic();
        EventBus.getDefault().register(this);
        // Clears the stored exam flag on each creation, so the edit and reply gates in onClick
        // rely on UserManager.isFinishExam until something sets the preference again.
        PreferenceUtils.putBoolean(getActivity(), "isFinishExam", "isFinishExam", false);
    }

    /**
     * Finishes the host activity with a slide-to-the-right animation; the back key, the title icon
     * and the "topic" offline or invalid events all leave through here.
     */
    public void close() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.sg_slide_in_from_left, R.anim.sg_slide_out_to_right);
    }

    /**
     * Both this method and flushAdTop subscribe to AdInfo, so every posted AdInfo reaches both,
     * and each acts only on its own block id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushAdMiddle(AdInfo info) {
        // Skips events that arrive while the fragment has no usable view.
        if (!isViewAvailable()) {
            return;
        }
        if (AdSlot.topicDetailMiddle.equals(info.getBlockId())) {
            // A complete ad needs a model and an image URL; it is applied only when the list
            // already has items, so a complete ad that arrives before the items are loaded is
            // neither applied nor cleared.
            if (info != null && info.getAdModel() != null && info.getAdImage() != null && info.getAdImage().getUrl() != null) {
                if (items != null && items.size() > 0) {
                    if (adapter != null) {
                        adapter.setAdData(info);
                    }
                }
            } else {
                if (adapter != null) {
                    adapter.setAdData((AdInfo) null);
                }
            }
        }
    }

    /**
     * Shows the house banner when a complete ad arrives and otherwise falls back to a Tencent
     * banner in the same header slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushAdTop(AdInfo info) {
        if (!isViewAvailable()) {
            return;
        }
        if (AdSlot.topicDetailBanner.equals(info.getBlockId())) {
            if (info != null && info.getAdModel() != null && info.getAdImage() != null && info.getAdImage().getUrl() != null) {
                topAdView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                // The Tencent loader is released and nulled once a house ad is shown, and it is
                // created only in initHeaderAndAdapter, so later fallbacks in this view do
                // nothing.
                if (tencentAdLoader != null) {
                    tencentAdLoader.release();
                    tencentAdLoader = null;
                }
                adView.bindAd(info);
                adView.setAdListener(new TopicBannerClickListener(this, info));
                // Reports a show statistic for the banner slot as soon as the house ad is bound.
                AdStatReporter.reportStat(info.getAdModel().getStatId(), AdSlot.topicDetailBanner, AdSlot.show, null);
            } else {
                TencentAdConfig config = ConfigurationManager.getInstance().getCurrentConfig().getTencentAdConfig();
                // The fallback needs a live loader plus a non-empty banner id and media id in the
                // current Tencent config; if any is missing, the slot stays as it is.
                if (tencentAdLoader != null && config != null && !TextUtils.isEmpty(config.getTopicDetailAdBannerId()) && !TextUtils.isEmpty(config.getAppMediaId())) {
                    tencentAdLoader.loadBanner(1, config.getAppMediaId(), config.getTopicDetailAdBannerId());
                }
            }
        }
    }

    /**
     * Reacts to a flush request per block: the banner slot reloads the Tencent banner under the
     * same conditions as flushAdTop, and the middle slot clears the adapter's ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushTencentAd(AdFlushEvent event) {
        if (!isViewAvailable()) {
            return;
        }
        TencentAdConfig config = ConfigurationManager.getInstance().getCurrentConfig().getTencentAdConfig();
        if (AdSlot.topicDetailBanner.equals(event.getBlockId())) {
            if (tencentAdLoader != null && config != null && !TextUtils.isEmpty(config.getTopicDetailAdBannerId()) && !TextUtils.isEmpty(config.getAppMediaId())) {
                tencentAdLoader.loadBanner(1, config.getAppMediaId(), config.getTopicDetailAdBannerId());
            }
        } else if (AdSlot.topicDetailMiddle.equals(event.getBlockId())) {
            if (adapter != null) {
                adapter.setAdData((AdInfo) null);
            }
        }
    }

    /**
     * Inflates the layout only when shouldCreateView allows it, but initViews runs on every call
     * and so works on whatever mView currently holds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldCreateView()) {
            mView = inflater.inflate(R.layout.fragment_topic_detail, container, false);
        }

        initViews();

        return mView;
    }

    /**
     * Inflates the topic header, installs it and the adapter on the comment list, then looks up
     * the header widgets that bindHeader fills.
     */
    private void initHeaderAndAdapter() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_topic_header_view, null);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        commentList.addHeaderView(headerView);

        adapter = new ForumDetailAdapter(getActivity(), this);
        adapter.setContainerId(R.id.bbs_topic_detail_layout);
        commentList.setAdapter(adapter);

        anchorTitle = (TextView) headerView.findViewById(R.id.bbs_user_title);
        updateTime = (TextView) headerView.findViewById(R.id.bbs_topic_updateTime);
        topicButton = (TextView) headerView.findViewById(R.id.bbs_topic);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.bbs_user_image);
        avatarView.setOnClickListener(this);
        anchorTitle.setOnClickListener(this);
        contentText = (TextView) headerView.findViewById(R.id.bbs_topic_text);
        editButton = (TextView) headerView.findViewById(R.id.bbs_user_edit);
        editButton.setOnClickListener(this);
        browseCountView = (TextView) headerView.findViewById(R.id.bbs_topic_brower_count);
        topAdView = headerView.findViewById(R.id.ad_layout);
        adView = (MaozhuaAdView) headerView.findViewById(R.id.maozhua_ad);
        adContainer = (ViewGroup) headerView.findViewById(R.id.ad_container);
        // The only place the Tencent loader is created; it draws into the header's ad container.
        tencentAdLoader = new TencentAdLoader(getActivity(), adContainer);
        topicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic button opens a report dialog labelled for a topic.
                new ReportDialog(getActivity(), new ReportDialogListener(TopicDetailFragment.this), "主题").show();
            }
        });
    }

    /**
     * Sets up the reply bar; sharing stays hidden until bindHeader finds a share URL.
     */
    private void initInputBar() {
        inputBottom = (InputBottomView) mView.findViewById(R.id.input_box);
        inputBottom.setHint("回复主题");
        inputBottom.setOnForbidClickListener(new ForbidPostClickListener(this));
        inputBottom.setShareVisible(false);
        inputBottom.setOnAttentionClickListener(new AttentionClickListener(this));
        inputBottom.setOnCommentClickListener(new CommentInputClickListener(this));
    }

    /**
     * Must run before initHeaderAndAdapter, because it is what assigns commentList.
     */
    private void initRefreshList() {
        refreshList = (PullToRefreshExpandableListView) mView.findViewById(R.id.maozhua_comment_list);
        refreshList.setOnRefreshListener(new ExpandableRefreshListener(this));

        commentList = refreshList.getRefreshableView();
        commentList.setOnGroupClickListener(new CommentGroupClickListener(this));
        commentList.setGroupIndicator(null);
        commentList.setOnItemClickListener(new CommentItemClickListener(this));

        commentList.setOnTouchListener(new ForumTouchListener(this));
        // Pulling is allowed only from the end, so the list loads more rather than refreshing from
        // the top.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private void initLoadingView() {
        loadingContainer = (ViewGroup) mView.findViewById(R.id.loading_view_container);

        loadingView = new LoadingStateView(getActivity());
        loadingView.attachTo(loadingContainer, this);
        loadingView.setState(0);
    }

    /**
     * Sets the title text and back icon, attaches the extra title layout and wires the reply
     * action button.
     */
    private void initTitleBar() {
        titleView = mView.findViewById(R.id.bbs_top_layout);
        ViewHelper2.setTitleText(titleView, "主题详情");
        ViewHelper2.setIconClickListener(titleView, this);
        ViewHelper2.addContentView(getActivity(), titleView, R.layout.bbs_topic_detail_title_layout);

        mView.findViewById(R.id.bbs_actionBar_reply).setOnClickListener(new ActionClickListener(this));
        titleView.setOnClickListener(this);
    }

    /**
     * Creates a single video container and player that onPlayVideo later moves into whichever row
     * is playing.
     */
    private void initVideoPlayer() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        playerContainer = (ViewGroup) mView.findViewById(R.id.video_player);
        videoContainer = (RelativeLayout) layoutInflater.inflate(R.layout.video_player_layout, null);
        // The container fills the player area.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        playerContainer.addView(videoContainer, lps);
        // The container starts hidden and becomes visible only when a video is attached to a row.
        videoContainer.setVisibility(View.GONE);

        // The player starts out bound to the fixed player area; onPlayVideo switches it to the row
        // layout with setContainer.
        videoPlayer = new GiraffePlayer(RunningEnvironment.getInstance().getApplication(), getActivity(), playerContainer);
        videoPlayer.onOrientationChange(new PlayerStateListener(this));
        videoPlayer.onError(new PlayerErrorListener(this));
        videoPlayer.onInfo(new DanmuSendListener(this));
        videoPlayer.setOptions(true, false, false);
        videoPlayer.onComplete(new PlayerProgressListener(this));
    }

    /**
     * The order matters: initRefreshList assigns commentList, which initHeaderAndAdapter then
     * uses, and every step needs mView to be inflated.
     */
    private void initViews() {
        initTitleBar();

        initLoadingView();

        initRefreshList();

        initHeaderAndAdapter();

        initInputBar();

        initVideoPlayer();
    }

    /**
     * 主题帖是否包含推广中的游戏
     */
    private boolean hasPromotedGame() {
        if (topicDetail != null && topicDetail.getMedias() != null) {
            for (int i = 0; i < topicDetail.getMedias().size(); i++) {
                if ("game".equals(topicDetail.getMedias().get(i).getType()) && topicDetail.getMedias().get(i).getGame() != null && (topicDetail.getMedias().get(i).getGame().getPromot() == 1 || topicDetail.getMedias().get(i).getGame().getPromot() == 2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires gameDetail, which only resolveSingleGame sets; it sends the current evaluate page
     * and cursor and leaves the results to EvaluateListCallback.
     */
    final void loadEvaluates() {
        EvaluateUtils.fetchEvaluateList(gameDetail.getAbsId(), EvaluateUtils.Type.game.name(), EvaluateUtils.Sort.heat_reverse.name(), "", null, evaluatePage, evaluateCursor,
                new EvaluateListCallback(this));
    }

    /**
     * Uses only the first topic model found in items and collects every game media in it, without
     * the absId filter resolveSingleGame applies, so a null id can be sent. For a topic with games
     * A and B it sends [A.id, B.id] with the matching game list.
     */
    final void loadGameInfoForAds() {
        if (adapter == null || items == null || items.isEmpty()) {
            return;
        }
        List<String> sectionIds = new ArrayList<String>();
        List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();
        for (BaseModel item : items) {
            if (item instanceof MaozhuaForumDetailModel) {
                MaozhuaForumDetailModel topic = (MaozhuaForumDetailModel) item;
                if (topic.getMedias() != null && topic.getMedias().size() > 0) {
                    List<AlbumItemModel> medias = topic.getMedias();
                    for (AlbumItemModel media : medias) {
                        if ("game".equals(media.getType()) && media.getGame() != null) {
                            games.add(media.getGame());
                            sectionIds.add(media.getGame().getAbsId());
                        }
                    }
                }
                // Stops at the first topic model even when it has no medias, so later topic models
                // are never examined.
                break;
            }
        }
        // With no game medias no order check is sent.
        if (sectionIds.isEmpty() || games.isEmpty()) {
            return;
        }
        GameOrderRequest.sendCheckOrder(sectionIds, new GameOrderCallback(this, games), true);
    }

    /**
     * Static bridge that gives callback classes access to the private loadEvaluateDetails.
     */
    static void requestEvaluateAttends(TopicDetailFragment fragment, List<EvaluateItemModel> evaluateItems) {
        fragment.loadEvaluateDetails(evaluateItems);
    }

    /**
     * 拉取评论及评论评分
     */
    private void loadEvaluateDetails(final List<EvaluateItemModel> evaluateItems) {
        String ids = "";
        for (int i = 0; i < evaluateItems.size(); i++) {
            ids += evaluateItems.get(i).getAbsId() + ",";
        }
        String idsSubString = ids.substring(0, ids.length() - 1);
        System.out.println("ids  " + idsSubString);
        // Fetches the "comment" stats for these ids, and the callback receives the same list so it
        // can merge the results into it.
        CommentRequest.requestAttends(idsSubString, "comment", new EvaluateAttendCallback(this, evaluateItems));
    }

    /**
     * Always a clean reload; it does not reset paging, unlike the offline and invalid-detail
     * paths.
     */
    private void reloadTopic() {
        requestTopicDetail(true);
    }

    /**
     * Expands every group, then shows the guide only when the pending user-task key is
     * "declare_topic".
     */
    final void onTopicReady() {
        expandAllGroups();
        String taskKey = UsrTaskManager.getInstance().pollPendingTaskKey();
        if (taskKey != null && taskKey.equals("declare_topic")) {
            showGuide();
        }
    }

    /**
     * Lifts the line limit on every text media before copying, so the copy in renderedTopic
     * carries the unlimited value. Requires non-null medias with non-null types, and the adapter
     * must exist.
     */
    public void updateMediaAndRefresh() {
        for (AlbumItemModel media : topicDetail.getMedias()) {
            if (media.getType().equals("text")) {
                // 不限制主题文字的行数
                media.setMaxLine(Integer.MAX_VALUE);
            }
        }

        renderedTopic = ModelCopyUtils.copy(topicDetail);
        adapter.setShowFooter(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * With onlyLocal the existing renderedTopic keeps its other fields and only takes
     * topicDetail's media list, so it must already exist; otherwise it is rebuilt by a full copy.
     */
    public void updateTopicData(boolean onlyLocal) {
        for (AlbumItemModel media : topicDetail.getMedias()) {
            if (media.getType().equals("text")) {
                // 不限制主题文字的行数
                media.setMaxLine(Integer.MAX_VALUE);
            }
        }

        if (onlyLocal) {
            renderedTopic.setMedias(topicDetail.getMedias());
        } else {
            renderedTopic = ModelCopyUtils.copy(topicDetail);
        }
        adapter.setShowFooter(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the comment ids with commas and no trailing comma by treating the first one
     * separately: ids x, y and z give "x,y,z". A null or empty list sends nothing.
     */
    final void loadCommentStats(List<TopicCommentModel> comments) {
        if (comments != null && comments.size() > 0) {
            int i = 1;
            String ids = "";
            for (TopicCommentModel comment : comments) {
                if (i == 1) {
                    ids = comment.getAbsId();
                    i = 0;
                } else {
                    ids = ids + "," + comment.getAbsId();
                }
            }
            // Requests the "forum" stats, and the callback receives the same comment list.
            CommentRequest.requestAttends(ids, "forum", new CommentAttendCallback(this, comments));
        }
    }

    /**
     * Fills the author and board part of the given view from topicDetail; the view lookups and
     * listeners are redone each time, and getAnchor() must be non-null because the auth check
     * dereferences it directly.
     */
    public void bindHeaderViews(View view) {
        // 头像
        anchorAvatarView = (SimpleDraweeView) view.findViewById(R.id.bbs_anchor_image);
        anchorAvatarView.setOnClickListener(this);

        // EmptyUtils.isEmpty is given the named getter chain, so an absent anchor or image only
        // skips the update.
        if (!EmptyUtils.isEmpty(topicDetail, "getAnchor().getAbsImage()")) {
            anchorAvatarView.setImageURI(Uri.parse(topicDetail.getAnchor().getAbsImage()));
        }

        // 昵称
        anchorNameView = (TextView) view.findViewById(R.id.bbs_user_name);
        anchorNameView.setOnClickListener(this);

        if (!EmptyUtils.isEmpty(topicDetail, "getAnchor().getAbstitle()")) {
            anchorNameView.setText(topicDetail.getAnchor().getAbstitle());
        } else {
            anchorNameView.setText("");
        }

        masterBadge = (TextView) view.findViewById(R.id.master_badge);
        // The badge is made visible when the anchor's id matches any section master, and this
        // method never hides it again.
        if (!EmptyUtils.isEmpty(topicDetail, "getSectionInfo().getMaster()")
                && topicDetail.getSectionInfo().getMaster().size() > 0) {
            for (TopicAnchorModel master : topicDetail.getSectionInfo().getMaster()) {
                if (master.getAbsId().equals(topicDetail.getAnchor().getAbsId())) {
                    masterBadge.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        authIcon = (ColorSimpleDraweeView) view.findViewById(R.id.auth_icon);
        authIcon.setOnClickListener(new AuthIconClickListener(this));
        authNameView = (TextView) view.findViewById(R.id.auth_title);
        authNameView.setOnClickListener(new CertificationClickListener(this));
        // The certification icon and name are shown together and only when the anchor has a
        // non-empty auth icon URL.
        if (topicDetail.getAnchor().getAuthIcon() != null && !TextUtils.isEmpty(topicDetail.getAnchor().getAuthIcon())) {
            authNameView.setVisibility(View.VISIBLE);
            authIcon.setVisibility(View.VISIBLE);
            authNameView.setText(topicDetail.getAnchor().getAuthName());
            authIcon.setImageUrl(topicDetail.getAnchor().getAuthIcon(), authIcon, false);
        } else {
            authIcon.setVisibility(View.GONE);
            authNameView.setVisibility(View.GONE);
        }
        // 更新时间
        updateTimeView = (TextView) view.findViewById(R.id.bbs_user_update_time);
        updateTimeView.setText(DateTimeUtils.formatDateTimeCompact(topicDetail.getUpdateTime()));

        // 关注按钮
        followShadow = (ShadowRectangle) view.findViewById(R.id.follow_shadow);
        followShadow.setOnClickListener(this);
        // Called right after followShadow is assigned, so the button reflects the current followed
        // state at once.
        updateFollowShadow();

        sectionImage = (ColorSimpleDraweeView) view.findViewById(R.id.bbs_board_image);

        if (!EmptyUtils.isEmpty(topicDetail, "getSectionInfo().getAbsImage()")) {
            sectionImage.setImageUrl(topicDetail.getSectionInfo().getAbsImage(), sectionImage, false);
        }

        sectionNameView = (TextView) view.findViewById(R.id.bbs_board_name);
        if (!EmptyUtils.isEmpty(topicDetail, "getSectionInfo().getAbstitle()")) {
            sectionNameView.setText(topicDetail.getSectionInfo().getAbstitle());
        } else {
            sectionNameView.setText("");
        }
        downloadButton = view.findViewById(R.id.bbs_board_layout);
        downloadButton.setOnClickListener(this);

        tabGroup = (RadioGroup) view.findViewById(R.id.tab_group);
        // The group listener is attached before the restore, so re-checking selectedTab fires it.
        tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
        if (selectedTab != 0) {
            tabGroup.check(selectedTab);
        }

        radioTab1 = (RadioButton) view.findViewById(R.id.new_first);
        radioTab2 = (RadioButton) view.findViewById(R.id.hot_first);
        radioTab3 = (RadioButton) view.findViewById(R.id.only_master);
        // The per-button listeners are attached after the restore, so the re-check above does not
        // reach them.
        radioTab1.setOnCheckedChangeListener(new NewFirstCheckedListener(this));
        radioTab2.setOnCheckedChangeListener(new HotFirstCheckedListener(this));
        // Only-master uses a click listener, so it fires on every tap, including a tap on an
        // already checked button.
        radioTab3.setOnClickListener(new OnlyMasterClickListener(this));
    }

    /**
     * Does nothing until the topic and its stat are loaded; inputBottom must already exist.
     */
    final void updateFavoriteCount() {
        if (topicDetail != null && topicDetail.getStat() != null) {
            favoriteCount = topicDetail.getStat().getFavoriteCount();
            inputBottom.setFavoriteCount(favoriteCount);
        }
    }

    /**
     * Requests the viewer's relation to the topic author; the result goes to
     * TopicUserStateCallback.
     */
    final void requestFollowState() {
        UserStateProcess.requestUserState(topicDetail.getAnchor().getAbsId(), new TopicUserStateCallback(this));
    }

    final void requestTopicStat() {
        TopicAttendProcess.requestTopicAttend(topicDetail.getAbsId(), new TopicAttendCallback(this));
    }

    /**
     * Skips the "topic" stats request when there is no topic or its id is empty.
     */
    final void requestTopicReview() {
        if (topicDetail != null && !TextUtils.isEmpty(topicDetail.getAbsId())) {
            CommentRequest.requestAttends(topicDetail.getAbsId(), "topic", new TopicReviewCallback(this));
        }
    }

    /**
     * The GET reads the cache and also writes it, with cache-only off; the clean flag is handed to
     * the callback, which receives the result as a MaozhuaForumDetailModel.
     */
    private void requestTopicDetail(final boolean clean) {
        String requestUrl = ApiConstants.maozhuarV3ApiUrl;
        String absPath = ApiConstants.bbsTopicInfoPath;
        TopicDetailRequestModel rm = new TopicDetailRequestModel(requestUrl, absPath);
        rm.setAbsId(topicId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setCacheOnly(false);
        config.setWriteCache(true);
        config.setReturnDataType(ReturnDataClassTypeEnum.object);
        config.setReturnClass(MaozhuaForumDetailModel.class);
        RequestDispatcher.dispatchRequest(true, 2, rm, config, new TopicDetailCallback(this, clean), null);
    }

    /**
     * Builds the share model from topicDetail and shows the bottom share dialog, which offers six
     * targets.
     */
    public void showShareDialog() {
        if (topicDetail == null) {
            return;
        }

        List<ShareSelectModel> selectList = new ArrayList<ShareSelectModel>();
        Activity act = getActivity();
        ShareSelectModel sina = new ShareSelectModel(ShareMethod.SinaWeibo, act.getResources().getString(R.string.shareSina), null, null, R.drawable.ic_share_weibo);
        ShareSelectModel wechatFriend = new ShareSelectModel(ShareMethod.Wechat, act.getResources().getString(R.string.shareWechatFriend), null, null, R.drawable.ic_share_wechat);
        ShareSelectModel wechatMoment = new ShareSelectModel(ShareMethod.WechatMoment, act.getResources().getString(R.string.shareWechatMoment), null, null, R.drawable.ic_share_wechat_moment);
        ShareSelectModel QQ = new ShareSelectModel(ShareMethod.QQ, act.getResources().getString(R.string.shareQQ), null, null, R.drawable.ic_share_qq);

        ShareSelectModel copy = new ShareSelectModel(ShareMethod.COPY_URL, act.getResources().getString(R.string.share_copy), null, null, R.drawable.ic_share_copy);
        ShareSelectModel report = new ShareSelectModel(ShareMethod.REPORT, act.getResources().getString(R.string.share_report), null, null, R.drawable.ic_share_report);

        selectList.add(sina);
        selectList.add(wechatFriend);
        selectList.add(wechatMoment);
        selectList.add(QQ);
        selectList.add(copy);
        selectList.add(report);

        // The dialog is created once and reused, so the target list built on the first call is the
        // one kept; later calls only apply new attributes.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), selectList);
        }
        String tit = topicDetail.getAbstitle();
        if (tit == null) {
            tit = "";
        }

        List<AlbumItemModel> medias = topicDetail.getMedias();
        String imageUrl = "http://cdn.example/app_icon.png";
        String content = "";
        // Content is the first non-empty text media and the image is the first image media with a
        // non-empty URL; the media types must be non-null.
        if (medias != null && topicDetail.getMedias().size() > 0) {
            for (AlbumItemModel albumItemModel : topicDetail.getMedias()) {
                if (albumItemModel.getType().equals("text")) {
                    if (!TextUtils.isEmpty(albumItemModel.getText())) {
                        content = albumItemModel.getText();
                        break;
                    }
                }
            }
            // Long text is cut to 50 characters plus "...": a 60-character text becomes 53
            // characters.
            if (!TextUtils.isEmpty(content) && content.length() > 50) {
                content = content.substring(0, 50) + "...";
            }
            for (AlbumItemModel albumItemModel : topicDetail.getMedias()) {
                if (albumItemModel.getType().equals("image")) {
                    if (albumItemModel.getImage() != null) {
                        if (!TextUtils.isEmpty(albumItemModel.getImage().getUrl())) {
                            imageUrl = albumItemModel.getImage().getUrl();
                            break;
                        }
                    }
                }
            }
        }
        // When no text media is found, a fixed promotional sentence is used as the content, and a
        // missing share URL likewise falls back to a fixed site address.
        if (TextUtils.isEmpty(content)) {
            content = "来游戏星球，遇见和你一样享受游戏乐趣的小伙伴；来游戏星球，成为万众瞩目的游戏评论家！";
        }
        String webUrl = topicDetail.getShareUrl();
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "http://games.example";
        }
        ShareSelectModel shareSelectModel = new ShareSelectModel();
        shareSelectModel.setTitle(tit);
        shareSelectModel.setContent(content);
        shareSelectModel.setImgUrl(imageUrl);
        shareSelectModel.setImage(null);
        shareSelectModel.setComplainType("topic");
        shareSelectModel.setWeb_url(webUrl);
        shareSelectModel.setPromote(hasPromotedGame());
        shareSelectModel.setEvaluateId(topicDetail.getAbsId());
        shareSelectModel.setEvaluateTitle(topicDetail.getAbstitle());
        // Requires a non-null anchor.
        shareSelectModel.setAnchorId(topicDetail.getAnchor().getAbsId());
        shareSelectModel.setAnchorTitle(topicDetail.getAnchor().getAbstitle());
        shareSelectModel.setAnchorImg(topicDetail.getAnchor().getAbsImage());

        // The result listener is set on the shared ShareCallbackHolder before the dialog is shown.
        ShareCallbackHolder.getInstance().setListener(new ShareResultListener(this));
        shareDialog.applyModelAttributes(shareSelectModel);
        shareDialog.show();
    }

    /**
     * Creates the dialog lazily, then stops if the "guide_up_topic" preference is already set, and
     * shows it only while the activity is still alive.
     */
    public void showGuide() {
        if (guideDialog == null) {
            guideDialog = new GuideDialog();
        }
        boolean upTopic = PreferenceUtils.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "guide", "guide_up_topic", false);
        if (upTopic) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            guideDialog.setCallback(new EmptyDialogCallback(this));
            guideDialog.setGuideListener(new GuideUpTopicListener(this));
            guideDialog.show(getFragmentManager(), this, "guide", getActivity());
        }
    }

    /**
     * 拉取主题的回复列表
     */
    final void loadComments(final boolean clean, final boolean increasePage) {
        String requestUrl = ApiConstants.maozhuarV3ApiUrl;
        String listPath = ApiConstants.bbsCommentListPath;
        GetTopicCommentListRequestModel rm = new GetTopicCommentListRequestModel(requestUrl, listPath);
        rm.setCount(pageSize);
        rm.setMax_id(maxId);
        rm.setPage(page);
        rm.setSort(sortOrder);
        rm.setAbsId(topicDetail.getAbsId());
        rm.setAnchorId(anchorId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setCacheOnly(false);
        config.setWriteCache(true);
        config.setReturnDataType(ReturnDataClassTypeEnum.list);
        config.setReturnClass(TopicCommentModel.class);
        RequestDispatcher.dispatchRequest(true, page, rm, config, new TopicCommentCallback(this, clean, increasePage), null);
    }

    /**
     * Reloads the topic without the clean flag after an edit elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicChange(TopicChangeEvent event) {
        requestTopicDetail(false);
    }

    /**
     * Resets only the comment paging, leaving the evaluate paging alone, and reloads comments with
     * both flags false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyChange(ReplyChangeEvent event) {
        page = 1;
        maxId = "";
        loadComments(false, false);
    }

    /**
     * "topic" closes the screen, "review" and "reply" reset paging and reload cleanly, and other
     * types are ignored. A null type would throw, as a switch on a String calls hashCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflie(OfflineEvent event) {
        String typeName = event.getType();
        switch (typeName) {
            case "topic":
                close();
                break;
            case "review":
            case "reply":
                resetPaging();
                requestTopicDetail(true);
                break;
        }
    }

    /**
     * A payment result triggers a clean reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent event) {
        requestTopicDetail(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bbs_actionBar_icon:
                close();
                break;
            // Editing needs a login, and then either the user's exam state or the stored exam
            // flag; without either, the prompt dialog opens instead.
            case R.id.bbs_user_edit:
                if (UserManager.getInstance().isLogin()) {
                    if (UserManager.getInstance().isFinishExam() || PreferenceUtils.getBoolean(getActivity(), "isFinishExam", "isFinishExam", false)) {
                        PostEditFragment.startEditPost(getActivity(), topicDetail);
                    } else {
                        new ForumPromptDialog(getActivity(), topicDetail).show();
                    }
                } else {
                    UserManager.getInstance().doLogin(getActivity());
                }
                break;
            case R.id.bbs_board_layout:
                // Opening the board needs section info and a download_button switch of 1.
                if (topicDetail.getSectionInfo() != null && switchConfig.getDownload_button() == 1) {
                    BoardDetailFragment.start(getActivity(), topicDetail.getSectionInfo().getAbsId());
                }
                break;
            case R.id.bbs_anchor_image:
            case R.id.bbs_user_image:
            case R.id.bbs_user_name:
            case R.id.bbs_user_title:
                // The same download_button switch gates opening the author's profile from any of
                // the four author views.
                if (switchConfig.getDownload_button() == 1) {
                    OtherUserDetailFragment.start(getActivity(), topicDetail.getAnchor().getAbsId());
                }
                break;
            case R.id.follow_shadow:
                toggleFollow();
                break;
            case R.id.comment_btn:
                if (topicDetail != null) {
                    // Unlike the edit case, this branch checks no login; it shows the prompt when
                    // neither exam source is true and otherwise opens the reply editor.
                    if (!UserManager.getInstance().isFinishExam() && !PreferenceUtils.getBoolean(getActivity(), "isFinishExam", "isFinishExam", false)) {
                        new ForumPromptDialog(getActivity(), topicDetail.getAbsId()).show();
                    } else {
                        PostEditFragment.startReply(getActivity(), topicDetail.getAbsId());
                    }
                }
                break;
        }
    }

    /**
     * 切换关注状态
     */
    private void toggleFollow() {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(getActivity());
            return;
        }
        final int attendState = !followed ? 1 : 0;
        UserStateProcess.attendUser(topicDetail.getAnchor().getAbsId(), attendState, new UserAttendCallback(this, attendState));
    }

    /**
     * Passes configuration changes on to the player so it can adapt to the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Requires items to be non-null and to match the list's group count.
     */
    final void expandAllGroups() {
        for (int i = 0; i < items.size(); i++) {
            commentList.expandGroup(i);
        }
    }

    /**
     * Unregisters from EventBus first, then tears down the player, share helpers, Tencent loader
     * and adapter ad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
            if (getActivity() != null) {
                // After the player is destroyed, the activity is set to
                // SCREEN_ORIENTATION_NOSENSOR.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }
        if (shareHandler != null && shareHandler instanceof ShareWindowAttacher) {
            ((ShareWindowAttacher) shareHandler).detach();
        }
        if (ShareManager.getInstance() instanceof Sina973ShareManager) {
            ((Sina973ShareManager) ShareManager.getInstance()).release();
        }
        if (tencentAdLoader != null) {
            tencentAdLoader.release();
            tencentAdLoader = null;
        }
        if (adapter != null) {
            adapter.releaseAd();
            // The adapter is nulled after its ad is released.
            adapter = null;
        }
        // System.gc() only asks the runtime for a collection.
        System.gc();
    }

    /**
     * Always pauses playback; when the activity is finishing, it also runs the player and share
     * teardown early, and onDestroy repeats those calls later.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (getActivity().isFinishing()) {
            if (videoPlayer != null) {
                videoPlayer.onDestroy();
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }
            }
            if (shareHandler != null && shareHandler instanceof ShareWindowAttacher) {
                ((ShareWindowAttacher) shareHandler).detach();
            }
            if (ShareManager.getInstance() instanceof Sina973ShareManager) {
                ((Sina973ShareManager) ShareManager.getInstance()).release();
            }
            System.gc();
        }
    }

    /**
     * Resumes the player each time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the playing flag on every other video in renderedTopic, stops any current playback,
     * moves the shared container into the event's row and starts the new URL after a network
     * check. The adapter is then notified, except on the early return when no player exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVideo(PlayVideoEvent event) {
        AlbumItemVideoModel video = event.getVideo();
        for (AlbumItemModel albumItemModel : renderedTopic.getMedias()) {
            if (albumItemModel.getType().equals("video")) {
                if (albumItemModel.getVideo() != null) {
                    // Videos are compared by reference, so the event's own video keeps its flag.
                    if (albumItemModel.getVideo() != video) {
                        albumItemModel.getVideo().setPlaying(false);
                    }
                }
            }
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stop();
        }
        RelativeLayout layout = event.getLayout();
        if (video != null) {
            String url = video.getVideo_url();
            if (!TextUtils.isEmpty(url)) {
                if (videoPlayer == null) {
                    return;
                }
                if (videoPlayer.getContainer() != null) {
                    // The container is removed from its current parent first, because a view that
                    // already has a parent cannot be added to another.
                    videoPlayer.getContainer().removeView(videoContainer);
                }
                currentVideoLayout = layout;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layout.addView(videoContainer, lp);

                // The player is pointed at the same row layout that now holds the container.
                videoPlayer.setContainer(currentVideoLayout);
                videoContainer.setVisibility(View.VISIBLE);
                // Playback is started by VideoPlayTask once NetworkPlayGuard has done its network
                // check.
                NetworkPlayGuard.getInstance().playWithNetworkCheck(getActivity(), new VideoPlayTask(this, url));
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Stops playback and detaches the shared container from its current row, then refreshes the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideo(StopVideoEvent event) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.stop();
        if (videoPlayer.getContainer() != null) {
            videoPlayer.getContainer().removeView(videoContainer);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same handling as onOfflie, for InvalidDetailEvent: "topic" closes and "review" or "reply"
     * reset paging and reload cleanly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvalidDetail(InvalidDetailEvent event) {
        String typeName = event.getType();
        switch (typeName) {
            case "topic":
                close();
                break;
            case "review":
            case "reply":
                resetPaging();
                requestTopicDetail(true);
                break;
        }
    }

    /**
     * Launches the detail activity with the "topicId" extra, which onCreate reads on the
     * non-app_link path.
     */
    public static void openTopicDetail(Activity activity, String topicId) {
        Intent intent = new Intent(activity, MaoZhuaForumDetailActivity.class);
        intent.putExtra("topicId", topicId);
        activity.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // reloadTopic keeps the current page and cursors; only the offline and invalid-detail
        // paths reset them first.
        super.onNewIntent(intent);
        if (intent != null) {
            intentAction = intent.getAction();
            // An app_link intent without "absid" is ignored entirely. Any other intent reloads the
            // topic, taking its "topicId" extra when one is present.
            if (!TextUtils.isEmpty(intentAction) && intentAction.equals("app_link")) {
                String stringExtra = intent.getStringExtra("absid");
                if (TextUtils.isEmpty(stringExtra)) {
                    return;
                }
                topicId = stringExtra;
                intentAction = intent.getAction();
                reloadTopic();
            } else {
                String newTopicId = intent.getStringExtra("topicId");
                if (!TextUtils.isEmpty(newTopicId)) {
                    topicId = newTopicId;
                }
                reloadTopic();
            }
        }

    }

    /**
     * Back closes the screen with the slide animation and reports the key as handled; any other
     * key returns false.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return false;
    }

    /**
     * Login changes reload the topic so that viewer-dependent parts, such as the edit button, are
     * rebuilt.
     */
    @Override
    public void onUserRemoved(UserItem user) {
        requestTopicDetail(true);
    }

    @Override
    public void onUserAdded(String token, PlatformType type, UserItem userItem) {
        requestTopicDetail(true);
    }

    /**
     * Returns early when bindHeaderViews has not yet assigned the button.
     */
    final void updateFollowShadow() {
        if (followShadow == null) {
            return;
        }

        // Followed uses color "#ff6652" with a 0.4 shadow alpha and the followed icon; otherwise
        // "#f3f3f3" with no shadow and the follow icon. invalidate() forces the redraw.
        if (followed) {
            int color = Color.parseColor("#ff6652");
            followShadow.setShadowColor(color);
            followShadow.setStartColor(color);
            followShadow.setEndColor(color);
            followShadow.setIconRes(R.drawable.followed);
            followShadow.setShadowAlpha(0.4f);
            followShadow.invalidate();
        } else {
            int portraitColor = Color.parseColor("#f3f3f3");
            followShadow.setShadowColor(portraitColor);
            followShadow.setStartColor(portraitColor);
            followShadow.setEndColor(portraitColor);
            followShadow.setIconRes(R.drawable.follow);
            followShadow.setShadowAlpha(0.0f);
            followShadow.invalidate();
        }
    }

    /**
     * Fills the header from topicDetail: avatar, name, title with tag spans, edit button, media
     * copy, time, browse count, share controls and report button.
     */
    final void bindHeader() {
        if (!EmptyUtils.isEmpty(topicDetail, "getAnchor().getAbsImage()")) {
            avatarView.setImageURI(Uri.parse(topicDetail.getAnchor().getAbsImage()));
        }
        if (!EmptyUtils.isEmpty(topicDetail, "getAnchor().getAbstitle()")) {
            anchorTitle.setText(topicDetail.getAnchor().getAbstitle());
        } else {
            anchorTitle.setText("");
        }
        if (!TextUtils.isEmpty(topicDetail.getAbstitle())) {
            String content = topicDetail.getAbstitle();
            int tagCount = 0;
            if (topicDetail.getTags() != null && topicDetail.getTags().size() > 0) {
                tagCount = topicDetail.getTags().size();
                for (int j = 0; j < topicDetail.getTags().size(); j++) {
                    content += "  " + topicDetail.getTags().get(j);
                }
            }
            // The trailing space puts end at the index just past the last tag.
            content += " ";
            SpannableString spantable = new SpannableString(content);
            int end = content.length() - 1;
            for (int k = 0; k < tagCount; k++) {
                // The tag spans count back from the end of the string, each covering its tag's text
                // and skipping the two separator spaces before it. Example: title "Hi" and tags
                // "ab" and "cd" give "Hi  ab  cd " with length 11. k=0 spans [8,10) = "cd" and
                // k=1 spans [4,6) = "ab".
                int start = end - String.valueOf(topicDetail.getTags().get(tagCount - 1 - k)).length();
                Drawable tagDrawable = getActivity().getResources().getDrawable(R.drawable.topic_topic_tag_bg);
                // Every tag drawable gets the same fixed 80 by 50 bounds, whatever the tag's
                // length.
                tagDrawable.setBounds(0, 0, 80, 50);
                spantable.setSpan(new TagImageSpan(this, tagDrawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                end = start - 2;
            }
            contentText.setText(spantable);
        } else {
            contentText.setText("");
        }
        // The edit button appears only when the anchor is the current user; the anchor's id must
        // be non-null.
        if (topicDetail.getAnchor().getAbsId().equals(UserManager.getInstance().getCurrentGuid())) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
        // Rebuilds renderedTopic and refreshes the list before the remaining header fields are
        // set.
        updateMediaAndRefresh();

        updateTime.setText(DateTimeUtils.formatDateTimeCompact(topicDetail.getUpdateTime()));

        // Requires the topic's stat to be non-null.
        browseCountView.setText(String.valueOf(topicDetail.getStat().getBrowseCount()));

        // Share in the input bar and the reply action are shown only when the topic has a share
        // URL.
        if (TextUtils.isEmpty(topicDetail.getShareUrl())) {
            inputBottom.setShareVisible(false);
            mView.findViewById(R.id.bbs_actionBar_reply).setVisibility(View.GONE);
        } else {
            inputBottom.setShareVisible(true);
            mView.findViewById(R.id.bbs_actionBar_reply).setVisibility(View.VISIBLE);
        }

        if (TopicSectionUtils.isTopicEnabled(topicDetail.getSectionInfo())) {
            topicButton.setVisibility(View.VISIBLE);
        } else {
            topicButton.setVisibility(View.GONE);
        }
    }
}
