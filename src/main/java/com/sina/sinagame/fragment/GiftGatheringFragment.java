/*
 * Shows one game's gift page: a header filled from a game summary request, a paged gift list
 * loaded by pulling up at its end, and a two-tab pager of child gift fragments built for the same
 * game id. onCreate reads the game id and builds the pager pages. onCreateView inflates the layout
 * once and wires every view. The first onResume requests the summary. Later resumes replay gift
 * state changes into the visible rows and reload the summary when the account or the game's gift
 * state has changed. Gift pages come back through resultCallBack, which replaces or extends the
 * gifts list that the adapter reads directly. Each row keeps an event helper cached by gift id,
 * and mark or unmark results are passed to every cached helper of the same game.
 */
package com.sina.sinagame.fragment;

import static com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventState.GiftData_Attention;
import static com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventState.GiftData_Attentioned;
import static com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventState.GiftData_HaveLing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.CustomSeekBar;
import com.sina.custom.view.FlowLayout;
import com.sina.custom.view.OnPullEventListenerTimer;
import com.sina.custom.viewpagerindicator.TabPageIndicator;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.callback.RequestFailCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.GiftDetailActivity;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sina973.activity.WebBrowserActivity;
import com.sina.sinagame.analytics.AnalyticsHelper;
import common.framework.app.config.AppConfigReader;
import com.sina.sinagame.util.CutBitmapBlur;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;
import com.sina.sinagame.share.listener.UIShareListener;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.usergift.GameSummaryItem;
import com.sina.sinagame.usergift.GiftGatherAllModel;
import com.sina.sinagame.usergift.GiftGatherModel;
import com.sina.sinagame.usergift.GiftMarkListener;
import com.sina.sinagame.usergift.GiftResult;
import com.sina.sinagame.usergift.GiftUnmarkListener;
import com.sina.sinagame.usergift.UserGiftEventHelper;
import com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventCallback;
import com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventState;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fragment is the callback for its own gift page requests. It is also the share UI listener
 * while resumed, and the target for the selection, mark and unmark callbacks that the list helpers
 * and the header helper raise.
 */
