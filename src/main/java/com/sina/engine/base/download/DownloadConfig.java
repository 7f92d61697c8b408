package com.sina.engine.base.download;

/**
 * What a download task reports to: its listeners, and the manager that forgets the url once the
 * task ends.
 */
public interface DownloadConfig {

	void onDownloadState(DownloadItem item, int state);

	void onDownloadEnd(String url);
}
