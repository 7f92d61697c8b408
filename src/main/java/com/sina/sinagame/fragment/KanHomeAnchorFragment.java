/*
 * Lists stored anchors through the TitleListFragment hooks. load returns every non-null anchor
 * from the fixed-path anchor database, and title shows each nickname. filterFor builds a uid
 * predicate for one anchor. saveAnchors passes the list to store and then calls reload.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.model.AnchorListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * List of the anchors kept in the anchor database, one line each by nickname.
 */
public class KanHomeAnchorFragment extends TitleListFragment<AnchorListModel> {
	String getDbName() {
		return DBConstant.KAN_DB_ANCHORS.getPath();
	}

	@Override
	List<AnchorListModel> load() {
		return loadAnchors();
	}

	@Override
	String title(AnchorListModel item) {
		return item.getNickname();
	}

	List<AnchorListModel> loadAnchors() {
		return query(new AnchorAllFilter(this));
	}

	/** Stores the given anchors, each replacing the stored one of its uid, and shows them all. */
	public void saveAnchors(List<AnchorListModel> anchors) {
		store(anchors);
		reload();
	}

	@Override
	Predicate<AnchorListModel> filterFor(AnchorListModel anchor) {
		// Null for a null anchor or one without a uid, so no uid filter is built for it.
		return anchor != null && anchor.getUid() != null ? new AnchorUidFilter(this, anchor.getUid()) : null;
	}

	static class AnchorUidFilter extends Predicate<AnchorListModel> {
	    final KanHomeAnchorFragment outer;
	    final String uid;

	    AnchorUidFilter(final KanHomeAnchorFragment outer, final String uid) {
	        super();
	        this.outer = outer;
	        this.uid = uid;
	    }

	    @Override
	    public boolean match(final AnchorListModel candidate) {
	        // Uids compare ignoring case: a stored "AB12" matches a filter built for "ab12".
	        return candidate != null && candidate.getUid().equalsIgnoreCase(uid);
	    }
	}

	static class AnchorAllFilter extends Predicate<AnchorListModel> {
	    final KanHomeAnchorFragment outer;

	    AnchorAllFilter(final KanHomeAnchorFragment outer) {
	        super();
	        this.outer = outer;
	    }

	    @Override
	    public boolean match(final AnchorListModel candidate) {
	        // Drops only null entries; every stored anchor object passes.
	        return candidate != null;
	    }
	}
}
