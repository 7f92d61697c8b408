package com.sina.engine.base.download;

import android.content.Context;

/**
 * One download, run by download() on a worker thread; stop() asks it to end at the next block.
 */
public abstract class BaseDownloadTask implements Runnable {

	protected final Context context;

	protected final DownloadConfig config;

	protected final DownloadItem downloadItem;

	protected volatile boolean finished;

	protected volatile boolean stopped;

	public BaseDownloadTask(Context context, DownloadConfig config, DownloadItem downloadItem) {
		this.context = context;
		this.config = config;
		this.downloadItem = downloadItem;
	}

	public abstract int download();

	/**
	 * The config hears of the end whatever way the download ended, failures included.
	 */
	@Override
	public void run() {
		download();
		finished = true;
		if (config != null) {
			config.onDownloadEnd(downloadItem.getUrl());
		}
	}

	public void stop() {
		stopped = true;
	}

	public boolean isFinished() {
		return finished;
	}

	public DownloadItem getDownloadItem() {
		return downloadItem;
	}

	/**
	 * Records the state on the item and passes it to the config.
	 */
	protected void notifyState(int state) {
		downloadItem.setState(state);
		if (config != null) {
			config.onDownloadState(downloadItem, state);
		}
	}
}
