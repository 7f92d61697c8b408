/*
 * A db4o predicate that matches rank list models whose channel id equals the owning fragment's
 * channelId, read afresh on each call. A null candidate fails, and a candidate's channel id must
 * not be null.
 */
package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.RankListModel;

class RankChannelFilter extends Predicate<RankListModel> {

	final RankItemFragment fragment;
	
	RankChannelFilter(RankItemFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean match(RankListModel obj) {
		if (obj == null) {
			return false;
		}
		return obj.getChannelid().equals(fragment.channelId);
	}

	private static final long serialVersionUID = 1L;

}
