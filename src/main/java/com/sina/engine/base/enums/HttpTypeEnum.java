package com.sina.engine.base.enums;

/**
 * How a request is sent: get puts the request model's values in the query string, post sends them
 * as a form body, upload sends files and values as a multipart body.
 */
public enum HttpTypeEnum {

	get,

	post,

	upload;
}
