package com.sina.sinagame.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

import java.util.ArrayList;

/**
 * Second callback of a request that refreshes by itself: hands back what the database holds for a
 * page, and the task the request belongs to (null when it stands alone).
 */
public interface AutoRefreshCallBack extends TaskCallback {

	@SuppressWarnings("rawtypes")
	ArrayList getFromDb(int page, int dbsize);

	TaskModel getParentTaskModel();
}
