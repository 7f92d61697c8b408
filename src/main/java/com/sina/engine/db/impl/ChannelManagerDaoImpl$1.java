package com.sina.engine.db.impl;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ChannelListModel;

/**
 * Matches stored channels whose channel id equals channelId; channelId must be non-null or match
 * throws.
 */
final class ChannelManagerDaoImpl$1 extends Predicate<ChannelListModel> {
    private static final long serialVersionUID = 1L;

    ChannelManagerDaoImpl$1(String channelId) {

	this.channelId = channelId;
    }

    /**
     * 频道ID
     */
    final String channelId;

    @Override
    public boolean match(ChannelListModel model) {
	if (model != null && channelId.equals(model.getChannel_id())) {
	    return true;
	}
	return false;
    }

}
