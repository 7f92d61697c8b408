/*
 * Sends activity launches through one shared singleton, which queues intents and starts them one
 * at a time from the activity given to setActivity. enqueue launches at once only while the status
 * is WAITING. Once an intent is started the status becomes OPENING, and later intents stay queued
 * until openNextIntent is called again. Intents of type "actNotifcationtype" start only when the
 * "mymain" child of the "main" fragment is visible and the activity is alive; other intents only
 * need the activity to be alive and not finishing.
 */
package com.sina.sinagame.activityqueue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.sina.sinagame.fragment.MyMainFragment;

import java.util.concurrent.ArrayBlockingQueue;

public class ActivityQueueManager {
	private static ActivityQueueManager instance;
	/**
	 * Holds at most 10 intents. On a full queue, add throws and enqueue swallows the exception, so
	 * an eleventh intent is dropped without a launch attempt.
	 */
	private ArrayBlockingQueue<Intent> intentQueue = new ArrayBlockingQueue<Intent>(10);
	private Activity activity;

	/**
	 * Stores a Status ordinal. It starts as WAITING, so the first enqueue opens immediately.
	 */
	private int status = Status.WAITING.ordinal();// init

	public static ActivityQueueManager getInstance() {
		if (instance == null) {
			synchronized (ActivityQueueManager.class) {
				if (instance == null) {
					instance = new ActivityQueueManager();
				}
			}
		}
		return instance;
	}

	private enum Status {
		WAITING, // 等待打开,此状态下当入列时即检测状态,如符合条件即打开
		OPENING // 打开中
	}

	/**
	 * 判断是否弹出窗口的限制条件
	 */
	private boolean isMainFragmentVisible() {
		boolean result = false;
		FragmentManager activityFm = ((FragmentActivity) activity)
				.getSupportFragmentManager();
		Fragment fragment = activityFm
				.findFragmentByTag("main");
		if (null != fragment) {
			FragmentManager fm0 = fragment.getChildFragmentManager();
			MyMainFragment myMain = (MyMainFragment) fm0
					.findFragmentByTag("mymain");
			if (null != myMain) {
				// The class must be exactly MyMainFragment; a subclass instance fails this check.
				boolean b0 = myMain.getClass() == MyMainFragment.class;
				boolean b1 = myMain.isVisible(); // 只有在首页的Fragment可见时,才弹出窗口
				boolean b2 = isActivityAlive(); // Activity存活

				if (b0 && b1 && b2) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 判断Activity是否存活
	 */
	private boolean isActivityAlive() {
		boolean result = false;
		if (activity != null && !activity.isFinishing()) {
			result = true;
		}
		return result;
	}

	/**
	 * 设置起动的容器Activity
	 */
	public void setActivity(Activity activity) {
		// Writes through the static instance, so getInstance must have run first.
		// isMainFragmentVisible later casts this activity to FragmentActivity.
		instance.activity = activity;
	}

	/**
	 * 将需要启动的Intent装入队列,并在入列的时候检测是否需要启动
	 */
	public void enqueue(Intent intent) {
		try {
			intentQueue.add(intent);
			if (status == Status.WAITING.ordinal()) {
				openNextIntent();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 打开下一个Activity
	 */
	public void openNextIntent() {
		try {
			// The intent is removed even when it cannot be started, so a rejected intent is
			// discarded rather than retried. On an empty queue, remove throws and the catch resets
			// the status to WAITING.
			Intent intent = intentQueue.remove();
			if (intent != null && activity != null) {
				if ("actNotifcationtype".equals(
						intent.getType())) {
					if (isMainFragmentVisible()) {
						activity.startActivity(intent);
						status = Status.OPENING.ordinal();
					} else {
						status = Status.WAITING.ordinal();
					}
				} else {
					if (isActivityAlive()) {
						activity.startActivity(intent);
						status = Status.OPENING.ordinal();
					} else {
						status = Status.WAITING.ordinal();
					}
				}
			} else {
				status = Status.WAITING.ordinal();
			}
		} catch (Exception e) {
			status = Status.WAITING.ordinal();
		}
	}
}
