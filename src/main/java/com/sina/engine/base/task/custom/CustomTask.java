package com.sina.engine.base.task.custom;

/**
 * The local side of a request of com.sina.engine.base.net.handler.RequestCallback, under the name
 * some callers use.
 */
public abstract class CustomTask extends com.sina.engine.base.net.handler.RequestCallback {
}
