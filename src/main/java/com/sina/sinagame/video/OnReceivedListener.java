/*
 * Generic result callback: it delivers a model of type T, or signals an error or a timeout without
 * detail.
 */
package com.sina.sinagame.video;

public interface OnReceivedListener<T> {

    public void onReceived(T model);

    public void onError();

    public void onTimeout();
}
