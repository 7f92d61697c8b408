/*
 * Adds a game's id and name to the SearchRecommend fields; nothing copies gameId or gameName into
 * identifyId or identifyName.
 */
package com.sina.engine.model;

/**
 * A game suggested by the live-video search.
 */
public class KanSearchGameModel extends SearchRecommend {

	private static final long serialVersionUID = 1L;

	private String gameId;

	private String gameName;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
