/*
 * Holds game search results: a total kept as a String and a game list created empty, so
 * getGameList returns a list until setGameList stores null.
 */
package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class KanSearchGameResultModel extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	private String total;
	private List<GameNavigationModel> gameList;
	
	public KanSearchGameResultModel() {
		gameList = new ArrayList<GameNavigationModel>();
	}
	
	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setGameList(List<GameNavigationModel> gameList) {
		this.gameList = gameList;
	}
	
	public List<GameNavigationModel> getGameList() {
		return gameList;
	}
	
	public void setTotal(String total) {
		this.total = total;
	}
	
	public String getTotal() {
		return total;
	}
}
