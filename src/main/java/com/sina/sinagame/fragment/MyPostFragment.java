/*
 * Lists the user's forum posts stored in the my post database, one line of abs id each.
 * onCreateView fills a ListView through MyPostCacheTask.load. savePosts and deletePost change the
 * store through MyPostCacheTask.save and MyPostDeleteTask.delete, then reload every stored post
 * once the view exists. Each task call opens the database of getDbName and closes it in a finally
 * before returning. The filters decide by abs id what is read, replaced or removed.
 */
package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.MyPostModel;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Forum posts of the user kept in the my post database, one line each by abs id.
 */
public class MyPostFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	List<MyPostModel> items = new ArrayList<MyPostModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// An existing view is returned unchanged, so the list and adapter are built and filled
		// only once.
		if (!isViewNull()) {
			return mView;
		}
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		mView = listView;
		showItems(new MyPostCacheTask(this).load());
		return mView;
	}

	String getDbName() {
		return DBConstant.FORUM_MY_POST.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<MyPostModel> models) {
		// The given list itself becomes items. Null entries stay in it but get no adapter line, so
		// with a null present row positions and item indexes differ.
		items = models;
		adapter.clear();
		for (MyPostModel item : items) {
			if (item != null) {
				adapter.add(item.getAbsId());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** Keys pass on to the activity: this list holds nothing to close first. */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	/** Stores the given posts and shows all stored ones. */
	public void savePosts(List<MyPostModel> posts) {
		MyPostCacheTask task = new MyPostCacheTask(this);
		task.save(posts);
		// Without a view there is no adapter yet: the posts are stored only, and they show when
		// onCreateView first loads.
		if (adapter != null) {
			showItems(task.load());
		}
	}

	/** Removes the stored post of the given one's abs id and shows the rest. */
	public void deletePost(MyPostModel post) {
		// Deleting and reloading each open the database on their own; the delete closes it before
		// the reload opens it again.
		new MyPostDeleteTask(this).delete(post);
		if (adapter != null) {
			showItems(new MyPostCacheTask(this).load());
		}
	}

	/** Reads and writes the stored posts. */
	static class MyPostCacheTask {
		final MyPostFragment fragment;

		MyPostCacheTask(MyPostFragment fragment) {
			this.fragment = fragment;
		}

		List<MyPostModel> load() {
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				return db.queryList(new MyPostAllFilter(this));
			} finally {
				db.close();
			}
		}

		/** Each post replaces the stored one of its abs id. */
		void save(List<MyPostModel> posts) {
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				for (MyPostModel post : posts) {
					// Null posts and ones without an abs id are skipped, since the replace filter
					// compares abs ids.
					if (post != null && post.getAbsId() != null) {
						db.saveOrReplace(post, new MyPostIdFilter(this, post.getAbsId()));
					}
				}
			} finally {
				db.close();
			}
		}
	}

	/** Removes a stored post. */
	static class MyPostDeleteTask {
		final MyPostFragment fragment;

		MyPostDeleteTask(MyPostFragment fragment) {
			this.fragment = fragment;
		}

		void delete(MyPostModel post) {
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				// The filter matches every stored post whose abs id equals the given post's abs
				// id; no other field is compared.
				db.delete(new MyPostDeleteFilter(this, post));
			} finally {
				db.close();
			}
		}
	}

	static class MyPostIdFilter extends Predicate<MyPostModel> {
	    private static final long serialVersionUID = 1L;

	    final MyPostCacheTask outer;
	    final String id;

	    MyPostIdFilter(MyPostCacheTask outer, String id) {
	        this.outer = outer;
	        this.id = id;
	    }

	    @Override
	    public boolean match(MyPostModel model) {
	        return model != null && model.getAbsId().equals(this.id);
	    }
	}

	static class MyPostAllFilter extends Predicate<MyPostModel> {
	    private static final long serialVersionUID = 1L;

	    final MyPostCacheTask outer;

	    MyPostAllFilter(MyPostCacheTask outer) {
	        this.outer = outer;
	    }

	    @Override
	    public boolean match(MyPostModel model) {
	        // Accepts every stored object of the type, nulls included; showItems leaves the nulls
	        // out.
	        return true;
	    }
	}

	static class MyPostDeleteFilter extends Predicate<MyPostModel> {

	    final MyPostDeleteTask outer;
	    final MyPostModel deleteModel;

	    MyPostDeleteFilter(MyPostDeleteTask outer, MyPostModel deleteModel) {
	        this.outer = outer;
	        this.deleteModel = deleteModel;
	    }

	    @Override
	    public boolean match(MyPostModel model) {
	        return model.getAbsId().equals(this.deleteModel.getAbsId());
	    }
	}
}
