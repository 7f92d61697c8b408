/*
 * Lists group-buy orders loaded by a SpellListPresenter and shows them in a RecyclerView inside a
 * SmartRefreshLayout. ButterKnife binds the views in onCreateView. onViewCreated then sets up the
 * title, the loading view and the refresh handlers before asking the presenter for the first page.
 * Results arrive through onDataLoaded, onMoreDataLoaded and the LoadStateCallback methods, which
 * fill the spells list the adapter was built on and switch the loading view's state. Tapping share
 * on an ongoing order opens a ShareDialog; for other orders it opens the game's detail page.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import common.framework.mvp.data.cache.ItemKeyCache;
import common.framework.mvp.view.LoadStateCallback;
import common.framework.mvp.presenter.BasePresenter;
import common.framework.mvp.presenter.impl.SpellListPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.sina973.R;
import com.sina.sina973.adapter.MySpellListAdapter;
import com.sina.sina973.bussiness.share.GroupBuyWeiboShare;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareDialog;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.returnmodel.SpellBean;
import com.sina.sina973.returnmodel.SpellListReturnModel;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

import java.util.ArrayList;
import java.util.List;

public class MySpellListFragment extends MvpFragment implements LoadStateCallback, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These view fields are filled by MySpellListFragment_ViewBinding and set back to null on
     * unbind, so they hold views only between onCreateView and onDestroyView.
     */
    RecyclerView recycler_view;
    FrameLayout frame_loading;
    SmartRefreshLayout smart_refresh;
    TextView title_content;
    ViewGroup title_left_layout;
    ViewGroup top_layout;
    private LoadingStateView loadingView;
    /**
     * Created on the first share and reused after that, keeping the option list it was first built
     * with.
     */
    ShareDialog shareDialog;


    Unbinder unbinder;
    private MySpellListAdapter adapter;

    public static MySpellListFragment newInstance() {
        MySpellListFragment homeFragment = new MySpellListFragment();
        return homeFragment;
    }


    private void initLoading() {
        loadingView = new LoadingStateView(getActivity());
        // A click passed back by the loading view reloads from the first page with loadData(true).
        loadingView.attachTo(frame_loading, view -> {
            ((SpellListPresenter) presenter).loadData(true);
        });
        // refreshData switches the loading view to state 0 right away.
        refreshData();
    }

    private void initRefresh() {
        smart_refresh.setOnRefreshListener(refreshLayout -> {
            ((SpellListPresenter) presenter).loadData(true);
        });
        smart_refresh.setOnLoadMoreListener(refreshLayout -> {
            ((SpellListPresenter) presenter).loadData(false);
        });
        smart_refresh.setEnableLoadMore(true);
        // More data is loaded only on an explicit pull-up, and not when the content does not fill
        // the screen.
        smart_refresh.setEnableAutoLoadMore(false);
        smart_refresh.setReboundInterpolator(new AccelerateDecelerateInterpolator());
        smart_refresh.setEnableLoadMoreWhenContentNotFull(false);

        //recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setRecycleChildrenOnDetach(true);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setNestedScrollingEnabled(false);

        // The adapter is built on the spells list itself, so onDataLoaded and onMoreDataLoaded
        // change its data in place and then call notifyDataSetChanged.
        adapter = new MySpellListAdapter(R.layout.mine_spell_list_item, spells);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    private void initTitle() {
        // Gives the title's left area 10dp of left padding, converted to pixels.
        title_left_layout.setPadding(UiUtils.dp2px(getActivity().getApplicationContext(), 10.0F), 0, 0, 0);
        title_content.setText("我发起的拼单");
    }

    public void back() {
        getActivity().finish();
    }

    /**
     * Initialized with the instance, so it already exists when initRefresh hands it to the
     * adapter, even though it is declared lower.
     */
    private List<SpellBean> spells = new ArrayList<>();

    @Override
    public void showContent() {
        // Stops both the refresh and load-more indicators, then state 2 shows the list.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        loadingView.setState(2);
    }

    @Override
    public void showEmpty() {
        // State 3 is the empty view; showError below uses state 1 for errors.
        smart_refresh.finishRefresh();
        loadingView.setState(3);
    }

    @Override
    public void showError() {
        smart_refresh.finishRefresh();
        loadingView.setState(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When shouldInflateView is false, the earlier mView is returned and bind is not called
        // again, so unbinder keeps its earlier value.
        if (!shouldInflateView()) return mView;

        mView = inflater.inflate(R.layout.group_buy_spell_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null; the cleanup below reads only the adapter.
        unbinder.unbind();
        try {
            List<String> keys = new ArrayList<>();
            List<SpellBean> spells = adapter.getData();
            for (SpellBean spell : spells) {
                // Each key is the adapter's hashCode followed by the item's absId; for example,
                // hash 12345 and id "88" give "1234588".
                keys.add(adapter.hashCode() + spell.getAbsId());
            }
            ItemKeyCache.remove(keys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (view.getId() == R.id.txt_share) {
            SpellBean spellBean = adapter.getData().get(i);
            // Only orders with status "ongoing" are shared. Any other status opens the game detail
            // page, provided the order has an app.
            if ("ongoing".equals(spellBean.getStatus())) {
                shareSpell(spellBean);
            } else {
                if (spellBean.getApp() != null) {
                    GameDetailFragment.launchGameDetail(getActivity(), spellBean.getApp().getAbsId());
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initLoading();
        initRefresh();
        ((SpellListPresenter) presenter).loadData(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The casts to SpellListPresenter elsewhere in this class depend on the type created here.
        return new SpellListPresenter();
    }

    public void refreshData() {
        smart_refresh.finishRefresh();
        loadingView.setState(0);
    }

    @Override
    public void onDataLoaded(Object returnModel, boolean isRefresh) {
        if (returnModel instanceof SpellListReturnModel) {
            SpellListReturnModel spellListReturnModel = (SpellListReturnModel) returnModel;
            // A non-empty result replaces the list. An empty one shows the empty state and leaves
            // the old items in place.
            if (spellListReturnModel.getList() != null && spellListReturnModel.getList().size() > 0) {
                spells.clear();
                spells.addAll(spellListReturnModel.getList());
            } else {
                showEmpty();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMoreDataLoaded(Object returnModel) {
        if (returnModel instanceof SpellListReturnModel) {
            SpellListReturnModel spellListReturnModel = (SpellListReturnModel) returnModel;
            if (spellListReturnModel.getList() != null && spellListReturnModel.getList().size() > 0) {
                // Later pages are appended; an empty page adds nothing but still refreshes the
                // adapter.
                spells.addAll(spellListReturnModel.getList());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void shareSpell(SpellBean spellBean) {
        if (spellBean == null) {
            return;
        }

        List<ShareSelectModel> shareSelectModels = new ArrayList<>();
        Activity activity = getActivity();
        // Five share targets are offered in this order: Weibo, WeChat friend, WeChat moments, QQ
        // and copy link.
        ShareSelectModel sinaWeibo = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.string_share_sinaweibo), null, null, R.drawable.share4);
        ShareSelectModel weChat = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.string_share_wxfriend), null, null, R.drawable.share7);
        ShareSelectModel moments = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.string_share_wxcircle), null, null, R.drawable.share8);
        ShareSelectModel qq = new ShareSelectModel(ShareMethod.QQ, activity.getResources().getString(R.string.string_share_qqfriend), null, null, R.drawable.share2);
        ShareSelectModel copyUrl = new ShareSelectModel(ShareMethod.COPY_URL, activity.getResources().getString(R.string.string_share_copyurl), null, null, R.drawable.icon_h5_link);
        shareSelectModels.add(sinaWeibo);
        shareSelectModels.add(weChat);
        shareSelectModels.add(moments);
        shareSelectModels.add(qq);
        shareSelectModels.add(copyUrl);
        // The models are rebuilt on every call, but an existing dialog is not recreated, so it
        // keeps the list it was first built with.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), shareSelectModels);
        }

        // Without an app, the share image URL is an empty string.
        String imgUrl = spellBean.getApp() == null ? "" : spellBean.getApp().getAbsImage();


        ShareSelectModel shareSelectModel = new ShareSelectModel();
        shareSelectModel.setTitle(spellBean.getShareTitle());
        shareSelectModel.setContent(spellBean.getShareContent());
        shareSelectModel.setImgUrl(imgUrl);
        shareSelectModel.setWeb_url(spellBean.getShareUrl());

        // Registers a SpellShareListener with the shared ShareCallbackHolder before the dialog is
        // shown.
        ShareCallbackHolder.getInstance().setListener(new SpellShareListener(this));

        shareDialog.applyModelAttributes(shareSelectModel);
        // Sharing from this dialog goes through GroupBuyWeiboShare.
        shareDialog.setShareAction(new GroupBuyWeiboShare(getActivity()));
        shareDialog.show();
    }

}
