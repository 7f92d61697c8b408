package com.android.overlay.connection;

/**
 * Keeps the listener of a request until its answer arrives.
 */
public class RequestHolder<T> {

	private final T listener;

	public RequestHolder(T listener) {
		this.listener = listener;
	}

	public T getListener() {
		return listener;
	}
}
