/*
 * Click handler on a recommend list item. It starts the game play activity for the topic's app,
 * passing the app id and a true flag under the keys shown.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendGameClickListener4 implements View.OnClickListener {
  final MvpRecommendListFragment.RecommendListAdapter adapter;
  final RecommendListModel recommend;

  RecommendGameClickListener4(MvpRecommendListFragment.RecommendListAdapter recommendListAdapter, RecommendListModel recommendListModel) {
    this.adapter = recommendListAdapter;
    this.recommend = recommendListModel;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(this.adapter.fragment.getActivity(), RFGamePlayActivity.class);
    intent.putExtra("gamedetailid", this.recommend.getTopic().getApp().getAbsId());
    intent.putExtra("postEventWithadRFGame", true);
    // This is started from the activity, so the result for request code 11204 reaches the
    // activity's onActivityResult, not the fragment's.
    this.adapter.fragment.getActivity().startActivityForResult(intent, 11204);
  }
}