public final class GiftGatheringFragment extends BaseFragment implements OnClickListener, RequestCallback,
        UIShareListener, GiftEventCallback, GiftMarkListener, GiftUnmarkListener {

    /**
     * Account guid seen at the last check. It is first set on the first resume, and
     * refreshIfAccountChanged compares the current guid with it to decide on a summary reload.
     */
    String guid;
    /**
     * Game-level gift state captured in onPause. refreshIfGiftStateChanged compares the state on
     * the next resume against it.
     */
    GiftEventState lastState;

    /**
     * Both are set from the same "gameId" argument, so every state lookup made with the pair
     * passes one value twice.
     */
    private String gameId, gameKey;

    /**
     * The main layout and its state helper follow the summary request, while listLayout and
     * listStateHelper follow the gift list request.
     */
    protected ViewGroup mainLayout;
    protected StateViewHelper mainStateHelper;

    private TextView headerGifts;

    /**
     * After each successful gift page this listener's last refresh time is flushed.
     */
    protected OnPullEventListenerTimer<ListView> pullEventListener;
    protected PullToRefreshListView pullListView;
    protected ListView listView;
    protected ViewGroup listLayout;
    protected StateViewHelper listStateHelper;

    private SimpleDraweeView headerImage;
    private SimpleDraweeView logoImage;
    private FlowLayout mHeaderLables;

    private TextView headerAttention;
    private TextView headerTitle;

    private View relateGiftDownLayout;
    private View relateGiftLine;
    private View relateGiftDownWebLayout;
    private View relateGiftDownDownloadLayout;

    /**
     * The adapter keeps a reference to this same list rather than a copy, so adding to gifts and
     * calling notifyDataSetChanged is enough to show new rows.
     */
    GiftAdapter adapter;
    List<GiftGatherModel> gifts = new ArrayList<GiftGatherModel>();

    /**
     * Created lazily and shared by the summary and gift requests. Each request sets its own action
     * before sending, and fields one request sets but the other does not stay on the model.
     */
    protected UserGiftListRequestModel requestModel;

    private GiftPagerAdapter pagerAdapter;

    /**
     * pages and pageTitles are filled once in initData and are matched by index.
     */
    ViewPager viewPager;
    private List<Fragment> pages = new ArrayList<Fragment>();
    private List<String> pageTitles = new ArrayList<String>();

    /**
     * Drives the header attention button and is recreated on each summary. It stays null until the
     * first summary arrives, so earlier mark callbacks reach only the list.
     */
    private UserGiftEventHelper eventHelper;

    /**
     * Ordinals are used as adapter view types, 0 for simple rows and 1 for complex rows, and
     * getViewTypeCount returns 2.
     */
    enum ViewType {
        TYPE_SIMPLE,
        TYPE_COMPLEX;
    }

    /**
     * When true, a row hides its attention view once its helper reports either attention state.
     */
    protected boolean hideFollowedButton = true;

    /**
     * Empty hooks: onShow and onHide do nothing, and getRecommendation always returns null.
     */
    public void onShow() {
    };

    public void onHide() {
    }

    public Recommendation getRecommendation() {
        return null;
    }

    /**
     * Layout inflated by onCreateView.
     */
    protected int layoutId() {
        return R.layout.gift_gathering_fragment;
    }

    /**
     * initData runs here, before any view exists, so the pages and titles are ready when bindViews
     * calls bindPager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initExtras();
    }

    protected void initData() {
        // Without arguments gameId stays null, and both child fragments receive a null game id.
        if (getArguments() != null) {
            gameId = getArguments().getString("gameId");
            gameKey = gameId;
        }
        // The size guard stops pages from being added twice if initData runs again on the same
        // instance. The two UserGiftFragments differ only in giftType, "0" and "1".
        if (pages.size() <= 0) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("gameId", gameId);
            bundle1.putString("giftType", "0");
            mediaCardFragment = new UserGiftFragment();
            mediaCardFragment.setArguments(bundle1);
            Bundle bundle2 = new Bundle();
            bundle2.putString("gameId", gameId);
            bundle2.putString("giftType", "1");
            guildCardFragment = new UserGiftFragment();
            guildCardFragment.setArguments(bundle2);
            pages.add(mediaCardFragment);
            pages.add(guildCardFragment);
        }
        // Titles line up with pages by index. getPageTitle returns an empty string for any index
        // beyond this list.
        if (pageTitles.size() <= 0) {
            pageTitles.add("媒体卡");
            pageTitles.add("工会卡");
        }
    }

    protected void initExtras() {
        // Do nothing
    }

    /**
     * The two child pages, created in initData and also held in pages.
     */
    private UserGiftFragment mediaCardFragment;
    private UserGiftFragment guildCardFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When isViewNull reports false, the mView inflated earlier is returned unchanged and
        // bindViews is skipped, so views and listeners are bound only on the pass that inflates.
        super.onCreateView(inflater, container, savedInstanceState);
        if (!isViewNull()) {
            return mView;
        }
        this.mView = inflater.inflate(layoutId(), container, false);
        bindViews(mView);
        return mView;
    }

    /**
     * Binds the header, the pull list and its adapter, both state helpers and the download
     * buttons, then the pager. The adapter must exist before the scroll listener first calls it;
     * the listener's null check covers the gap.
     */
    @SuppressLint("InflateParams")
    protected void bindViews(View view) {
        headerImage = (SimpleDraweeView) view.findViewById(R.id.header_img);
        logoImage = (SimpleDraweeView) view.findViewById(R.id.logo_img);
        headerAttention = (TextView) view.findViewById(R.id.header_attention);
        headerTitle = (TextView) view.findViewById(R.id.header_title);
        mHeaderLables = (FlowLayout) view.findViewById(R.id.header_lables);
        headerGifts = (TextView) view.findViewById(R.id.header_gifts);

        View backButton = view.findViewById(R.id.btn_return);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        pullListView = (PullToRefreshListView) view.findViewById(R.id.user_gift_item_list);
        // PULL_FROM_END means only pulling up at the end of the list triggers a refresh. That
        // refresh calls requestGifts(false), which asks for the page after the rows already
        // loaded.
        pullListView.setMode(Mode.PULL_FROM_END);
        pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestGifts(false);
            }
        });

        // The timer listener gets the loading layout proxy so it can show the last refresh time
        // that resultCallBack flushes.
        pullEventListener = new OnPullEventListenerTimer<ListView>(pullListView.getLoadingLayoutProxy());
        pullListView.setOnPullEventListener(pullEventListener);

        listView = pullListView.getRefreshableView();
        // Keeps the adapter's visible range current, because saveStates in onPause snapshots
        // exactly that range.
        pullListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With no child views there are no valid positions, so the range is left as it
                // was.
                if (view.getChildCount() != 0) {
                    int first = view.getFirstVisiblePosition();
                    int last = view.getLastVisiblePosition();
                    int count = view.getCount();
                    // The visible range is updated again when scrolling settles within three rows
                    // of the end. With 30 items, the last visible position must be 27 or higher.
                    if (last >= count - 3) {
                        if (adapter != null) {
                            adapter.setVisibleRange(first, last - first + 1);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // onScroll fires continuously while scrolling, so the range normally follows the
                // screen without waiting for scrolling to stop.
                if (adapter != null)
                    adapter.setVisibleRange(firstVisibleItem, visibleItemCount);
            }
        });

        // A new adapter is made each time views are bound. Its mark, unmark and state callbacks
        // all route back to this fragment.
        adapter = new GiftAdapter(getActivity());

        adapter.setMarkListener(this);
        adapter.setUnmarkListener(this);
        adapter.setStateListener(this);
        // A selected row goes to onItemSelected with an empty id and logo.
        adapter.setItemSelectedListener(new OnGiftItemSelectedListener() {
            @Override
            public void onGiftItemSelected(int position, GiftGatherModel model) {
                onItemSelected(position, model, "", "");
            }
        });
        // Shares the gifts list itself with the adapter, as refreshList also does later.
        adapter.setData(gifts);
        listView.setAdapter(adapter);

        // 状态值: 0 加载中, 1 加载失败, 2 加载完成, 3 无数据
        this.mainLayout = (ViewGroup) view.findViewById(R.id.main_layout);
        // A reload click on the main fail view only reissues the summary request.
        mainStateHelper = new StateViewHelper(getActivity());
        mainStateHelper.attach(mainLayout, new StateViewHelper.OnFailLoadReloadClickListener() {

            @Override
            public void onReloadDataClicked() {
                requestSummary();
            }
        });

        this.listLayout = (ViewGroup) view.findViewById(R.id.user_gift_item_main_layout);
        listStateHelper = new StateViewHelper(getActivity());
        listStateHelper.attach(listLayout, new StateViewHelper.OnFailLoadReloadClickListener() {

            @Override
            public void onReloadDataClicked() {
                // A reload click on the list fail view shows the loading state first.
                // requestGifts(false) then computes the page from the rows already loaded, which
                // is page 1 when the list is empty.
                listStateHelper.setStatus(0);
                requestGifts(false);
            }
        });
        listStateHelper.setNoDataText(R.string.nodatea_gift_gathering);
        listStateHelper.setNoDataImage(R.drawable.nodata_baituo);
        // The main loading state is shown only while no gifts are loaded.
        if (gifts.size() <= 0) {
            mainStateHelper.setStatus(0);
        }

        relateGiftDownLayout = view.findViewById(R.id.relate_gift_down_layout);
        relateGiftLine = view.findViewById(R.id.relate_gift_line_3);
        relateGiftDownWebLayout = view.findViewById(R.id.relate_gift_down_web_layout);
        relateGiftDownDownloadLayout = view.findViewById(R.id.relate_gift_down_download_layout);

        // The download area stays hidden until a summary arrives and updateDownloadButtons decides
        // what to show. Both buttons are handled in onClick.
        relateGiftDownLayout.setVisibility(View.GONE);
        relateGiftLine.setVisibility(View.GONE);
        relateGiftDownWebLayout.setOnClickListener(this);
        relateGiftDownDownloadLayout.setOnClickListener(this);
        bindPager(view);
    }

    /**
     * Wires the two child pages into the pager and links the tab indicator to it.
     */
    private void bindPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.news_mycard_pager);
        // The child fragment manager makes the nested pages belong to this fragment's lifecycle.
        pagerAdapter = new GiftPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(pages);
        viewPager.setAdapter(pagerAdapter);
        // The listener only removes itself on the first layout pass. Before Jelly Bean (API 16)
        // only removeGlobalOnLayoutListener exists, so the SDK check picks the method.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        TabPageIndicator tabPageIndicator = (TabPageIndicator) view.findViewById(R.id.news_mycard_indicator);
        // The indicator drives the pager. The change listener is set on the indicator, and it
        // records the selected tab in pageIndex.
        tabPageIndicator.setViewPager(viewPager);
        tabPageIndicator.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the last selected tab, 0 at start. Only the indicator listener writes it.
     */
    int pageIndex = 0;

    /**
     * A FragmentStatePagerAdapter whose pages come from an outside list and whose titles come from
     * the fragment's pageTitles.
     */
    class GiftPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        FragmentManager fragmentManager;

        public GiftPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        /**
         * Keeps a reference to the list, so the caller's list and the adapter's list are the same
         * object.
         */
        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public int getItemPosition(Object object) {
            // 返回POSITION_NONE，notifyDataSetChanged时所有页面都会重新创建
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when the list is null or empty. In those cases getCount reports 0,
            // so the pager has no position to ask for.
            return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.size() > position ? pageTitles.get(position) : "";
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * True until the first onResume has remembered the guid and requested the summary.
     */
    boolean firstResume = true;

    /**
     * Fetches the game summary. The result reaches onSummaryReceived, and a failure reaches
     * onSummaryError.
     */
    protected void requestSummary() {
        // A summary reload does not depend on the gift list's paging state.
        {
            String moduleName = ApiConstants.GIFT_MODULE;
            String apiName = ApiConstants.GIFT_API;
            String action = ApiConstants.ACTION_GAME_SUMMARY;

            // The model is shared with requestGifts. The game id set here stays on it and is also
            // sent with the gift page requests.
            if (requestModel == null) {
                requestModel = new UserGiftListRequestModel(moduleName, apiName);
            }
            requestModel.setAction(action);
            requestModel.setGameId(gameId);
            // When there is no SinaWeibo account, the literal string "null" is sent as the uid.
            String uid = UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo);
            requestModel.setUid(uid == null ? "null" : uid);

            // Asynchronous GET that neither reads nor writes the cache and parses a single object
            // as GameSummaryItem.
            RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get)
                    .setAsync(true)
                    .setUseCache(false)
                    .setSaveCache(false)
                    .setRequestType(ApiConstants.REQUEST_TYPE)
                    .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                    .setReturnModelClass(GameSummaryItem.class);

            RequestFailCallback failCallback = new RequestFailCallback() {
                @Override
                public void onFailure(TaskModel taskModel) {
                    onSummaryError();
                }
            };

            // The summary is not paged, so page 1 is always passed.
            int page = 1;
            LogUtils.d("GIFTHOME", "requestData()");
            // data is set only when the result string equals "200" (HTTP_OK) and a model came
            // back. Otherwise null is passed on, which onSummaryReceived shows as a load failure.
            GiftRequestProcessor.request(true, page, requestModel, builder,
                    new RequestCallback() {
                        @Override
                        public void resultCallBack(TaskModel taskModel) {
                            GameSummaryItem data = null;
                            if (String.valueOf(HttpURLConnection.HTTP_OK).equalsIgnoreCase(
                                    taskModel.getResult())
                                    && taskModel.getReturnModel() != null) {
                                data = (GameSummaryItem) taskModel.getReturnModel();
                            }
                            onSummaryReceived(data);
                        }
                    }, failCallback);
        }
    }

    /**
     * Asks for the page after those already loaded, or page 1 on a pull-down refresh. With a page
     * size of 10 and 30 gifts loaded, page = 30 / 10 + 1 = 4.
     */
    protected void requestGifts(boolean isPullDownToRefresh) {
        int page = gifts.size() / ApiConstants.PAGE_SIZE + 1;
        if (isPullDownToRefresh) {
            page = 1;
        }
        // A short last page means the server has no more rows, so pulling from the end only ends
        // the spinner. For example, 25 gifts with a page size of 10 gives 25 % 10 = 5 > 0, so no
        // request is sent, while 30 gives 0 and page 4 is requested.
        if (!isPullDownToRefresh && pullListView != null && gifts.size() % ApiConstants.PAGE_SIZE > 0 &&
                pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

            pullListView.onRefreshComplete();
        } else {
            String moduleName = ApiConstants.GIFT_MODULE;
            String apiName = ApiConstants.GIFT_API;
            String action = ApiConstants.ACTION_GAME_GIFTS;

            if (requestModel == null) {
                requestModel = new UserGiftListRequestModel(moduleName, apiName);
            }
            // gameId is not set here; the shared model carries the value requestSummary last set.
            requestModel.setAction(action);
            requestModel.setPage(page);
            String uid = UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo);
            requestModel.setUid(uid == null ? "null" : uid);
            requestModel.setCount(ApiConstants.PAGE_SIZE);

            // Same request shape as the summary, except that a list of GiftGatherModel is parsed.
            RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get)
                    .setAsync(true)
                    .setUseCache(false)
                    .setSaveCache(false)
                    .setRequestType(ApiConstants.REQUEST_TYPE)
                    .setReturnDataClassType(ReturnDataClassTypeEnum.list)
                    .setReturnModelClass(GiftGatherModel.class);
            if (page > 1) {
                builder.setUseCache(false);
            }
            // On failure the spinner stops. The error state is shown only when nothing is loaded,
            // so a failed next page keeps the rows already shown.
            RequestFailCallback failCallback = new RequestFailCallback() {
                @Override
                public void onFailure(TaskModel taskModel) {
                    pullListView.onRefreshComplete();
                    if (gifts.size() == 0) {
                        listStateHelper.setStatus(1);
                    }
                }
            };

            // The fragment itself is the callback, so results land in resultCallBack.
            GiftRequestProcessor.request(true, page, requestModel, builder, this, failCallback);
        }
    }

    /**
     * Handles a gift page: page 1 replaces the list and any later page appends to it. It then sets
     * the list state and may schedule another request.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void resultCallBack(TaskModel taskModel) {
        boolean taskRun = taskModel.isTaskRun();
        boolean isSuccess = false;
        GiftGatherAllModel newsAllModelT = null;
        // Success needs both a returned list and a result string equal to "200". The list is
        // wrapped so that isLegal can check it.
        if (taskModel.getReturnModel() != null) {
            ArrayList<GiftGatherModel> newsAllModel = (ArrayList<GiftGatherModel>) taskModel
                    .getReturnModel();
            if (newsAllModel != null
                    && String.valueOf(HttpURLConnection.HTTP_OK).equalsIgnoreCase(
                            taskModel.getResult())) {
                isSuccess = true;
                newsAllModelT = new GiftGatherAllModel();
                newsAllModelT.setGlist(newsAllModel);
            }
        }
        // Any page other than 1 counts as loading more. Failures while loading more keep the
        // current rows and state.
        boolean loadMore = taskModel.getPage() != 1;
        if (!isSuccess) {
            if (!loadMore)
                listStateHelper.setStatus(1);
        } else if (newsAllModelT != null && newsAllModelT.isLegal()) {
            List<GiftGatherModel> giftList = newsAllModelT.getGlist();
            // Page 1 clears the rows and resets the adapter, which drops cached helpers and takes
            // the current guid. Helpers made for an earlier list or account are therefore not
            // reused.
            if (!loadMore) {
                this.gifts.clear();
                adapter.reset();
            }
            this.gifts.addAll(giftList);
            refreshList();
            Log.d("GIFT", "onListReceived[LOAD_SUCESS]");
            listStateHelper.setStatus(2);
            pullEventListener.flushLastRefreshTime();
        } else {
            Log.d("GIFT", "onListReceived[LOAD_FAIL]");
            if (!loadMore) {
                listStateHelper.setStatus(1);
            }
        }
        // The spinner is stopped on every outcome, success or failure.
        pullListView.onRefreshComplete();

        // When isTaskRun is false, an auto-refresh result schedules another next-page request.
        // Otherwise an empty list gets a final state.
        if (!taskRun) {
            if (taskModel.getIsAuToRefresh()) {
                // 全部重新刷新状态
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        requestGifts(false);
                    }
                });
            } else {
                // The empty state (3) is shown only for a "200" result; any other result keeps the
                // empty list in the failed state.
                if (this.gifts.size() == 0) {
                    // 如果返回正确，则显示没有数据的界面
                    if (String.valueOf(HttpURLConnection.HTTP_OK).equalsIgnoreCase(
                            taskModel.getResult())) {
                        listStateHelper.setStatus(3);
                    } else
                        listStateHelper.setStatus(1);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The first resume loads the summary. Later resumes first replay row state changes and then
     * reload the summary if the game's state changed. The account check runs on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes it.
        RunningEnvironment.getInstance().addUIListener(UIShareListener.class, this);
        if (firstResume) {
            // The guid is remembered before the request, so the account check below finds it
            // unchanged and does not send a second summary request.
            guid = UserManager.getInstance().getCurrentGuid();
            requestSummary();
            firstResume = false;
        } else {
            // Applies changes made while paused, such as on the detail screen, to the rows that
            // were visible at onPause.
            if (adapter != null)
                adapter.applyStateChanges();
            refreshIfGiftStateChanged();
        }
        refreshIfAccountChanged();
    }

    /**
     * Snapshots visible row states and the game state before leaving, for onResume to compare
     * against.
     */
    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.saveStates();
        }
        lastState = UserGiftEventHelper.getState2(gameId, gameKey);
        RunningEnvironment.getInstance().removeUIListener(UIShareListener.class, this);
        super.onPause();
    }

    /**
     * A summary reload is triggered when a non-empty guid differs from the remembered one,
     * ignoring case, or when the remembered guid was non-empty and none is current now. The
     * current guid is then remembered.
     */
    public void refreshIfAccountChanged() {
        String newGuid = UserManager.getInstance().getCurrentGuid();
        if (newGuid != null && newGuid.length() > 0) {
            if (!newGuid.equalsIgnoreCase(guid)) {
                requestSummary();
            }
        } else if (guid != null && guid.length() > 0) {
            requestSummary();
        }
        // The guid is overwritten even with null or empty, so a later login counts as a change.
        // For example, guid "abc" with no current guid triggers a reload and stores null; a later
        // current guid "abc" does not match null and triggers another.
        guid = newGuid;
    }

    /**
     * Reloads the summary when the game's state is known and differs from the one saved in
     * onPause, including when none was saved. lastState itself is refreshed only by onPause.
     */
    public void refreshIfGiftStateChanged() {
        GiftEventState newState = UserGiftEventHelper.getState2(gameId, gameKey);
        if (newState != null && newState != lastState) {
            requestSummary();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The load-fail button only acts while no gifts are loaded. It shows the loading state and
        // then reissues the summary request.
        if (R.id.custom_load_fail_button == id) {
            if (gifts.size() <= 0) {
                mainStateHelper.setStatus(0);
                requestSummary();
            }
        } else if (R.id.btn_return == id) {
            // Cached helpers are cleared before the activity finishes with the slide-out
            // animation.
            clearAdapterHelpers();
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
        } else if (R.id.relate_gift_down_web_layout == id) {
            openWebsite();
        } else if (R.id.relate_gift_down_download_layout == id) {
            openDownload();
        }
    }

    /**
     * Opens the gift detail screen only for a model with a non-empty gift id. position, id and
     * logo are not read.
     */
    protected void onItemSelected(int position, GiftGatherModel model, String id, String logo) {
        if (model != null && model.getGiftId() != null && model.getGiftId().length() > 0) {
            Log.d("GIFT", "onListItemSelected:" + model.getName());
            Intent intent = new Intent();
            intent.setClass(getActivity(), GiftDetailActivity.class);
            intent.putExtra("giftdetailid", model.getGiftId());
            getActivity().startActivity(intent);
        }
    }

    /**
     * Same finish and animation as the back button, but without clearing the adapter's helpers.
     */
    public void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }

    public void clearAdapterHelpers() {
        if (adapter != null)
            adapter.clearHelpers();
    }

    public boolean hasSelectedItems() {
        return adapter != null ? adapter.hasSelected() : false;
    }

    /**
     * Back is consumed (true) while any gift is selected. Otherwise the helpers are cleared and
     * false is returned so the caller handles back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (hasSelectedItems()) {
                return true;
            }
            clearAdapterHelpers();
        }

        return false;
    }

    /**
     * The load-more footer is hidden when the last page was short. For example, 25 gifts with a
     * page size of 10 hides it, while 30 keeps it.
     */
    private void refreshList() {
        adapter.setData(this.gifts);
        adapter.notifyDataSetChanged();
        pullListView.setHideFooterView(gifts.size() % ApiConstants.PAGE_SIZE > 0);
    }

    public interface OnGiftItemSelectedListener {
        void onGiftItemSelected(int position, GiftGatherModel model);
    }

    /**
     * Shows gift rows and gives each gift id one event helper. The helper survives view recycling
     * and carries that gift's attention and claim state.
     */
    public class GiftAdapter extends BaseAdapter {

        Context context;
        List<GiftGatherModel> items;
        /**
         * A ConcurrentHashMap keyed by gift id. It is emptied by reset, by the back button and by
         * the back key.
         */
        Map<String, UserGiftEventHelper> helpers;
        /**
         * Captured at construction and on reset, and passed to every helper created afterwards.
         */
        String guid;
        OnGiftItemSelectedListener itemSelectedListener;
        GiftMarkListener markListener;
        GiftUnmarkListener unmarkListener;
        GiftEventCallback stateListener;

        /**
         * firstVisible and visibleCount follow scrolling, while savedFirst and savedCount freeze
         * them at onPause for applyStateChanges.
         */
        int firstVisible;
        int visibleCount;
        int savedFirst;
        int savedCount;
        /**
         * Bar and background colours for the stock bar on complex rows.
         */
        int progressColor = Color.parseColor("#10d000");
        int progressBgColor = Color.parseColor("#ebebeb");
        int percentColor = Color.BLACK;

        /**
         * Gift ids reported as selected by the helpers. Any entry makes the back key be consumed.
         */
        Set<String> selectedIds = new HashSet<String>();

        Handler handler = new Handler();

        /**
         * Gift states keyed by game id and then gift id, captured by saveStates.
         */
        NestedMap<GiftEventState> savedStates = new NestedMap<GiftEventState>();

        protected class ViewHolder {

            public ViewGroup itemLayout;
            public SimpleDraweeView squareImage;
            public TextView squareText;
            public TextView squareSubText;
            public TextView squareTimeText;
            public TextView squareAudienceText;
            public CustomSeekBar squareSeekBar;
            public TextView squareAdditionText;
            public TextView squareEventBtn;
            public TextView squareAttention;

        }

        public GiftAdapter(Context context) {
            this.context = context;
            helpers = new ConcurrentHashMap<String, UserGiftEventHelper>();
            guid = UserManager.getInstance().getCurrentGuid();
        }

        public void setMarkListener(GiftMarkListener markListener) {
            this.markListener = markListener;
        }

        public void setUnmarkListener(GiftUnmarkListener unmarkListener) {
            this.unmarkListener = unmarkListener;
        }

        public void setStateListener(GiftEventCallback listener) {
            this.stateListener = listener;
        }

        public void setData(List<GiftGatherModel> items) {
            this.items = items;

        }

        public void setItemSelectedListener(OnGiftItemSelectedListener itemSelectedListener) {
            this.itemSelectedListener = itemSelectedListener;
        }

        /**
         * Takes the current guid and drops all cached helpers, so new helpers are created on the
         * next getView calls.
         */
        public void reset() {
            guid = UserManager.getInstance().getCurrentGuid();
            clearHelpers();
        }

        private void clearHelpers() {
            helpers.clear();
        }

        public boolean hasSelected() {
            return !selectedIds.isEmpty();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * No bounds or null-list check here, unlike getCount.
         */
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * A null model yields -1, which equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so that row's
         * view is not recycled.
         */
        @Override
        public int getItemViewType(int position) {
            GiftGatherModel model = (GiftGatherModel) getItem(position);
            return model != null ? ((model.isSimpleType()) ? ViewType.TYPE_SIMPLE.ordinal()
                    : ViewType.TYPE_COMPLEX.ordinal()) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return ViewType.values().length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        protected int itemLayoutId() {
            return R.layout.gift_gathering_list_grid;
        }

        /**
         * Binds one row: a cached helper drives the event and attention views, then text, bar,
         * degree figure and image are set according to whether the row is simple or complex.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftGatherModel model = items.get(position);
            String name = model.getName();
            String thumbnailUrl = model.getThumbnailUrl();
            String giftId = model.getGiftId();
            String gameId = model.getGameId();
            int attentioned = model.getAttentioned();
            int fetch = model.getFetch();
            int prohibitTao = model.getProhibitTao();
            int pauseLing = model.getPauseLing();
            int total = model.getTotalCardNum();
            int remain = model.getRemainCardNum();
            String shareUrl = model.getShareUrl();
            String shareContent = model.getShareContent();
            ViewHolder holder = null;
            // Views are looked up once per inflated row and kept in the ViewHolder tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(itemLayoutId(), null, false);
                holder = new ViewHolder();
                holder.itemLayout = (ViewGroup) convertView.findViewById(R.id.item_layout);
                holder.squareImage = (SimpleDraweeView) convertView.findViewById(R.id.item_square_image);
                holder.squareText = (TextView) convertView.findViewById(R.id.item_square_text);
                holder.squareSubText = (TextView) convertView.findViewById(R.id.item_square_subtext);
                holder.squareTimeText = (TextView) convertView.findViewById(R.id.item_square_timetext);
                holder.squareAudienceText = (TextView) convertView.findViewById(R.id.item_square_audiencetext);
                holder.squareSeekBar = (CustomSeekBar) convertView.findViewById(R.id.item_square_seekBar);
                holder.squareAdditionText = (TextView) convertView.findViewById(R.id.item_square_additiontext);
                holder.squareEventBtn = (TextView) convertView.findViewById(R.id.item_square_event_btn);
                holder.squareAttention = (TextView) convertView.findViewById(R.id.item_square_attention);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A helper is only used when the row layout has both the event button and the addition
            // text.
            if (holder.squareEventBtn != null && holder.squareAdditionText != null) {
                // A helper is built once per gift id, from the model values current at that time.
                // Later changes to those fields for the same id do not reach it until the helpers
                // are cleared.
                UserGiftEventHelper helper = helpers.get(giftId);
                if (helper == null) {
                    helper = new UserGiftEventHelper(getActivity(),
                            markListener, unmarkListener, stateListener,
                            guid, name, giftId, gameId,
                            attentioned, fetch, prohibitTao, pauseLing, total, remain);
                    // 设置分享信息
                    UserGiftEventHelper.GiftEventBinder binder = new UserGiftEventHelper.GiftEventBinder();
                    binder.set(name, thumbnailUrl, shareUrl, shareContent);
                    helper.setShareInfo(binder);
                    helpers.put(giftId, helper);
                }
                // Binds the helper to this row's views on every call, since a recycled view may
                // have shown another gift.
                helper.bindAndRefresh(holder.squareEventBtn, holder.squareAttention);
                if (hideFollowedButton) {
                    if (helper.getCurrentState() == GiftData_Attention ||
                            helper.getCurrentState() == GiftData_Attentioned) {
                        holder.squareAttention.setVisibility(View.GONE);
                    }
                }
            }
            // The tag lets the shared click listener find the model that this view currently
            // shows.
            holder.itemLayout.setTag(model);
            holder.squareText.setText(model.getName());
            if (holder.squareSubText != null) {
                holder.squareSubText.setVisibility(View.GONE);
            }
            if (holder.squareSeekBar != null) {
                if (!model.isSimpleType()) {
                    holder.squareSeekBar.setVisibility(View.VISIBLE);
                    holder.squareSeekBar.setColorPair(progressColor, progressBgColor);
                    holder.squareSeekBar.setPercentColor(percentColor);
                    // The stock bar's progress is getLeft converted to an integer by
                    // formatFloatToInteger.
                    int valid = CustomSeekBar.formatFloatToInteger(model.getLeft());
                    holder.squareSeekBar.setProgress(valid);
                } else {
                    holder.squareSeekBar.setVisibility(View.GONE);
                }
            }
            if (holder.squareAdditionText != null) {
                if (model.isSimpleType()) {
                    holder.squareAdditionText.setVisibility(View.VISIBLE);
                    // Simple rows show a degree figure from getOrCreateNumber, keyed by game id
                    // with the model's attention as input, followed by "℃".
                    int degrees = UserGiftEventHelper.getOrCreateNumber(model.getGameId(),
                            model.getAttention());
                    holder.squareAdditionText.setText(degrees + "℃");
                } else {
                    holder.squareAdditionText.setVisibility(View.GONE);
                }
            }
            // Simple rows get the caption for the degree figure, complex rows the caption for the
            // stock bar.
            if (holder.squareTimeText != null) {
                if (model.isSimpleType()) {
                    holder.squareTimeText.setText("关注度: ");
                } else {
                    holder.squareTimeText.setText("库存: ");
                }
            }
            if (holder.squareImage != null) {
                holder.squareImage.setImageURI(Uri.parse(model.getThumbnailUrl()));
            }

            // A new listener is set on each bind. It reads the model from the tag, so it always
            // reports the row's current gift.
            holder.itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftGatherModel model = (GiftGatherModel) v.getTag();
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onGiftItemSelected(v.getId(), model);
                    }
                }
            });

            return convertView;
        }

        /**
         * Both result hooks are empty; the fragment forwards to them without further effect.
         */
        public void onGiftMarkResult(String cardGameId, String giftId, GiftResult result) {
        }

        public void onGiftUnmarkResult(String cardGameId, String giftId, GiftResult result) {
        }

        /**
         * Attention applies to the whole game, so every cached helper whose game id matches,
         * ignoring case, is set to 1 and redrawn. Helpers already at 1 are skipped.
         */
        public void markHelpers(String userGuid, String giftId, String cardGameId) {
            for (final UserGiftEventHelper helper : helpers.values()) {
                if (helper != null && helper.gameId.equalsIgnoreCase(cardGameId)) {
                    if (helper.attentionStatus != 1) {
                        helper.setAttentionStatus(1);
                        helper.flushAttentionStatus2();
                    }
                }
            }
        }

        /**
         * Mirror of markHelpers: the game's helpers are set to 0 and redrawn, and those already at
         * 0 are skipped.
         */
        public void unmarkHelpers(String userGuid, String giftId, String cardGameId) {
            for (final UserGiftEventHelper helper : helpers.values()) {
                if (helper != null && helper.gameId.equalsIgnoreCase(cardGameId)) {
                    if (helper.attentionStatus != 0) {
                        helper.setAttentionStatus(0);
                        helper.flushAttentionStatus2();
                    }
                }
            }
        }

        public void updateSelection(String cardGameId, String giftId, boolean selected) {
            if (selected)
                selectedIds.add(giftId);
            else
                selectedIds.remove(giftId);
        }

        /**
         * Called on every scroll event, and by onScrollStateChanged near the end of the list.
         */
        public void setVisibleRange(int first, int count) {
            firstVisible = first;
            visibleCount = count;
        }

        /**
         * Records the visible range and each visible gift's current state. Indexes past the list
         * end throw and are skipped by the empty catch; for example, first 5 and count 4 checks
         * indexes 5 to 8.
         */
        public void saveStates() {
            savedFirst = firstVisible;
            savedCount = visibleCount;
            savedStates.clear();
            for (int i = savedFirst; i < savedFirst + savedCount; ++i) {
                GiftGatherModel model = null;
                boolean valid = false;
                try {
                    model = items.get(i);
                    valid = model != null;
                } catch (Exception e) {
                }
                if (valid) {
                    GiftEventState state = UserGiftEventHelper.getState2(model.getGameId(),
                            model.getGiftId());
                    if (state != null) {
                        savedStates.put(model.getGameId(), model.getGiftId(), state);
                    }
                }
            }
        }

        /**
         * For each row saved at onPause, the state now is compared with the saved one. Only when
         * both are known and differ is the cached helper updated: Attention sets status 0,
         * Attentioned sets 1, and HaveLing marks the gift as claimed. Other states are left alone.
         */
        public void applyStateChanges() {
            for (int i = savedFirst; i < savedFirst + savedCount; ++i) {
                GiftGatherModel model = null;
                boolean valid = false;
                try {
                    model = items.get(i);
                    valid = model != null;
                } catch (Exception e) {
                }
                if (valid) {
                    GiftEventState state = UserGiftEventHelper.getState2(model.getGameId(),
                            model.getGiftId());
                    GiftEventState state1 = savedStates.get(model.getGameId(), model.getGiftId());
                    if (state1 != null && state != null && state != state1) {
                        UserGiftEventHelper helper = helpers.get(model.getGiftId());
                        if (helper != null) {
                            if (GiftData_Attention == state) {
                                helper.setAttentionStatus(0);
                                helper.flushAttentionStatus2();
                            } else if (GiftData_Attentioned == state) {
                                helper.setAttentionStatus(1);
                                helper.flushAttentionStatus2();
                            } else if (GiftData_HaveLing == state) {
                                helper.lingStatus = 1;
                                helper.flushButtonStatus2();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Selection changes from the helpers keep the adapter's selected id set current.
     */
    @Override
    public void onStateChanged(String cardGameId, String giftId, boolean selected) {
        if (adapter != null) {
            adapter.updateSelection(cardGameId, giftId, selected);
        }
    }

    @Override
    public void onGiftMarkResult(String cardGameId, String giftId, GiftResult result) {
        if (adapter != null) {
            adapter.onGiftMarkResult(cardGameId, giftId, result);
        }
    }

    @Override
    public void onGiftUnmarkResult(String cardGameId, String giftId, GiftResult result) {
        if (adapter != null) {
            adapter.onGiftUnmarkResult(cardGameId, giftId, result);
        }
    }

    /**
     * The header is updated only when the marked game is this page's game. The list helpers of
     * that game are updated in any case.
     */
    @Override
    public void onGiftMarkSuccess(String userGuid, String giftId, String cardGameId) {
        if (eventHelper != null && gameId.equalsIgnoreCase(cardGameId)) {
            if (eventHelper.attentionStatus != 1) {
                eventHelper.setAttentionStatus(1);
                eventHelper.bindAttentionText(headerAttention);
            }
        }
        if (adapter != null) {
            adapter.markHelpers(userGuid, giftId, cardGameId);
        }
    }

    /**
     * Failure and error callbacks for mark and unmark take no action.
     */
    @Override
    public void onGiftMarkFailure(String userGuid, String giftId, String cardGameId) {
    }

    @Override
    public void onGiftUnMarkSuccess(String userGuid, String giftId, String cardGameId) {
        if (eventHelper != null && gameId.equalsIgnoreCase(cardGameId)) {
            if (eventHelper.attentionStatus != 0) {
                eventHelper.setAttentionStatus(0);
                eventHelper.bindAttentionText(headerAttention);
            }
        }
        if (adapter != null) {
            adapter.unmarkHelpers(userGuid, giftId, cardGameId);
        }
    }

    @Override
    public void onGiftUnMarkFailure(String userGuid, String giftId, String cardGameId) {
    }

    @Override
    public void onGiftMarkError(String userGuid, String itemid) {
    }

    @Override
    public void onGiftUnmarkError(String userGuid, String itemid) {
    }

    /**
     * An account change reloads the list from page 1, which also resets the adapter's helpers.
     */
    @Override
    public void onAccountChanged(String newGuid) {
        Log.d("GIFT", "onAccountChanged(" + newGuid + ")");
        requestGifts(true);
    }

    /**
     * Fills the header from a summary, or shows the main fail state for null. Nothing is touched
     * once the activity is gone or finishing.
     */
    public void onSummaryReceived(GameSummaryItem data) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (data != null) {
                Log.d("GIFT", "onSummaryReceived[LOAD_SUCESS]");
                // The summary is stored in both download buttons' tags, which is where openWebsite
                // and openDownload read it.
                relateGiftDownWebLayout.setTag(data);
                relateGiftDownDownloadLayout.setTag(data);
                // The same logo is shown blurred as the header background and plain as the logo.
                loadLogo(data.getLogo());
                if (data.getLogo() != null)
                    logoImage.setImageURI(Uri.parse(data.getLogo()));
                // A new header helper for each summary. The game id fills both id arguments,
                // matching the game-wide attention that markHelpers applies.
                eventHelper = new UserGiftEventHelper(getActivity(),
                        this,
                        UserManager.getInstance().getCurrentGuid(),
                        data.getTitle(),
                        data.getGameId(),
                        data.getGameId(),
                        data.getAttentioned());
                eventHelper.setUnattentionTextColor(Color.parseColor("#ffffff"));
                eventHelper.setUnattentionIconRes(R.drawable.gift_detail_unattention_white);
                eventHelper.bindAttentionText(headerAttention);
                headerTitle.setText(data.getTitle());
                // Earlier labels are removed, so repeated summaries leave one label with the game
                // type.
                mHeaderLables.removeAllViews();
                TextView lalbe = new TextView(getActivity());
                lalbe.setLayoutParams(new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                lalbe.setText(data.getType());
                lalbe.setTextColor(Color.parseColor("#ffffff"));
                lalbe.setTextSize(15);
                lalbe.setBackgroundResource(R.drawable.gift_detail_lable_back);
                mHeaderLables.addView(lalbe);
                headerGifts.setText("共" + data.getGiftCount() + "个礼包");
                mainStateHelper.setStatus(2);
                updateDownloadButtons(data.getOfficialUrl(), data.getAppDownloadUrl());
            } else {
                Log.d("GIFT", "onSummaryReceived[LOAD_FAIL]");
                mainStateHelper.setStatus(1);
            }
        }
    }

    /**
     * Loads the image into the header with a postprocessor that blurs the bitmap in place, radius
     * 25. The old controller is passed so the header view can reuse it.
     */
    private void loadLogo(String url) {
        if (url != null) {
            BasePostprocessor postprocessor = new BasePostprocessor() {
                @Override
                public void process(Bitmap bitmap) {
                    CutBitmapBlur.fastblur(bitmap, 25);
                }
            };

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(postprocessor).build();

            PipelineDraweeController controller =
                    (PipelineDraweeController) FrescoManager.getInstance().newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(headerImage.getController())
                            .build();
            headerImage.setController(controller);

        }
    }

    /**
     * Besides showing the main fail state, this stops the list spinner, since a reload may have
     * been started from the list.
     */
    public void onSummaryError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Log.d("GIFT", "onSummaryError[LOAD_FAIL]");
            mainStateHelper.setStatus(1);
            pullListView.onRefreshComplete();
        }
    }

    /**
     * First sets the area, divider and both buttons by which URLs are non-empty. The config flag
     * then decides the download button alone: it shows only when the flag is non-zero and a
     * download URL exists. For example, with both URLs and the flag at 0, only the web button
     * remains.
     */
    private void updateDownloadButtons(String officialUrl, String appDownloadUrl) {
        if (!TextUtils.isEmpty(officialUrl) && !TextUtils.isEmpty(appDownloadUrl)) {
            relateGiftDownLayout.setVisibility(View.VISIBLE);
            relateGiftLine.setVisibility(View.VISIBLE);
            relateGiftDownWebLayout.setVisibility(View.VISIBLE);
            relateGiftDownDownloadLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(officialUrl)) {
            relateGiftDownLayout.setVisibility(View.VISIBLE);
            relateGiftLine.setVisibility(View.VISIBLE);
            relateGiftDownWebLayout.setVisibility(View.VISIBLE);
            relateGiftDownDownloadLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(appDownloadUrl)) {
            relateGiftDownLayout.setVisibility(View.VISIBLE);
            relateGiftLine.setVisibility(View.VISIBLE);
            relateGiftDownWebLayout.setVisibility(View.GONE);
            relateGiftDownDownloadLayout.setVisibility(View.VISIBLE);
        } else {
            relateGiftDownWebLayout.setVisibility(View.GONE);
            relateGiftDownLayout.setVisibility(View.GONE);
        }

        if (AppConfigReader.getConfig(getActivity()).getDownload_button() != 0
                && !TextUtils.isEmpty(appDownloadUrl)) {
            relateGiftDownDownloadLayout.setVisibility(View.VISIBLE);

        } else {
            relateGiftDownDownloadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @method openWebsite 打开游戏官网页面
     */
    private void openWebsite() {
        // The click event is counted before the tag is checked, so it is counted even before any
        // summary has loaded.
        AnalyticsHelper.onEvent(getActivity().getApplicationContext(),
                "gift_detail_gameWebsite_click", null, null);
        GameSummaryItem model = (GameSummaryItem) relateGiftDownWebLayout.getTag();
        if (model != null) {
            String url = model.getOfficialUrl();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                intent.putExtra("url", url);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * A download URL containing ".apk" anywhere opens through an ACTION_VIEW intent. Any other web
     * URL opens in the in-app browser, and anything else is ignored.
     */
    private void openDownload() {
        GameSummaryItem model = (GameSummaryItem) relateGiftDownDownloadLayout.getTag();
        if (model != null) {
            String url = model.getAppDownloadUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                } else if (StringUtils.isWebUrl(url)) {
                    // 网页地址
                    Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                }
            }
        }
    }
}
