package com.sina.engine.base.core.request;

/**
 * The same request options as com.sina.engine.base.net.config.HttpRequestConfig, under the name
 * some callers use.
 */
public class HttpRequestConfig extends com.sina.engine.base.net.config.HttpRequestConfig {

	private static final long serialVersionUID = 1L;
}
