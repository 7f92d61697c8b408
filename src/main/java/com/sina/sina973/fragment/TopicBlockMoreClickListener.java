package com.sina.sina973.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import com.sina.sina973.R;

/**
 * The "more" link of the recommend list's hot forum block: switches the home screen to its forum
 * tab.
 */
class TopicBlockMoreClickListener implements View.OnClickListener {
    final RecommendFragment.RecommendListAdapter adapter;

    TopicBlockMoreClickListener(RecommendFragment.RecommendListAdapter adapter) {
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
