/*
 * Screen that lists redeem-code exchange items, loaded page by page from app/redeem/codeList into
 * a RecyclerView inside a SmartRefreshLayout. onCreate reads the title and sends the first
 * request. onCreateView builds the state view, top bar and list, then registers with EventBus;
 * onDestroyView unregisters. requestExchangeList sends page and maxId, and onTaskFinished, the
 * fragment's own callback, merges rows, advances paging and sets the state view. An
 * ExchangeNotifyEvent or a tap on the error view reloads from page 1.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import client.framework.base.event.model.ExchangeNotifyEvent;

import com.android.overlay.RunningEnvironment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.core.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.MCoinExchangeGameActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.shadowlayout.ShadowLayoutNew;
import com.sina.sina973.fresco.FrescoImgUtil;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ExchangeListRequestModel;
import com.sina.sina973.returnmodel.ExchangeListReturnModel;
import com.sina.sina973.returnmodel.ExchangeReturnModel;
import com.sina.sina973.utils.ViewHelper2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class ExchangeListFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback {

    /**
     * The same list instance is handed to ExchangeAdapter. It is changed in place and then
     * followed by notifyDataSetChanged, so it must never be reassigned.
     */
    List<ExchangeReturnModel> exchangeItems = new ArrayList<>();
    /**
     * Id of the last loaded row, sent as max_id. It is reset to "" together with page = 1 on every
     * fresh load.
     */
    String maxId = "";
    int pageSize = ApiConstants.pageSize;
    /**
     * 1-based page to request next. It is incremented only after a non-empty page arrives.
     */
    int page = 1;
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    protected LoadingStateView stateView;
    private ViewGroup stateContainer;
    /**
     * 顶部布局
     */
    protected View topBarView;

    private ExchangeAdapter adapter;


    /**
     * Top bar title, taken from the intent's "title" extra; it stays "" when that extra is absent.
     */
    private String title = "";

    /**
     * Runs from onCreate, so the first request goes out before onCreateView has built the views,
     * and getActivity() must already be non-null.
     */
    private void loadTitleAndData() {
        if (getActivity().getIntent() != null) {
            String title = getActivity().getIntent().getStringExtra("title");
            // An absent or empty extra becomes "", so the top bar never receives null.
            if (TextUtils.isEmpty(title))
                title = "";
            this.title = title;
        }
        requestExchangeList(true);
    }

    /**
     * The state view takes this fragment as its click listener, which is how the error view's tap
     * reaches onClick. It starts in state 0, the same state onClick sets before a retry.
     */
    private void initStateView() {
        stateContainer = (ViewGroup) mView.findViewById(R.id.state_container);
        stateView = new LoadingStateView(getActivity());
        stateView.attachTo(stateContainer, this);
        stateView.setState(0);
    }

    private void initTopBar() {
        topBarView = mView.findViewById(R.id.layout_top_bar);
        ViewHelper2.setTitleText(topBarView, this.title);
        ViewHelper2.setIconClickListener(topBarView, this);
        topBarView.setOnClickListener(this);

    }


    /**
     * The adapter is given exchangeItems itself rather than a copy.
     */
    private void initRecyclerView() {
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.kn_refresh);
        adapter = new ExchangeAdapter(R.layout.item_exchange_list, exchangeItems);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);


        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        adapter.setOnItemClickListener(new ExchangeItemClickListener(this));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setOnRefreshListener(new PullRefreshListener5(this));
        refreshLayout.setOnLoadMoreListener(new RefreshLoadMoreListener(this));
        // Auto load-more is off, so later pages load only through the load-more gesture handled by
        // RefreshLoadMoreListener.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setReboundInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void initViews() {
        initStateView();
        initTopBar();
        initRecyclerView();
    }

    /**
     * Returns paging to the first page. requestExchangeList(true) performs the same reset itself.
     */
    final void resetPaging() {
        this.page = 1;
        this.maxId = "";
    }

    /**
     * Delivered on the main thread. Any exchange notification reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyExchange(ExchangeNotifyEvent event) {
        requestExchangeList(true);
    }


    /**
     * ibFirstIcon finishes the activity with a slide-out animation. The error id sets state 0 and
     * reloads from page 1. Any other view, including the top bar itself, does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibFirstIcon:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.right_out, R.anim.outleft);
                break;
            case R.id.error:
                stateView.setState(0);
                requestExchangeList(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTitleAndData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is inflated only when shouldInflateView returns true; otherwise the existing mView
        // is kept. initViews runs in both cases.
        if (shouldInflateView())
            mView = inflater.inflate(R.layout.activity_exchange_list, container, false);
        initViews();
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * With autoFresh true, paging is reset first, so page 1 and an empty max_id are sent. With
     * false, the current page and maxId continue the list. The GET asks for cache use without
     * forced refresh, parses into ExchangeListReturnModel, and reports to onTaskFinished.
     */
    final void requestExchangeList(boolean autoFresh) {
        if (autoFresh) {
            this.page = 1;
            this.maxId = "";
        }
        ExchangeListRequestModel requestModel = new ExchangeListRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/redeem/codeList");
        requestModel.setCount(this.pageSize);
        requestModel.setPage(this.page);
        requestModel.setMax_id(this.maxId);
        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        requestConfig.setUseCache(true);
        requestConfig.setForceRefresh(false);
        requestConfig.setEncrypt(false);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        requestConfig.setReturnClass(ExchangeListReturnModel.class);
        RequestDispatcher.dispatchRequest(autoFresh, this.page, requestModel, requestConfig, this, null);
    }

    /**
     * A null activity is ignored. The "title" extra is the one loadTitleAndData reads back.
     */
    public static void startExchangeActivity(Activity activity, String title, String param) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, MCoinExchangeGameActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("param", param);
        activity.startActivity(intent);
    }

    /**
     * A non-empty list replaces the rows on page 1 and is appended on later pages. Page then goes
     * up by one, and maxId becomes the last row's id; for example, after page 1 with 20 rows, page
     * is 2 and maxId is row 20's id. An empty later page only shows a toast, and an empty page 1
     * clears the rows.
     */
    @Override
    public void onTaskFinished(TaskModel model) {
        try {
            // Returning here skips the list update, but the finally block below still runs.
            if (!isViewAvailable())
                return;
            if (model.getReturnModel() != null) {
                List<ExchangeReturnModel> list = ((ExchangeListReturnModel) model.getReturnModel()).getList();
                if (list != null && list.size() > 0) {
                    if (this.page == 1)
                        this.exchangeItems.clear();
                    this.exchangeItems.addAll(list);
                    this.page++;
                    this.maxId = this.exchangeItems.get(this.exchangeItems.size() - 1).getAbsId();
                    this.adapter.notifyDataSetChanged();
                } else if (this.page != 1) {
                    ToastHelper toastHelper = new ToastHelper(getActivity());
                    toastHelper.setText3("没有更多数据了");
                    toastHelper.show();
                } else {
                    this.exchangeItems.clear();
                    this.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both refresh and load-more animations are always ended 300 ms later, even after an
            // exception.
            refreshLayout.finishRefresh(300);
            refreshLayout.finishLoadMore(300);
            // For results not from auto-refresh: rows present give state 2, no rows with result
            // "200" give state 3, and anything else gives state 1. Auto-refresh results instead
            // post DelayedRunnable to the UI thread.
            if (!model.getIsAuToRefresh()) {
                if (this.exchangeItems != null && this.exchangeItems.size() > 0) {
                    this.stateView.setState(2);
                } else if (model.getResult().equalsIgnoreCase(String.valueOf(200))) {
                    this.stateView.setState(3);
                } else {
                    this.stateView.setState(1);
                }
            } else {
                RunningEnvironment.getInstance().runOnUiThread(new DelayedRunnable(this));
            }
        }
    }

    /**
     * Negative counts show "0", and counts up to 10000 show as they are. Larger counts are shown
     * in 万 with one decimal: 25000 gives "2.5万", while 10000 stays "10000".
     */
    private String formatCount(long count) {
        String countStr = "";
        if (count < 0) {
            countStr = "0";
        } else if (count <= 10000) {
            countStr = count + "";
        } else if (count > 10000) {
            countStr = String.format("%.1f", (float) count / 10000) + "万";
        }
        return countStr;
    }

    /**
     * Binds one exchange item to a row. The exchange-code view is registered through
     * addOnClickListener and is also given a direct click listener that depends on the remaining
     * count.
     */
    class ExchangeAdapter extends BaseQuickAdapter<ExchangeReturnModel, BaseViewHolder> {
        final ExchangeListFragment outer = ExchangeListFragment.this;

        public ExchangeAdapter(int layoutResId, @Nullable List<ExchangeReturnModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ExchangeReturnModel item) {
            baseViewHolder.addOnClickListener(R.id.tv_exchange_code);
            ColorSimpleDraweeView gameIconImg = (ColorSimpleDraweeView) baseViewHolder.getView(R.id.img_game_icon);
            TextView gameNameTv = (TextView) baseViewHolder.getView(R.id.tv_game_name);
            TextView priceTv = (TextView) baseViewHolder.getView(R.id.tv_game_price);
            TextView mPriceTv = (TextView) baseViewHolder.getView(R.id.tv_mcoin_price);
            TextView totalTv = (TextView) baseViewHolder.getView(R.id.tv_total_count);
            TextView remainTv = (TextView) baseViewHolder.getView(R.id.tv_remain_count);
            TextView contentTv = (TextView) baseViewHolder.getView(R.id.tv_exchange_code_content);
            TextView titleTv = (TextView) baseViewHolder.getView(R.id.tv_exchange_code_title);

            TextView exchangeCodeTv = (TextView) baseViewHolder.getView(R.id.tv_exchange_code);

            final ShadowLayoutNew shadowLayout = (ShadowLayoutNew) baseViewHolder.getView(R.id.item_shadowLayout);

            // Without a game or an image, the default icon is set, so a reused row does not keep
            // an earlier image.
            if (item.getGame() != null && !TextUtils.isEmpty(item.getGame().getAbsImage())) {
                gameIconImg.loadImage(item.getGame().getAbsImage(), gameIconImg, false);
            } else {
                FrescoImgUtil.setDefaultIcon(gameIconImg);
            }

            if (!TextUtils.isEmpty(item.getAbstitle())) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(item.getAbstitle());
            } else {
                titleTv.setVisibility(View.GONE);
            }


            // Each field is set on both branches, because BaseQuickAdapter reuses row views and a
            // value from an earlier item could otherwise remain.
            if (item.getGame() != null && !TextUtils.isEmpty(item.getGame().getAbstitle())) {
                gameNameTv.setText(item.getGame().getAbstitle());
                gameNameTv.setVisibility(View.VISIBLE);
            } else {
                gameNameTv.setText("");
                gameNameTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getPrice())) {
                priceTv.setText(item.getPrice());
            } else {
                priceTv.setText("");
            }

            // For example, an mPrice of 12345 shows as "1.2万M币".
            mPriceTv.setText(formatCount(item.getmPrice()) + "M币");

            totalTv.setText(item.getTotalCount() + "");
            remainTv.setText(item.getRemainCount() + "");

            if (!TextUtils.isEmpty(item.getContent())) {
                contentTv.setText(item.getContent());
            } else {
                contentTv.setText("");
            }

            long totalCount = item.getTotalCount();
            long remainCount = item.getRemainCount();
            // A remaining count of zero or less gets a transparent shadow, a gray button and
            // ExchangeCodeClickListener. Otherwise the row gets a red-tinted shadow, a red button
            // and ExchangeStartClickListener bound to this item. The button is clickable in both
            // cases.
            if (remainCount <= 0) {
                //兑换码不足
                shadowLayout.setShadowColor(Color.parseColor("#00ffffff"));
                exchangeCodeTv.setBackground(getResources().getDrawable(R.drawable.round_item_gray));
                exchangeCodeTv.setClickable(true);
                exchangeCodeTv.setOnClickListener(new ExchangeCodeClickListener(this));
            } else {
                //兑换码充足
                shadowLayout.setShadowColor(Color.parseColor("#4dff5541"));
                exchangeCodeTv.setBackground(getResources().getDrawable(R.drawable.round_item_red));
                exchangeCodeTv.setClickable(true);
                exchangeCodeTv.setOnClickListener(new ExchangeStartClickListener(this, item));
            }


        }
    }
}
