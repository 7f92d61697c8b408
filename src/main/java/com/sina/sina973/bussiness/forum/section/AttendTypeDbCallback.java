package com.sina.sina973.bussiness.forum.section;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.HotTypeReturnModel;

import java.util.List;

/**
 * Database side of the followed types request, always using the store for forum type 0.
 */
class AttendTypeDbCallback extends RequestCallback {
	final AttendTypeManager manager;

	AttendTypeDbCallback(AttendTypeManager manager) {
		this.manager = manager;
	}

	@Override
	public void prepareResult(TaskModel task) {
		List<HotTypeReturnModel> list = manager.loadFromDb(0);
		// The task's return model is left as it is only when the store exists and holds no rows.
		if (list == null)
			task.setReturnModel(null);
		else if (list.size() != 0)
			task.setReturnModel(list);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void cacheResult(TaskModel model) {
		// Only page 1 wipes the stored rows; later pages add to them.
		if (model.getPage() == 1) {
			manager.clearDb(0);
		}
		List<HotTypeReturnModel> returnModel = (List<HotTypeReturnModel>) model
				.getReturnModel();
		if (returnModel != null && returnModel.size() > 0) {
			AttendTypeManager.persist(manager, returnModel, 0);
		}
	}
}
