package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.SearchUserListItemAppModel;

/**
 * Tap on the game shown under a found user: opens that game's detail.
 */
class AppLayoutClickListener implements View.OnClickListener {
    final SearchUserFragment.SearchUserAdapter adapter;
    final SearchUserListItemAppModel appModel;

    AppLayoutClickListener(SearchUserFragment.SearchUserAdapter adapter, SearchUserListItemAppModel appModel) {
        this.adapter = adapter;
        this.appModel = appModel;
    }

    @Override
    public void onClick(View v) {
        GameDetailFragment.launchGameDetail(adapter.fragment.getActivity(), appModel.getAbsId());
    }
}
