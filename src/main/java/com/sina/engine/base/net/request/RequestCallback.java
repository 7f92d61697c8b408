package com.sina.engine.base.net.request;

/**
 * The local side of a request of com.sina.engine.base.net.handler.RequestCallback, under the name
 * some callers use.
 */
public abstract class RequestCallback extends com.sina.engine.base.net.handler.RequestCallback {
}
