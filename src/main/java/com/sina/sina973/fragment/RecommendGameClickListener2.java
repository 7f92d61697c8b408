/*
 * Click handler for a recommended game that starts RFGamePlayActivity from the activity of the
 * adapter's fragment, passing the id of the model's app under gamedetailid.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.returnmodel.RecommendListModel;

class RecommendGameClickListener2 implements View.OnClickListener {
	final RecommendFragment.RecommendListAdapter outer;
	final RecommendListModel model;

	RecommendGameClickListener2(RecommendFragment.RecommendListAdapter outer, RecommendListModel model) {
		this.outer = outer;
		this.model = model;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(outer.fragment.getActivity(),
				RFGamePlayActivity.class);
		intent.putExtra("gamedetailid", model.getApp().getAbsId());
		// Every launch from this listener also carries postEventWithadRFGame set to true next to
		// the id.
		intent.putExtra("postEventWithadRFGame", true);
		outer.fragment.getActivity().startActivity(intent);

	}
}
