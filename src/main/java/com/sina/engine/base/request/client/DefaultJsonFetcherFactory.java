/*
 * Each createFetcher call returns a new DefaultJsonFetcher; only its HTTPS connection manager is
 * static.
 */
package com.sina.engine.base.request.client;

public class DefaultJsonFetcherFactory implements JsonFetcherFactory {

	@Override
	public JsonFetcher createFetcher() {
		return new DefaultJsonFetcher();
	}

}
