/*
 * Opens the play activity for a tapped recommended game, passing the game's id and a true flag. It
 * starts the activity for a result with request code 11204.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.returnmodel.RecommendListModel;

class GameRecommendClickListener implements View.OnClickListener {
    final MvpRecommendListFragment.RecommendListAdapter adapter;
    final RecommendListModel model;

    GameRecommendClickListener(MvpRecommendListFragment.RecommendListAdapter adapter, RecommendListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), RFGamePlayActivity.class);
        intent.putExtra("gamedetailid", model.getApp().getAbsId());
        intent.putExtra("postEventWithadRFGame", true);
        // Started from the fragment's activity rather than the fragment itself, so the result goes
        // to the activity's onActivityResult.
        adapter.fragment.getActivity().startActivityForResult(intent, 11204);
    }
}
