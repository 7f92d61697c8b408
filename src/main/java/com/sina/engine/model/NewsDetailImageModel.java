package com.sina.engine.model;

/**
 * An image of a news detail.
 */
public class NewsDetailImageModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
