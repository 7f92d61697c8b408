package com.sina.engine.base.request.model;

import com.sina.engine.base.enums.TaskTypeEnum;

import java.io.Serializable;

/**
 * Where the result of a task came from.
 */
public class ReturnInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private TaskTypeEnum taskType;

	public TaskTypeEnum getTaskType() {
		return taskType;
	}

	public void setTaskType(TaskTypeEnum taskType) {
		this.taskType = taskType;
	}
}
