/*
 * Carries one request through TaskManager: addTask puts the network source into an empty order and
 * sets taskRun, runTask walks a copy of the order and stamps returnInfo with each source, and the
 * sources fill result, message, returnModel and requestUrl. The object is filled on a worker
 * thread and then handed to the callback on the main thread.
 */
package com.sina.engine.base.request.model;

import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One request as it runs through the task manager: its options, its request model, the sources it
 * reads in order (memory, database, network) and, once done, its result.
 */
public class TaskModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private HttpRequestConfig requestOptions;

	private RequestModel requestModel;

	/** 任务顺序 */
	private final List<TaskTypeEnum> taskOrder = new ArrayList<TaskTypeEnum>();

	/**
	 * Memory cache key built by KeyBuilder from the request path and parameters; readMemory and
	 * readNet get and put under it.
	 */
	private String mapKey;

	private boolean isRefresh;

	/**
	 * readDb clears this when the local read finds nothing, and reads the network at once instead.
	 */
	private boolean isAutoRefresh;

	private boolean netRequest;

	private int page;

	/** true while the task still has sources left to read */
	private boolean taskRun;

	/** "result" of the response, "200" on success */
	private String result;

	private String message;

	/** HTTP status code of the response, as text */
	private String netRequestResult;

	/**
	 * Each source that answers overwrites this, so with memory then network in the order the
	 * network's value is what the callback sees.
	 */
	private Object returnModel;

	/** 请求地址, as sent */
	private String requestUrl;

	private final ReturnInfo returnInfo = new ReturnInfo();

	public TaskModel() {
		this(new HttpRequestConfig(), null);
	}

	/**
	 * A null config gets the default options.
	 */
	public TaskModel(HttpRequestConfig requestOptions, RequestModel requestModel) {
		// Replacing null keeps getRequestOptions() usable by TaskManager, which calls it without a
		// null check.
		this.requestOptions = requestOptions != null ? requestOptions : new HttpRequestConfig();
		this.requestModel = requestModel;
	}

	public HttpRequestConfig getRequestOptions() {
		return requestOptions;
	}

	public void setRequestOptions(HttpRequestConfig requestOptions) {
		this.requestOptions = requestOptions;
	}

	public RequestModel getRequestModel() {
		return requestModel;
	}

	public void setRequestModel(RequestModel requestModel) {
		this.requestModel = requestModel;
	}

	/**
	 * No duplicate check: a source added twice is read twice by runTask. getTaskOrder returns this
	 * live list.
	 */
	public void addTaskOrder(TaskTypeEnum taskType) {
		taskOrder.add(taskType);
	}

	public List<TaskTypeEnum> getTaskOrder() {
		return taskOrder;
	}

	public String getMapKey() {
		return mapKey;
	}

	public void setMapKey(String mapKey) {
		this.mapKey = mapKey;
	}

	public boolean getIsRefresh() {
		return isRefresh;
	}

	public void setIsRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public boolean getIsAuToRefresh() {
		return isAutoRefresh;
	}

	public void setIsAuToRefresh(boolean isAutoRefresh) {
		this.isAutoRefresh = isAutoRefresh;
	}

	public boolean isNetRequest() {
		return netRequest;
	}

	public void setNetRequest(boolean netRequest) {
		this.netRequest = netRequest;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public boolean isTaskRun() {
		return taskRun;
	}

	public void setTaskRun(boolean taskRun) {
		this.taskRun = taskRun;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
		// Mirrors the code into returnInfo so both getters agree; runTask sets "-1" here when no
		// source set a result.
		returnInfo.setCode(result);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		returnInfo.setMessage(message);
	}

	public String getNetRequestResult() {
		return netRequestResult;
	}

	public void setNetRequestResult(String netRequestResult) {
		this.netRequestResult = netRequestResult;
	}

	public Object getReturnModel() {
		return returnModel;
	}

	public void setReturnModel(Object returnModel) {
		this.returnModel = returnModel;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	/**
	 * One ReturnInfo for the task's whole life; runTask resets its task type before each source is
	 * read.
	 */
	public ReturnInfo getReturnInfo() {
		return returnInfo;
	}
}
