package com.sina.sina973.bussiness.forum.section;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.returnmodel.HotTypeReturnModel;

import java.util.ArrayList;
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
		// The server sends the followed sections themselves; they are kept as one group, as the
		// store and the load callback hold them, with the label the forum page gives it.
		List<HotTypeDetail> details = (List<HotTypeDetail>) model.getReturnModel();
		if (details != null && details.size() > 0) {
			HotTypeReturnModel group = new HotTypeReturnModel();
			group.setLabel("我关注的版块");
			group.setList(details);
			List<HotTypeReturnModel> returnModel = new ArrayList<HotTypeReturnModel>();
			returnModel.add(group);
			model.setReturnModel(returnModel);
			AttendTypeManager.persist(manager, returnModel, 0);
		}
	}
}
