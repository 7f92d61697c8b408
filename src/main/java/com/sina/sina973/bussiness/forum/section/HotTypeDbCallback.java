/*
 * Database side of HotTypeManager.refreshFromServer, working on the hot-sections store (forumType
 * 1). prepareResult puts the stored groups into the task, or null when none are stored.
 * cacheResult saves the groups the server returned.
 */
package com.sina.sina973.bussiness.forum.section;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.HotTypeReturnModel;

import java.util.List;

class HotTypeDbCallback extends RequestCallback
{
	final HotTypeManager manager;

	HotTypeDbCallback(HotTypeManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void prepareResult(TaskModel task)
	{
		List<HotTypeReturnModel> list = manager.loadFromDb(1);

		if (list != null && list.size() > 0)
			task.setReturnModel(list);
		else
			task.setReturnModel(null);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void cacheResult(TaskModel model)
	{
		// On page 1 the store is emptied first, so groups the server no longer sends do not stay
		// behind.
		if (model.getPage() == 1)
		{
			manager.clearDb(1);
		}

		List<HotTypeReturnModel> returnModel = (List<HotTypeReturnModel>) model.getReturnModel();
		if (returnModel != null && returnModel.size() > 0)
		{
			HotTypeManager.persist(manager, returnModel, 1);
		}
	}
}
