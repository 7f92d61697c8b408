/*
 * Opens RFGamePlayActivity for the clicked recommended game, passing its app's absId and a flag.
 * It is started for a result with request code 11204 from the activity reached through the
 * adapter's fragment.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendGameClickListener3 implements View.OnClickListener {
  final MvpRecommendListFragment.RecommendListAdapter fragment;
  final RecommendListModel model;

  RecommendGameClickListener3(MvpRecommendListFragment.RecommendListAdapter fragment, RecommendListModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(fragment.fragment.getActivity(), RFGamePlayActivity.class);
    intent.putExtra("gamedetailid", model.getApp().getAbsId());
    intent.putExtra("postEventWithadRFGame", true);
    fragment.fragment.getActivity().startActivityForResult(intent, 11204);
  }
}
