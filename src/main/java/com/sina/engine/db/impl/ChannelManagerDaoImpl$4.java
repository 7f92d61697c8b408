package com.sina.engine.db.impl;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ChannelListModel;

/**
 * Matches channels whose issub is exactly 0, the complement of $3 for those two values.
 */
final class ChannelManagerDaoImpl$4 extends Predicate<ChannelListModel> {
    private static final long serialVersionUID = 1L;

    ChannelManagerDaoImpl$4() {

    }

    @Override
    public boolean match(ChannelListModel model) {

	if (model != null && model.getIssub() == 0) {
	    return true;
	}
	return false;
    }

}
