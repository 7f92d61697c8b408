package com.sina.sina973.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ExchangeListFragment owner;
    final MvpRecommendListFragment feed;

    ItemChildClickListener(ExchangeListFragment owner) {
        this.owner = owner;
        this.feed = null;
    }

    ItemChildClickListener(MvpRecommendListFragment feed) {
        this.owner = null;
        this.feed = feed;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            default:
                return;
        }
    }
}
