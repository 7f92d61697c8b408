package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.GameNavigationModel;

/*package*/ class GameNavigationListFragment$3 extends Predicate<GameNavigationModel>  {
	final GameNavigationListFragment outer;
	/**
	 * Matches navigation models by game id.
	 */
	final String id;
	GameNavigationListFragment$3(GameNavigationListFragment outer, String id) {
		this.outer = outer;
		this.id = id;
	}
	
	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(GameNavigationModel model) {
		// The stored game id is the receiver of equals, so it must be non-null for non-null
		// models.
		if (model == null || model.getGameId().equals(id)) {
			return true;
		}
		return false;
	}
}
