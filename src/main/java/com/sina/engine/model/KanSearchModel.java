/*
 * Bundles one search result: a total kept as a string for paging, plus lists of anchors, game
 * navigation entries and live items. Unlike the other models here, its lists start as null, so a
 * reader must check for null before iterating any list that was never set.
 */
package com.sina.engine.model;

import java.util.List;

public class KanSearchModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**分页字段**/
	private String total;
	/**主播列表**/
	private List<AnchorListModel> anchorListModels;
	/**游戏导航**/
	private List<GameNavigationModel> gameNavigationModels;
	/**直播列表**/
	private List<LiveListModel> liveListModels;
	public void setTotal(String total) {
		this.total = total;
	}
	public String getTotal() {
		return total;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show up here.
	 */
	public void setAnchorListModels(List<AnchorListModel> anchorListModels) {
		this.anchorListModels = anchorListModels;
	}
	public List<AnchorListModel> getAnchorListModels() {
		return anchorListModels;
	}
	public void setGameNavigationModels(List<GameNavigationModel> gameNavigationModels) {
		this.gameNavigationModels = gameNavigationModels;
	}
	public List<GameNavigationModel> getGameNavigationModels() {
		return gameNavigationModels;
	}
	public void setLiveListModels(List<LiveListModel> liveListModels) {
		this.liveListModels = liveListModels;
	}
	public List<LiveListModel> getLiveListModels() {
		return liveListModels;
	}

}
