/*
 * Credit task record that merges fields from two server sources into one object. Its plain
 * accessors store values as given, and objectUpdate, from Updatable, overwrites every field with
 * those of a newer copy.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

/**
 * A credit task: the config gives its id, name, score, cycle and total; the user's task list gives
 * how often it was done, when first, and whether it is complete. Kept in the task database per account.
 */
public class Task extends BaseModel implements Updatable<Task> {

	/**
	 * Plain string id as received; this class does not check it for null or blank.
	 */
	private String task_id;
	private String name;
	private int score;
	private int taskCycle;
	private int total;
	/**
	 * Zero until set; the setter accepts any int, negatives included.
	 */
	private int excuseTimes;
	private boolean taskComplete;
	/**
	 * Kept as the string received, not parsed into a date.
	 */
	private String firstExcusetime;
	private String account;

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTaskCycle() {
		return taskCycle;
	}

	public void setTaskCycle(int taskCycle) {
		this.taskCycle = taskCycle;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getExcuseTimes() {
		return excuseTimes;
	}

	public void setExcuseTimes(int excuseTimes) {
		this.excuseTimes = excuseTimes;
	}

	public boolean isTaskComplete() {
		return taskComplete;
	}

	public void setTaskComplete(boolean taskComplete) {
		this.taskComplete = taskComplete;
	}

	public String getFirstExcusetime() {
		return firstExcusetime;
	}

	public void setFirstExcusetime(String firstExcusetime) {
		this.firstExcusetime = firstExcusetime;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Copies all nine fields, the identifying ones included. A stored task with excuseTimes 2 and
	 * taskComplete true, updated from one with 3 and false, ends with 3 and false, and its task_id
	 * and account become the copy's too.
	 */
	@Override
	public void objectUpdate(Task t) {
		if (t == null) {
			return;
		}
		this.task_id = t.task_id;
		this.name = t.name;
		this.score = t.score;
		this.taskCycle = t.taskCycle;
		this.total = t.total;
		this.excuseTimes = t.excuseTimes;
		this.taskComplete = t.taskComplete;
		this.firstExcusetime = t.firstExcusetime;
		this.account = t.account;
	}
}
