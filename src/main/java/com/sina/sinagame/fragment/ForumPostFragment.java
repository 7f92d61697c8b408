/*
 * Keeps one post draft per forum channel in the temp post content database. onCreateView reads
 * channelId and then fills a new edit box from that channel's draft. onKeyDown writes, replaces or
 * deletes the draft on back. Each database helper opens the database, runs one query, save or
 * delete with a channel-matching predicate, and closes it in a finally block, so no handle
 * outlives a call.
 */
package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;

import java.util.List;
import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.TempPostContent;

/**
 * Writing a post in the forum channel named by the "channelId" extra. The text is kept as a draft
 * of that channel when the screen is left with back, and comes back on the next visit.
 */
public class ForumPostFragment extends BaseFragment {
	/**
	 * Read from the activity intent in onCreateView and null when the extra is missing; then
	 * loadDraft finds nothing and onKeyDown skips all draft work.
	 */
	String channelId;
	EditText contentEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A view kept from an earlier call is returned unchanged, so the draft is only read into a
		// freshly built edit box and never over text already typed.
		if (!isViewNull()) {
			return mView;
		}
		// Set before loadDraft runs, because the draft filter compares stored drafts with this id.
		channelId = getActivity().getIntent().getStringExtra("channelId");
		contentEdit = new EditText(getActivity());
		TempPostContent draft = loadDraft();
		if (draft != null) {
			contentEdit.setText(draft.getContent());
		}
		mView = contentEdit;
		return mView;
	}

	/** Back keeps the text as the channel's draft; an emptied text removes the draft. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key acts, and only once the view exists and a channel is known; the method
		// returns false in every case, so the key is never reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && contentEdit != null && channelId != null) {
			String text = contentEdit.getText().toString();
			// Loaded first only to learn whether a draft exists that an emptied text should
			// delete.
			TempPostContent old = loadDraft();
			// Whitespace-only text counts as empty: "  " trims to length 0, so it deletes the old
			// draft instead of saving blanks.
			if (text.trim().length() > 0) {
				TempPostContent item = new TempPostContent();
				item.setChannelId(channelId);
				item.setContent(text);
				saveDraft(item);
			} else if (old != null) {
				deleteDraft(old);
			}
		}
		return false;
	}

	String getDbName() {
		return DBConstant.FORUM_TEMP_CONTENT.getPath();
	}

	/**
	 * Returns the first stored draft whose channel equals channelId, or null when none matches or
	 * channelId is null.
	 */
	TempPostContent loadDraft() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			List<TempPostContent> drafts = db.queryList(new DraftChannelFilter(this, channelId));
			return drafts.isEmpty() ? null : drafts.get(0);
		} finally {
			db.close();
		}
	}

	void saveDraft(TempPostContent item) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.saveOrReplace(item, new DraftSaveFilter(this, item));
		} finally {
			db.close();
		}
	}

	void deleteDraft(TempPostContent old) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			// The predicate compares only channel ids, so every stored draft of old's channel
			// matches it.
			db.delete(new DraftDeleteFilter(this, old));
		} finally {
			db.close();
		}
	}

	/**
	 * A null channel id matches no draft.
	 */
	static class DraftChannelFilter extends Predicate<TempPostContent>  {
		final ForumPostFragment outer;
		final String channelId;

		DraftChannelFilter(ForumPostFragment outer, String id) {
			this.outer = outer;
			this.channelId = id;
		}
	
		@Override
		public boolean match(TempPostContent content) {
			return channelId != null && channelId.equals(content.getChannelId());
		}

	}

	/**
	 * Given to saveOrReplace; it compares channel ids only, so which stored draft the new item is
	 * matched against depends on channel alone, whatever the content.
	 */
	static class DraftSaveFilter extends Predicate<TempPostContent>  {
		final ForumPostFragment outer;
		final TempPostContent saveItem;

		/*package*/ DraftSaveFilter(ForumPostFragment forumPostFragment, TempPostContent item) {
			this.outer = forumPostFragment;
			this.saveItem = item;
		}

		@Override
		public boolean match(TempPostContent content) {
			if (content.getChannelId().equals(this.saveItem.getChannelId())) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Matches every draft whose channel id equals old's.
	 */
	static class DraftDeleteFilter extends Predicate<TempPostContent>  {
		final ForumPostFragment outer;
		final TempPostContent old;

		/*package*/ DraftDeleteFilter(ForumPostFragment forumPostFragment, TempPostContent oldItem) {
			outer = forumPostFragment;
			old = oldItem;
		}

		@Override
		public boolean match(TempPostContent content) {
			if (content.getChannelId().equals(old.getChannelId())) {
				return true;
			}
			return false;
		}
	}
}
