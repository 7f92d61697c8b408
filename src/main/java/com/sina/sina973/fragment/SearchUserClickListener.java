/*
 * Click handler for a user search result row: tapping it opens the other-user detail screen for
 * the row's absId, using the search adapter's fragment activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.SearchUserListItemModel;

class SearchUserClickListener implements View.OnClickListener {

    final SearchUserFragment.SearchUserAdapter parent;
    final SearchUserListItemModel model;

    SearchUserClickListener(SearchUserFragment.SearchUserAdapter parent, SearchUserListItemModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        OtherUserDetailFragment.start(parent.fragment.getActivity(), model.getAbsId());
    }
}
