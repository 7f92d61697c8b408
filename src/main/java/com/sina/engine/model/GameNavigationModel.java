package com.sina.engine.model;

/**
 * A game of the live-video game navigation.
 */
public class GameNavigationModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String gameId;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
