package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.SubscribeListModel;
import com.sina.sinagame.returnmodel.SubscribedModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscriptions of the user kept in the subscribe list database, one line each by title.
 */
public class SubscribeFragment extends TitleListFragment<SubscribeListModel> {
	String getDbName() {
		return DBConstant.SUBSCRIBE_LIST_DB_NAME.getPath();
	}

	@Override
	List<SubscribeListModel> load() {
		return loadSubscriptions();
	}

	@Override
	String title(SubscribeListModel item) {
		return item.getAbstitle();
	}

	List<SubscribeListModel> loadSubscriptions() {
		List<SubscribeListModel> subscriptions = new ArrayList<SubscribeListModel>();
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (SubscribedModel subscribed : db.queryList(new SubscribedAllFilter(this))) {
				if (subscribed.getList() != null) {
					subscriptions.addAll(subscribed.getList());
				}
			}
		} finally {
			db.close();
		}
		return subscriptions;
	}

	/** The database keeps one subscription list: the given one replaces what was stored. */
	public void saveSubscriptions(SubscribedModel subscribed) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.delete(new SubscribedAllFilterB(this));
			db.save(subscribed, new SubscribedAllFilter(this));
		} finally {
			db.close();
		}
		reload();
	}
}
