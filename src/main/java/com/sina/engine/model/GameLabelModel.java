package com.sina.engine.model;

/**
 * A label of a game.
 */
public class GameLabelModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
