/*
 * Declares three task states; their ordinals follow the order wait, run, stop.
 */
package com.sina.engine.http.json.task;

public enum TaskStatus {

	wait,
	
	run,
	
	stop;
}
