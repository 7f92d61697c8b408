package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.widget.Toast;

import com.android.overlay.connection.ConnectionType;
import com.android.overlay.manager.NetworkManager;

/**
 * Runs a button's task only while the network is up; without a network it tells the user so and
 * the task does not run. Screens also hand it their connection changes to tell the user.
 */
public class CheckStateButtonAgent {

	protected Activity activity;
	protected Runnable runnable;

	protected CheckStateButtonAgent() {
	}

	public CheckStateButtonAgent(Activity activity) {
		this.activity = activity;
	}

	public CheckStateButtonAgent(Activity activity, Runnable task) {
		this(activity);
		this.runnable = task;
		if (task == null || activity == null || activity.isFinishing()) {
			return;
		}
		if (!stateIllegal()) {
			task.run();
		}
	}

	/**
	 * True, after telling the user, when there is no network.
	 */
	protected boolean stateIllegal() {
		if (ConnectionType.NONE == NetworkManager.getInstance().getType()) {
			onConnectionClosed();
			return true;
		}
		return false;
	}

	public void onConnectionChanged(ConnectionType type) {
		if (ConnectionType.NONE == type) {
			onConnectionClosed();
		}
	}

	public void onConnectionClosed() {
		if (activity != null && !activity.isFinishing()) {
			Toast.makeText(activity, "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}
}
