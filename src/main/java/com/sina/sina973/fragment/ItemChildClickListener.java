package com.sina.sina973.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.sina973.R;
import com.sina.sina973.activity.OnboardActivity;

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
            case R.id.ll_root:
                // The header of the recommend list's wall block opens the whole wall.
                owner.startActivity(new Intent(owner.getActivity(), OnboardActivity.class));
                return;
            default:
                return;
        }
    }
}
