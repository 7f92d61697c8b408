/*
 * Click handler for one evaluation row that opens the game detail screen for that row's game id,
 * using the activity of the adapter's owning fragment.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.EvaluateItemModel;

class EvaluateClickListener2 implements View.OnClickListener {
	final EvaluateListFragment.EvaluateAdapter outer;
	final EvaluateItemModel evaluateItem;

	EvaluateClickListener2(EvaluateListFragment.EvaluateAdapter outer,
			EvaluateItemModel evaluateItem) {
		this.outer = outer;
		this.evaluateItem = evaluateItem;
	}
	@Override
	public void onClick(View v) {
		GameDetailFragment.launchGameDetail(outer.outer.getActivity(), evaluateItem.getAbsId());
	}
}
