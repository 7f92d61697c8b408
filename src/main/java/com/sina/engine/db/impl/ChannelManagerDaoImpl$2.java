package com.sina.engine.db.impl;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ChannelListModel;

/**
 * Matches every non-null ChannelListModel, so a query with it returns all stored channels.
 */
final class ChannelManagerDaoImpl$2 extends Predicate<ChannelListModel> {
    private static final long serialVersionUID = 1L;

    ChannelManagerDaoImpl$2() {

    }

    @Override
    public boolean match(ChannelListModel model) {
	if (model != null) {
	    return true;
	}
	return false;
    }

}
