/*
 * Callback told when a job finishes or is cancelled.
 */
package com.dalrifen.babyshow.util;

public interface JobListener {
    void onJobDone(JobHandle job);
}
