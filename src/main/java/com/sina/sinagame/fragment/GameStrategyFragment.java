package com.sina.sinagame.fragment;

import com.sina.engine.model.NewsListModel;

import java.util.List;

/**
 * Strategy articles of the game list named by the "strategylistname" extra: the news kept under
 * that list's name.
 */
public class GameStrategyFragment extends NewsItemFragment {

	@Override
	List<NewsListModel> loadNews() {
		channelId = getActivity().getIntent().getStringExtra("strategylistname");
		return super.loadNews();
	}
}
