package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.AnchorListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * List of the anchors kept in the anchor database, one line each by nickname.
 */
public class KanHomeAnchorFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<AnchorListModel> items = new ArrayList<AnchorListModel>();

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
		showItems(loadAnchors());
		return mView;
	}

	String getDbName() {
		return DBConstant.KAN_DB_ANCHORS.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<AnchorListModel> models) {
		items = models;
		adapter.clear();
		for (AnchorListModel item : items) {
			if (item != null) {
				adapter.add(item.getNickname());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<AnchorListModel> loadAnchors() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new AnchorAllFilter(this));
		} finally {
			db.close();
		}
	}

	/** Stores the given anchors, each replacing the stored one of its uid, and shows them all. */
	public void saveAnchors(List<AnchorListModel> anchors) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (AnchorListModel anchor : anchors) {
				if (anchor != null && anchor.getUid() != null) {
					db.saveOrReplace(anchor, new AnchorUidFilter(this, anchor.getUid()));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadAnchors());
		}
	}

	/**
	 * Matches anchors whose uid equals the given uid, ignoring case. The candidate uid must be
	 * non-null.
	 */
	static class AnchorUidFilter extends Predicate<AnchorListModel> {
	    final KanHomeAnchorFragment outer;
	    final String uid;

	    AnchorUidFilter(final KanHomeAnchorFragment outer, final String uid) {
	        super();
	        this.outer = outer;
	        this.uid = uid;
	    }

	    @Override
	    public boolean match(final AnchorListModel candidate) {
	        return candidate != null && candidate.getUid().equalsIgnoreCase(uid);
	    }
	}

	/**
	 * Matches every stored anchor model that is not null.
	 */
	static class AnchorAllFilter extends Predicate<AnchorListModel> {
	    final KanHomeAnchorFragment outer;

	    AnchorAllFilter(final KanHomeAnchorFragment outer) {
	        super();
	        this.outer = outer;
	    }

	    @Override
	    public boolean match(final AnchorListModel candidate) {
	        return candidate != null;
	    }
	}
}
