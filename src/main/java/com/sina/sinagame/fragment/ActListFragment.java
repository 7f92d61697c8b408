package com.sina.sinagame.fragment;

import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.ActListModel;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * List of the activities kept in the activity list database, one line each by abs id.
 */
public class ActListFragment extends TitleListFragment<ActListModel> {
	String getDbName() {
		return DBConstant.ACT_LIST_FRAGMENT_DB_NAME.getPath();
	}

	@Override
	List<ActListModel> load() {
		return loadActs();
	}

	@Override
	String title(ActListModel item) {
		return item.getAbsId();
	}

	List<ActListModel> loadActs() {
		return query(new ActAllFilter(this));
	}

	/** Stores the given activities, each replacing the stored one of its abs id, and shows them all. */
	public void saveActs(List<ActListModel> acts) {
		store(acts);
		reload();
	}

	@Override
	Predicate<ActListModel> filterFor(ActListModel act) {
		return act != null && act.getAbsId() != null ? new ActAbsIdFilter(this, act.getAbsId()) : null;
	}

	static class ActAbsIdFilter extends Predicate<ActListModel> {
		/**
		 * Matches stored models whose abs id equals absId. Null models never match.
		 */
		final ActListFragment outer;

		ActAbsIdFilter(ActListFragment actListFragment, String absId) {
			this.outer = actListFragment;
			this.absId = absId;
		}

		private static final long serialVersionUID = 1L;
		final String absId;

		@Override
		public boolean match(ActListModel model) {
			// absId is the receiver of equals, so it must be non-null. A model whose abs id is null
			// does not match.
			if (model != null && this.absId.equals(model.getAbsId())) {
				return true;
			}

			return false;
		}
	}

	static class ActAllFilter extends Predicate<ActListModel> {
		/**
		 * Matches every record, so the query returns all stored ActListModel objects.
		 */
		final ActListFragment fragment;

		ActAllFilter(ActListFragment actListFragment) {
			super();
			fragment = actListFragment;
		}
	
		private static final long serialVersionUID = 1L;

		@Override
		public boolean match(ActListModel model) {
			return true;
		}
	}
}
