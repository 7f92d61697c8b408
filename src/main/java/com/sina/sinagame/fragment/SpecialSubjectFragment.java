package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.SpecialSubjectListModel;
import com.sina.sinagame.returnmodel.SpecialSubjectModel;
import java.util.ArrayList;
import java.util.List;

/**
 * The special subject kept in the special subject database: its entries, one line each by abs id.
 */
public class SpecialSubjectFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<SpecialSubjectListModel> items = new ArrayList<SpecialSubjectListModel>();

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
		showItems(loadEntries());
		return mView;
	}

	String getDbName() {
		return DBConstant.SPECIAL_SUBJECT_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<SpecialSubjectListModel> models) {
		items = models;
		adapter.clear();
		for (SpecialSubjectListModel item : items) {
			if (item != null) {
				adapter.add(item.getAbsId());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<SpecialSubjectListModel> loadEntries() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new SpecialSubjectListAllFilter(this));
		} finally {
			db.close();
		}
	}

	/**
	 * The database keeps one subject: the given one replaces what was stored, and each of its
	 * entries replaces the stored one of its abs id.
	 */
	public void saveSubject(SpecialSubjectModel subject) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.delete(new SpecialSubjectAllFilter(this));
			db.save(subject, new SpecialSubjectAllFilterB(this));
			if (subject.getList() != null) {
				for (SpecialSubjectListModel entry : subject.getList()) {
					if (entry != null && entry.getAbsId() != null) {
						db.saveOrReplace(entry, new SpecialSubjectAbsIdFilter(this, entry.getAbsId()));
					}
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadEntries());
		}
	}
}
