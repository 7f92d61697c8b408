package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.ImagesListMode;
import com.sina.sinagame.constant.DBConstant;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Picture sets of one channel (argument "channelId") kept in the images list database, one line each.
 */
public class ImagesItemFragment extends BaseFragment {
	String channelId;
	ListView listView;
	ArrayAdapter<String> adapter;
	List<ImagesListMode> items = new ArrayList<ImagesListMode>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		if (getArguments() != null) {
			channelId = getArguments().getString("channelId");
		}
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		mView = listView;
		showItems(loadImages());
		return mView;
	}

	String getDbName() {
		return DBConstant.IMAGES_LIST_DB_NAME.getPath(channelId);
	}

	/** Shows the items one line each. */
	void showItems(List<ImagesListMode> models) {
		items = models;
		adapter.clear();
		for (ImagesListMode item : items) {
			if (item != null) {
				adapter.add(item.getContent());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<ImagesListMode> loadImages() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new ImagesChannelFilter(this));
		} finally {
			db.close();
		}
	}

	/** Stores the given picture sets, each replacing the stored one of its id and channel, and shows them all. */
	public void saveImages(List<ImagesListMode> images) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			for (ImagesListMode set : images) {
				if (set != null && set.getImages_id() != null && set.getChannel_id() != null) {
					db.saveOrReplace(set, new ImagesIdFilter(this, set.getImages_id(), set.getChannel_id()));
				}
			}
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadImages());
		}
	}

	/**
	 * Matches stored lists with both the given images id and channel id. Candidate ids must be
	 * non-null, or equals throws.
	 */
	static class ImagesIdFilter extends Predicate<ImagesListMode>
	{
	    private static final long serialVersionUID = 1L;
	    final ImagesItemFragment outer;
	    final String imagesId;
	    final String channelId;
    
	    ImagesIdFilter(final ImagesItemFragment outer,String imagesId,String channelId)
	    {
	        super();
	        this.outer = outer;
	        this.imagesId = imagesId;
	        this.channelId = channelId;
	    }
    
	    @Override
	    public boolean match(final ImagesListMode candidate)
	    {
	        return candidate!=null && candidate.getImages_id().equals(imagesId) && candidate.getChannel_id().equals(channelId);
	    }
	}

	/**
	 * Matches stored lists whose channel id equals the outer fragment's channelId, read again at each
	 * match.
	 */
	static class ImagesChannelFilter extends Predicate<ImagesListMode>
	{
	    private static final long serialVersionUID = 1L;
	    final ImagesItemFragment outer;
    
	    ImagesChannelFilter(final ImagesItemFragment outer)
	    {
	        super();
	        this.outer = outer;
	    }
    
	    @Override
	    public boolean match(final ImagesListMode candidate)
	    {
	        return candidate!=null && candidate.getChannel_id().equals(outer.channelId);
	    }

	}
}
