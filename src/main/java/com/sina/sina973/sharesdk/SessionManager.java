/*
 * Singleton that registers itself with RunningEnvironment on creation and does session start-up
 * work in onInitialized. The static block creates it when the class loads, so registration happens
 * without an explicit getInstance call. onInitialized sets the flag, posts a SessionUpdatedEvent
 * on the default EventBus, starts the usage-stats upload, sets up push and requests task config
 * and status. For a logged-in user it also checks user state and refreshes attend types.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.RunningEnvironment;
import com.sina.sina973.bussiness.forum.section.AttendTypeManager;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.request.process.CheckUserStateProcess;
import com.sina.sina973.upush.PushManager;
import com.sina.sina973.utils.UsageStatsUploadTask;

import common.framework.account.core.event.SessionUpdatedEvent;

public class SessionManager implements UserItemListener, OnInitializedListener {

	private static SessionManager instance;
	private boolean initialized = false;

	public static SessionManager getInstance() {
		// Locking on the class makes concurrent first calls build a single instance.
		synchronized (SessionManager.class) {
			if (instance == null) {
				instance = new SessionManager();
				instance.initialized = false;
			}
		}
		return instance;
	}

	static {
		// Creating the instance registers it with RunningEnvironment.
		getInstance();
	}

	private SessionManager() {
		RunningEnvironment.getInstance().addManager(this);
	}

	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void onInitialized() {
		instance.initialized = true;
		org.greenrobot.eventbus.EventBus.getDefault().post(new SessionUpdatedEvent());
		new UsageStatsUploadTask().execute();

		PushManager.getInstance().init(RunningEnvironment.getInstance().getApplicationContext());

		UsrTaskManager.getInstance().sendUpdateTaskConfig();
		UsrTaskManager.getInstance().sendUpdateTaskStatus();
		if (UserManager.getInstance().isLogin()) {
			//登录状态也请求下用户信息
			CheckUserStateProcess.checkUserState(true);
            AttendTypeManager.getInstance().refreshFromServer(true);

		}
	}

	@Override
	public void onUserItemReceived(UserItem userItem) {
	}

}
