package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.GameNavigationModel;

/*package*/ class GameNavigationListFragment$4 extends Predicate<GameNavigationModel>  {
	/**
	 * Matches every non-null GameNavigationModel, so null entries are kept out of the results.
	 */
	final GameNavigationListFragment outer;

	GameNavigationListFragment$4(GameNavigationListFragment outer) {
		this.outer = outer;
	}
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean match(GameNavigationModel model) {
		if (model == null) {
			return false;
		}
		
		return true;
	}
}
