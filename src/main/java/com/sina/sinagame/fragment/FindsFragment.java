/*
 * Keeps one finds page in a db4o database and shows it in the TitleListFragment list, one row per
 * stored page. load reads every stored page through loadFinds, and title turns each page into text
 * through describe. saveFinds swaps the stored page and then calls reload so the list reads it
 * back.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.VideoListModel;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.ActListModel;
import com.sina.sinagame.returnmodel.FindDataModel;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * The finds page kept in the finds database: its videos by title and its activities by abs id.
 */
public class FindsFragment extends TitleListFragment<FindDataModel> {
	String getDbName() {
		return DBConstant.FIND_FRAGMENT_DB_NAME.getPath();
	}

	@Override
	List<FindDataModel> load() {
		return loadFinds();
	}

	@Override
	String title(FindDataModel item) {
		return describe(item);
	}

	String describe(FindDataModel find) {
		// Builds one line per video title, then one per activity abs id, each ending in a newline:
		// videos a and b with activity x give "a\nb\nx\n", and a page with neither gives an empty
		// string.
		StringBuilder text = new StringBuilder();
		if (find.getVideo() != null) {
			for (VideoListModel video : find.getVideo()) {
				text.append(video.getTitle()).append('\n');
			}
		}
		if (find.getActivity() != null) {
			for (ActListModel act : find.getActivity()) {
				text.append(act.getAbsId()).append('\n');
			}
		}
		return text.toString();
	}

	List<FindDataModel> loadFinds() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new FindsStoredFilter(this));
		} finally {
			db.close();
		}
	}

	/** The database keeps one finds page: the given one replaces what was stored. */
	public void saveFinds(FindDataModel find) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			// Everything stored is deleted first, which keeps at most one page after the save.
			db.delete(new FindsAllFilter(this));
			db.save(find, new FindsStoredFilter(this));
		} finally {
			db.close();
		}
		reload();
	}

	static class FindsAllFilter extends Predicate<FindDataModel> {
		final FindsFragment outer;

		FindsAllFilter(FindsFragment outer) {
			this.outer = outer;
		}

		private static final long serialVersionUID = 1L;

		@Override
		public boolean match(FindDataModel model) {
			// Matches every stored page, so the delete in saveFinds clears them all.
			return true;
		}
	}

	static class FindsStoredFilter extends Predicate<FindDataModel>  {
		final FindsFragment fragment;

		FindsStoredFilter(FindsFragment findsFragment) {
			fragment = findsFragment;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(FindDataModel model) {
			return true;
		}
	}
}
