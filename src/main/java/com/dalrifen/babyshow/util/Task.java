/*
 * Unit of work TaskExecutor submits; execute receives the job's context and returns a result.
 */
package com.dalrifen.babyshow.util;

public interface Task {
	public Object execute(JobContext jobContext);
}
