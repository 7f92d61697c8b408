/*
 * Supplies the engine with JSON fetchers: every createFetcher call returns a new
 * OkHttpJsonFetcher2. Those fetchers share their clients through OkHttpClientManager.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.request.client.JsonFetcher;

public class OkHttpJsonFetcherFactory implements com.sina.engine.base.request.client.JsonFetcherFactory {
    public OkHttpJsonFetcherFactory() {
    }

    @Override
    public JsonFetcher createFetcher() {
        return new OkHttpJsonFetcher2();
    }
}
