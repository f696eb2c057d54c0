/*
 * Runs Tasks on a background-priority thread pool, wrapping each in a JobRunner that is both
 * queued on the pool and returned to the caller as its JobHandle.
 */
package com.dalrifen.babyshow.util;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static final JobContext NULL_JOB_CONTEXT = new NullJobContext();

    private final Executor executor;
    ConcurrencyLimit primaryLimit = new ConcurrencyLimit(2);
    ConcurrencyLimit secondaryLimit = new ConcurrencyLimit(2);

    public TaskExecutor() {
        // The unbounded queue accepts every task, so the pool never grows past its 4 core threads
        // and the maximum of 8 is not reached; extra tasks wait in the queue.
        executor = new ThreadPoolExecutor(4, 8, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory("thread-pool", Process.THREAD_PRIORITY_BACKGROUND));
    }

    public TaskExecutor(String name, int threadCount) {
        // Fixed-size pool; threadCount must be at least 1 or ThreadPoolExecutor throws
        // IllegalArgumentException.
        executor = new ThreadPoolExecutor(threadCount, threadCount, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory(name, Process.THREAD_PRIORITY_BACKGROUND));
    }

    public JobHandle submit(Task task) {
        return submit(task, null);
    }

    public JobHandle submit(Task task, JobListener listener) {
        JobRunner runner = new JobRunner(this, task, listener);
        executor.execute(runner);
        return runner;
    }
}
