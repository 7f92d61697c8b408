/*
 * Gives one process-wide GameEngine, made on the first getInstance, whose RequestManager holds a
 * ListRequester. requestList copies its arguments into a ListRequestModel, wraps it in a TaskModel
 * and passes it with the callback to the TaskManager that AppContextHolder keeps.
 */
package com.sina.engine;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.task.TaskManager;

/**
 * The engine's requesters, reached as GameEngine.getInstance().requestManager.
 */
public class GameEngine {

	private static GameEngine instance;

	public final RequestManager requestManager = new RequestManager();

	/**
	 * Synchronized, so racing first calls still make a single instance.
	 */
	public static synchronized GameEngine getInstance() {
		if (instance == null) {
			instance = new GameEngine();
		}
		return instance;
	}

	public static class RequestManager {
		public final ListRequester listRequester = new ListRequester();
	}

	/**
	 * Pages of a typed list (e.g. type 1026, the gift search) from the server root, with the
	 * keyword, account, page, count and max id as parameters; the parsed "data" reaches the
	 * listener unconverted.
	 */
	public static class ListRequester {

		public void requestList(int type, String keyword, String account, int page, int count, String maxId,
				TaskCallback listener, boolean refresh) {
			ListRequestModel requestModel = new ListRequestModel();
			requestModel.type = type;
			requestModel.keyword = keyword;
			requestModel.account = account;
			requestModel.page = page;
			requestModel.count = count;
			requestModel.max_id = maxId;
			TaskManager manager = AppContextHolder.getInstance().getTaskManager();
			TaskModel task = new TaskModel(new HttpRequestConfig(), requestModel);
			// createMapKey gets the task with its filled-in request model already attached.
			task.setMapKey(manager.createMapKey(task));
			task.setIsRefresh(refresh);
			task.setPage(page);
			// getNet is the only step ordered for this task, and setNetRequest marks the task as a
			// network request.
			task.addTaskOrder(TaskTypeEnum.getNet);
			task.setNetRequest(true);
			// Queuing comes last, after every task setting above is in place.
			manager.addTask(task, listener, null);
		}
	}

	static class ListRequestModel extends RequestModel {
		private static final long serialVersionUID = 1L;

		/**
		 * requestList sets these one by one from its arguments, with maxId going into max_id.
		 */
		int type;
		String keyword;
		String account;
		int page;
		int count;
		String max_id;

		ListRequestModel() {
			super("", "");
		}
	}
}
