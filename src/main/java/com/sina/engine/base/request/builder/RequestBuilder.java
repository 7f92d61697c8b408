/*
 * Collects the options of one request through chained setters that each return this builder. Most
 * setters write straight into one HttpRequestConfig; cacheType, priority, requestConfig,
 * requestDomain, requestType and requestUrl stay only in the builder, so a caller that needs them
 * reads them through the getters beside build(). Where several setters share one option, whichever
 * is called last decides its value.
 */
package com.sina.engine.base.request.builder;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;

/**
 * Builds the options of a request in one chain of calls; build() gives them to the task manager.
 * Several setters are other names of the same option, as the callers name them.
 */
public class RequestBuilder {

	private final HttpRequestConfig config = new HttpRequestConfig();

	/**
	 * This field and the four below are never written into config, so code that reads only what
	 * build() returns never sees them.
	 */
	private int cacheType;

	private int priority;

	private String requestConfig;

	private String requestDomain;

	private String requestType;

	/** Url the request model is built with, when the caller gives one here. */
	private String requestUrl;

	/**
	 * Returns the config instance itself, not a copy: two build() calls give the same object, and
	 * a setter called after build() still changes what was returned.
	 */
	public HttpRequestConfig build() {
		return config;
	}

	public int getCacheType() {
		return cacheType;
	}

	public int getPriority() {
		return priority;
	}

	public String getRequestConfig() {
		return requestConfig;
	}

	public String getRequestDomain() {
		return requestDomain;
	}

	public String getRequestType() {
		return requestType;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * TaskManager sends post as a form post, upload as a multipart post with the values naming
	 * existing files split out, and any other type as a GET with the parameters in the query.
	 */
	public RequestBuilder setHttpType(HttpTypeEnum value) {
		config.setHttpType(value);
		return this;
	}

	public RequestBuilder setSecure(boolean value) {
		config.setSecure(value);
		return this;
	}

	/**
	 * A list value makes TaskManager parse the response's data as a JSON array of the return model
	 * class; any other value parses a single object.
	 */
	public RequestBuilder setReturnDataClassType(ReturnDataClassTypeEnum value) {
		config.setReturnDataClassType(value);
		return this;
	}

	public RequestBuilder setReturnDataType(ReturnDataClassTypeEnum value) {
		config.setReturnDataClassType(value);
		return this;
	}

	public RequestBuilder setReturnType(ReturnDataClassTypeEnum value) {
		config.setReturnDataClassType(value);
		return this;
	}

	/**
	 * TaskManager turns the response's data into this class; null or Object.class leaves the data
	 * as fastjson parsed it.
	 */
	public RequestBuilder setReturnModelClass(Class<?> value) {
		config.setReturnModelClass(value);
		return this;
	}

	public RequestBuilder setReturnClass(Class<?> value) {
		config.setReturnModelClass(value);
		return this;
	}

	public RequestBuilder setReturnDataClass(Class<?> value) {
		config.setReturnModelClass(value);
		return this;
	}

	public RequestBuilder setResultClass(Class<?> value) {
		config.setReturnModelClass(value);
		return this;
	}

	/**
	 * This and the next six setters all write useCache, so setCache(true) followed by
	 * setNeedCache(false) leaves it false.
	 */
	public RequestBuilder setUseCache(boolean value) {
		config.setUseCache(value);
		return this;
	}

	public RequestBuilder setCache(boolean value) {
		config.setUseCache(value);
		return this;
	}

	public RequestBuilder setCacheEnabled(boolean value) {
		config.setUseCache(value);
		return this;
	}

	public RequestBuilder setReadCache(boolean value) {
		config.setUseCache(value);
		return this;
	}

	public RequestBuilder setLoadCache(boolean value) {
		config.setUseCache(value);
		return this;
	}

	public RequestBuilder setLoadFromCache(boolean value) {
		config.setUseCache(value);
		return this;
	}

	public RequestBuilder setNeedCache(boolean value) {
		config.setUseCache(value);
		return this;
	}

	public RequestBuilder setWriteCache(boolean value) {
		config.setSaveToDb(value);
		return this;
	}

	public RequestBuilder setSaveCache(boolean value) {
		config.setSaveToDb(value);
		return this;
	}

	public RequestBuilder setSaveToDatabase(boolean value) {
		config.setSaveToDb(value);
		return this;
	}

	/**
	 * Separate from saveToDb: when true, TaskManager puts a network return model that is not null,
	 * with result "200", into its memory cache under the task's map key.
	 */
	public RequestBuilder setSaveToMemory(boolean value) {
		config.setSaveToMemory(value);
		return this;
	}

	public RequestBuilder setLocalOnly(boolean value) {
		config.setCacheOnly(value);
		return this;
	}

	public RequestBuilder setTimeout(long value) {
		config.setTimeOut(value);
		return this;
	}

	public RequestBuilder setRetry(boolean value) {
		config.setRetry(value);
		return this;
	}

	public RequestBuilder setRetryEnabled(boolean value) {
		config.setRetry(value);
		return this;
	}

	public RequestBuilder setEncrypt(boolean value) {
		config.setEncrypt(value);
		return this;
	}

	public RequestBuilder setEncryptEnabled(boolean value) {
		config.setEncrypt(value);
		return this;
	}

	public RequestBuilder setNeedLogin(boolean value) {
		config.setNeedLogin(value);
		return this;
	}

	public RequestBuilder setNeedSign(boolean value) {
		config.setNeedSign(value);
		return this;
	}

	/**
	 * With parseResult false, TaskManager keeps the raw response text as the return model and
	 * marks the result "200" without reading result or message.
	 */
	public RequestBuilder setNeedParse(boolean value) {
		config.setParseResult(value);
		return this;
	}

	public RequestBuilder setParseJson(boolean value) {
		config.setParseResult(value);
		return this;
	}

	public RequestBuilder setShowLoading(boolean value) {
		config.setShowLoading(value);
		return this;
	}

	public RequestBuilder setShowProgress(boolean value) {
		config.setShowLoading(value);
		return this;
	}

	public RequestBuilder setAsync(boolean value) {
		config.setAsync(value);
		return this;
	}

	public RequestBuilder setAutoRefresh(boolean value) {
		config.setAutoRefresh(value);
		return this;
	}

	public RequestBuilder setCacheTime(long value) {
		config.setCacheTime(value);
		return this;
	}

	public RequestBuilder setCacheType(int value) {
		this.cacheType = value;
		return this;
	}

	public RequestBuilder setPriority(int value) {
		this.priority = value;
		return this;
	}

	public RequestBuilder setRequestConfig(String value) {
		this.requestConfig = value;
		return this;
	}

	public RequestBuilder setRequestDomain(String value) {
		this.requestDomain = value;
		return this;
	}

	public RequestBuilder setRequestType(String value) {
		this.requestType = value;
		return this;
	}

	public RequestBuilder setRequestUrl(String value) {
		this.requestUrl = value;
		return this;
	}

	public RequestBuilder setUrl(String value) {
		this.requestUrl = value;
		return this;
	}
}
