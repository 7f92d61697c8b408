package com.sina.engine.base.download;

/**
 * Told of each state change of a download (see DownloadItem.getState), on the main thread.
 */
public interface DownloadListener {

	void downLoadCallBack(DownloadItem item, int result);
}
