package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.AnchorListModel;

/**
 * Matches every stored anchor model that is not null.
 */
class KanHomeAnchorFragment$8 extends Predicate<AnchorListModel> {
    final KanHomeAnchorFragment outer;

    KanHomeAnchorFragment$8(final KanHomeAnchorFragment outer) {
        super();
        this.outer = outer;
    }

    @Override
    public boolean match(final AnchorListModel candidate) {
        return candidate != null;
    }
}
