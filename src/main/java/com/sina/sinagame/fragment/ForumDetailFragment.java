/*
 * Shows a stored forum post detail for the abs id in the launching intent and records the post as
 * read. onCreateView builds a TextView once and hands the intent to showPost, which onNewIntent
 * also calls for a later intent. showPost loads the detail through ForumDetailFragmentCacheTask,
 * fills the view, then markRead writes a read record. Every database access opens a Db4oDatabase
 * by path and closes it in a finally block.
 */
package com.sina.sinagame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;

import java.util.List;
import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumModelNew;
import com.sina.sinagame.returnmodel.ForumDetailReturnModel;

/**
 * Detail of the forum post named by the "absId" extra, as kept in the forum detail database.
 * Opening a post marks it read in the read forum database.
 */
public class ForumDetailFragment extends BaseFragment {
	String absId;
	TextView contentView;
	/** A panel shown over the detail, closed first by back; none is open by default. */
	View overlay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A root kept from an earlier creation is returned as is, so showPost does not run again.
		if (!isViewNull()) {
			return mView;
		}
		contentView = new TextView(getActivity());
		mView = contentView;
		showPost(getActivity().getIntent());
		return mView;
	}

	/** A later launch names another post. */
	public void onNewIntent(Intent intent) {
		showPost(intent);
	}

	void showPost(Intent intent) {
		absId = intent.getStringExtra("absId");
		// With no id the field is left null, and neither the view nor the read database changes.
		if (absId == null) {
			return;
		}
		ForumDetailReturnModel detail = new ForumDetailFragmentCacheTask(this).load(absId);
		// contentView is null when onNewIntent arrives before the view exists; the post is still
		// marked read.
		if (contentView != null) {
			// Shows the stored detail's abs id when one is found, otherwise the requested id
			// itself.
			contentView.setText(detail != null ? detail.getAbsId() : absId);
		}
		markRead();
	}

	void markRead() {
		ForumModelNew read = new ForumModelNew();
		read.setAbsId(absId);
		// 1 is the read value that ForumListFragment's read filter checks for.
		read.setIsRead(1);
		Db4oDatabase db = new Db4oDatabase(DBConstant.READ_FORUM_LIST.getPath()).open();
		try {
			// The filter matches by abs id, so reading the same post again targets its earlier
			// record.
			db.saveOrReplace(read, new ForumReadMarkFilter(this, read));
		} finally {
			db.close();
		}
	}

	/** Back is left to the activity. */
	public boolean interceptsKeyDown() {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false so the key is not consumed here.
		return false;
	}

	public View getOverlay() {
		return overlay;
	}

	public void hideOverlay() {
		if (overlay != null) {
			overlay.setVisibility(View.GONE);
			// Cleared after hiding, so getOverlay returns null until another panel is set.
			overlay = null;
		}
	}

	public void finishPage() {
		getActivity().finish();
	}

	/** Reads and writes the stored details. */
	static class ForumDetailFragmentCacheTask {
		final ForumDetailFragment fragment;

		ForumDetailFragmentCacheTask(ForumDetailFragment fragment) {
			this.fragment = fragment;
		}

		ForumDetailReturnModel load(String id) {
			Db4oDatabase db = new Db4oDatabase(DBConstant.FORUM_DETAILT_DB_NAME.getPath()).open();
			try {
				List<ForumDetailReturnModel> details = db.queryList(new ForumDetailIdFilter(this, id));
				// Takes the first match, or returns null when nothing is stored for the id.
				return details.isEmpty() ? null : details.get(0);
			} finally {
				db.close();
			}
		}

		/** The database keeps one detail, the last one fetched. */
		void save(ForumDetailReturnModel detail) {
			Db4oDatabase db = new Db4oDatabase(DBConstant.FORUM_DETAILT_DB_NAME.getPath()).open();
			try {
				// Deleting everything before saving keeps the database at one detail.
				db.delete(new ForumDetailAllFilter(this));
				db.save(detail, new ForumDetailIdFilter(this, detail.getAbsId()));
			} finally {
				db.close();
			}
		}
	}

	static class ForumReadMarkFilter extends Predicate<ForumModelNew>  {
		final ForumDetailFragment outer;
		final ForumModelNew model;
	
		ForumReadMarkFilter(ForumDetailFragment forumDetailFragment, ForumModelNew forumModelNew){
			this.outer = forumDetailFragment;
			this.model = forumModelNew;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(ForumModelNew item){
			// Compares abs ids with the stored item's id as the receiver; a null item never
			// matches.
			if(item == null || !item.getAbsId().equals(this.model.getAbsId())) {
				return false;
			}else {
				return true;
			}
		}
	}

	static class ForumDetailIdFilter extends Predicate<ForumDetailReturnModel>  {
		final ForumDetailFragmentCacheTask outer;
		final String id;
		ForumDetailIdFilter(ForumDetailFragmentCacheTask outer, String id) {
			this.outer = outer;
			this.id = id;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(ForumDetailReturnModel model) {
			if (model != null && model.getAbsId().equals(this.id)) {
				return true;
			}
			return false;
		}
	}

	static class ForumDetailAllFilter extends Predicate<ForumDetailReturnModel>  {
		final ForumDetailFragmentCacheTask task;

		ForumDetailAllFilter(ForumDetailFragmentCacheTask forumDetailFragmentCacheTask) {
			task = forumDetailFragmentCacheTask;

		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(ForumDetailReturnModel model) {
			// Matches every stored detail, which save uses to clear the database.
			return true;
		}
	}
}
