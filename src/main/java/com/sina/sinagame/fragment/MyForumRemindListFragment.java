/*
 * Lists the replies stored in the my remind database, one line of content each. onCreateView
 * builds a ListView with a string adapter and fills it through RemindCacheTask.load. saveReminds
 * writes through RemindCacheTask.save and, once the view exists, reloads every stored reply. Each
 * task call opens the database named by getDbName and closes it before returning. The two filters
 * pick what a query or replace touches: every reply, or the ones with a given comment id.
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
import com.sina.sinagame.returnmodel.ForumCommentModel;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Replies to the user kept in the my remind database, one line each by content.
 */
public class MyForumRemindListFragment extends BaseFragment {
	ListView listView;
	ArrayAdapter<String> adapter;
	/**
	 * Starts empty so readers see no entries before the first load. showItems replaces it with the
	 * loaded list itself, and MessageDetailFragment searches it by comment id.
	 */
	List<ForumCommentModel> items = new ArrayList<ForumCommentModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// An existing view is returned as it stands, so the adapter is built and filled only on
		// the first call.
		if (!isViewNull()) {
			return mView;
		}
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		mView = listView;
		showItems(new RemindCacheTask(this).load());
		return mView;
	}

	String getDbName() {
		return DBConstant.FORUM_MY_REMIND.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<ForumCommentModel> models) {
		// Null entries stay in items but get no adapter line, so when a null is present a row
		// position no longer matches the same index in items.
		items = models;
		adapter.clear();
		for (ForumCommentModel item : items) {
			if (item != null) {
				adapter.add(item.getContent());
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** Keys pass on to the activity: this list holds nothing to close first. */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	/** Stores the given replies and shows all stored ones. */
	public void saveReminds(List<ForumCommentModel> reminds) {
		RemindCacheTask task = new RemindCacheTask(this);
		task.save(reminds);
		// Before the view is built there is no adapter: the replies are still stored, and they
		// appear when onCreateView loads them.
		if (adapter != null) {
			showItems(task.load());
		}
	}

	/** Reads and writes the stored replies. */
	static class RemindCacheTask {
		final MyForumRemindListFragment fragment;

		RemindCacheTask(MyForumRemindListFragment fragment) {
			this.fragment = fragment;
		}

		List<ForumCommentModel> load() {
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				return db.queryList(new RemindAllFilter(this));
			} finally {
				// Runs even when the query throws, so every call leaves the database closed.
				db.close();
			}
		}

		/** Each reply replaces the stored one of its comment id. */
		void save(List<ForumCommentModel> reminds) {
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				for (ForumCommentModel remind : reminds) {
					// Null replies and ones without a comment id are skipped, because the replace
					// filter compares that id.
					if (remind != null && remind.getCommend_id() != null) {
						db.saveOrReplace(remind, new RemindIdFilter(this, remind.getCommend_id()));
					}
				}
			} finally {
				db.close();
			}
		}
	}

	static class RemindIdFilter extends Predicate<ForumCommentModel> {
	    private static final long serialVersionUID = 1L;

	    final RemindCacheTask outer;
	    final String id;

	    RemindIdFilter(RemindCacheTask outer, String id) {
	        this.outer = outer;
	        this.id = id;
	    }

	    @Override
	    public boolean match(ForumCommentModel forumCommentModel) {
	        return forumCommentModel != null && forumCommentModel.getCommend_id().equals(this.id);
	    }
	}

	static class RemindAllFilter extends Predicate<ForumCommentModel> {
	    private static final long serialVersionUID = 1L;

	    final RemindCacheTask outer;

	    RemindAllFilter(RemindCacheTask outer) {
	        this.outer = outer;
	    }

	    @Override
	    public boolean match(ForumCommentModel forumCommentModel) {
	        // Matches every stored object of the type, nulls included; showItems leaves the nulls
	        // out.
	        return true;
	    }
	}
}
