package com.sina.engine.base.task.option;

/**
 * The request options of com.sina.engine.base.net.config.HttpRequestConfig, under the name some
 * callers use.
 */
public class RequestOptions extends com.sina.engine.base.net.config.HttpRequestConfig {

	private static final long serialVersionUID = 1L;
}
