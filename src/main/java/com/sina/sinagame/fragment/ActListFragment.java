package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.ActListModel;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * List of the activities kept in the activity list database, one line each by abs id.
 */
public class ActListFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<ActListModel> items = new ArrayList<ActListModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		mView = listView;
		showItems(loadActs());
		return mView;
	}

	String getDbName() {
		return DBConstant.ACT_LIST_FRAGMENT_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<ActListModel> models) {
		items = models;
		adapter.clear();
		for (ActListModel item : items) {
			if (item != null) {
				adapter.add(item.getAbsId());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<ActListModel> loadActs() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new ActAllFilter(this));
		} finally {
			db.close();
		}
	}

	/** Stores the given activities, each replacing the stored one of its abs id, and shows them all. */
	public void saveActs(List<ActListModel> acts) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (ActListModel act : acts) {
				if (act != null && act.getAbsId() != null) {
					db.saveOrReplace(act, new ActAbsIdFilter(this, act.getAbsId()));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadActs());
		}
	}

	static class ActAbsIdFilter extends Predicate<ActListModel> {
		/**
		 * Matches stored models whose abs id equals absId. Null models never match.
		 */
		final ActListFragment outer;

		ActAbsIdFilter(ActListFragment actListFragment, String absId) {
			this.outer = actListFragment;
			this.absId = absId;
		}

		private static final long serialVersionUID = 1L;
		final String absId;

		@Override
		public boolean match(ActListModel model) {
			// absId is the receiver of equals, so it must be non-null. A model whose abs id is null
			// does not match.
			if (model != null && this.absId.equals(model.getAbsId())) {
				return true;
			}

			return false;
		}
	}

	static class ActAllFilter extends Predicate<ActListModel> {
		/**
		 * Matches every record, so the query returns all stored ActListModel objects.
		 */
		final ActListFragment this$0;

		ActAllFilter(ActListFragment actListFragment) {
			super();
			this$0 = actListFragment;
		}
	
		private static final long serialVersionUID = 1L;

		@Override
		public boolean match(ActListModel model) {
			return true;
		}
	}
}
