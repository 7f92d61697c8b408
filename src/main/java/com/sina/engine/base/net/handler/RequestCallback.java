package com.sina.engine.base.net.handler;

import com.sina.engine.base.request.model.TaskModel;

/**
 * The local side of a request, run on the task thread. readCache fills the task's return model
 * from local storage when the task reads the database; writeCache keeps a successful network
 * result. The other methods are the same two calls under the names the callers implement, each
 * passing it on to the next until one is implemented.
 */
public abstract class RequestCallback {

	public void readCache(TaskModel taskModel) {
		prepareData(taskModel);
	}

	public void prepareData(TaskModel taskModel) {
		prepareResult(taskModel);
	}

	public void prepareResult(TaskModel taskModel) {
		keepEmptyResult(taskModel);
	}

	public void keepEmptyResult(TaskModel taskModel) {
		readLocal(taskModel);
	}

	public void readLocal(TaskModel taskModel) {
		loadLocal(taskModel);
	}

	public void loadLocal(TaskModel taskModel) {
		fillFromCache(taskModel);
	}

	public void fillFromCache(TaskModel taskModel) {
		loadCache(taskModel);
	}

	public void loadCache(TaskModel taskModel) {
		onDbRead(taskModel);
	}

	public void onDbRead(TaskModel taskModel) {
		executeTask(taskModel);
	}

	public void executeTask(TaskModel taskModel) {
		process(taskModel);
	}

	public void process(TaskModel taskModel) {
		fillReturnModel(taskModel);
	}

	public void fillReturnModel(TaskModel taskModel) {
		onPreExecute(taskModel);
	}

	public void onPreExecute(TaskModel taskModel) {
		onTaskFailure(taskModel);
	}

	public void onTaskFailure(TaskModel taskModel) {
		onFailure(taskModel);
	}

	public void onFailure(TaskModel taskModel) {
	}

	public void writeCache(TaskModel taskModel) {
		onResult(taskModel);
	}

	public void onResult(TaskModel taskModel) {
		cacheResult(taskModel);
	}

	public void cacheResult(TaskModel taskModel) {
		onDataLoaded(taskModel);
	}

	public void onDataLoaded(TaskModel taskModel) {
		writeLocal(taskModel);
	}

	public void writeLocal(TaskModel taskModel) {
		saveLocal(taskModel);
	}

	public void saveLocal(TaskModel taskModel) {
		saveToCache(taskModel);
	}

	public void saveToCache(TaskModel taskModel) {
		saveCache(taskModel);
	}

	public void saveCache(TaskModel taskModel) {
		onDbWrite(taskModel);
	}

	public void onDbWrite(TaskModel taskModel) {
		onTaskComplete(taskModel);
	}

	public void onTaskComplete(TaskModel taskModel) {
		onProcessed(taskModel);
	}

	public void onProcessed(TaskModel taskModel) {
		handleResult(taskModel);
	}

	public void handleResult(TaskModel taskModel) {
		onTaskSuccess(taskModel);
	}

	public void onTaskSuccess(TaskModel taskModel) {
		onSuccess(taskModel);
	}

	public void onSuccess(TaskModel taskModel) {
	}
}
