package com.sina.engine.base.enums;

/**
 * Shape of the "data" member of a response: object and generic parse it into one instance of the
 * return model class, list parses it into a list of that class.
 */
public enum ReturnDataClassTypeEnum {

	object,

	list,

	generic;
}
