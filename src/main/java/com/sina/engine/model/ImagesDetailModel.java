package com.sina.engine.model;

/**
 * One picture of a picture set.
 */
public class ImagesDetailModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
