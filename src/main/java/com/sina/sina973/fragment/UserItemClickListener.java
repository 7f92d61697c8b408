package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.SearchUserListItemModel;

/**
 * Opens the detail page of the user in the clicked search row.
 */
class UserItemClickListener implements View.OnClickListener {
    final SearchUserFragment.SearchUserAdapter adapter;
    final SearchUserListItemModel item;

    UserItemClickListener(SearchUserFragment.SearchUserAdapter adapter, SearchUserListItemModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        OtherUserDetailFragment.start(v.getContext(), item.getAbsId());
    }
}
