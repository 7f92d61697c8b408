package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.GrouponNewAddModel;
import com.sina.sina973.utils.CollectionUtils;

/**
 * A tap on the spell panel opens the detail of the game the shown spell is for.
 */
class HeaderClickListener implements View.OnClickListener {
    final MvpRecommendListFragment fragment;

    HeaderClickListener(MvpRecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The panel shows the first spell of grouponList.
        if (CollectionUtils.isEmpty(fragment.grouponList)) {
            return;
        }
        GrouponNewAddModel model = fragment.grouponList.get(0);
        if (model.getApp() != null) {
            GameDetailFragment.launchGameDetail(fragment.getActivity(), model.getApp().getAbsId());
        }
    }
}
