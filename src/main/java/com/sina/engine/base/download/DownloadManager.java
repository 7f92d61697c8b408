/*
 * Keeps one task per url in a map under this object's lock and queues the tasks on a single worker
 * thread. Each task reports back here: its states are posted to the main looper for the listeners,
 * and its end frees the url for a new start.
 */
package com.sina.engine.base.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads one at a time and tells its listeners of each state on the main thread. A url
 * already downloading is not started twice.
 */
public class DownloadManager implements DownloadConfig {

	private final Context context;

	/**
	 * Copy-on-write, so a listener can be removed while a posted loop is iterating over the list.
	 */
	private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();

	/**
	 * Touched only under the lock, since the worker thread removes entries while callers add them.
	 */
	private final Map<String, BaseDownloadTask> running = new HashMap<String, BaseDownloadTask>();

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public DownloadManager(Context context) {
		this.context = context;
	}

	public void addDownloadListener(DownloadListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeDownloadListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Saves the url's file under "image", named after the url's hash and keeping its extension.
	 */
	public void startDownload(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		DownloadItem item = new DownloadItem();
		item.setUrl(url);
		item.setChildDir("image");
		item.setFileName(String.valueOf(url.hashCode()));
		String path = url.split("[?#]", 2)[0];
		int dot = path.lastIndexOf('.');
		// Strips query and fragment first, so ".../x.jpg?s=1" gives ".jpg", while ".../v1.2/file"
		// gives "" because its dot lies before the last slash.
		item.setSuffixName(dot > path.lastIndexOf('/') ? path.substring(dot) : "");
		startDownload(item);
	}

	public synchronized void startDownload(DownloadItem item) {
		if (item == null || TextUtils.isEmpty(item.getUrl()) || running.containsKey(item.getUrl())) {
			return;
		}
		BaseDownloadTask task = new HttpDownloadTask(context, this, item);
		// Put before execute, so a repeat start is ignored even while the task still waits in the
		// queue.
		running.put(item.getUrl(), task);
		executor.execute(task);
	}

	public synchronized void stopDownload(String url) {
		BaseDownloadTask task = running.get(url);
		if (task != null) {
			task.stop();
		}
	}

	@Override
	public void onDownloadState(final DownloadItem item, final int state) {
		// The item is the task's live object, so listeners should read the state argument;
		// item.getState may have moved on by the time this runs.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener listener : listeners) {
					listener.downLoadCallBack(item, state);
				}
			}
		});
	}

	@Override
	public synchronized void onDownloadEnd(String url) {
		running.remove(url);
	}
}
