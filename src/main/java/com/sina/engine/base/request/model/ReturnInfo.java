package com.sina.engine.base.request.model;

import com.sina.engine.base.enums.TaskTypeEnum;

import java.io.Serializable;

/**
 * Where the result of a task came from, and the result code and message of its response.
 */
public class ReturnInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private TaskTypeEnum taskType;

	private String code;

	private String message;

	public TaskTypeEnum getTaskType() {
		return taskType;
	}

	public void setTaskType(TaskTypeEnum taskType) {
		this.taskType = taskType;
	}

	/**
	 * The response's "result", e.g. "200"; getResultCode, getReturnCode and getErrorCode are the
	 * same value under the names some callers use.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getResultCode() {
		return code;
	}

	public String getReturnCode() {
		return code;
	}

	public String getErrorCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
