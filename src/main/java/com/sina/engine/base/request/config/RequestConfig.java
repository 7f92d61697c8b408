package com.sina.engine.base.request.config;

/**
 * The request options of com.sina.engine.base.net.config.HttpRequestConfig, under the name some
 * callers use.
 */
public class RequestConfig extends com.sina.engine.base.net.config.HttpRequestConfig {

	private static final long serialVersionUID = 1L;
}
