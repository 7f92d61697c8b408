/*
 * Carries a boot ad request's action, screen width, screen height and game id as strings, on top
 * of the url and method that RequestModel's constructor takes; each field stays null until its
 * setter is called.
 */
package com.sina.sinaadsdk.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * Boot ad request: the action, the screen size and, when given, the game.
 */
public class AdRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String action;
	private String width;
	private String height;
	private String gameId;

	/**
	 * url and method go straight to RequestModel; the other fields are filled in later by setters.
	 */
	public AdRequestModel(String url, String method) {
		super(url, method);
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
