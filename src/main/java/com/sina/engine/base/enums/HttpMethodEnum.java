package com.sina.engine.base.enums;

/**
 * Transport of a request; HTTPS requests get the fetcher's pooled client with the https scheme.
 */
public enum HttpMethodEnum {

	HTTP,

	HTTPS;
}
