/*
 * Shows the live pages stored in the video live database, one line each, as the count of
 * recommended lives over the count of hot lives. onCreateView builds the list once and loads it.
 * saveLive deletes every stored page, saves the given one and, once the view exists, loads the
 * list again. Each database use opens a Db4oDatabase and closes it in a finally block.
 */
package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.VideoLiveModel;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * The live page kept in the video live database: how many recommended and hot lives it holds.
 */
public class VideoLiveFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<VideoLiveModel> items = new ArrayList<VideoLiveModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// When a view already exists it is returned as it is, so the list is built and loaded only
		// once.
		if (!isViewNull()) {
			return mView;
		}
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		// Keeping the list as mView makes later onCreateView calls return it instead of building
		// again.
		mView = listView;
		showItems(loadLive());
		return mView;
	}

	String getDbName() {
		return DBConstant.VIDEO_LIVE_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<VideoLiveModel> models) {
		items = models;
		adapter.clear();
		for (VideoLiveModel item : items) {
			if (item != null) {
				// A null list counts as 0; for example, 3 recommended lives and a null hot list
				// give "3 / 0".
				adapter.add((item.getRecommendList() == null ? 0 : item.getRecommendList().size()) + " / " + (item.getHotList() == null ? 0 : item.getHotList().size()));
			}
		}
		// Tells the ListView to redraw after the lines were replaced.
		adapter.notifyDataSetChanged();
	}

	List<VideoLiveModel> loadLive() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new VideoLiveStoredFilter(this));
		} finally {
			// Closing in finally releases the database even when the query throws.
			db.close();
		}
	}

	/** The database keeps one live page: the given one replaces what was stored. */
	public void saveLive(VideoLiveModel live) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			// The delete filter matches every stored object, so after the save only the given page
			// is kept.
			db.delete(new VideoLiveAllFilter(this));
			db.save(live, new VideoLiveStoredFilter(this));
		} finally {
			db.close();
		}
		// The adapter is null until onCreateView has run, so a save made before then only writes
		// to the database.
		if (adapter != null) {
			showItems(loadLive());
		}
	}

	static class VideoLiveAllFilter  extends Predicate<VideoLiveModel> {
		final VideoLiveFragment fragment;
    
	    VideoLiveAllFilter(final VideoLiveFragment fragment) {
	        this.fragment = fragment;
	    }
    
	    public boolean match(final VideoLiveModel model) {
	        // Matches every stored live page, so delete removes them all.
	        return true;
	    }
	}

	static class VideoLiveStoredFilter extends Predicate<VideoLiveModel> {
		private static final long serialVersionUID = 1L;
	
		final VideoLiveFragment fragment;
    
	    VideoLiveStoredFilter(final VideoLiveFragment fragment) {
	        this.fragment = fragment;
	    }
    
	    public boolean match(final VideoLiveModel model) {
	        // Also matches every object, so a query returns all stored pages.
	        return true;
	    }
	}
}
