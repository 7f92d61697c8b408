/*
 * Shows the gifts whose names match a search keyword taken from the launching intent, in a list
 * that pages on pull-up and has a header which ScrollHeaderHelper ties to the title bar.
 * requestGifts builds a UserGiftListRequestModel for the next page and hands it to
 * GiftRequestProcessor, which reports back through resultCallBack. That callback merges the page
 * into the gifts list, which the inner GiftAdapter reads directly, and attaches a NoResultFragment
 * child when nothing was found. Each row gets a UserGiftEventHelper, cached per gift id, that
 * drives its action button and attention text; busy-state callbacks flow from those helpers
 * through the fragment into the adapter. Across pause and resume the adapter saves the event
 * states of the visible rows and re-applies any that changed, and a change of login guid or user
 * reloads from page one.
 */
package com.sina.sinagame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.CustomRoundSeekBar;
import com.sina.custom.view.CustomSeekBar;
import com.sina.custom.view.OnPullEventListenerTimer;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.SearchGiftThinkModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.GiftDetailActivity;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sinagame.usergift.GiftChannelModeContainer;
import com.sina.sinagame.usergift.GiftChannelModel;
import com.sina.sinagame.usergift.GiftMarkListener;
import com.sina.sinagame.usergift.GiftResult;
import com.sina.sinagame.usergift.GiftUnmarkListener;
import com.sina.sinagame.usergift.UserGiftEventHelper;
import com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventCallback;
import com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventState;
import com.sina.sinagame.usergift.UserGiftEventHelper.ShareInfo;
import com.sina.sinagame.util.AssetUtils;
import com.sina.sinagame.util.ScrollHeaderHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as its own callback for requests, the no-result child, user changes and gift events; the
 * user listeners are registered in onResume and removed in onPause, so they only fire while the
 * fragment is resumed.
 */
