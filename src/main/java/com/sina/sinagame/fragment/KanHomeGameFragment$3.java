package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.GameNavigationModel;

/**
 * Matches entries whose game id equals id. A null candidate also matches.
 */
class KanHomeGameFragment$3 extends Predicate<GameNavigationModel> {
    final KanHomeGameFragment outer;
    final String id;

    KanHomeGameFragment$3(final KanHomeGameFragment outer, final String id) {
        super();
        this.outer = outer;
        this.id = id;
    }

    @Override
    public boolean match(final GameNavigationModel candidate) {
        return candidate == null || candidate.getGameId().equals(id);
    }
}
