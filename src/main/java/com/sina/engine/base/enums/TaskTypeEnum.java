package com.sina.engine.base.enums;

/**
 * Where a task takes its data from: the memory cache, the local database (through the request
 * callback) or the network.
 */
public enum TaskTypeEnum {

	getMemory,

	getDb,

	getNet;
}
