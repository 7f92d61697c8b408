/*
 * Shows the signed-in user's purchased games as a paged list with pull-to-refresh and load-more,
 * and reloads it after payments. requestPurchaseList sends a GET for the page in pageIndex with
 * maxOrderNo as the cursor. onTaskResult then appends the page, advances both cursor fields and
 * sets the state view. Wallet payments wait for a VerifiedEvent, which launches a PayTask built
 * from the PayRequest handed in through setPayVerifier and the shared verifyState.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.sdk.app.event.pay.ChannelPaymentEvent;
import core.sdk.app.event.pay.PaymentEvent;
import core.sdk.app.event.pay.VerifiedEvent;
import core.sdk.app.event.pay.WalletPaymentEvent;
import app.pay.dispatch.PayDispatcher;
import app.pay.dispatch.PayLauncher;
import app.pay.dispatch.wallet.WalletPayChannel;

import com.maozhua.paylib.PayRequest;
import com.maozhua.paylib.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.MySpellListActivity;
import com.sina.sina973.bussiness.adapter.PurchaseGameListAdapter;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.MyPurchaseGameRequestModel;
import com.sina.sina973.returnmodel.MaoZhuaPurchaseGameDetailModel;
import com.sina.sina973.returnmodel.MyPurchaseGameReturnModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPurchaseGameFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {

    protected RecyclerView recyclerView;
    protected PurchaseGameListAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    protected LoadingStateView emptyView;
    protected ViewGroup contentContainer;
    protected List<MaoZhuaPurchaseGameDetailModel> purchaseList = new ArrayList<>();
    /**
     * pageIndex and maxOrderNo form the paging cursor: page 1 with an empty id asks for the first
     * page, and each non-empty result moves them past the last item received.
     */
    protected int pageIndex = 1;
    protected String maxOrderNo = "";
    /**
     * Shared with callers through getVerifyState; whatever they set on it is carried into the
     * wallet launch in verifiedGesture, which also forces useWallet on.
     */
    private WalletPayChannel verifyState = new WalletPayChannel();
    private PayTask payTask;
    private PayRequest payVerifier;

    private void initViews(View mView) {

        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
        recyclerView = mView.findViewById(R.id.game_list);
        mView.findViewById(R.id.tv_go_to_detail).setOnClickListener(view -> startActivity(new Intent(getActivity(), MySpellListActivity.class)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vertical_divider_thin));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new PurchaseGameListAdapter(R.layout.purchase_game_list_item, purchaseList);

        adapter.setActivity(getActivity());
        adapter.setFragment(this);

        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PurchaseRefreshListener(MyPurchaseGameFragment.this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(MyPurchaseGameFragment.this));

        contentContainer = (ViewGroup) mView.findViewById(R.id.content_container);
        emptyView = new LoadingStateView(this.getActivity());
        emptyView.attachTo(contentContainer, this);

        // The state view follows the data already held, so a view rebuilt after the list has
        // loaded shows state 2 instead of 0.
        if (purchaseList == null || purchaseList.size() == 0) {
            emptyView.setState(0);
        } else {
            emptyView.setState(2);
        }
    }

    /**
     * The payment handlers call this before reloading, so a completed payment refetches from page
     * 1 and onTaskResult replaces the list rather than appending to it.
     */
    private void resetPaging(){
        maxOrderNo = "";
        pageIndex = 1;
    }

    @Override
    public void onClick(View v) {
        // A click on the error element of the state view sets state 0 and repeats the request for
        // the current pageIndex and cursor, without resetting paging.
        if (R.id.error == v.getId()) {
            emptyView.setState(0);
            requestPurchaseList();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first request starts in onCreate, and only while no items are held, so a fragment
        // whose list is already filled is not refetched here.
        if (purchaseList == null || purchaseList.size() == 0) {
            requestPurchaseList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When shouldCreateView is false, the existing mView is reused, but initViews still runs
        // on it, rebuilding the adapter and the state view.
        if (shouldCreateView()) {
            this.mView = inflater.inflate(R.layout.fragment_my_game_downloaded, container, false);
        }

        this.initViews(mView);
        // Registration here is paired with unregister in onDestroyView. EventBus rejects
        // registering the same subscriber twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    /**
     * EventBus delivers by event class, so each payment event type has its own subscriber. Only
     * successful events are handled, and each one resets paging and reloads from page 1 on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PaymentEvent event) {
        if (event.isSuccess()) {
            PayDispatcher.handlePayEvent(getActivity(), event, true);
            resetPaging();
            requestPurchaseList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(ChannelPaymentEvent event) {
        if (event.isSuccess()) {
            PayDispatcher.handlePayEvent(getActivity(), event, true);
            resetPaging();
            requestPurchaseList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(WalletPaymentEvent event) {
        if (event.isSuccess()) {
            PayDispatcher.handlePayEvent(getActivity(), event, true);
            resetPaging();
            requestPurchaseList();
        }
    }

    protected void refreshAdapter() {

        if (adapter == null) {
            adapter = new PurchaseGameListAdapter(R.layout.purchase_game_list_item, purchaseList);

            adapter.setActivity(getActivity());
            adapter.setFragment(this);
        }

        adapter.setNewData(purchaseList);

    }

    public WalletPayChannel getVerifyState() {
        return verifyState;
    }

    protected void requestPurchaseList() {

        String apiUrl = ApiConstants.baseApiUrl;
        String shortUrl = "app/pay/getUserBuyGameList";

        MyPurchaseGameRequestModel requestModel = new MyPurchaseGameRequestModel(apiUrl, shortUrl);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setPage(pageIndex);
        requestModel.setMax_id(maxOrderNo);
        requestModel.setCount(ApiConstants.pageSizeSmall);

        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setShowLoading(false);

        httpRequestConfig.setReturnDataType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(MyPurchaseGameReturnModel.class);

        // The response comes back through this fragment's onTaskResult. The config turns caching
        // on, shows no loading indicator and expects one MyPurchaseGameReturnModel object.
        RequestDispatcher.dispatchRequest(true, pageIndex, requestModel, httpRequestConfig, this, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifiedGesture(VerifiedEvent verifiedEvent) {
        // Nothing is launched unless setPayVerifier has supplied a request before the verified
        // event arrives; a failed verification is ignored.
        if (verifiedEvent.isVerified()) {
            if (verifyState != null && payVerifier != null) {
                verifyState.setUseWallet(true);
                payTask = PayLauncher.launch(payVerifier, getActivity(), verifyState);
                payTask.start();
            }
        }
    }

    public void setPayVerifier(PayRequest payVerifier) {
        this.payVerifier = payVerifier;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {

        // Results that arrive after the fragment is detached, or while its activity is missing or
        // finishing, are dropped before any view is touched.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {

            if (taskModel.getReturnModel() != null) {

                MyPurchaseGameReturnModel returnModel = (MyPurchaseGameReturnModel) taskModel.getReturnModel();
                List<MaoZhuaPurchaseGameDetailModel> tmpList = returnModel.getList();
                // An empty or missing page leaves the list, pageIndex and maxOrderNo unchanged.
                // For a non-empty page, page 1 replaces the list and later pages append to it. For
                // example, ten items on page 1 leave pageIndex at 2 and maxOrderNo at the tenth
                // item's order number.
                if (tmpList != null && tmpList.size() > 0) {
                    if (pageIndex == 1) {
                        purchaseList.clear();
                    }
                    purchaseList.addAll(tmpList);
                    pageIndex = pageIndex + 1;
                    maxOrderNo = purchaseList.get(purchaseList.size() - 1).getOrderNo();
                    emptyView.setState(2);
                    refreshAdapter();
                }
            }
        } finally {
            // Both indicators are stopped in finally, so they end even when the cast or the list
            // handling throws.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            // If the list is still empty after the response, the state becomes 3 when the result
            // is "200" and 1 otherwise; a null result compares false and also gives 1.
            if (purchaseList == null || purchaseList.size() == 0) {
                if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    emptyView.setState(3);
                } else {
                    emptyView.setState(1);
                }
            }
        }
    }

}