public class GiftSearchFragment extends BaseFragment implements View.OnClickListener,
        RequestCallback, NoResultFragment.NoResultListener, UserAddedListener, UserListener,
        GiftEventCallback, GiftMarkListener, GiftUnmarkListener {

    /**
     * Set to pull from the end only; each pull-up asks requestGifts for the next page.
     */
    protected PullToRefreshListView pullListView;
    /**
     * Its last-refresh time is updated after every result that carries a return model.
     */
    protected OnPullEventListenerTimer<ListView> pullEventListener;
    protected ListView listView;
    protected GiftAdapter adapter;
    protected RelativeLayout mainLayout;
    protected StateViewHelper loadingView;
    /**
     * Reused across requests while a user is logged in and recreated on each request while logged
     * out; the query fields are rewritten every time.
     */
    protected UserGiftListRequestModel requestModel;
    private ViewGroup noDataLayout;
    private StateViewHelper noDataView;
    /**
     * Guid seen at the last check; checkGuidChanged compares the current login guid against it to
     * decide whether to reload from page one.
     */
    String currentGuid;
    /**
     * Read in onCreate from the "giftsearchname" intent extra; it is sent with every request,
     * highlighted in the description line and given to the no-result child as its keyword.
     */
    private String searchName;
    private TextView titleView;
    private TextView descView;
    private View noResultView;
    /**
     * Created in showNoResultFragment and kept until resetSearch sets it to null.
     */
    private NoResultFragment noResultFragment;
    private ImageView backButton;

    protected ScrollHeaderHelper windowHelper;
    private View uplistView;
    private View baseWindow;
    private View titleLayout;

    /**
     * Tag of the no-result child, used to check whether the child manager still holds it.
     */
    private final String noResultTag = "searchGiftNoResult";

    /**
     * The ordinals 0 and 1 are the adapter's view types; a gift with no remaining cards is
     * switched to the simple type when its page arrives.
     */
    enum ViewType {
        TYPE_SIMPLE, TYPE_COMPLEX;
    }

    /**
     * 礼包列表数据
     */
    protected List<GiftChannelModel> gifts = new ArrayList<GiftChannelModel>();

    private boolean enabled = true;

    /**
     * onInit runs before readSearchName, so the hook runs while searchName is still unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
        readSearchName();
    }

    /**
     * 初始化
     */
    protected void onInit() {
    }

    /**
     * Uses getActivity(), so it must run while the fragment is attached, as it is in onCreate.
     */
    protected void readSearchName() {
        this.searchName = getActivity().getIntent().getStringExtra("giftsearchname");
    }

    /**
     * When isViewNull reports an existing view, that view is returned as is, so views are wired
     * and the first request is sent only once per inflated view; the enter transition is
     * overridden on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        if (!isViewNull()) {
            return mView;
        } else {
            mView = inflater.inflate(R.layout.gift_search_list_fragment, container, false);
            initViews(mView);
            return mView;
        }
    }

    /**
     * 初始化各个控件
     */
    protected void initViews(View view) {
        // Wires the list, adapter, state views, title and scroll header in this order; the loading
        // and no-data helpers are created before the first request because resultCallBack changes
        // the state of both.
        pullListView = (PullToRefreshListView) view.findViewById(R.id.user_gift_item_list);
        pullListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // A pull-up passes init=false, so requestGifts derives the next page from how many gifts
        // are already loaded.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestGifts(false);
            }
        });
        pullEventListener = new OnPullEventListenerTimer<ListView>(pullListView
                .getLoadingLayoutProxy());
        pullListView.setOnPullEventListener(pullEventListener);

        listView = pullListView.getRefreshableView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // Only a touch-driven drag reaches the header helper; fling and idle states are
                // ignored.
                if (state == SCROLL_STATE_TOUCH_SCROLL) {
                    if (windowHelper != null) {
                        windowHelper.setStopScrollRun(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter != null) {
                    // ListView positions count the search header, so subtracting the header count
                    // turns them into indices into gifts; with one header in view,
                    // firstVisibleItem 0 gives a start of -1, which saveEventStates skips.
                    adapter.setVisibleRange(firstVisibleItem - listView.getHeaderViewsCount(), visibleItemCount);
                }
            }
        });

        // The fragment receives mark, unmark and busy-state events from every row helper; the
        // adapter holds the same gifts list object, so later merges show up after
        // notifyDataSetChanged.
        adapter = new GiftAdapter(this.getActivity());
        adapter.setMarkListener(this);
        adapter.setUnmarkListener(this);
        adapter.setEventListener(this);
        adapter.setClickListener(new GiftItemClickListener() {
            @Override
            public void onItemClick(int position, GiftChannelModel gift) {
                openGiftDetail(position, gift, null, null);
            }
        });
        adapter.setGifts(gifts);
        listView.setAdapter(adapter);

        // 初始化nodata层
        mainLayout = (RelativeLayout) view.findViewById(R.id.user_gift_item_main_layout);
        noDataLayout = (ViewGroup) view.findViewById(R.id.gift_nodata_layout);
        noDataView = new StateViewHelper(getActivity());
        noDataView.attach(noDataLayout, this);

        // 设置没数据提示语
        noDataView.setNoDataImage(R.drawable.nodata_search);
        noDataView.setNoDataText(R.string.nodatea_searchresult);

        // 显示加载中
        loadingView = new StateViewHelper(this.getActivity());
        loadingView.attach(this.mainLayout, this);
        // 如果没有数据就请求加载
        if (gifts.size() <= 0) {
            // Only an empty list triggers the first request; a view re-inflated over an already
            // filled list keeps its items.
            loadingView.setState(0);
            requestGifts(true);
        }
        // 标题和搜索回传关键字提示
        titleView = (TextView) mView.findViewById(R.id.title_content);
        descView = (TextView) mView.findViewById(R.id.gift_search_desc);
        titleView.setText(getResources().getString(R.string.gift_search_title));
        String descString = String.format(getResources().getString(R.string.gift_search_desc),
                searchName);
        // Colors the characters from index 3 up to 3 plus the keyword length, so the span covers
        // the keyword only when the formatted description places it at offset 3; a four-letter
        // keyword colors indices 3 to 7.
        SpannableStringBuilder builder = AssetUtils.highlight(descString, 3, (3 + searchName.length()),
                getResources().getColor(R.color.search_gift_desc_name));
        descView.setText(builder);
        // 无结果view
        noResultView = view.findViewById(R.id.gift_search_noresult_content);
        backButton = (ImageView) view.findViewById(R.id.title_turn_return);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onKeyBack returns true while a gift operation is pending, and then this button
                // does nothing; otherwise it has already reset the search and the activity closes
                // with the exit animation.
                if (!onKeyBack(KeyEvent.KEYCODE_BACK, null)) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
                }
            }
        });
        // The header is inflated without a parent and added as a list header so it scrolls with
        // the results; ScrollHeaderHelper is built from the window, this header's uplist view and
        // the title bar.
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.gift_search_result_list_header, null);
        uplistView = headerView.findViewById(R.id.user_gift_item_uplist);
        listView.addHeaderView(headerView);
        baseWindow = mView.findViewById(R.id.base_window);
        titleLayout = mView.findViewById(R.id.title_layout);
        windowHelper = new ScrollHeaderHelper(getActivity(), baseWindow, uplistView,
                titleLayout);
    }

    /**
     * 请求礼包列表
     */
    protected void requestGifts(boolean init) {
        // 设置显示页码
        int page = gifts.size() / ApiConstants.PAGE_SIZE + 1;
        // 如果是刷新，就是第一页
        if (init) {
            // Page numbers start at 1 and follow from the loaded count: with two full pages (2 ×
            // PAGE_SIZE gifts) the next page is 3, while init forces page 1 so the result replaces
            // the list.
            page = 1;
        }
        // A count that is not a multiple of PAGE_SIZE means the last page came back short, so a
        // pull from the end only ends the refresh without a request; PAGE_SIZE + 3 gifts leaves a
        // remainder of 3 and stops paging.
        if (pullListView != null && gifts.size() % ApiConstants.PAGE_SIZE > 0
                && pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            pullListView.onRefreshComplete();
        } else {
            String module = ApiConstants.GIFT_MODULE;
            String service = ApiConstants.GIFT_SERVICE;
            String action = ApiConstants.GIFT_ACTION;
            // A logged-out request always starts from a fresh model, so values set by an earlier
            // logged-in request are not sent.
            if (requestModel == null || !UserManager.getInstance().isLogin()) {
                requestModel = new UserGiftListRequestModel(module, service);
            }
            requestModel.setAction(action);
            // 每页请求个数
            requestModel.setCount(ApiConstants.PAGE_SIZE);
            // 重置max_id参数为空
            String max_id = null;
            // max_id is set only for later pages, to the id of the last loaded gift; page 1 sends
            // null.
            if (page > 1) {
                if (gifts != null && gifts.size() > 0) {
                    // 请求获取最后一项
                    max_id = gifts.get(gifts.size() - 1).getGiftId();
                }
            }

            // 礼包ID号
            requestModel.setMax_id(max_id);
            requestModel.setPage(page);

            // Logged-in requests carry the Weibo account and the current guid, token and deadline;
            // otherwise the uid is the literal text "null" on a freshly created model.
            if (UserManager.getInstance().isLogin()) {
                requestModel.setUid(UserManager.getInstance().getPlatformAccount(
                        PlatformType.SinaWeibo));
                requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
                requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
                requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
            } else {
                requestModel.setUid("null");
            }

            // 查询条件
            requestModel.setGiftname(searchName);

            // 下面是请求配置
            RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get)
                    .setUseCache(true).setReadCache(false).setWriteCache(false)
                    .setUrl(ApiConstants.GIFT_URL)
                    .setReturnDataType(ReturnDataClassTypeEnum.generic)
                    .setReturnClass(GiftChannelModeContainer.class);

            // 请求数据
            if (page > 1) {
                builder.setReadCache(false);
            }
            // The page travels with the task and comes back through model.getPage() in
            // resultCallBack, where it decides whether the list is cleared first.
            GiftRequestProcessor.requestData(init, page, requestModel, builder, GiftSearchFragment.this,
                    null);
        }
    }

    /**
     * Ignores results that arrive after the fragment is detached or its activity is finishing. A
     * result with a container is post-processed, merged and shown; the refresh ends in every
     * attached case, and the no-result child appears only when the task is no longer running and
     * the list is still empty.
     */
    @Override
    public void resultCallBack(com.sina.engine.base.request.model.TaskModel model) {
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
            boolean isRun = model.isTaskRun();
            LogUtils.d("GIFTCAT", "resultCallBack(isRun=" + isRun + ", returnInfo="
                    + model.getReturnInfo().getMessage());
            if (model.getReturnModel() != null) {
                LogUtils.d("GIFTCAT", "resultCallBack(getReturnModel != null)");
                GiftChannelModeContainer rmodel = (GiftChannelModeContainer) model.getReturnModel();
                if (rmodel != null) {
                    LogUtils.d("GIFTCAT", "resultCallBack(rmodel != null)");
                    if (rmodel.getData() != null) {
                        for (GiftChannelModel gift : rmodel.getData()) {
                            if (gift != null) {
                                // Zero remaining cards switches the gift to the simple row, which
                                // shows an attention figure in place of the stock bar.
                                if (gift.getRemainCardNum() == 0) {
                                    gift.setSimpleType();
                                }
                            }
                        }
                    }
                    // 第一页时清空原有数据
                    if (model.getPage() == 1) {
                        // Page 1 replaces the list, including reloads caused by login changes, so
                        // old results are dropped before the new page is appended.
                        this.gifts.clear();
                    }
                    // 如果数据不为空
                    if (rmodel.getData() != null) {
                        this.gifts.addAll(rmodel.getData());
                    }
                    LogUtils.d("GIFTCAT", "resultCallBack(flushList)");
                    // 刷新listview
                    refreshGifts();
                    // 更新时间
                    pullEventListener.flushLastRefreshTime();
                }
            }
            // 修改列表刷新状态
            pullListView.onRefreshComplete();
            // 启动没数据显示提示
            if (!isRun && this.gifts.size() <= 0) {
                // A finished task with an empty list counts as a search with no matches: the
                // result container is shown and the no-result child is attached or refreshed.
                noResultView.setVisibility(View.VISIBLE);
                noDataView.setState(3);
                showNoResultFragment(searchName);
                LogUtils.d("GIFTCAT", "resultCallBack(LOAD_NODATA)");
            }
            // 关闭加载中
            loadingView.setState(2);
        }
    }

    public void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    /**
     * 刷新listview
     */
    protected void refreshGifts() {
        // The footer is hidden when the last page came back short, the same remainder test
        // requestGifts uses to stop paging; an empty list has remainder 0 and keeps the footer.
        adapter.setGifts(this.gifts);
        adapter.notifyDataSetChanged();
        pullListView.setHideFooterView(gifts.size() % ApiConstants.PAGE_SIZE > 0);
    }

    /**
     * 显示没数据提示fragment
     */
    private void showNoResultFragment(String key) {
        // The container content is replaced when the tagged child is missing or resetSearch
        // cleared the field; the keyword and listener are set only when the fragment object is
        // created, and refresh runs in both branches. commitAllowingStateLoss does not throw when
        // the callback arrives after the activity saved its state.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment searchResultFragment = fragmentManager.findFragmentByTag(noResultTag);
        if (searchResultFragment == null || noResultFragment == null) {
            if (noResultFragment == null) {
                noResultFragment = new NoResultFragment();
                noResultFragment.setKeyword(key);
                noResultFragment.setListener(this);
            }
            fragmentTransaction.replace(R.id.gift_search_noresult_content, noResultFragment,
                    noResultTag);
            fragmentTransaction.commitAllowingStateLoss();
            noResultFragment.refresh();
        } else {
            noResultFragment.refresh();
        }
    }

    /**
     * Suggestions picked in the no-result child arrive here; a null model is ignored.
     */
    @Override
    public void onSearchThink(SearchGiftThinkModel model) {
        if (model != null) {
            searchGift(model.getGname(), model.getGid(), true);
        }
    }

    private void searchGift(final String name, final String giftId, final boolean isGo) {
        // An empty name starts nothing; otherwise SearchGiftTask runs on a new thread, off the UI
        // thread.
        if (!TextUtils.isEmpty(name)) {
            new Thread(new SearchGiftTask(this, isGo, name, giftId)).start();
        }
    }

    /**
     * Listeners are registered on every resume. The first resume only records the guid, so
     * checkGuidChanged finds no change; later resumes first re-apply gift states that changed
     * while paused, then reload from page one if the login changed meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        if (firstResume) {
            // 初始化guid
            currentGuid = UserManager.getInstance().getCurrentGuid();
            firstResume = false;
        } else {
            if (adapter != null) {
                adapter.syncEventStates();
            }
        }
        checkGuidChanged();
    }

    @Override
    public void onPause() {
        // Saves the visible rows' event states before the listeners are removed, giving
        // syncEventStates in the next onResume a baseline to compare against.
        if (adapter != null) {
            adapter.saveEventStates();
        }
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        super.onPause();
    }

    /**
     * A non-empty guid that differs from the stored one, ignoring case, means another login and
     * reloads page one. A null or empty guid reloads only if a guid was stored before, which is a
     * logout; with both empty nothing happens. A stored "abc" and a current "ABC" count as
     * unchanged.
     */
    protected void checkGuidChanged() {
        String upcomingId = UserManager.getInstance().getCurrentGuid();
        if (upcomingId != null && upcomingId.length() > 0) {
            if (!upcomingId.equalsIgnoreCase(currentGuid)) {
                currentGuid = upcomingId;
                requestGifts(true);
            }
        } else {
            if (currentGuid == null || currentGuid.length() <= 0) {
                return;
            } else {
                currentGuid = upcomingId;
                requestGifts(true);
            }
        }
    }

    /**
     * Cleared by the first onResume, which only records the guid.
     */
    boolean firstResume = true;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The retry button re-requests only when the list is empty, going back to page 1 and the
        // initial state view; a failure while paging leaves the loaded items alone.
        if (R.id.custom_load_fail_button == id) {
            if ((gifts == null || gifts.size() <= 0)) {
                loadingView.setState(0);
                requestGifts(true);
            }
        } else if (R.id.btn_return == id) {
            // Clears the row helpers and the no-result child before finishing, the same reset the
            // header back button reaches through onKeyBack.
            resetSearch();
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
        }
    }

    /**
     * Needs a non-empty gift id, which is the only value handed to GiftDetailActivity, through the
     * "giftdetailid" extra; the analytics event is sent only when the detail opens.
     */
    protected void openGiftDetail(int position, GiftChannelModel gift, String sourceId, String periodId) {
        if (gift != null && gift.getGiftId() != null && gift.getGiftId().length() > 0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), GiftDetailActivity.class);
            intent.putExtra("giftdetailid", gift.getGiftId());
            getActivity().startActivity(intent);
            // 统计列表界面进入礼包详情
            AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "gift_ListToDetail_click",
                    null, null);
        }
    }

    /**
     * With the helpers dropped, the next getView builds fresh ones from the current gift data;
     * with the no-result fragment nulled, showNoResultFragment creates and attaches a new one.
     */
    public void resetSearch() {
        if (adapter != null) {
            adapter.clearHelpers();
        }
        noResultFragment = null;
    }

    /**
     * True while any row helper has reported busy through onStateChanged and not yet cleared it.
     */
    public boolean hasSelection() {
        return adapter != null ? adapter.hasPending() : false;
    }

    /**
     * Returns true to consume the back key while an operation is pending; otherwise it resets the
     * search and returns false so the caller finishes. A null event is accepted because only
     * keyCode is read.
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasSelection()) {
                handled = true;
            } else {
                resetSearch();
            }
        }
        return handled;
    }

    @Override
    public void forwardMarkResult(String source, String giftId, GiftResult result) {
        if (adapter != null) {
            adapter.onMarkResult(source, giftId, result);
        }
    }

    @Override
    public void forwardUnmarkResult(String source, String giftId, GiftResult result) {
        if (adapter != null) {
            adapter.onUnmarkResult(source, giftId, result);
        }
    }

    @Override
    public void onMarkCleared(String source, String giftId) {
    }

    @Override
    public void onUnmarkCleared(String source, String giftId) {
    }

    @Override
    public void onGiftMarkSuccess(String attentionStatus, String lingStatus, String source) {
        if (adapter != null) {
            adapter.onMarkSuccess(attentionStatus, lingStatus, source);
        }
    }

    @Override
    public void onGiftMarkFailure(String message, String code, String source) {
    }

    /**
     * Unmark successes go to the same adapter method as mark successes.
     */
    @Override
    public void onGiftUnMarkSuccess(String attentionStatus, String lingStatus, String source) {
        if (adapter != null) {
            adapter.onMarkSuccess(attentionStatus, lingStatus, source);
        }
    }

    @Override
    public void onGiftUnMarkFailure(String message, String code, String source) {
    }

    /**
     * A helper's busy flag: true adds its source id to the pending set and false removes it, and
     * hasSelection and the back key read that set.
     */
    @Override
    public void onStateChanged(String giftId, String source, boolean busy) {
        if (adapter != null) {
            adapter.markPending(giftId, source, busy);
        }
    }

    /**
     * Adding a user reloads from page one so the request carries the new login's credentials.
     */
    @Override
    public void onUserAdded(String account, PlatformType type, UserItem item) {
        requestGifts(true);
    }

    @Override
    public void onUserRemoved(UserItem item) {
        // Removing a user likewise reloads page one, now sent as a logged-out request.
        requestGifts(true);
    }

    /**
     * Renders gift rows from the list it is given and keeps one UserGiftEventHelper per gift id,
     * created on first display and rebound to whichever recycled row shows that gift. It also
     * tracks busy gift ids and the visible range, so event states can be saved on pause and
     * re-applied on resume.
     */
    public class GiftAdapter extends BaseAdapter {

        Context context;

        /**
         * Cached child views of one inflated row, stored as the row's default tag; most fields are
         * null-checked in getView before use.
         */
        protected class ViewHolder {
            public SimpleDraweeView image;
            public TextView title;
            public TextView subtitle;
            public TextView timeText;
            public CustomRoundSeekBar seekBar;
            public TextView progressText;
            public TextView additionText;
            public TextView eventButton;
            public TextView attentionText;
            public ImageView labelImage;
            public TextView labelText;
            public ViewGroup coverLayout;
        }

        /**
         * These three colors go to setColorPair and setPercentColor for the stock bar of complex
         * rows.
         */
        int highlightColor = Color.parseColor("#ff6729");

        int grayColor = Color.parseColor("#f1f1f1");

        int textColor = Color.BLACK;

        List<GiftChannelModel> gifts;

        GiftItemClickListener clickListener;

        GiftMarkListener markListener;

        GiftUnmarkListener unmarkListener;

        GiftEventCallback eventListener;

        /**
         * Keyed by the gift id of each row; entries stay until clearHelpers.
         */
        Map<String, UserGiftEventHelper> helpers;

        /**
         * Login guid read once when the adapter is built and passed to every helper it creates.
         */
        String guid;

        /**
         * Gift ids whose helper last reported busy.
         */
        Set<String> pendingIds = new HashSet<String>();

        Handler handler = new Handler();

        /**
         * Event states of the rows visible at the last pause, keyed by game id and then gift id.
         */
        NestedMap<GiftEventState> eventStates = new NestedMap<GiftEventState>();

        /**
         * firstVisible and visibleSize hold the range saved at pause, while visibleStart and
         * visibleCount follow scrolling; syncEventStates walks the saved range.
         */
        int firstVisible;

        int visibleStart;

        int visibleSize;

        int visibleCount;

        public GiftAdapter(Context context) {
            super();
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

        public void setEventListener(GiftEventCallback eventListener) {
            this.eventListener = eventListener;
        }

        public void setGifts(List<GiftChannelModel> gifts) {
            this.gifts = gifts;
        }

        public void setClickListener(GiftItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void clearHelpers() {
            helpers.clear();
        }

        public boolean hasPending() {
            return !pendingIds.isEmpty();
        }

        @Override
        public int getCount() {
            return gifts != null ? gifts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        /**
         * Returns ordinal 0 for simple and 1 for complex, matching the count of 2 from
         * getViewTypeCount; a null gift gets -1, Android's ignore type, so that row is never
         * recycled.
         */
        @Override
        public int getItemViewType(int position) {
            GiftChannelModel gift = (GiftChannelModel) getItem(position);
            if (gift != null) {
                if (gift.isSimpleType()) {
                    return ViewType.TYPE_SIMPLE.ordinal();
                } else {
                    return ViewType.TYPE_COMPLEX.ordinal();
                }
            }
            return -1;
        }

        @Override
        public int getViewTypeCount() {
            return ViewType.values().length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Both view types inflate the same layout and differ only in which parts are shown. The
         * local source holds the gift's id and giftId holds its game id; helpers are cached under
         * source.
         */
        @Override
        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            GiftChannelModel gift = gifts.get(position);
            String name = gift.getName();
            String thumbImage = gift.getThumbnailUrl();
            String source = gift.getGiftId();
            String giftId = gift.getGameId();
            int attentioned = gift.getAttentioned();
            int fetch = gift.getFetch();
            int prohibitTao = gift.getProhibitTao();
            int pauseLing = gift.getPauseLing();
            int totalCardNum = gift.getTotalCardNum();
            int remainCardNum = gift.getRemainCardNum();
            String shareUrl = gift.getShareUrl();
            String shareContent = gift.getShareContent();
            ViewHolder holder = null;
            // A new row inflates the layout and caches its children in a ViewHolder; a recycled
            // row takes the holder back from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gift_search_list_item,
                        null, false);
                holder = new ViewHolder();
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.item_square_image);
                holder.title = (TextView) convertView.findViewById(R.id.item_square_text);
                holder.subtitle = (TextView) convertView.findViewById(R.id.item_square_subtext);
                holder.timeText = (TextView) convertView.findViewById(R.id.item_square_timetext);
                holder.seekBar = (CustomRoundSeekBar) convertView
                        .findViewById(R.id.item_square_seekBar);
                holder.progressText = (TextView) convertView.findViewById(R.id.seekbar_progress);
                holder.additionText = (TextView) convertView
                        .findViewById(R.id.item_square_additiontext);
                holder.eventButton = (TextView) convertView.findViewById(R.id.item_square_event_btn);
                holder.attentionText = (TextView) convertView
                        .findViewById(R.id.item_square_attention);
                holder.labelImage = (ImageView) convertView.findViewById(R.id.item_label_image);
                holder.labelText = (TextView) convertView.findViewById(R.id.item_label_text);
                holder.coverLayout = (ViewGroup) convertView.findViewById(R.id.image_cover_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A helper is needed only when the row has both an action button and an addition text;
            // a cached helper keeps its state, and bindAndRefresh moves it onto this row's views,
            // which a recycled row last used for another gift.
            if (holder.eventButton != null && holder.additionText != null) {
                UserGiftEventHelper helper = helpers.get(source);
                if (helper == null) {
                    // Created once per gift id, with share info built from the gift's name,
                    // thumbnail, share URL and share text.
                    helper = new UserGiftEventHelper(GiftSearchFragment.this.getActivity(),
                            markListener, unmarkListener, eventListener, guid, name, source,
                            giftId, attentioned, fetch, prohibitTao, pauseLing, totalCardNum,
                            remainCardNum);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.set(name, thumbImage, shareUrl, shareContent);
                    helper.setShareInfo(shareInfo);
                    helpers.put(source, helper);
                }
                helper.bindAndRefresh(holder.eventButton, holder.attentionText);
            }

            // The gift is stored under R.id.add so the click handler reads the gift currently
            // bound to this view.
            convertView.setTag(R.id.add, gift);

            if (!TextUtils.isEmpty(gift.getGameName())) {
                holder.title.setText(gift.getGameName());
            } else {
                holder.title.setText("");
            }

            if (holder.subtitle != null) {
                if (TextUtils.isEmpty(gift.getGiftName())) {
                    holder.subtitle.setVisibility(View.GONE);
                } else {
                    holder.subtitle.setText(gift.getGiftName());
                    holder.subtitle.setVisibility(View.VISIBLE);
                }
            }
            // Complex rows show a stock bar whose percent is gift.getLeft() converted by
            // CustomSeekBar.formatFloatToInteger; simple rows hide the bar and its label.
            if (holder.seekBar != null) {
                if (!gift.isSimpleType()) {
                    holder.seekBar.setVisibility(View.VISIBLE);
                    holder.seekBar.setColorPair(this.highlightColor, this.grayColor);
                    holder.seekBar.setPercentColor(this.textColor);
                    int progress = CustomSeekBar.formatFloatToInteger(gift.getLeft());
                    holder.seekBar.setProgress(progress);
                    holder.progressText.setText(progress + "%");
                } else {
                    holder.seekBar.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }
            if (holder.additionText != null) {
                // Simple rows show a number from UserGiftEventHelper.getOrCreateNumber for the
                // game and its attention value, followed by a fixed suffix character.
                if (gift.isSimpleType()) {
                    CharSequence info = UserGiftEventHelper.getOrCreateNumber(gift.getGameId(),
                            gift.getAttention()) + "\u2103";
                    holder.additionText.setVisibility(View.VISIBLE);
                    holder.additionText.setText(info);
                } else {
                    holder.additionText.setVisibility(View.GONE);
                }
            }
            if (holder.timeText != null) {
                // The label before the figure differs between simple and complex rows.
                if (gift.isSimpleType()) {
                    holder.timeText.setText("\u5173\u6ce8\u5ea6: ");
                } else {
                    holder.timeText.setText("\u5e93\u5b58: ");
                }
            }

            if (holder.image != null) {
                holder.image.setImageURI(Uri.parse(gift.getThumbnailUrl()));
            }

            if (holder.coverLayout != null) {
                holder.coverLayout.setVisibility(View.VISIBLE);
                // 设置搜索结果的遮罩层
                if (gift.getState() == 1) {
                    holder.labelImage.setBackgroundResource(R.drawable.gift_item_red_bg);
                    holder.labelText.setText(GiftSearchFragment.this.getActivity().getString(
                            R.string.gift_label_type_phone_share));
                } else {
                    holder.coverLayout.setVisibility(View.GONE);
                }
            } else {
                holder.coverLayout.setVisibility(View.GONE);
            }

            // A new listener is set on each bind; it reads the gift from the tag but passes the
            // position captured for this bind.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GiftChannelModel gift = (GiftChannelModel) v.getTag(R.id.add);
                    if (clickListener != null && gift != null) {
                        clickListener.onItemClick(position, gift);
                    }
                }
            });

            return convertView;
        }

        public void onMarkResult(String gameId, String source, GiftResult result) {

        }

        public void onUnmarkResult(String gameId, String source, GiftResult result) {

        }

        public void onMarkSuccess(String message, String code, String source) {

        }

        /**
         * The first argument is not used; the set is keyed by source, so two busy events for one
         * source count once and a single false clears it.
         */
        public void markPending(String id, String source, boolean mark) {
            if (mark) {
                pendingIds.add(source);
            } else {
                pendingIds.remove(source);
            }
        }

        /**
         * Receives header-adjusted indices from onScroll, which can be negative while the header
         * is visible.
         */
        public void setVisibleRange(int visibleStart, int visibleCount) {
            this.visibleStart = visibleStart;
            this.visibleCount = visibleCount;
        }

        /**
         * Replaces the previous snapshot with the states of the rows in the visible range. Indices
         * outside gifts throw and are caught, so with the header in view the range -1 to 3 for
         * five visible items records only items 0 to 3; gifts without a state are not stored.
         */
        public void saveEventStates() {
            firstVisible = this.visibleStart;
            visibleSize = visibleCount;
            eventStates.clear();
            for (int i = firstVisible; i < firstVisible + visibleSize; ++i) {
                boolean exists = false;
                GiftChannelModel gift = null;
                try {
                    gift = gifts.get(i);
                    exists = gift != null;
                } catch (Exception e) {
                    gift = null;
                }
                if (exists) {
                    GiftEventState pState = UserGiftEventHelper.getEventState(gift.getGameId(),
                            gift.getGiftId());
                    if (pState != null) {
                        eventStates.put(gift.getGameId(), gift.getGiftId(), pState);
                    }
                }
            }
        }

        /**
         * Walks the range saved by saveEventStates and compares each gift's current state with the
         * saved one. Only a gift whose state changed and that still has a cached helper is
         * updated: attention and attentioned set status 0 and 1 and redraw the attention text,
         * have-ling sets ling status 1 and redraws the button, and other states are left alone.
         */
        public void syncEventStates() {
            for (int i = firstVisible; i < firstVisible + visibleSize; ++i) {
                boolean exists = false;
                GiftChannelModel gift = null;
                try {
                    gift = gifts.get(i);
                    exists = gift != null;
                } catch (Exception e) {
                    exists = false;
                }
                if (exists) {
                    GiftEventState newState = UserGiftEventHelper.getEventState(gift.getGameId(),
                            gift.getGiftId());
                    GiftEventState oldState = eventStates.get(gift.getGameId(), gift.getGiftId());
                    if (oldState != null && newState != null && newState != oldState) {
                        UserGiftEventHelper helper = helpers.get(gift.getGiftId());
                        if (helper != null) {
                            if (GiftEventState.GiftData_Attention == newState) {
                                helper.setAttentionStatus(0);
                                helper.flushAttentionStatus();
                            } else if (GiftEventState.GiftData_Attentioned == newState) {
                                helper.setAttentionStatus(1);
                                helper.flushAttentionStatus();
                            } else if (GiftEventState.GiftData_HaveLing == newState) {
                                helper.lingStatus = 1;
                                helper.flushButtonStatus();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Row click callback; the fragment's implementation opens the detail page for the clicked
     * gift.
     */
    public interface GiftItemClickListener {

        public void onItemClick(int pos, GiftChannelModel gift);

    }

}
