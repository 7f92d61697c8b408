package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ActListModel;

/*package*/ class ActListFragment$4 extends Predicate<ActListModel> {
	/**
	 * Matches stored models whose abs id equals absId. Null models never match.
	 */
	final ActListFragment outer;

	ActListFragment$4(ActListFragment actListFragment, String absId) {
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
