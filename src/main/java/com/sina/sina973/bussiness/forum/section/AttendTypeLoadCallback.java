/*
 * Final callback for AttendTypeManager.refreshFromServer: it copies the returned list of section
 * groups into the manager's in-memory cache.
 */
package com.sina.sina973.bussiness.forum.section;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.HotTypeReturnModel;

import java.util.List;

class AttendTypeLoadCallback  implements TaskCallback {
	final AttendTypeManager manager;

	AttendTypeLoadCallback(AttendTypeManager manager) {
		this.manager = manager;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskFinished(TaskModel task) {
		List<HotTypeReturnModel> returnModel = (List<HotTypeReturnModel>) task.getReturnModel();
		// A missing or empty result leaves the existing cache untouched, so the last groups are
		// kept.
		if (returnModel != null && returnModel.size() > 0) {
			manager.replaceCache(returnModel, true);
		}
	}
}
