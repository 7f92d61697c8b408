/*
 * Narrows the return type of every setter of the builder-package class to this subclass, so a
 * chain that starts with this type keeps this type to the end. Each override calls the parent
 * setter of the same name, which does the work, then returns this; the getters and build() are
 * inherited unchanged, so build() still returns the parent's single config.
 */
package com.sina.engine.base.request.option;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;

/**
 * com.sina.engine.base.request.builder.RequestBuilder under the name some callers use; its
 * setters return this type so a chain of calls keeps it.
 */
public class RequestBuilder extends com.sina.engine.base.request.builder.RequestBuilder {

	@Override
	public RequestBuilder setHttpType(HttpTypeEnum value) {
		// The parent's config and fields are private, so calling super is the only way to set the
		// option.
		super.setHttpType(value);
		return this;
	}

	@Override
	public RequestBuilder setSecure(boolean value) {
		super.setSecure(value);
		return this;
	}

	@Override
	public RequestBuilder setReturnDataClassType(ReturnDataClassTypeEnum value) {
		super.setReturnDataClassType(value);
		return this;
	}

	/**
	 * Forwards to the parent's alias of the same name, which writes the same option as
	 * setReturnDataClassType, so aliases here match the parent's one for one.
	 */
	@Override
	public RequestBuilder setReturnDataType(ReturnDataClassTypeEnum value) {
		super.setReturnDataType(value);
		return this;
	}

	@Override
	public RequestBuilder setReturnType(ReturnDataClassTypeEnum value) {
		super.setReturnType(value);
		return this;
	}

	@Override
	public RequestBuilder setReturnModelClass(Class<?> value) {
		super.setReturnModelClass(value);
		return this;
	}

	@Override
	public RequestBuilder setReturnClass(Class<?> value) {
		super.setReturnClass(value);
		return this;
	}

	@Override
	public RequestBuilder setReturnDataClass(Class<?> value) {
		super.setReturnDataClass(value);
		return this;
	}

	@Override
	public RequestBuilder setResultClass(Class<?> value) {
		super.setResultClass(value);
		return this;
	}

	@Override
	public RequestBuilder setUseCache(boolean value) {
		super.setUseCache(value);
		return this;
	}

	/**
	 * Lands on the parent's useCache option like setUseCache and the other cache-read aliases; the
	 * last of them called wins.
	 */
	@Override
	public RequestBuilder setCache(boolean value) {
		super.setCache(value);
		return this;
	}

	@Override
	public RequestBuilder setCacheEnabled(boolean value) {
		super.setCacheEnabled(value);
		return this;
	}

	@Override
	public RequestBuilder setReadCache(boolean value) {
		super.setReadCache(value);
		return this;
	}

	@Override
	public RequestBuilder setLoadCache(boolean value) {
		super.setLoadCache(value);
		return this;
	}

	@Override
	public RequestBuilder setLoadFromCache(boolean value) {
		super.setLoadFromCache(value);
		return this;
	}

	@Override
	public RequestBuilder setNeedCache(boolean value) {
		super.setNeedCache(value);
		return this;
	}

	/**
	 * This one and the next two reach saveToDb in the parent, not the useCache option set above.
	 */
	@Override
	public RequestBuilder setWriteCache(boolean value) {
		super.setWriteCache(value);
		return this;
	}

	@Override
	public RequestBuilder setSaveCache(boolean value) {
		super.setSaveCache(value);
		return this;
	}

	@Override
	public RequestBuilder setSaveToDatabase(boolean value) {
		super.setSaveToDatabase(value);
		return this;
	}

	@Override
	public RequestBuilder setSaveToMemory(boolean value) {
		super.setSaveToMemory(value);
		return this;
	}

	@Override
	public RequestBuilder setLocalOnly(boolean value) {
		super.setLocalOnly(value);
		return this;
	}

	/**
	 * Passes the long on unchanged; the parent stores it through the config's setTimeOut.
	 */
	@Override
	public RequestBuilder setTimeout(long value) {
		super.setTimeout(value);
		return this;
	}

	@Override
	public RequestBuilder setRetry(boolean value) {
		super.setRetry(value);
		return this;
	}

	@Override
	public RequestBuilder setRetryEnabled(boolean value) {
		super.setRetryEnabled(value);
		return this;
	}

	@Override
	public RequestBuilder setEncrypt(boolean value) {
		super.setEncrypt(value);
		return this;
	}

	@Override
	public RequestBuilder setEncryptEnabled(boolean value) {
		super.setEncryptEnabled(value);
		return this;
	}

	@Override
	public RequestBuilder setNeedLogin(boolean value) {
		super.setNeedLogin(value);
		return this;
	}

	@Override
	public RequestBuilder setNeedSign(boolean value) {
		super.setNeedSign(value);
		return this;
	}

	@Override
	public RequestBuilder setNeedParse(boolean value) {
		super.setNeedParse(value);
		return this;
	}

	@Override
	public RequestBuilder setParseJson(boolean value) {
		super.setParseJson(value);
		return this;
	}

	@Override
	public RequestBuilder setShowLoading(boolean value) {
		super.setShowLoading(value);
		return this;
	}

	@Override
	public RequestBuilder setShowProgress(boolean value) {
		super.setShowProgress(value);
		return this;
	}

	@Override
	public RequestBuilder setAsync(boolean value) {
		super.setAsync(value);
		return this;
	}

	@Override
	public RequestBuilder setAutoRefresh(boolean value) {
		super.setAutoRefresh(value);
		return this;
	}

	@Override
	public RequestBuilder setCacheTime(long value) {
		super.setCacheTime(value);
		return this;
	}

	/**
	 * From here on the overrides reach fields kept in the parent builder itself, not its config.
	 */
	@Override
	public RequestBuilder setCacheType(int value) {
		super.setCacheType(value);
		return this;
	}

	@Override
	public RequestBuilder setPriority(int value) {
		super.setPriority(value);
		return this;
	}

	@Override
	public RequestBuilder setRequestConfig(String value) {
		super.setRequestConfig(value);
		return this;
	}

	@Override
	public RequestBuilder setRequestDomain(String value) {
		super.setRequestDomain(value);
		return this;
	}

	@Override
	public RequestBuilder setRequestType(String value) {
		super.setRequestType(value);
		return this;
	}

	@Override
	public RequestBuilder setRequestUrl(String value) {
		super.setRequestUrl(value);
		return this;
	}

	/**
	 * setRequestUrl and setUrl both end in the parent's requestUrl field, so whichever runs last
	 * decides it.
	 */
	@Override
	public RequestBuilder setUrl(String value) {
		super.setUrl(value);
		return this;
	}
}
