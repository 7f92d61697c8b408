/*
 * Click handler on an evaluation item that opens the game detail for the item's app, using the
 * adapter's fragment to reach the activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.config.AppConfigReader;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.sina973.returnmodel.EvaluateItemModel;

class EvaluateDownloadClickListener implements View.OnClickListener {
    final EvaluateItemModel model;
    final OtherUserDetailFragment.EvaluateListAdapter holder;

    EvaluateDownloadClickListener(OtherUserDetailFragment.EvaluateListAdapter evaluateListAdapter, EvaluateItemModel item) {
        super();
        this.holder = evaluateListAdapter;
        this.model = item;
    }

    @Override
    public void onClick(View v) {
        // The download-button flag is read from the app config on every click rather than cached.
        // Any value other than 1, or an item without an app, opens nothing.
        if (AppConfigReader.getConfig(AppContextHolder.getInstance().getContext()).getDownload_button() == 1
                && this.model.getApp() != null) {
            GameDetailFragment.launchGameDetail(holder.fragment.getActivity(), this.model.getApp()
                    .getAbsId());
        }
    }
}
