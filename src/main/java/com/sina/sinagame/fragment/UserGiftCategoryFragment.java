/*
 * Shows one channel's gift packs as a paged pull-to-refresh list, with the channel chosen by the
 * "cat" argument. loadGifts builds a request with the page, a cursor id, the login credentials and
 * the channel id, then hands it to GiftRequestProcessor. resultCallBack merges each returned page
 * into the shared giftList, and the nested GiftAdapter renders that list through one cached
 * UserGiftEventHelper per gift id. onResume registers user listeners and reloads page 1 when the
 * current guid differs from the last one seen; onPause saves the visible rows' gift states and
 * unregisters. Further helpers save, clear and page these gifts in a per-channel db4o database.
 */
package com.sina.sinagame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.ApplicationUncaughtHandler;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.custom.view.CustomRoundSeekBar;
import com.sina.custom.view.CustomSeekBar;
import com.sina.custom.view.OnPullEventListenerTimer;
import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.R;
import com.sina.sinagame.activity.GiftDetailActivity;
import com.sina.sinagame.activity.StateViewHelper;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.analytics.AnalyticsHelper;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sinagame.util.ScrollHeaderHelper;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sinagame.usergift.GiftChannelModeContainer;
import com.sina.sinagame.usergift.GiftChannelModel;
import com.sina.sinagame.usergift.GiftChannelManager.GiftChannelType;
import com.sina.sinagame.usergift.GiftMarkListener;
import com.sina.sinagame.usergift.GiftResult;
import com.sina.sinagame.usergift.GiftUnmarkListener;
import com.sina.sinagame.usergift.UserGiftEventHelper;
import com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventCallback;
import com.sina.sinagame.usergift.UserGiftEventHelper.GiftEventState;
import com.sina.sinagame.usergift.UserGiftEventHelper.ShareInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The fragment is its own request callback, user listener and gift event, mark and unmark
 * listener, so network results, account changes and helper events all arrive at this one instance
 * and are mostly passed on to the adapter.
 */
public final class UserGiftCategoryFragment extends BaseFragment implements OnClickListener, RequestCallback, UserAddedListener, UserListener, GiftEventCallback, GiftMarkListener, GiftUnmarkListener
{
    protected RelativeLayout mainLayout;

    protected PullToRefreshListView pullListView;

    protected ListView listView;

    /**
     * Created by the first loadGifts and reused afterwards; each call overwrites the action,
     * count, cursor, page and channel on it.
     */
    protected UserGiftListRequestModel requestModel;

    protected GiftAdapter adapter;

    /**
     * The one list the adapter renders. setGifts hands the adapter this same reference, a page-1
     * result clears it, later pages append to it, and its size decides which page loadGifts asks
     * for next.
     */
    protected List<GiftChannelModel> giftList = new ArrayList<GiftChannelModel>();

    protected ScrollHeaderHelper titleBar;

    protected StateViewHelper stateView;

    protected OnPullEventListenerTimer<ListView> pullEventListener;

    /**
     * Starts true and is only ever cleared, so reaching the last row triggers at most one
     * automatic load; a manual pull-down also clears it.
     */
    private boolean autoLoadPending = true;

    /**
     * Guid seen at the last resume; checkGuidChanged compares the current guid against it and
     * then stores the current guid.
     */
    String lastGuid;

    /**
     * Stays null when no argument matches; getChannelId then returns null and results are not
     * stamped with a column type.
     */
    GiftChannelType channelType;

    /**
     * Lets the first onResume record the guid instead of comparing it, and lets later resumes
     * restore saved row states.
     */
    boolean firstResume = true;

    /**
     * Overridable layout; initViews expects the pull list and the main relative layout ids inside
     * it.
     */
    protected int getLayoutId()
    {
        return R.layout.user_gift_category_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters: the category must be known before loadIfEmpty, because loadGifts puts the
        // channel id derived from channelType into the request. The uncaught-exception handler set
        // next is the default for every thread in the process. Views don't exist yet during
        // onCreate, so the pull-list guard in loadGifts sees null and the request is always sent.
        super.onCreate(savedInstanceState);

        // catch all crash
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(getActivity()));

        // 读取分类类别参数
        readCategoryArgument();

        // 额外的初始化工作
        initExtra();

