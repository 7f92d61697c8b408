/*
 * Applies a reply about agree and cai flags to a comment detail fragment. For each returned entry,
 * matching comments in the fragment's list get their flags set and their counts raised by one when
 * a flag is set. The fragment's main evaluate item gets its flags only, and the fragment then
 * refreshes its counts and list.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckCountModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;

import java.util.List;

class EvaluateCheckCallback implements TaskCallback {
	final CommentDetailFragment fragment;

	EvaluateCheckCallback(CommentDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onTaskFinished(TaskModel model) {
		// Only a result of 200 changes anything; a 200 with no entries still triggers the refresh.
		if (String.valueOf(200).equalsIgnoreCase(model.getResult())) {
			List<CheckCountModel> checkCountModelList = (List<CheckCountModel>) model.getReturnModel();
			if (checkCountModelList != null && checkCountModelList.size() > 0) {
				for (CheckCountModel checkCountModel : checkCountModelList) {
					for (EvaluateItemModel item : fragment.comments) {
						if (checkCountModel.getAbsId().equals(item.getAbsId())) {
							item.setIsAgree(checkCountModel.isAgree());
							if (checkCountModel.isAgree()) {
								// Example: agreeCount 5 with isAgree true becomes 6. The evaluate
								// item's counts are left unchanged below.
								item.setAgreeCount(item.getAgreeCount() + 1);
							}
							item.setIsCai(checkCountModel.isCai());
							if (checkCountModel.isCai()) {
								item.setCaiCount(item.getCaiCount() + 1);
							}
						}
					}
					if (checkCountModel.getAbsId().equals(fragment.evaluateItem.getAbsId())) {
						fragment.evaluateItem.setIsAgree(checkCountModel.isAgree());
						checkCountModel.isAgree();
						fragment.evaluateItem.setIsCai(checkCountModel.isCai());
						checkCountModel.isCai();
					}
				}
			}
			fragment.refreshCountsAndList();
		}
	}
}
