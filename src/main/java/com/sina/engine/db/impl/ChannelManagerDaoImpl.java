package com.sina.engine.db.impl;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.ChannelListModel;

import java.util.List;

/**
 * The news channels kept in the channel database (DBConstant.NEWS_CHANNEL): one row per channel
 * id, with issub 1 for subscribed channels and 0 for the others.
 */
public class ChannelManagerDaoImpl {

    protected String getDbName() {
	return DBConstant.NEWS_CHANNEL.getPath();
    }

    /**
     * The stored channel with this id, or null.
     */
    public ChannelListModel queryChannel(String channelId) {
	List<ChannelListModel> list = query(new ChannelIdPredicate(channelId));
	return list.isEmpty() ? null : list.get(0);
    }

    public List<ChannelListModel> queryAllChannels() {
	return query(new AllChannelsPredicate());
    }

    public List<ChannelListModel> querySubscribedChannels() {
	return query(new SubscribedPredicate());
    }

    public List<ChannelListModel> queryUnsubscribedChannels() {
	return query(new UnsubscribedPredicate());
    }

    /**
     * Each channel takes the place of the stored one with its id; channels without an id are not
     * stored.
     */
    public void saveChannels(List<ChannelListModel> channels) {
	if (channels == null) {
	    return;
	}
	Db4oDatabase db = new Db4oDatabase(getDbName());
	try {
	    db.open();
	    for (ChannelListModel channel : channels) {
		if (channel != null && channel.getChannel_id() != null) {
		    db.saveOrUpdate(channel, new ChannelIdPredicate(channel.getChannel_id()),
			    ChannelListModel.class.getName());
		}
	    }
	} finally {
	    db.close();
	}
    }

    public void deleteAllChannels() {
	new Db4oDatabase(getDbName()).deleteAll();
    }

    private List<ChannelListModel> query(Predicate<ChannelListModel> predicate) {
	Db4oDatabase db = new Db4oDatabase(getDbName());
	try {
	    db.open();
	    return db.query(predicate);
	} finally {
	    db.close();
	}
    }

/**
 * Matches stored channels whose channel id equals channelId; channelId must be non-null or match
 * throws.
 */
static final class ChannelIdPredicate extends Predicate<ChannelListModel> {
    private static final long serialVersionUID = 1L;

    ChannelIdPredicate(String channelId) {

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

/**
 * Matches every non-null ChannelListModel, so a query with it returns all stored channels.
 */
static final class AllChannelsPredicate extends Predicate<ChannelListModel> {
    private static final long serialVersionUID = 1L;

    AllChannelsPredicate() {

    }

    @Override
    public boolean match(ChannelListModel model) {
	if (model != null) {
	    return true;
	}
	return false;
    }

}

/**
 * Matches channels whose issub is exactly 1; values other than 0 and 1 match neither this nor
 * UnsubscribedPredicate.
 */
static final class SubscribedPredicate extends Predicate<ChannelListModel> {
    private static final long serialVersionUID = 1L;

    SubscribedPredicate() {

    }

    @Override
    public boolean match(ChannelListModel model) {
	if (model != null && model.getIssub() == 1) {
	    return true;
	}
	return false;
    }

}

/**
 * Matches channels whose issub is exactly 0, the complement of SubscribedPredicate for those two
 * values.
 */
static final class UnsubscribedPredicate extends Predicate<ChannelListModel> {
    private static final long serialVersionUID = 1L;

    UnsubscribedPredicate() {

    }

    @Override
    public boolean match(ChannelListModel model) {

	if (model != null && model.getIssub() == 0) {
	    return true;
	}
	return false;
    }

}
}
