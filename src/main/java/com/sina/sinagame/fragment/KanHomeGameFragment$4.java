package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.GameNavigationModel;

/**
 * Matches every stored navigation model that is not null.
 */
class KanHomeGameFragment$4 extends Predicate<GameNavigationModel> {
    final KanHomeGameFragment outer;

    KanHomeGameFragment$4(final KanHomeGameFragment outer) {
        super();
        this.outer = outer;
    }

    @Override
    public boolean match(final GameNavigationModel candidate) {
        return candidate != null;
    }
}
