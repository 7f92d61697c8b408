/*
 * Final callback for HotTypeManager.refreshFromServer: it appends each returned group that has
 * sections to the collected list built for that refresh, then replaces the manager's cache with
 * that list.
 */
package com.sina.sina973.bussiness.forum.section;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.HotTypeReturnModel;

import java.util.ArrayList;
import java.util.List;

class HotTypeCollectCallback implements TaskCallback
{
	final HotTypeManager manager;
	final ArrayList collected;

	HotTypeCollectCallback(HotTypeManager manager, ArrayList arrayList)
	{
		this.manager = manager;
		this.collected = arrayList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskFinished(TaskModel task)
	{
		List<HotTypeReturnModel> returnModel = (List<HotTypeReturnModel>) task.getReturnModel();
		if (returnModel != null && returnModel.size() > 0)
		{
			for (int i = 0; i < returnModel.size(); i++)
			{
				// Groups with a null or empty section list are dropped; e.g. of three groups where
				// one is empty, only two reach the cache.
				if (returnModel.get(i).getList() != null && returnModel.get(i).getList().size() > 0)
				{
					collected.add(returnModel.get(i));
				}
			}
			manager.replaceCache(collected, true);
		}
	}
}
