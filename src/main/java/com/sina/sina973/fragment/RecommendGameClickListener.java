/*
 * Click handler on a recommend list row that starts RFGamePlayActivity for the row's app. It
 * passes the app's absId as "gamedetailid" and the flag "postEventWithadRFGame" set to true.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendGameClickListener implements View.OnClickListener {

    final RecommendFragment.RecommendListAdapter holder;
    final RecommendListModel model;

    RecommendGameClickListener(RecommendFragment.RecommendListAdapter recommendListAdapter,
            RecommendListModel item) {
        super();
        this.holder = recommendListAdapter;
        this.model = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.holder.fragment.getActivity(), RFGamePlayActivity.class);
        intent.putExtra("gamedetailid", this.model.getApp().getAbsId());// 应用id
        intent.putExtra("postEventWithadRFGame", true);
        // The activity is started from the adapter's fragment's activity, the same one used to
        // build the intent.
        this.holder.fragment.getActivity().startActivity(intent);
    }
}
