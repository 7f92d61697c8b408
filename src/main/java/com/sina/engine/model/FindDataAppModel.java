package com.sina.engine.model;

/**
 * An app of the find page.
 */
public class FindDataAppModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
