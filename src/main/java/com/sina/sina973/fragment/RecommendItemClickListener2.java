/*
 * Click handler for a recommended user card. For a logged-in user it calls attendUser with the
 * card model's abs id and mark, handing the fragment's AttendCallback the model and the card's
 * shadow button. Anyone else is sent to login.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.returnmodel.FindRecommendListItemDataModel;
import com.sina.sina973.sharesdk.UserManager;

class RecommendItemClickListener2 implements View.OnClickListener {
	final FindFragment.CardAdapter outer;
	final FindRecommendListItemDataModel model;
	final FindFragment.CardAdapter.CardViewHolder holder;

	RecommendItemClickListener2(FindFragment.CardAdapter outer, FindRecommendListItemDataModel model,
			FindFragment.CardAdapter.CardViewHolder holder) {
		super();
		this.outer = outer;
		this.model = model;
		this.holder = holder;
	}


	@Override
	public void onClick(View v) {
		if (UserManager.getInstance().isLogin()) {
			UserStateProcess.attendUser(this.model.getAbsId(), this.model.getMark(),
					this.outer.fragment.new AttendCallback(model, holder.shadowButton));
		} else {
			// No attend request is made in this case, so the click has to be repeated after login.
			UserManager.getInstance().doLogin(outer.fragment.getActivity());
		}
	}
}
