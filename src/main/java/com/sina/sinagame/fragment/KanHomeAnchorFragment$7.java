package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.AnchorListModel;

/**
 * Matches anchors whose uid equals the given uid, ignoring case. The candidate uid must be
 * non-null.
 */
class KanHomeAnchorFragment$7 extends Predicate<AnchorListModel> {
    final KanHomeAnchorFragment outer;
    final String uid;

    KanHomeAnchorFragment$7(final KanHomeAnchorFragment outer, final String uid) {
        super();
        this.outer = outer;
        this.uid = uid;
    }

    @Override
    public boolean match(final AnchorListModel candidate) {
        return candidate != null && candidate.getUid().equalsIgnoreCase(uid);
    }
}
