package com.sina.engine.model;

/**
 * How a gift is activated.
 */
public class ActivateDescriptionModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
