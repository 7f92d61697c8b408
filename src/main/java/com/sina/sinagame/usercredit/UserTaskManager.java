/*
 * Caches each account's task list in memory, backed by a db4o file. onLoad groups the stored tasks
 * by account and merges them into the cache on the UI thread. onUserTaskListReceived accepts lists
 * only for the current account. onReceived then replaces the cached list when its content differs,
 * rewrites the stored rows in the background and gives managers copies of the tasks. getTaskInfo
 * finds one of the current user's tasks, falling back to ConfigurationManager when there is no
 * match.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.util.AppUtils;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTaskManager implements OnLoadListener, UserAddedListener,
		UserListener, OnUserTaskListReceivedListener, Serializable {

	/**
	 * Maps account guid to that account's tasks. Keys are case-sensitive here, while database
	 * matches ignore case.
	 */
	protected Map<String, List<Task>> saved;
	protected static UserTaskManager instance;
	static {
		// Singleton created when the class loads and registered with RunningEnvironment as a
		// manager.
		instance = new UserTaskManager();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static UserTaskManager getInstance() {
		return instance;
	}

	protected UserTaskManager() {
		saved = new HashMap<String, List<Task>>();
	}

	protected String getDbName() {
		return DBConstant.USER_TASKS_DB_NAME.getPath();
	}

	@Override
	public void onLoad() {
		final Map<String, List<Task>> map = new HashMap<String, List<Task>>();
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			List<Task> tasks = db.queryAll(Task.class);
			if (tasks != null) {
				for (Task task : tasks) {
					if (task != null && task.getAccount() != null) {
						// Tasks are grouped per account in read order: rows (a,t1), (b,t2), (a,t3)
						// give a→[t1,t3] and b→[t2].
						List<Task> list = map.get(task.getAccount());
						if (list == null) {
							list = new ArrayList<Task>();
						}
						list.add(task);
						map.put(task.getAccount(), list);
					}
				}
			}
		} finally {
			db.close();
		}

		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				onLoaded(map);
			}
		});
	}

	final void onLoaded(Map<String, List<Task>> map) {
		LogUtils.d("USERTASK", "onLoaded Map<String, List<Task>> values");
		// A loaded list replaces any cached list for the same account whole, not task by task.
		saved.putAll(map);
	}

	@Override
	public void onUserAdded(String guid, PlatformType from, UserItem user) {
		LogUtils.d("USERTASK", "onUserAdded.");
	}

	@Override
	public void onUserRemoved(UserItem user) {
		String account = user.getGuid();

		LogUtils.d("USERTASK", "onUserRemoved: remove:" + account);
		// The cache entry goes at once, and the stored rows are deleted later in the background.
		saved.remove(account);

		LogUtils.d("USERTASK", "onUserRemoved: after remove: saved.size()="
				+ saved.size() + "<" + saved.keySet() + ">");

		requestToRemoveData(account);// defer this request.
	}

	public List<Task> getUserTasks(String account) {
		// Returns the cached list itself when present, so changes to it change the cache. An
		// unknown account gets a new empty list that is not stored.
		List<Task> value = saved.get(account);
		if (value == null) {
			value = new ArrayList<Task>();
		}
		return value;
	}

	public List<Task> getUserTasks() {
		String account = UserManager.getInstance().getCurrentGuid();
		return getUserTasks(account);
	}
	
	/**
	 * Returns a copy of the first current-user task whose id equals taskID ignoring case. When
	 * nothing matches, including when there are no tasks, the answer comes from
	 * ConfigurationManager.
	 */
	public Task getTaskInfo(String taskID) {
		List<Task> tks = getUserTasks();
		if (tks != null) {
			Task task = null;
			for (Task tk : tks) {
				if (tk != null && tk.getTask_id() != null) {
					if (taskID.equalsIgnoreCase(tk.getTask_id())) {
						task = new Task();
						task.objectUpdate(tk);
						break;
					}
				}
			}
			if (task == null) {
				task = ConfigurationManager.getInstance().getTaskInfo(taskID);
			}
			return task;
		}
		
		return null;
	}

	protected synchronized void onReceived(final String account,
			List<Task> tasks) {
		if (account == null || account.length() == 0) {
			LogUtils.d("USERTASK", "onReceived:user invalid");
			return;
		}
		// An empty list is ignored, so a reply can never clear a cached list.
		if (tasks == null || tasks.size() == 0) {
			LogUtils.d("USERTASK", "onReceived: tasks invalid");
			return;
		}
		LogUtils.d("USERTASK", "onReceived");
		List<Task> save = getUserTasks(account);

		String ssave = AppUtils.describe(save);
		String rsave = AppUtils.describe(tasks);
		LogUtils.d("USERTASK", "savedTasks<" + ssave + ">");
		LogUtils.d("USERTASK", "receivedTasks<" + rsave + ">");

		if (!AppUtils.contentEquals(tasks, save, Task.class)) {
			LogUtils.d("USERTASK", "[RESULT]tasks changed:");
			// The received list itself is cached, not a copy.
			saved.put(account, tasks);

			// Queued in this order: delete the account's stored rows, then save each task.
			requestToRemoveData(account);// defer this request.
			requestToWriteData(account, tasks);// defer this request.

			dispatchUserTaskChanged(account, tasks);
		} else {
			LogUtils.d("USERTASK", "[RESULT]tasks no change, ignore it.");
		}
	}

	protected void requestToRemoveData(final String account) {
		if (account == null || account.length() == 0) {
			return;
		}
		RunningEnvironment.getInstance().runInBackground(new Runnable() {

			@Override
			public void run() {
				Db4oDatabase db = new Db4oDatabase(getDbName()).open();
				try {
					// also drops entries without an account
					db.delete(new Predicate<Task>() {
						@Override
						public boolean match(Task arg0) {
							return arg0 == null || arg0.getAccount() == null
									|| account.equalsIgnoreCase(arg0
											.getAccount());
						}
					}, Task.class.getName());
				} finally {
					db.close();
				}
			}
		});
	}

	protected void requestToWriteData(final String account,
			final List<Task> tasks) {
		// A null list still opens and closes the database but writes nothing.
		RunningEnvironment.getInstance().runInBackground(new Runnable() {

			@Override
			public void run() {
				Db4oDatabase db = new Db4oDatabase(getDbName()).open();
				try {

					if (tasks != null) {
						for (final Task task : tasks) {
							// Tasks without an account or task id are not saved. A row matches
							// on both account and task id, ignoring case.
							if (task != null && task.getAccount() != null
									&& task.getTask_id() != null) {
								db.saveOrUpdate(task, new Predicate<Task>() {
									@Override
									public boolean match(Task arg0) {
										return arg0 != null
												&& task.getAccount()
														.equalsIgnoreCase(
																arg0.getAccount())
												&& task.getTask_id()
														.equalsIgnoreCase(
																arg0.getTask_id());
									}
								}, Task.class.getName());
							}
						}
					}

				} finally {
					db.close();
				}
			}
		});
	}

	protected void dispatchUserTaskChanged(final String account,
			final List<Task> tasks) {
		LogUtils.d("USERTASK", "dispatchUserTaskChanged:user=" + account
				+ ", tasks.size=" + tasks.size());
		// Listeners get objectUpdate copies rather than the cached Task objects, and every
		// listener receives this same copied list.
		List<Task> values = new ArrayList<Task>();
		for (Task task : tasks) {
			Task ut = new Task();
			ut.objectUpdate(task);
			values.add(ut);
		}
		for (Object object : RunningEnvironment.getInstance().getManagers(
				OnUserTaskChangeListener.class)) {
			OnUserTaskChangeListener listener = (OnUserTaskChangeListener) object;
			listener.onUserTaskChanged(account, values);
		}
	}

	/**
	 * A list is dropped when it is null, the account is empty, or the account no longer equals the
	 * current guid ignoring case.
	 */
	@Override
	public void onUserTaskListReceived(String account, List<Task> tasks) {
		if (tasks == null) {
			return;
		}
		LogUtils.d("USERTASK", "onUserTaskListReceived:" + account + ", "
				+ tasks.size());

		if (account == null || account.length() == 0) {
			return;
		}
		String current = UserManager.getInstance().getCurrentGuid();
		if (!account.equalsIgnoreCase(current)) {
			LogUtils.d("USERTASK", "onUserTaskListReceived: current account["
					+ current + "] has been changed, ignore it.");
			return;
		}
		onReceived(account, tasks);
	}
}
