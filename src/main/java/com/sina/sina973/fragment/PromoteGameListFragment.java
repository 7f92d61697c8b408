/*
 * Screen listing games a user can promote for income. onCreate requests the first page, and
 * onGamesLoaded handles each response: it merges the page into the games list that GameListAdapter
 * renders, then moves page and maxId forward. Pull-to-refresh in both directions and the status
 * view's retry both go back through loadGames. A header shows the logged-in user's income and is
 * kept current by the user add/remove listeners registered in onCreate and removed in onDestroy.
 * When the intent names a single game, only that game is kept from each response, and
 * showShareDialog builds the share sheet from gameDetail.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import overlay.guide.GuideDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.JoinInPromoterActivity;
import com.sina.sina973.activity.PromoteGameListActivity;
import com.sina.sina973.activity.RedPacketICreatedActivity;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareDialog;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.SplitTextView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.autolinefeed.SingelLineLayout;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.request.process.GameListRequestProcess;
import com.sina.sina973.requestmodel.PromoteGameListRequestModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.RankNewReturnModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.EmptyUtils;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, request callback and user-change listener; the user listeners
 * only take effect between the registration in onCreate and the removal in onDestroy.
 */
public class PromoteGameListFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback, UserAddedListener, UserListener {

    /**
     * Next page to request; starts at 1, and onGamesLoaded increments it after each non-empty page
     * when no single game is requested. An empty result on any page other than 1 shows the "no
     * more data" toast.
     */
    int page = 1;
    /**
     * absId of the last game in the most recently appended page, sent as max_id with the next
     * request; empty until the first page arrives.
     */
    String maxId = "";
    private ListView gameListView;
    private ViewGroup contentContainer;
    private LoadingStateView statusView;
    private ViewGroup loadingContainer;//(R.id.item_listview_container)
    private int pageCount = ApiConstants.pageSize;//每页加载条数
    /**
     * The list GameListAdapter displays: setGames stores this same reference, so clearing or
     * adding here changes the rows once notifyDataSetChanged runs.
     */
    List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();
    private GameListAdapter gameAdapter;
    private boolean isLoading = false;//数据正在加载中
    /**
     * Game id from the launching intent; readSingleGameId may set it to null, which
     * TextUtils.isEmpty treats like empty, so the full list is shown.
     */
    private String singleGameId = "";
    private ImageView closeButton;//(R.id.button_back)
    private TextView joinPromoterButton;
    PullToRefreshListView refreshListView;
    private PullEventProxy<ListView> pullEventHelper;
    private LinearLayout incomeLayout;
    private SplitTextView userPromoteIncomeView;
    private SplitTextView giftIncomeView;
    private GuideDialog guideHelper;
    ShareDialog shareDialog;
    String extraInfo = "";

    /**
     * Both top buttons use this fragment as listener, so their clicks are handled in the onClick
     * switch by view id.
     */
    protected void bindTopButtons(View contentView) {
        closeButton = (ImageView) contentView.findViewById(R.id.button_back);
        joinPromoterButton = (TextView) contentView.findViewById(R.id.tv_goto_join);
        closeButton.setOnClickListener(this);
        joinPromoterButton.setOnClickListener(this);
    }


    /**
     * setupHeader must run after initListView, because it adds the header to gameListView, which
     * initListView assigns.
     */
    private void initViews(View contentView) {
        bindTopButtons(contentView);
        initStatusView(contentView);//初始化列表状态
        initListView(contentView);
        setupHeader();
    }

    /**
     * Returns true only for a parseable zero such as "0" or "0.0"; null or non-numeric text
     * throws, is caught and yields false, so buildShareTitle still shows such a score.
     */
    private boolean isZeroScore(String score) {
        try {
            return Float.parseFloat(score) == 0;
        } catch (Exception e) {

        }
        return false;
    }

