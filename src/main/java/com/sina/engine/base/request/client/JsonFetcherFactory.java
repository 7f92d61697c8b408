/*
 * Declares the one method callers use to obtain a JsonFetcher.
 */
package com.sina.engine.base.request.client;

public interface JsonFetcherFactory {
	JsonFetcher createFetcher();
}
