package com.sina.engine.model;

/**
 * A score task of the app config.
 */
public class ScoreTaskModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
