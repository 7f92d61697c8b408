package com.sina.engine.base.net.callback;

/**
 * The local side of a request of com.sina.engine.base.net.handler.RequestCallback, under the name
 * some callers use; it is a net.listener.RequestCallback too, as the callers hand it on as one.
 */
public abstract class RequestCallback extends com.sina.engine.base.net.listener.RequestCallback {
}
