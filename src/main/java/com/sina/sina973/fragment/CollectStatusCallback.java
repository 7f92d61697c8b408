/*
 * Handles the reply to a collect-status check for a game detail screen by copying the first
 * entry's favorited flag into the fragment's collected field, then styling the collect button from
 * that field.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckCollectGameDetailModel;
import com.sina.sina973.returnmodel.CheckCollectGameReturnModel;
import com.sina.sina973.utils.UiUtils;

import java.util.List;

class CollectStatusCallback implements TaskCallback {
	final GameDetailFragment owner;

	CollectStatusCallback(GameDetailFragment gameDetailFragment) {
		super();
		this.owner = gameDetailFragment;
	}

	@Override
	public void onTaskFinished(TaskModel taskModel) {
		// All view work is skipped once the fragment is detached or its activity is gone or
		// finishing.
		if (owner.isDetached() || owner.getActivity() == null || owner.getActivity().isFinishing()) {
			return;
		}
		try {
			CheckCollectGameReturnModel collectCountModel = (CheckCollectGameReturnModel) taskModel.getReturnModel();
			if (collectCountModel != null) {
				List<CheckCollectGameDetailModel> checkCollectGameDetailModels = collectCountModel.getList();
				if (checkCollectGameDetailModels != null && checkCollectGameDetailModels.size() > 0) {
					owner.collected = checkCollectGameDetailModels.get(0).isFavorited();
				}
			}
		} finally {
			// This runs even if reading the reply throws; with an empty reply the button shows the
			// previous collected value. Selected uses 3dp padding and unselected uses 10dp.
			owner.collectButton.setSelected(owner.collected);
			if (owner.collected) {
				int dp = UiUtils.dp2px(owner.getContext(), 3.0F);
				owner.collectButton.setPadding(dp, dp, dp, dp);
			} else {
				int dp = UiUtils.dp2px(owner.getContext(), 10.0F);
				owner.collectButton.setPadding(dp, dp, dp, dp);
			}
		}
	}
}
