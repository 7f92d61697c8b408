/*
 * A db4o predicate that matches rank list models whose rank id and channel id both equal the
 * values fixed at construction. A null candidate never matches.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.RankListModel;

class RankItemIdFilter extends Predicate<RankListModel> {

	final RankItemFragment fragment;
	final String rankId;
	final String channelId;
	
	RankItemIdFilter(RankItemFragment fragment, String rankId, String channelId) {
		this.fragment = fragment;
		this.rankId = rankId;
		this.channelId = channelId;
	}
	
	@Override
	public boolean match(RankListModel obj) {
		if (obj == null) {
			return false;
		}
		// Because && short-circuits, the channel id is compared only after the rank id matches,
		// and both candidate ids must not be null.
		return obj.getRankId().equals(rankId) && obj.getChannelid().equals(channelId);
	}

	private static final long serialVersionUID = 1L;

}