    //显示分享dialog
    final void showShareDialog() {
        //构造参数
        List<ShareSelectModel> mWindowItem = new ArrayList<ShareSelectModel>();
        // Builds six fixed share targets in display order, adds a gift entry when the game has a
        // red-packet task, then fills one ShareSelectModel from gameDetail for the dialog.
        Activity activity = getActivity();
        ShareSelectModel weibo = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_item_title_weibo),
                null, null, R.drawable.icon_item_share_sina);
        ShareSelectModel wechat = new ShareSelectModel(ShareMethod.Wechat,
                activity.getResources().getString(R.string.share_item_title_weixin_friend),
                null, null, R.drawable.icon_item_share_wechat);
        ShareSelectModel moment = new ShareSelectModel(ShareMethod.WechatMoment,
                activity.getResources().getString(R.string.share_item_title_weixin_friends),
                null, null, R.drawable.icon_item_share_moment);
        ShareSelectModel qq = new ShareSelectModel(ShareMethod.QQ,
                activity.getResources().getString(R.string.share_item_title_qq),
                null, null, R.drawable.icon_item_share_qq);
        ShareSelectModel copy = new ShareSelectModel(ShareMethod.COPY_URL,
                activity.getResources().getString(R.string.share_item_title_copy),
                null, null, R.drawable.icon_item_share_copy);
        ShareSelectModel report = new ShareSelectModel(ShareMethod.REPORT,
                activity.getResources().getString(R.string.share_item_title_report),
                null, null, R.drawable.icon_item_share_report);
        mWindowItem.add(weibo);
        mWindowItem.add(wechat);
        mWindowItem.add(moment);
        mWindowItem.add(qq);
        mWindowItem.add(copy);
        mWindowItem.add(report);
        // A game with a red-packet task also offers to start a red packet (RedPacketShareHandler).
        if (gameDetail != null && gameDetail.getRedPacketTask() != null) {
            mWindowItem.add(new ShareSelectModel(ShareMethod.SHARE_GIFT,
                    activity.getResources().getString(R.string.share_item_title_gift),
                    null, null, R.drawable.ic_red_packet_detail));
        }
        // The item list is only handed to the constructor, so the dialog is built for each game.
        shareDialog = new ShareDialog(getActivity(), mWindowItem);
        final String shareTitle = buildShareTitle();
        String shareContent = buildShareContent();
        // Null or empty content falls back to the default share text, with the title inserted
        // through String.format.
        if (shareContent == null || shareContent.length() == 0)
            shareContent = String.format(getResources().getString(R.string.share_default_content), shareTitle);
        Bitmap bitmap = null;
        // A thumbnail is made only when the game has an image URL; the bitmap is fetched from
        // Fresco by that URL and reduced by ImageUtils.createThumbnail.
        if (!TextUtils.isEmpty(gameDetail.getAbsImage())) {
            Bitmap b = FrescoManager.getInstance().fetchBitmapByUrl(gameDetail.getAbsImage());
            bitmap = ImageUtils.createThumbnail(b);
        }

        String gameUrl = gameDetail.getShareUrl();
        // A missing share URL becomes an empty string before it is stored as web_url.
        if (gameUrl == null) gameUrl = "";
        ShareSelectModel shareSelectModel = new ShareSelectModel();
        // Promote is set only for promot values 1 and 2; 3 and every other value give false.
        if (gameDetail.getPromot() == 1 || gameDetail.getPromot() == 2) {
            shareSelectModel.setPromote(true);
        } else {
            shareSelectModel.setPromote(false);
        }
        shareSelectModel.setTitle(shareTitle);
        shareSelectModel.setContent(shareContent);
        shareSelectModel.setImgUrl(gameDetail.getAbsImage());
        shareSelectModel.setImage(bitmap);
        shareSelectModel.setWeb_url(gameUrl);
        shareSelectModel.setGameid(gameDetail.getAbsId());
        shareSelectModel.setFragmentManager(getFragmentManager());
        shareSelectModel.setGametitle(gameDetail.getAbstitle());
        shareSelectModel.setComplainType("app");
        if (gameDetail != null && gameDetail.getTrailer() != null
                && gameDetail.getTrailer().getVideo_url() != null) {
            shareSelectModel.setVideoUrl(gameDetail.getTrailer().getVideo_url());
        }
        // The listener is registered with ShareCallbackHolder before the dialog is shown, so the
        // holder already has this fragment's PromoteShareListener when sharing starts.
        ShareCallbackHolder.getInstance().setListener(new PromoteShareListener(this));
        shareDialog.applyModelAttributes(shareSelectModel);
        shareDialog.show();
    }

    /**
     * Game whose data fills the share dialog; showShareDialog, buildShareTitle and
     * buildShareContent all read it.
     */
    MaoZhuaGameDetailModel gameDetail;

    /**
     * overridePendingTransition is called right after finish so the closing activity uses the
     * slide-right-out animation instead of the default one.
     */
    private void closeActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.translate_nochange, R.anim.base_slide_right_out);
    }

    /**
     * Passes the same games list again before notifying, so the adapter keeps pointing at the
     * fragment's list.
     */
    private void updateAdapter() {
        gameAdapter.setGames(games);
        gameAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the extra set by openPromoteGameList; the result is null when the extra is absent.
     */
    private void readSingleGameId() {
        singleGameId = getActivity().getIntent().getStringExtra("singleGameId");
    }

    private void setupHeader() {
        // The header becomes the list's first row; its income block is visible only for a
        // logged-in user and shows the promote and gift income from UserManager.
        View header = View.inflate(getActivity(), R.layout.layout_list_held_view, null);
        gameListView.addHeaderView(header);
        TextView incomeDetailButton = (TextView) header.findViewById(R.id.tv_detail);
        TextView redPacketButton = (TextView) header.findViewById(R.id.tv_red_packet);
        TextView shareButton = (TextView) header.findViewById(R.id.tv_share);
        incomeDetailButton.setOnClickListener(this);
        redPacketButton.setOnClickListener(this);
        incomeLayout = (LinearLayout) header.findViewById(R.id.ll_income);
        userPromoteIncomeView = (SplitTextView) header.findViewById(R.id.tv_promote_user);
        giftIncomeView = (SplitTextView) header.findViewById(R.id.tv_gift);

        if (UserManager.getInstance().isLogin()) {
            incomeLayout.setVisibility(View.VISIBLE);
            userPromoteIncomeView.setAmount(UserManager.getInstance().getUserPromoteIncome());
            giftIncomeView.setAmount(UserManager.getInstance().getGiftIncome());
        } else {
            incomeLayout.setVisibility(View.GONE);
        }
        // The share button opens the topic detail for the forum id in the current configuration
        // and does nothing when that id is empty.
        shareButton.setOnClickListener(v -> {
            String forumId = ConfigurationManager.getInstance().getCurrentConfig().getPromotShareForumId();
            if (!TextUtils.isEmpty(forumId)) {
                TopicDetailFragment.openTopicDetail(getActivity(), forumId);
            }
        });
    }


    /**
     * Keeps at most the first 50 characters of the description and adds "..." when it cuts, then
     * turns newlines into spaces; a 60-character description gives 50 characters plus "...". A
     * null description yields an empty string.
     */
    private String buildShareContent() {
        String shareContent = "";
        if (gameDetail.getDescription() != null) {
            if (gameDetail.getDescription().length() <= 50) {
                shareContent += gameDetail.getDescription();
            } else {
                shareContent += gameDetail.getDescription().substring(0, 50) + "...";
            }
        }
        shareContent = shareContent.replace("\n", " ");

        return shareContent;
    }

    /**
     * Appends a score suffix to the title. It uses the score with its review count when the score
     * exists and is not zero; otherwise it uses the primary score, adding the review count only
     * when that count is non-zero. Example: score "8.5" with 120 reviews gives the title plus
     * "（8.5分 120人评价）".
     */
    private String buildShareTitle() {
        String shareTitle = "" + gameDetail.getAbstitle();//游戏标题
        if (!EmptyUtils.isEmpty(gameDetail, "getStat().getScore()") && !isZeroScore(gameDetail.getStat().getScore())) {
            shareTitle += "（" + gameDetail.getStat().getScore() + "分" + " " + gameDetail.getStat().getReview_count() + "人评价）";//标题+游戏评分
        } else if (!EmptyUtils.isEmpty(gameDetail, "getStat().getPrimScore()") && !isZeroScore(gameDetail.getStat().getPrimScore())) {
            if (gameDetail.getStat().getReview_count() != 0) {
                shareTitle += "（" + gameDetail.getStat().getPrimScore() + "分" + " " + gameDetail.getStat().getReview_count() + "人评价）";//标题+游戏评分
            } else {
                shareTitle += "（" + gameDetail.getStat().getPrimScore() + "分" + ")";//标题+游戏评分
            }
        }
        return shareTitle;
    }

    /**
     * Dispatches by view id: back closes the activity, tv_detail opens the income detail web page
     * at tab 0, and the status view's error view retries only while no game is shown, setting
     * state 0 before loading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                closeActivity();
                break;
            case R.id.tv_goto_join:
                startActivityOfClass(JoinInPromoterActivity.class);
                break;
            case R.id.tv_detail:
                String url = ConfigurationManager.getInstance().getCurrentConfig().getIncomeDetailUrlWithTabIndex(0);
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.tv_red_packet:
                startActivity(new Intent(getActivity(), RedPacketICreatedActivity.class));
                break;
            case R.id.error://点击重新加载
                if (games.size() <= 0) {
                    statusView.setState(0);
                    loadGames(false);
                }
                break;
        }
    }


    public PromoteGameListFragment() {
        super();
    }

    /**
     * Starts the host activity with gameId as the singleGameId extra; a null or empty id makes the
     * fragment show the whole list.
     */
    public static void openPromoteGameList(Activity activity, String gameId) {
        Intent intent = new Intent(activity, PromoteGameListActivity.class);
        intent.putExtra("singleGameId", gameId);
        activity.startActivity(intent);
    }


    /**
     * The first request starts here, before any view exists; the two listener registrations are
     * paired with the removals in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readSingleGameId();
        loadGames(false);
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        new AlertDialog.Builder(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView reports false, the view inflated earlier is returned unchanged and
        // no views are rebuilt.
        if (!shouldCreateView())
            return mView;
        mView = inflater.inflate(R.layout.fragment_promote_game_list, container, false);
        contentContainer = (ViewGroup) mView.findViewById(R.id.item_listview_container);
        initViews(mView);
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the header income after a login change; unlike setupHeader, it takes the promote
     * income from the current cash value.
     */
    @Override
    public void onUserAdded(String source, PlatformType platformType, UserItem data) {
        if (UserManager.getInstance().isLogin()) {
            incomeLayout.setVisibility(View.VISIBLE);
            userPromoteIncomeView.setAmount(UserManager.getInstance().getCurrentCash().getValue());
            giftIncomeView.setAmount(UserManager.getInstance().getGiftIncome());
        } else {
            incomeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same refresh as onUserAdded: it re-checks the login state and hides the income block when no
     * user is logged in.
     */
    @Override
    public void onUserRemoved(UserItem data) {
        if (UserManager.getInstance().isLogin()) {
            incomeLayout.setVisibility(View.VISIBLE);
            userPromoteIncomeView.setAmount(UserManager.getInstance().getCurrentCash().getValue());
            giftIncomeView.setAmount(UserManager.getInstance().getGiftIncome());
        } else {
            incomeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化列表的加载状态视图
     */
    private void initStatusView(View contentView) {
        // The status view is attached to the list container with this fragment as its click
        // listener, so a click on its error view can reach onClick. Its first state depends on
        // whether games already holds data, as when the view is rebuilt after a load.
        loadingContainer = (ViewGroup) contentView.findViewById(R.id.item_listview_container);
        statusView = new LoadingStateView(getActivity());
        statusView.attachTo(loadingContainer, this);
        statusView.setTitle(R.string.no_promotion_game);
        if (games.size() <= 0) {
            statusView.setState(0);
        } else {
            statusView.setState(2);
        }
    }


    /**
     * 初始化ListView
     */
    private void initListView(View contentView) {
        // Both pull directions call loadGames(true) with whatever page and maxId are current;
        // nothing here resets them.
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_game);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadGames(true);
            }

        });
        // The proxy receives the list's pull events for the loading layout; onGamesLoaded calls
        // reset on it when a network response for page 1 arrives.
        pullEventHelper = new PullEventProxy<ListView>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(pullEventHelper);

        gameListView = refreshListView.getRefreshableView();
        gameAdapter = new GameListAdapter();
        // The adapter gets the fragment's own games list, not a copy.
        gameAdapter.setGames(games);
        gameListView.setAdapter(gameAdapter);
    }

    /**
     * Requests one page as a GET with page, pageCount and maxId, using the file cache with a cache
     * time of 600 and no memory cache. The body is parsed into RankNewReturnModel, and this
     * fragment is passed as the callback whose onGamesLoaded handles the response.
     */
    private void loadGames(boolean isRefresh) {
        PromoteGameListRequestModel model = new PromoteGameListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.promoteGameListPath);
        model.setPage(page);
        model.setCount(pageCount);
        model.setMax_id(maxId);

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseFileCache(true);
        config.setShowExtension(false);
        config.setCacheTime(600);
        config.setUseMemoryCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(RankNewReturnModel.class);
        GameListRequestProcess.request(isRefresh, page, model, config, this, null);
    }

    private void startActivityOfClass(Class<? extends Activity> activityClass) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activityClass);
        getActivity().startActivity(intent);
    }

    /**
     * Ignores responses once the fragment is detached or its activity is gone or finishing, since
     * its views may no longer be usable.
     */
    @Override
    public void onGamesLoaded(TaskModel responseModel) {
        // 如果已经detach,则不进行更新
        if (isDetached() || getActivity() == null || getActivity().isFinishing())
            return;
        // A getNet task type marks the response as a network refresh; isTaskRun is read up front
        // for use in the finally block.
        boolean isRefresh = responseModel.getReturnInfo().getTaskType() == TaskTypeEnum.getNet;
        boolean isTaskRun = responseModel.isTaskRun();
        try {
            RankNewReturnModel rankModel = (RankNewReturnModel) responseModel.getReturnModel();
            List<MaoZhuaGameDetailModel> gameList = rankModel.getList();
            if (gameList != null && gameList.size() > 0) {
                // A page-1 response replaces the list instead of adding to it, and a network one
                // also resets the pull header.
                if (responseModel.getPage() == 1) {
                    games.clear();
                    if (isRefresh) {
                        pullEventHelper.reset();
                    }
                }
                // When a single game is requested, only the first matching entry is added and page
                // and maxId stay unchanged. Otherwise the whole page is appended: a first page of
                // 20 games gives 20 entries, sets maxId to the 20th game's absId and sets page to
                // 2.
                if (!TextUtils.isEmpty(singleGameId)) {
                    for (MaoZhuaGameDetailModel entry : gameList) {
                        if (singleGameId.equals(entry.getAbsId())) {
                            games.add(entry);
                            break;
                        }
                    }
                } else {
                    games.addAll(gameList);
                    if (gameList != null && gameList.size() > 0) {
                        maxId = gameList.get(gameList.size() - 1).getAbsId();
                        page++;
                    }
                }
                updateAdapter();
                statusView.setState(2);
            } else {
                // An empty result past page 1 shows the toast; an empty first page leaves the
                // status to the finally block.
                if (page != 1) {
                    ToastHelper toast = new ToastHelper(getActivity());
                    toast.setText3("没有更多数据了");
                    toast.show();
                }
            }
        } finally {

            // The refresh animation always ends, whether the response had data, was empty or
            // threw.
            refreshListView.onRefreshComplete();

            // Acts only once the task reports it is no longer running. An auto-refresh response
            // schedules another load; otherwise an empty list sets state 3 when the result is
            // "200" and state 1 for any other result.
            if (!isTaskRun) {
                //刷新的数据再次刷新界面
                if (responseModel.getIsAuToRefresh()) {
                    // The Handler uses the current thread's looper, so the new load starts after
                    // this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            loadGames(false);
                        }
                    });
                } else {
                    if (games.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(responseModel.getResult())) {
                            statusView.setState(3);
                        } else {
                            statusView.setState(1);
                        }
                    }
                }
            }
        }
    }


    /***
     * 游戏列表适配器
     *
     */
    class GameListAdapter extends BaseAdapter {
        /**
         * fragment is the enclosing fragment; games starts as the adapter's own list and is
         * replaced by the fragment's list through setGames.
         */
        final PromoteGameListFragment fragment = PromoteGameListFragment.this;
        List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();

        @Override
        public int getCount() {
            return games.size();
        }

        @Override
        public Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its GameViewHolder tag when one is given, inflating and looking
         * up views only for new rows. Visibilities and listeners are set on every bind so a
         * recycled row does not keep the previous game's state; price text is set only when it is
         * non-empty.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            boolean isClickHintBadge = false;
            GameViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.layout_gamelist_item_card, null);
                holder = new GameViewHolder();
                holder.coverImage = (ColorSimpleDraweeView) convertView.findViewById(R.id.iv_pic);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_score);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tagLayout = (SingelLineLayout) convertView.findViewById(R.id.tl_tags);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_description);
                holder.promoIcon = (ImageView) convertView.findViewById(R.id.iv_promote_icon);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
                holder.actionText = (TextView) convertView.findViewById(R.id.tv_detail);
                holder.hintText = (TextView) convertView.findViewById(R.id.tv_red_packet);
                holder.promoBadge = convertView.findViewById(R.id.tv_promote);
                holder.noPromoBadge = convertView.findViewById(R.id.tv_promote_forbiden);
                holder.leftContainer = (ViewGroup) convertView.findViewById(R.id.ll_left);
                holder.rightContainer = (ViewGroup) convertView.findViewById(R.id.ll_right);
                holder.incomeText = (TextView) convertView.findViewById(R.id.tv_income);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_goto_join);
                convertView.setTag(holder);
            } else {
                holder = (GameViewHolder) convertView.getTag();
            }
            final MaoZhuaGameDetailModel game = games.get(position);
            //如果是可推广的，要有图标
            if (game.getPromot() == 1) {
                holder.promoIcon.setVisibility(View.VISIBLE);
                holder.promoBadge.setVisibility(View.VISIBLE);
                holder.noPromoBadge.setVisibility(View.GONE);
                holder.statusText.setText("Android、iOS手机安装游戏都可获得分成收入");
            } else if (game.getPromot() == 2) {
                holder.promoIcon.setVisibility(View.VISIBLE);
                holder.promoBadge.setVisibility(View.VISIBLE);
                holder.noPromoBadge.setVisibility(View.GONE);
                holder.statusText.setText("仅Android手机安装游戏可获得分成收入");
            } else if (game.getPromot() == 3) {
                holder.promoIcon.setVisibility(View.VISIBLE);
                holder.promoBadge.setVisibility(View.VISIBLE);
                holder.noPromoBadge.setVisibility(View.GONE);
                holder.statusText.setText("仅iOS手机安装游戏可获得分成收入");
            } else {
                holder.promoIcon.setVisibility(View.GONE);
                holder.promoBadge.setVisibility(View.GONE);
                holder.noPromoBadge.setVisibility(View.VISIBLE);
                holder.statusText.setText("Android、iOS手机安装游戏都可获得分成收入");
            }
            // A red-packet task switches the action to red-packet promotion with its own listener;
            // otherwise the action is plain promote-and-earn. Both listeners are created anew on
            // each bind with the current position.
            if (game.getRedPacketTask() != null) {
                holder.hintText.setVisibility(View.GONE);
                holder.actionText.setText("红包推广");
                holder.actionText.setOnClickListener(new RedPacketPromoteClickListener(this, position, game));
            } else {
                holder.hintText.setVisibility(View.GONE);
                holder.actionText.setText("推广赚钱");
                holder.actionText.setOnClickListener(new PromoteEarnClickListener(this, position));
            }
            bindIncome(holder, game);
            getActivity();
            if (!TextUtils.isEmpty(game.getAbsImage())) {
                holder.coverImage.loadImage(game.getAbsImage(), holder.coverImage, false);
            }

            holder.titleText.setText(game.getAbstitle());

            if (!TextUtils.isEmpty(game.getPrice())) {
                holder.priceText.setText(game.getPrice());
            }

            // A row click goes to GameItemClickListener for this game; showGuide is called for
            // every row but acts only for position 0.
            convertView.setOnClickListener(new GameItemClickListener(this, game));
            showGuide(position, holder.promoIcon, holder.actionText);
            holder.rightContainer.setVisibility(View.GONE);
            holder.leftContainer.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Stores the given list itself, so the adapter and the caller share one list.
         */
        public void setGames(List<MaoZhuaGameDetailModel> games) {
            this.games = games;
        }

        private void bindIncome(GameViewHolder holder, MaoZhuaGameDetailModel model) {
            holder.incomeText.setText("预计赚￥" + calculateIncome(model));
        }

        /**
         * Takes the larger of the Android and iOS unit prices; with a red-packet task it doubles
         * that and adds a third of the red-packet price, then divides by 100 and formats with two
         * decimals. Example: 150 and 120 give "1.50"; with a red-packet price of 300, 150 * 2 +
         * 100 = 400 gives "4.00".
         */
        private String calculateIncome(MaoZhuaGameDetailModel model) {
            long value = model.getPromotUnitPriceAndroid();
            long value2 = model.getPromotUnitPriceiOS();
            if (value > value2) {
                value2 = value;
            }
            if (model != null && model.getRedPacketTask() != null) {
                value2 = (long) ((float) (value2 * 2L) + model.getRedPacketTask().getPrice() / 3.0f);
            }
            float f = ((float) value2) / 100f;
            return String.format("%.2f", f);
        }


    }

    /**
     * Shows the list guide once: only after the promote_main_page guide flag is set, only while
     * promote_list is unset, and only for the row at position 0.
     */
    private void showGuide(int position, View arrowView, View clickView) {
        if (!PreferenceUtils.getBoolean(RunningEnvironment.getInstance().getApplication(), "guide", "promote_main_page", false)) {
            return;
        }
        if (PreferenceUtils.getBoolean(RunningEnvironment.getInstance().getApplication(), "guide", "promote_list", false)) {
            return;
        }
        if (position == 0) {
            if (guideHelper == null) {
                guideHelper = new GuideDialog();
            }
            // The guide steps are the promotion icon first, then the action button.
            List<View> steps = new ArrayList<>();
            steps.add(arrowView);
            steps.add(clickView);
            guideHelper.setSteps(steps);
            if (getActivity() != null && !getActivity().isFinishing()) {
                guideHelper.showForActivity(getFragmentManager(), this, "guide", getActivity());
            }
            // The promote_list flag is written even if the activity is finishing and nothing was
            // shown, so the guide is not tried again.
            PreferenceUtils.putBoolean(RunningEnvironment.getInstance().getApplication(), "guide", "promote_list", true);
        }

    }

    /**
     * 游戏列表视图holder
     */
    class GameViewHolder {
        /**
         * Views looked up once per inflated row and kept as the row's tag, so getView can rebind
         * them without calling findViewById again.
         */
        ColorSimpleDraweeView coverImage;
        TextView titleText;
        RatingBar ratingBar;
        TextView priceText;
        SingelLineLayout tagLayout;
        TextView infoText;
        ImageView promoIcon;
        LinearLayout rootLayout;
        TextView actionText;
        TextView incomeText;
        TextView hintText;
        TextView statusText;
        View promoBadge;
        View noPromoBadge;
        ViewGroup leftContainer;
        ViewGroup rightContainer;
    }
}
