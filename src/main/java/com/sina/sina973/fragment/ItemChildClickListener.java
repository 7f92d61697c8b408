package com.sina.sina973.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The exchange list or the recommend list that set this listener.
     */
    final Fragment owner;

    ItemChildClickListener(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            default:
                return;
        }
    }
}
