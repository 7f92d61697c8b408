package com.sina.engine.base.request.model;

import java.io.Serializable;

/**
 * One entry of the memory cache: the return model of a finished request and when it was stored.
 */
public class MemoryModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object memoryModel;

	private long time;

	public MemoryModel() {
	}

	public MemoryModel(Object memoryModel) {
		this.memoryModel = memoryModel;
		this.time = System.currentTimeMillis();
	}

	public Object getMemoryModel() {
		return memoryModel;
	}

	public void setMemoryModel(Object memoryModel) {
		this.memoryModel = memoryModel;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
