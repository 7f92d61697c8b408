/*
 * Click handler in the recommend list that opens the web URL of a recommend act through
 * WebNavigator, from the list fragment's activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.bussiness.web.WebNavigator;
import com.sina.sina973.returnmodel.RecommendAct;

class RecommendWebClickListener implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter holder;
    final RecommendAct act;

    RecommendWebClickListener(MvpRecommendListFragment.RecommendListAdapter holder, RecommendAct act) {
        this.holder = holder;
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        // The URL is read from the act at click time.
        WebNavigator.openWebPage(holder.fragment.getActivity(), act.getWeb_url());
    }
}
