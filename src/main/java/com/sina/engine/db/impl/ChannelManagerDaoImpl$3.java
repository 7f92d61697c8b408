package com.sina.engine.db.impl;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ChannelListModel;

/**
 * Matches channels whose issub is exactly 1; values other than 0 and 1 match neither this nor $4.
 */
final class ChannelManagerDaoImpl$3 extends Predicate<ChannelListModel> {
    private static final long serialVersionUID = 1L;

    ChannelManagerDaoImpl$3() {

    }

    @Override
    public boolean match(ChannelListModel model) {
	if (model != null && model.getIssub() == 1) {
	    return true;
	}
	return false;
    }

}
