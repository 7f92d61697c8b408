/*
 * On a tap it reads only the first entry of the fragment's tagList and opens TabGameListFragment
 * with that tag's id; a null or empty tagList makes the tap do nothing.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.view.View;

import com.sina.sina973.returnmodel.GameTag;

/**
 * Opens the game list of the first tag the search result names.
 */
class SearchResultTagClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    SearchResultTagClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.tagList == null || fragment.tagList.isEmpty()) {
            return;
        }
        GameTag tag = fragment.tagList.get(0);
        // tags_name wins; value is the title when it is empty.
        String name = !TextUtils.isEmpty(tag.getTags_name()) ? tag.getTags_name() : tag.getValue();
        TabGameListFragment.start(fragment.getActivity(), name, tag.getId());
    }
}
