package com.sina.sinagame.commonmanager;

/**
 * Told when the subscription list was refreshed: msg is a message to show (null for none),
 * isLoadMore whether a further page was asked for.
 */
public interface RefreshListener {
	void onRefreshResult(String msg, boolean isLoadMore);
}
