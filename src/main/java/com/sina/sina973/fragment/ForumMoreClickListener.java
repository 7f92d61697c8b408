package com.sina.sina973.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sina.sina973.R;

/**
 * The "more" link of the hot forum block: switches the home screen to its forum tab.
 */
class ForumMoreClickListener implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter adapter;

    ForumMoreClickListener(MvpRecommendListFragment.RecommendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Fragment parent = adapter.fragment.getParentFragment();
        if (parent instanceof HomeTabFragment) {
            ((HomeTabFragment) parent).selectTab(R.id.tab_forum_v2, false);
        }
    }
}
