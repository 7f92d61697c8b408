/*
 * Has a report method whose body does nothing with the log.
 */
package com.sina.video.statistic;

public class LogReporter {
	
	public void report(String log){
	}
	
}
