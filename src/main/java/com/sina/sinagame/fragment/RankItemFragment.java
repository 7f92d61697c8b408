package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.RankListModel;
import com.sina.sinagame.constant.DBConstant;
import java.util.List;

/**
 * Game ranks of one channel (argument "channelId") kept in the rank list database, one line each by rank id.
 */
public class RankItemFragment extends TitleListFragment<RankListModel> {
	String getDbName() {
		return DBConstant.RANK_LIST_DB_NAME.getPath(channelId);
	}

	@Override
	List<RankListModel> load() {
		return loadRanks();
	}

	@Override
	String title(RankListModel item) {
		return item.getRankId();
	}

	List<RankListModel> loadRanks() {
		return query(new RankChannelFilter(this));
	}

	/** Stores the given ranks, each replacing the stored one of its rank id and channel, and shows them all. */
	public void saveRanks(List<RankListModel> ranks) {
		store(ranks);
		reload();
	}

	@Override
	Predicate<RankListModel> filterFor(RankListModel rank) {
		return rank != null && rank.getRankId() != null && rank.getChannelid() != null ? new RankItemIdFilter(this, rank.getRankId(), rank.getChannelid()) : null;
	}
}
