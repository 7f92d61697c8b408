package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.IntegralGameDetailModel;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * The points game kept in the integral game detail database, shown by name.
 */
public class IntegralGameDetailFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<IntegralGameDetailModel> items = new ArrayList<IntegralGameDetailModel>();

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
		showItems(loadDetail());
		return mView;
	}

	String getDbName() {
		return DBConstant.INTEGRAL_GAME_DETAIL_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<IntegralGameDetailModel> models) {
		items = models;
		adapter.clear();
		for (IntegralGameDetailModel item : items) {
			if (item != null) {
				adapter.add(item.getName());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<IntegralGameDetailModel> loadDetail() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new IntegralStoredFilter(this));
		} finally {
			db.close();
		}
	}

	/** The database keeps one detail: the given one replaces what was stored. */
	public void saveDetail(IntegralGameDetailModel detail) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.delete(new IntegralAllFilter(this));
			db.save(detail, new IntegralStoredFilter(this));
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadDetail());
		}
	}

	/**
	 * Accepts every stored detail model, null included, so a query with it returns all of them.
	 */
	static class IntegralAllFilter extends Predicate<IntegralGameDetailModel>
	{
	    private static final long serialVersionUID = 1L;
	    final IntegralGameDetailFragment outer;
    
	    IntegralAllFilter(final IntegralGameDetailFragment outer)
	    {
	        super();
	        this.outer = outer;
	    }
    
	    @Override
	    public boolean match(final IntegralGameDetailModel candidate)
	    {
	        return true;
	    }
	}

	/**
	 * Accepts every stored detail model, null included, so a query with it returns all of them.
	 */
	static class IntegralStoredFilter extends Predicate<IntegralGameDetailModel>
	{
	    private static final long serialVersionUID = 1L;
	    final IntegralGameDetailFragment outer;
    
	    IntegralStoredFilter(final IntegralGameDetailFragment outer)
	    {
	        super();
	        this.outer = outer;
	    }
    
	    @Override
	    public boolean match(final IntegralGameDetailModel candidate)
	    {
	        return true;
	    }
	}
}
