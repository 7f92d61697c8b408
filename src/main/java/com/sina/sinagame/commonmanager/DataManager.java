/*
 * Persists subscriptions as one SubscribedModel record holding the whole list. Each change reads
 * every stored list, edits it in memory, deletes the stored records, saves the new one, then posts
 * a refresh to the UI thread. Each read and write opens and closes the database itself. The
 * singleton is made lazily with double-checked locking, and the synchronized methods lock on that
 * instance.
 */
package com.sina.sinagame.commonmanager;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.SubscribeListModel;
import com.sina.sinagame.returnmodel.SubscribedModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the media the user subscribed to, as one subscribed list in the subscribe list database,
 * and tells the RefreshListeners on the UI thread whenever it changes.
 */
public class DataManager {
	private static DataManager instance;

	public static DataManager getInstance() {
		if (instance == null) {
			synchronized (DataManager.class) {
				if (instance == null) {
					instance = new DataManager();
				}
			}
		}
		return instance;
	}

	String getDbName() {
		return DBConstant.SUBSCRIBE_LIST_DB_NAME.getPath();
	}

	/** The stored subscriptions. */
	public synchronized List<SubscribeListModel> getSubscribes() {
		List<SubscribeListModel> subscribes = new ArrayList<SubscribeListModel>();
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			// The lists of all stored records are merged, so if several records exist their
			// entries are joined; null records and null lists are skipped.
			for (SubscribedModel subscribed : db.queryList(new SubscribedModelMatchAll(this))) {
				if (subscribed != null && subscribed.getList() != null) {
					subscribes.addAll(subscribed.getList());
				}
			}
		} finally {
			// Closed in finally so a failed query still releases the database.
			db.close();
		}
		return subscribes;
	}

	synchronized void saveSubscribes(List<SubscribeListModel> subscribes) {
		SubscribedModel subscribed = new SubscribedModel();
		subscribed.setList(subscribes);
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			// Deleting every record before saving leaves one stored list, which getSubscribes
			// reads back whole.
			db.delete(new SubscribedModelMatchAllSerial(this));
			db.save(subscribed, new SubscribedModelMatchAll(this));
		} finally {
			db.close();
		}
	}

	/** Marks each media of the list subscribed ("1") or not ("0"), as the stored subscriptions say. */
	public void updateSubscribeList(List<SubscribeListModel> mediaList) {
		if (mediaList == null) {
			return;
		}
		// Stored ids go into a set. For example, stored ids {a, b} mark media a "1" and media c
		// "0".
		Set<String> ids = new HashSet<String>();
		for (SubscribeListModel subscribe : getSubscribes()) {
			ids.add(subscribe.getAbsId());
		}
		for (SubscribeListModel media : mediaList) {
			if (media != null) {
				media.setIsSubscried(ids.contains(media.getAbsId()) ? "1" : "0");
			}
		}
	}

	public synchronized void subscribe(SubscribeListModel media) {
		List<SubscribeListModel> subscribes = getSubscribes();
		// Dropping entries with the same id first keeps one entry per media, so subscribing a
		// stored media again replaces it instead of adding a duplicate.
		removeById(subscribes, media.getAbsId());
		media.setIsSubscried("1");
		subscribes.add(media);
		saveSubscribes(subscribes);
		refreshSubscribes(false, String.valueOf(System.currentTimeMillis()));
	}

	public synchronized void unsubscribe(SubscribeListModel media) {
		List<SubscribeListModel> subscribes = getSubscribes();
		removeById(subscribes, media.getAbsId());
		media.setIsSubscried("0");
		saveSubscribes(subscribes);
		refreshSubscribes(false, String.valueOf(System.currentTimeMillis()));
	}

	static void removeById(List<SubscribeListModel> subscribes, String absId) {
		// Walks backwards so removing index i does not shift the entries not yet checked; entries
		// that are null or have a null id are dropped too.
		for (int i = subscribes.size() - 1; i >= 0; i--) {
			if (subscribes.get(i) == null || subscribes.get(i).getAbsId() == null
					|| subscribes.get(i).getAbsId().equals(absId)) {
				subscribes.remove(i);
			}
		}
	}

	/**
	 * Tells the listeners the subscriptions changed; time is when the refresh was asked for.
	 */
	public void refreshSubscribes(final boolean isLoadMore, String time) {
		// Listeners are called on the UI thread with a null message, whatever thread made the
		// change.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (RefreshListener listener : RunningEnvironment.getInstance().getUIListeners(RefreshListener.class)) {
					listener.onRefreshResult(null, isLoadMore);
				}
			}
		});
	}
}
