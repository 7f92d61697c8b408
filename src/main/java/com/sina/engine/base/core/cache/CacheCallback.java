package com.sina.engine.base.core.cache;

/**
 * The local side of a request of com.sina.engine.base.net.handler.RequestCallback, under the name
 * some callers use.
 */
public abstract class CacheCallback extends com.sina.engine.base.net.handler.RequestCallback {
}