        // 如果本地数据为空，请求一下数据
        loadIfEmpty();
    }

    protected void readCategoryArgument()
    {
        // A missing "cat" value, or one matching no GiftChannelType name (case ignored), leaves
        // channelType unchanged; if two names matched, the later constant would win.
        if (this.getArguments() != null)
        {
            String cat = this.getArguments().getString("cat");

            for (GiftChannelType tag : GiftChannelType.values())
            {
                if (tag.name().equalsIgnoreCase(cat))
                {
                    channelType = tag;
                }
            }
        }
    }

    /**
     * Empty hook run after the category is read and before the first load.
     */
    protected void initExtra()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // 视图已存在时直接复用
        if (!isViewNull())
        {
            // Returning the kept view skips initViews, so the adapter, listeners and stateView
            // from the first creation stay in use.
            return mView;
        }
        // The container is passed only for layout parameters; attachToRoot is false because the
        // fragment system adds the view itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        initViews(mView);

        return mView;
    }

    protected void initViews(View main)
    {
        this.pullListView = (PullToRefreshListView) main.findViewById(R.id.user_gift_item_list);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        this.pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.pullListView.setOnRefreshListener(new OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // A manual refresh also cancels the pending one-shot end-of-list load.
                autoLoadPending = false;
                loadGifts(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadGifts(false);
            }
        });
        // Auto loading lets the list fetch when its last row shows; the listener below loads only
        // while autoLoadPending is true and clears it first, so repeated visibility callbacks
        // can't queue more loads.
        this.pullListView.setSupportAutoLoading(true);
        this.pullListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                if (autoLoadPending)
                {
                    autoLoadPending = false;
                    loadGifts(false);
                }
            }
        });

        // This listener drives the loading layout's last-refresh time, which resultCallBack
        // updates through flushLastRefreshTime after each result.
        pullEventListener = new OnPullEventListenerTimer<ListView>(pullListView.getLoadingLayoutProxy());
        pullListView.setOnPullEventListener(pullEventListener);

        listView = this.pullListView.getRefreshableView();

        this.pullListView.setOnScrollListener(new OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // saveVisibleStates later walks exactly the positions reported here, so the range
                // must track scrolling before onPause runs.
                if (adapter != null)
                {
                    // 记录当前可见范围
                    adapter.setVisibleRange(firstVisibleItem, visibleItemCount);
                }
            }
        });

        // This fragment is handed in as mark, unmark and gift-event listener, so helpers the
        // adapter creates report back here and the fragment forwards the events to the adapter
        // again.
        adapter = new GiftAdapter(getActivity());
        adapter.setGiftMarkListener(this);
        adapter.setGiftStateListener(this);
        adapter.setHelperListener(this);
        adapter.setItemClickListener(new ItemClickListener()
        {
            @Override
            public void onItemClick(int position, GiftChannelModel model)
            {
                openGiftDetail(position, model, null, null);
            }
        });
        // Sharing giftList by reference means later changes need only notifyDataSetChanged to
        // appear.
        adapter.setGifts(giftList);
        this.listView.setAdapter(adapter);

        this.mainLayout = (RelativeLayout) main.findViewById(R.id.user_gift_item_main_layout);

        // 加载中
        stateView = new StateViewHelper(getActivity());
        stateView.attach(this.mainLayout, this);
        // State 0 shows the loading view only when nothing has loaded yet; resultCallBack later
        // switches to 2 to hide it or to 1 for the failure view.
        if (giftList.size() <= 0)
        {
            stateView.setState(0);
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registered on every resume and removed in onPause, so account events reach this fragment
        // only while it is resumed.
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);

        if (firstResume)
        {
            // On the first resume lastGuid equals the current guid, so the checkGuidChanged call
            // below finds no change and does not reload.
            lastGuid = UserManager.getInstance().getCurrentGuid();
            firstResume = false;
        } else
        {
            if (adapter != null)
            {
                // Later resumes reapply gift states that changed while paused to the rows saved by
                // onPause.
                adapter.restoreVisibleStates();
            }
        }

        checkGuidChanged();
    }

    @Override
    public void onPause()
    {
        if (adapter != null)
        {
            // States are snapshotted before the listeners go away, using the range onScroll
            // reported last.
            adapter.saveVisibleStates();
        }

        // 移除监听器
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);

        super.onPause();
    }

    /**
     * Reloads page 1 when the account changed since the last check. Examples: lastGuid "a" and now
     * null or empty reloads; lastGuid null and now "b" reloads because equalsIgnoreCase(null) is
     * false; "A" and then "a" counts as unchanged.
     */
    protected void checkGuidChanged()
    {
        String newGuid = UserManager.getInstance().getCurrentGuid();

        // Null and empty guids both count as logged out.
        if (newGuid == null || newGuid.length() <= 0)
        {
            // 用户注销账户后重新加载数据
            if (lastGuid != null && lastGuid.length() > 0)
            {
                loadGifts(true);
            }
        } else
        {
            // 用户切换账户后重新加载数据
            if (!newGuid.equalsIgnoreCase(lastGuid))
            {
                loadGifts(true);
            }
        }
        // Stored in every case, so each account change causes one reload.
        lastGuid = newGuid;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // The error view is wired to this listener through stateView.attach; it retries only while
        // the list is still empty, showing the loading state first.
        if (R.id.error == id)
        {
            if (this.giftList == null || this.giftList.size() <= 0)
            {
                stateView.setState(0);
                loadGifts(true);
            }
        } else if (R.id.btn_return == id)
        {
            // Cached helpers are dropped before the activity finishes, and the named animations
            // are applied to its exit.
            clearAdapterCache();

            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
        }
    }

    protected void openGiftDetail(int position, GiftChannelModel gift, String gameName, String title)
    {
        // A gift without an id can't open a detail screen, so the click is ignored.
        if (gift == null || gift.getGiftId() == null || gift.getGiftId().length() <= 0)
        {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getActivity(), GiftDetailActivity.class);
        // The detail activity receives only the gift id, under the "giftdetailid" extra; the
        // analytics event is sent after the start.
        intent.putExtra("giftdetailid", gift.getGiftId());
        getActivity().startActivity(intent);

        // 礼包列表点击进入详情的统计
        AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "gift_ListToDetail_click", null, null);

    }

    /**
     * Nothing on this screen holds back: the activity closes it.
     */
    public boolean interceptsBackKey()
    {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Always returns false, so no key is consumed by this fragment.
        return false;
    }

    public void clearAdapterCache()
    {
        if (adapter != null)
        {
            // Once the helpers are dropped, the next getView builds fresh ones from the current
            // model data.
            adapter.clearCache();
        }
    }

    protected void refreshAdapter()
    {
        adapter.setGifts(giftList);
        adapter.notifyDataSetChanged();

        // The footer is hidden when the last page came back partly filled. With a page size of 10,
        // 25 items leave 5 and hide it, while 20 leave 0 and keep it, so an exact multiple,
        // including an empty list, still shows the footer.
        this.pullListView.setHideFooterView(this.giftList.size() % ApiConstants.PAGE_SIZE > 0);
    }

    protected void loadIfEmpty()
    {
        // Only an empty list loads, so the request computes page 1 with no cursor.
        if (this.giftList.size() <= 0)
        {
            loadGifts(false);
        }
    }

    /**
     * 加载数据
     *
     * @param refresh
     *            true表示下拉刷新，false表示向上扩展
     */
    protected void loadGifts(boolean refresh)
    {
        // The next page follows from the item count. With a page size of 10, 20 items give page 3,
        // and 25 items also give page 3. A refresh always asks for page 1.
        int page = this.giftList.size() / ApiConstants.PAGE_SIZE + 1;

        if (refresh)
        {
            page = 1;
        }

        // A partial last page while the list is pulling from the end means no more data, so the
        // pull only completes. Refreshes and auto loads in other modes fall through and send the
        // request.
        if (this.pullListView != null && this.giftList.size() % ApiConstants.PAGE_SIZE > 0 && this.pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)
        {
            this.pullListView.onRefreshComplete();
        } else
        {
            // 设置各项请求参数
            String platForm = ApiConstants.PLATFORM;
            String gift_query = ApiConstants.GIFT_QUERY;
            String operation_name = ApiConstants.ACTION_USER_GIFT_LIST;
            if (this.requestModel == null)
            {
                // Platform and query are fixed at creation; every later call reuses this model and
                // overwrites the fields below.
                this.requestModel = new UserGiftListRequestModel(platForm, gift_query);
            }

            this.requestModel.setAction(operation_name);
            this.requestModel.setCount(ApiConstants.PAGE_SIZE);

            String max_id;
            // Pages after the first use the id of the last loaded gift as the cursor; page 1 or an
            // empty list sends none.
            if (page <= 1 || this.giftList == null || this.giftList.size() <= 0)
            {
                max_id = null;
            } else
            {
                max_id = this.giftList.get(this.giftList.size() - 1).getGiftId();
            }

            this.requestModel.setMax_id(max_id);
            this.requestModel.setPage(page);

            if (UserManager.getInstance().isLogin())
            {
                // A logged-in user sends platform account, guid, gtoken and deadline taken from
                // UserManager at call time.
                this.requestModel.setUid(UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo));
                this.requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
                this.requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
                this.requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
            } else
            {
                // Logged-out requests send the literal text "null" as uid.
                this.requestModel.setUid("null");
            }
            // The channel id is the channel's position plus one, or null when no channel was read.
            this.requestModel.setChannelid(getChannelId(channelType));

            // 组织异步请求参数
            RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(true).setWriteCache(true).setAsync(true).setRequestUrl(ApiConstants.REQUEST_URL).setReturnDataClassType(ReturnDataClassTypeEnum.generic).setReturnClass(GiftChannelModeContainer.class);

            // The builder starts with cache reads and writes on; only page 1 keeps writing, so the
            // cache holds just the first page.
            if (page > 1)
            {
                builder.setWriteCache(false);
            }

            // A second, empty callback is handed to the processor next to this fragment.
            RequestCallback callback = new RequestCallback()
            {
                @Override
                public void resultCallBack(TaskModel taskModel)
                {
                    // 暂时不存储本地
                }
            };

            // Results come back through this fragment's resultCallBack, which treats
            // taskModel.getPage() == 1 as a replacement of the list.
            GiftRequestProcessor.request(refresh, page, this.requestModel, builder, this, callback);
        }
    }

    @Override
    public void resultCallBack(TaskModel taskModel)
    {
        // A result can arrive after the fragment is detached or its activity is finishing, and
        // then no view is touched.
        if (this.isDetached() || this.getActivity() == null || this.getActivity().isFinishing())
        {
            return;
        }

        // isRun is read before the try so the finally block can use it to choose the follow-up
        // step.
        boolean isRun = taskModel.isTaskRun();
        TaskTypeEnum taskType = taskModel.getReturnInfo().getTaskType();

        try
        {
            LogUtils.d("GIFTCAT", "resultCallBack(isRun=" + isRun + ", returnInfo=" + taskModel.getReturnInfo().getTaskType());
            if (taskModel.getReturnModel() != null)
            {
                LogUtils.d("GIFTCAT", "resultCallBack(getReturnModel != null)");

                GiftChannelModeContainer rmodel = (GiftChannelModeContainer) taskModel.getReturnModel();
                if (rmodel != null)
                {
                    LogUtils.d("GIFTCAT", "resultCallBack(rmodel != null)");

                    if (rmodel.getData() != null)
                    {
                        for (GiftChannelModel item : rmodel.getData())
                        {
                            if (item != null)
                            {
                                // Each item is stamped with the channel's position, the same value
                                // the db4o predicates below compare column types against.
                                if (channelType != null)
                                {
                                    item.setColumType(channelType.ordinal());
                                }
                                // Items with no remaining cards become simple gifts:
                                // getItemViewType then reports TYPE_SIMPLE, and getView hides the
                                // stock bar and shows an attention count.
                                if (item.getRemainCardNum() == 0)
                                {
                                    item.setSimpleType();
                                }
                            }
                        }
                    }
                    if (taskModel.getPage() == 1)
                    {
                        // Page 1 replaces the list, and resetGuid takes the current guid and drops
                        // every cached helper, so rows rebind with new data for the current user.
                        this.giftList.clear();
                        this.adapter.resetGuid();
                    }
                    if (rmodel.getData() != null)
                    {
                        // Later pages append, which is why loadGifts can derive the next page and
                        // cursor from the list.
                        this.giftList.addAll(rmodel.getData());
                    }

                    LogUtils.d("GIFTCAT", "resultCallBack(flushList)");
                    // refreshAdapter also decides the footer from the new size, and state 2 hides
                    // the loading view even if the list stays empty.
                    this.refreshAdapter();
                    stateView.setState(2); // 隐藏加载中界面

                    // 刷新时间
                    pullEventListener.flushLastRefreshTime();

                    if (taskModel.getPage() == 1)
                    {
                        // An empty page 1 marks no more data only when it came from the network
                        // task type; an empty later page marks it whatever its source.
                        if (taskType == TaskTypeEnum.getNet && (rmodel.getData() == null || rmodel.getData().size() == 0))
                        {
                            this.pullListView.setAutoLoadingNoData();
                        }
                    } else
                    {
                        if (rmodel.getData() == null || rmodel.getData().size() == 0)
                        {
                            this.pullListView.setAutoLoadingNoData();
                        }
                    }
                }
            } else
            {
                // A null return model is shown as a failed auto load; the list itself is left as
                // it was.
                this.pullListView.setAutoLoadingFail();
            }
        } finally
        {
            // Runs on success, on failure and on an exception alike, so the pull indicator and
            // auto-loading flags are always reset.
            this.pullListView.onRefreshComplete();
            this.pullListView.setAutoRequestingData(false);
            this.pullListView.setAutoLoadingComplete();

            if (!NetworkUtils.isNetworkAvailable(EngineConfig.getInstance().getContext()))
            {
                // With no network, the footer shows failure and auto loading is switched back on,
                // so a later last-row visit can retry.
                this.pullListView.setAutoLoadingFail();
                this.pullListView.setSupportAutoLoading(true);
            }

            if (!isRun)
            {
                // 自动刷新
                if (taskModel.getIsAuToRefresh())
                {
                    // The Handler is bound to the looper of the thread running this callback, and
                    // posting defers the redraw to that looper's next message.
                    final Handler handler = new Handler();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
                // 第一次加载数据,或者网络出错，加载失败
                else
                {
                    // The failure view appears only when there is nothing to show; rows already
                    // loaded stay visible.
                    if (this.giftList.size() <= 0)
                    {
                        LogUtils.d("GIFTCAT", "resultCallBack(LOAD_FAIL)");
                        stateView.setState(1); // 显示加载失败界面
                    }
                }
            }
        }
    }

    @Override
    public void onGiftEventResult(String uid, String giftId, GiftResult result)
    {
        // Gift event, mark and unmark callbacks from the helpers go back to the adapter; the null
        // check covers calls made before initViews built it.
        if (adapter != null)
        {
            adapter.onGiftEventResult(uid, giftId, result);
        }
    }

    @Override
    public void onGiftEventFailed(String uid, String giftId, GiftResult result)
    {
        if (adapter != null)
        {
            adapter.onGiftEventFailed(uid, giftId, result);
        }
    }

    @Override
    public void onGiftCleared(String uid, String giftId)
    {

    }

    @Override
    public void onGiftRemoved(String uid, String giftId)
    {

    }

    @Override
    public void onGiftMarkSuccess(String guid, String uid, String giftId)
    {
        if (adapter != null)
        {
            adapter.onGiftMarked(guid, uid, giftId);
        }
    }

    @Override
    public void onGiftMarkFailure(String guid, String uid, String giftId)
    {

    }

    @Override
    public void onGiftUnMarkSuccess(String guid, String uid, String giftId)
    {
        if (adapter != null)
        {
            adapter.onGiftUnmarked(guid, uid, giftId);
        }
    }

    @Override
    public void onGiftUnMarkFailure(String guid, String uid, String giftId)
    {

    }

    @Override
    public void onStateChanged(String uid, String giftId, boolean attention)
    {
        if (adapter != null)
        {
            // Attention changes are kept in the adapter's attentionSet, keyed by gift id.
            adapter.setAttentionState(uid, giftId, attention);
        }
    }

    @Override
    public void onUserAdded(String oldGuid, PlatformType type, UserItem value)
    {
        // 重新加载数据
        loadGifts(true);
    }

    @Override
    public void onUserRemoved(UserItem userItem)
    {
        // 重新加载数据
        loadGifts(true);
    }

    public interface ItemClickListener
    {
        /**
         * model is the gift read back from the row's tag and is null when the tag holds none.
         */
        void onItemClick(int position, GiftChannelModel model);
    }

    /**
     * Renders giftList rows and owns one UserGiftEventHelper per gift id that drives each row's
     * event button and attention text. It also keeps the visible range reported by scrolling so
     * button states can be saved on pause and reapplied on resume.
     */
    public class GiftAdapter extends BaseAdapter
    {
        List<GiftChannelModel> gifts;

        Context context;

        GiftMarkListener giftMarkListener;

        GiftUnmarkListener giftStateListener;

        UserGiftEventHelper.GiftEventCallback helperListener;

        /**
         * Keyed by gift id and filled lazily in getView; cleared by clearCache and by resetGuid.
         */
        Map<String, UserGiftEventHelper> helperMap;

        /**
         * User id handed to every new helper; taken at construction and again on each page-1
         * result through resetGuid.
         */
        String guid;

        /**
         * Gift ids currently marked as followed, maintained by setAttentionState.
         */
        Set<String> attentionSet;

        ItemClickListener itemClickListener;

        int highlightColor = Color.parseColor("#ff6729");

        int lightColor = Color.parseColor("#f1f1f1");

        int percentColor = Color.BLACK;

        /**
         * First visible position and visible row count, as last reported by onScroll.
         */
        int visibleStart;

        int visibleCount;

        /**
         * Copy of the visible range taken by saveVisibleStates, so the positions restored on
         * resume are the ones saved on pause.
         */
        int savedStart;

        int savedCount;

        Handler uiHandler = new Handler();

        /**
         * Event states saved on pause, keyed by game id and then by gift id.
         */
        NestedMap<GiftEventState> savedStates;

        protected class ViewHolder
        {
             public SimpleDraweeView image;
            public TextView title;
            public TextView subtitle;
            public TextView timeText;
            public CustomRoundSeekBar progressBar;
            public TextView progressText;
            public TextView additionText;
            public TextView eventButton;
            public TextView attentionText;

            public ImageView labelImage;
            public TextView labelText;
            public ViewGroup coverLayout;
        }

        public GiftAdapter(Context context)
        {
            this.attentionSet = new HashSet<String>();
            this.savedStates = new NestedMap<GiftEventState>();
            this.context = context;
            this.helperMap = new ConcurrentHashMap<String, UserGiftEventHelper>();
            // The guid read here stays until resetGuid, so helpers built in between use it even if
            // the account changes.
            this.guid = UserManager.getInstance().getCurrentGuid();
        }

        public void setGiftMarkListener(GiftMarkListener listener)
        {
            this.giftMarkListener = listener;
        }

        public void setGiftStateListener(GiftUnmarkListener listener)
        {
            this.giftStateListener = listener;
        }

        public void setHelperListener(GiftEventCallback listener)
        {
            this.helperListener = listener;
        }

        public void setGifts(List<GiftChannelModel> gifts)
        {
            this.gifts = gifts;
        }

        public void setItemClickListener(ItemClickListener itemClickListener)
        {
            this.itemClickListener = itemClickListener;
        }

        public void resetGuid()
        {
            // Dropping the cache together with the guid change means no helper keeps the previous
            // user id.
            this.guid = UserManager.getInstance().getCurrentGuid();
            clearCache();
        }

        public void clearCache()
        {
            helperMap.clear();
        }

        @Override
        public int getCount()
        {
            return this.gifts != null ? this.gifts.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return this.gifts.get(position);
        }

        /**
         * -1 is the adapter constant for ignored view types, so a null model's row is kept out of
         * recycling; other rows pick the pool by their simple flag.
         */
        public int getItemViewType(int position)
        {
            GiftChannelModel model = (GiftChannelModel)getItem(position);
            if(model == null){
            	return -1;
            }
            
            if (model.isSimpleType()){
            	return ViewType.TYPE_SIMPLE.ordinal();
            }else{
            	return ViewType.TYPE_COMPLEX.ordinal();
            }
        }

        public int getViewTypeCount()
        {
            // One recycling pool for each ViewType constant, matching the ordinals returned by
            // getItemViewType.
            return ViewType.values().length;
        }

        @Override
        public long getItemId(int position)
        {
            // Ids are positions, so they change whenever the list is reloaded.
            return position;
        }

        @SuppressLint("InflateParams")
		@Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View cv = convertView;
            // The model's values go into finals because they feed a helper that may be created
            // below and kept in helperMap after this call.
            final GiftChannelModel gift = gifts.get(position);
            final String gameName = gift.getName();
            final String imageUrl = gift.getThumbnailUrl();
            final String userId = this.guid;
            final String giftId = gift.getGiftId();
            final String gameId = gift.getGameId();
            final int attention = gift.getAttentioned();
            final int have_ling = gift.getFetch();
            final int prohibit_tao = gift.getProhibitTao();
            final int pause_ling = gift.getPauseLing();

            final int totalCardNum = gift.getTotalCardNum();
            final int putedCardNum = gift.getRemainCardNum();

            final String shareUrl = gift.getShareUrl();
            final String shareContent = gift.getShareContent();

            ViewHolder holder;
            if (cv == null)
            {
                // Both view types inflate the same layout; the type only separates recycling
                // pools, and rows differ in which children they show.
                cv = LayoutInflater.from(context).inflate(R.layout.user_gift_cat_list_grid, null, false);

                holder = new ViewHolder();
                holder.image = (SimpleDraweeView) cv.findViewById(R.id.item_square_image);
                holder.title = (TextView) cv.findViewById(R.id.item_square_text);
                holder.subtitle = (TextView) cv.findViewById(R.id.item_square_subtext);
                holder.timeText = (TextView) cv.findViewById(R.id.item_square_timetext);
                holder.progressBar = (CustomRoundSeekBar) cv.findViewById(R.id.item_square_seekBar);
                holder.progressText = (TextView) cv.findViewById(R.id.seekbar_progress);
                holder.additionText = (TextView) cv.findViewById(R.id.item_square_additiontext);
                holder.eventButton = (TextView) cv.findViewById(R.id.item_square_event_btn);
                holder.attentionText = (TextView) cv.findViewById(R.id.item_square_attention);
                holder.labelImage = (ImageView) cv.findViewById(R.id.item_label_image);
                holder.labelText = (TextView) cv.findViewById(R.id.item_label_text);
                holder.coverLayout = (ViewGroup) cv.findViewById(R.id.image_cover_layout);

                cv.setTag(holder);
            } else
            {
                holder = (ViewHolder) cv.getTag();
            }

            // Helpers are used only when the layout has both the event button and the addition
            // text.
            if (holder.eventButton != null && holder.additionText != null)
            {
                // A helper is built once per gift id from the values at first bind; later binds
                // reuse it until the cache is cleared, so newer model values don't reach it before
                // then.
                UserGiftEventHelper helper = this.helperMap.get(giftId);
                if (helper == null)
                {
                    helper = new UserGiftEventHelper(getActivity(), this.giftMarkListener, this.giftStateListener, this.helperListener, userId, gameName, giftId, gameId, attention, have_ling, prohibit_tao, pause_ling, totalCardNum, putedCardNum);

                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.set(gameName, imageUrl, shareUrl, shareContent);
                    helper.setShareInfo(shareInfo);

                    this.helperMap.put(giftId, helper);
                }

                // Bound on every call because a recycled row may last have shown another gift's
                // helper.
                helper.bindAndRefresh(holder.eventButton, holder.attentionText);
            }

            // The click listener below reads the gift back from this tag rather than from the
            // list.
            cv.setTag(R.id.add, gift);
            if (!TextUtils.isEmpty(gift.getGameName()))
            {
                holder.title.setText(gift.getGameName());
            } else
            {
                // Cleared text keeps a recycled row from showing an earlier title.
                holder.title.setText("");
            }

            if (holder.subtitle != null)
            {
                if (TextUtils.isEmpty(gift.getGiftName()))
                {
                    holder.subtitle.setVisibility(View.GONE);
                } else
                {
                    holder.subtitle.setText(gift.getGiftName());
                    holder.subtitle.setVisibility(View.VISIBLE);
                }
            }

            if (holder.progressBar != null)
            {
                if (!gift.isSimpleType())
                {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setColorPair(highlightColor, lightColor);
                    holder.progressBar.setPercentColor(percentColor);

                    // getLeft is converted to a whole percent by
                    // CustomSeekBar.formatFloatToInteger and shown both on the bar and as text.
                    int percent = CustomSeekBar.formatFloatToInteger(gift.getLeft());
                    holder.progressBar.setProgress(percent);

                    holder.progressText.setText(percent + "%");
                } else
                {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressText.setVisibility(View.GONE);
                }
            }

            if (holder.additionText != null)
            {
                if (gift.isSimpleType())
                {
                    holder.additionText.setVisibility(View.VISIBLE);

                    // The attention count comes from UserGiftEventHelper.getOrCreateNumber, keyed
                    // by game id with the gift's own attention as input, and is shown with a
                    // degree sign.
                    int attentionTmp = UserGiftEventHelper.getOrCreateNumber(gift.getGameId(), gift.getAttention());

                    holder.additionText.setText(attentionTmp + "℃");
                } else
                {
                    holder.additionText.setVisibility(View.GONE);
                }
            }

            if (holder.timeText != null)
            {
                if (gift.isSimpleType())
                {
                    // The label reads "attention" for simple gifts and "stock" for all others.
                    holder.timeText.setText("关注度: ");
                } else
                {
                    holder.timeText.setText("库存: ");
                }
            }

            if (holder.image != null)
            {
                String thumbnailUrl = gift.getThumbnailUrl();
                if (!TextUtils.isEmpty(thumbnailUrl))
                {
                    holder.image.setImageURI(Uri.parse(thumbnailUrl));
                }
            }

            if (holder.coverLayout != null)
            {
                holder.coverLayout.setVisibility(View.VISIBLE);
                // Only state 1 keeps the cover with its red label; every other state hides it.
                if (gift.getState() == 1)
                {
                    // 状态1：手机号礼包，显示覆盖标签
                    holder.labelImage.setBackgroundResource(R.drawable.gift_item_red_bg);
                    holder.labelText.setText(getActivity().getString(R.string.gift_label_type_phone_share));
                } else
                {
                    holder.coverLayout.setVisibility(View.GONE);
                }
            } else
            {
                holder.coverLayout.setVisibility(View.GONE);
            }

            // 点击列表项，进入礼包详情
            cv.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A fresh listener is set on every bind; it reports the position captured at
                    // this bind together with the tagged gift, which is null when the tag is
                    // missing.
                    if (itemClickListener != null)
                    {
                        GiftChannelModel gift = null;
                        Object tmp = null;
                        if ((tmp = v.getTag(R.id.add)) != null && tmp instanceof GiftChannelModel)
                        {
                            gift = (GiftChannelModel) tmp;
                        }

                        itemClickListener.onItemClick(position, gift);
                    }
                }
            });

            return cv;
        }

        public void onGiftEventResult(String guid, String giftId, GiftResult result)
        {

        }

        public void onGiftEventFailed(String guid, String giftId, GiftResult result)
        {

        }

        public void onGiftMarked(String userId, String giftId, String guid)
        {

        }

        public void onGiftUnmarked(String userId, String giftId, String guid)
        {

        }

        public void setAttentionState(String userId, String giftId, boolean attention)
        {
            // A set, so repeated follows or unfollows of the same gift leave a single entry or
            // none.
            if (attention)
            {
                attentionSet.add(giftId);
            } else
            {
                attentionSet.remove(giftId);
            }
        }

        public void setVisibleRange(int start, int count)
        {
            this.visibleStart = start;
            this.visibleCount = count;
        }

        public void saveVisibleStates()
        {
            // Example: a start of 4 and a count of 3 save states for positions 4, 5 and 6.
            this.savedStart = this.visibleStart;
            this.savedCount = this.visibleCount;

            // Clearing first means only rows visible at this pause can be restored later.
            this.savedStates.clear();

            for (int index = savedStart; index < savedStart + savedCount; index++)
            {
                GiftChannelModel model = null;
                boolean exists = false;
                try
                {
                    // A position past the end of the list throws, and the empty catch simply skips
                    // it.
                    model = this.gifts.get(index);
                    exists = model != null;
                } catch (Exception e)
                {

                }

                if (exists)
                {
                    // The state comes from UserGiftEventHelper's shared store keyed by game and
                    // gift id, not from the row's helper, and rows without a state are not saved.
                    GiftEventState state = UserGiftEventHelper.getState2(model.getGameId(), model.getGiftId());
                    if (state != null)
                    {
                        savedStates.put(model.getGameId(), model.getGiftId(), state);
                    }
                }
            }
        }

        public void restoreVisibleStates()
        {
            // Walks the same saved positions; if the list changed meanwhile, the same positions
            // may now hold other gifts, whose saved entries are then looked up by their own ids.
            for (int index = savedStart; index < savedStart + savedCount; index++)
            {
                GiftChannelModel model = null;
                boolean exists = false;
                try
                {
                    model = this.gifts.get(index);
                    exists = model != null;
                } catch (Exception e)
                {

                }

                if (exists)
                {
                    GiftEventState state = UserGiftEventHelper.getState2(model.getGameId(), model.getGiftId());
                    GiftEventState savedState = savedStates.get(model.getGameId(), model.getGiftId());
                    // Only a state that differs from the one saved at pause is applied, and only
                    // to a helper that is still cached.
                    if (savedState != null && state != null && state != savedState)
                    {
                        UserGiftEventHelper helper = helperMap.get(model.getGiftId());
                        if (helper != null)
                        {
                            // Attention maps to status 0 and Attentioned to status 1, both
                            // refreshing the attention text; HaveLing sets lingStatus to 1 and
                            // refreshes the button. Other states are ignored.
                            if (GiftEventState.GiftData_Attention == state)
                            {
                                helper.setAttentionStatus(0);
                                helper.flushAttentionStatus2();
                            } else if (GiftEventState.GiftData_Attentioned == state)
                            {
                                helper.setAttentionStatus(1);
                                helper.flushAttentionStatus2();
                            } else if (GiftEventState.GiftData_HaveLing == state)
                            {
                                helper.lingStatus = 1;
                                helper.flushButtonStatus2();
                            }
                        }
                    }
                }
            }
        }
    }

    protected String getChannelId(GiftChannelType tag)
    {
        // Returns the channel's position plus one as text, so the first constant gives "1"; a null
        // tag matches nothing and gives null.
        GiftChannelType[] cs = GiftChannelType.values();
        String channeldText = null;
        for (GiftChannelType c : cs)
        {
            if (c == tag)
            {
                channeldText = String.valueOf(c.ordinal() + 1);
            }
        }
        return channeldText;
    }

    protected String getDbName()
    {
        // Each known channel has its own database path; any other value, including null, uses the
        // general gift database.
        if (GiftChannelType.ShouYou == channelType)
        {
            return DBConstant.GIFT_CAT_DB_NAME_ShouYou.getPath();
        } else if (GiftChannelType.WangYou == channelType)
        {
            return DBConstant.GIFT_CAT_DB_NAME_WangYou.getPath();
        } else if (GiftChannelType.YeyeYou == channelType)
        {
            return DBConstant.GIFT_CAT_DB_NAME_YeyeYou.getPath();
        } else
        {
            return DBConstant.GIFT_CAT_DB_NAME.getPath();
        }
    }

    protected void clearDb()
    {
        String dbName = getDbName();
        // The database is closed in the finally block even when deleting fails.
        Db4oDatabase db = new Db4oDatabase(dbName).open();
        try
        {
            db.deleteAll();
        } finally
        {
            db.close();
        }
    }

    /**
     * Stamps each gift with the channel's position and saves it, updating a stored gift whose id
     * (case ignored) and column type match, so the same gift in two channels is kept twice.
     * channelType must be set, since its ordinal is read for every gift.
     */
    protected void saveGiftsToDb(List<GiftChannelModel> gifts)
    {
        String dbName = getDbName();
        Db4oDatabase db = new Db4oDatabase(dbName).open();
        try
        {
            for (GiftChannelModel gift : gifts)
            {
                // Gifts that are null or have no id are skipped without touching the database.
                if (gift != null && gift.getGiftId() != null)
                {
                    final String giftId = gift.getGiftId();
                    final int columnType = channelType.ordinal();
                    gift.setColumType(columnType);
                    // A failure on one gift is swallowed so the rest are still saved.
                    try
                    {
                        db.saveOrUpdate(gift, new Predicate<GiftChannelModel>()
						{
							@Override
							public boolean match(GiftChannelModel model)
							{
								return model != null && model.getGiftId() != null && model.getGiftId().equalsIgnoreCase(giftId) &&
										model.getColumType() == columnType;
							}
						}, GiftChannelModel.class.getName());
                    } catch (Exception e)
                    {
                    }
                }
            }
        } finally
        {
            db.close();
        }
    }

    /**
     * An update time as a number; a missing or non-numeric one counts as 0.
     */
    static long toLong(String time)
    {
        try
        {
            // Surrounding spaces are trimmed first, so " 42 " gives 42, while "abc" gives 0.
            return time == null ? 0 : Long.parseLong(time.trim());
        } catch (NumberFormatException e)
        {
            return 0;
        }
    }

    protected List<GiftChannelModel> loadGiftsFromDb()
    {
        // The page follows from the list size, the same way loadGifts computes it, so 25 items
        // with a page size of 10 read page 3.
        int page = this.giftList.size() / ApiConstants.PAGE_SIZE + 1;
        List<GiftChannelModel> gifts = new ArrayList<GiftChannelModel>();

        String dbName = getDbName();

        Db4oDatabase db = new Db4oDatabase(dbName).open();
        try
        {
        	// The db4o query keeps this channel's gifts with an id, sorts them with the comparator
        	// below and returns the requested page.
        	List<GiftChannelModel> sgList = db.queryPage(page, ApiConstants.PAGE_SIZE,

                new Predicate<GiftChannelModel>()
                {
                    @Override
                    public boolean match(GiftChannelModel model)
                    {
                        return model != null && model.getGiftId() != null &&
                                model.getColumType() == channelType.ordinal();
                    }
                }, new Comparator<GiftChannelModel>()
                {
                    @Override
                    public int compare(GiftChannelModel o1, GiftChannelModel o2)
                    {
                        // Entries that are null or have no id compare as equal, so they are not
                        // moved against the rest.
                        if (o1 == null || o2 == null || o1.getGiftId() == null || o2.getGiftId() == null)
                        {
                            return 0;
                        }

                        // 按更新时间、结束时间倒序
                        long updateTime1 = toLong(o1.getUpdateTime());
                        // Newer update times come first; missing or non-numeric times count as 0
                        // and sort last.
                        long updateTime2 = toLong(o2.getUpdateTime());

                        if (updateTime1 > updateTime2)
                        {
                            return -1;
                        } else if (updateTime1 < updateTime2)
                        {
                            return 1;
                        } else
                        {
                            // Equal update times fall back to getTime, larger first; equal values
                            // on both keys compare as 0.
                            long finishTime1 = o1.getTime();
                            long finishTime2 = o2.getTime();

                            if (finishTime1 > finishTime2)
                            {
                                return -1;
                            } else if (finishTime1 < finishTime2)
                            {
                                return 1;
                            } else
                            {
                                return 0;
                            }
                        }
                    }
                });
            
        	// The query results are filtered again so the returned list only holds gifts with an
        	// id.
        	for (GiftChannelModel gift : sgList)
            {
                 if (gift != null && gift.getGiftId() != null)
                 {
                     gifts.add(gift);
                 }
            }

        } finally
        {
            db.close();
        }

        return gifts;
    }
}
