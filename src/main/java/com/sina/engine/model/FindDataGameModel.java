package com.sina.engine.model;

/**
 * A game of the find page.
 */
public class FindDataGameModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
