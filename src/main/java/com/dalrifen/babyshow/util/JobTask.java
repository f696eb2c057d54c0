/*
 * Wraps a Task so it can run once and be cancelled, awaited or read for its result. A single state
 * field moves from START to COMPLETE or CANCELLED. Every change happens under the task's own
 * monitor and is followed by notifyAll to wake getResult. Listeners are called outside the lock,
 * so a synchronized listener such as JobQueue.onJobDone never runs while this monitor is held.
 */
package com.dalrifen.babyshow.util;

import com.dalrifen.babyshow.common.Check;

class JobTask implements Task, JobHandle {
    // STATE_START, STATE_COMPLETE and STATE_CANCELLED are mutually exclusive
    private static final int STATE_START = 0x00;
    private static final int STATE_COMPLETE = 0x01;
    private static final int STATE_CANCELLED = 0x02;

    private int state = STATE_START;
    private Task job;
    private JobListener listener;
    /**
     * The executor's handle, set after dispatch. Cancel passes it on so the running work stops
     * too.
     */
    private JobHandle cancelHandle;
    private Object result;

    public JobTask(Task job, JobListener listener) {
        this.job = job;
        this.listener = listener;
    }

    /**
     * Cancelling a pending or running task drops its job and listener, cancels the executor handle
     * and notifies the listener once. Cancelling after completion still marks the task cancelled
     * and clears the result, but does not call the listener again.
     */
    @Override
    public void cancel() {
        JobListener l = null;
        synchronized (this) {
            if (state != STATE_COMPLETE) {
                l = listener;
                this.listener = null;
                this.job = null;
                if (cancelHandle != null) {
                    cancelHandle.cancel();
                    cancelHandle = null;
                }
            }
            state = STATE_CANCELLED;
            result = null;
            this.notifyAll();
        }
        if (l != null) {
            l.onJobDone(this);
        }
    }

    /**
     * A handle that arrives after the task has been cancelled or completed is ignored.
     */
    synchronized public void setCancelHandle(JobHandle handle) {
        if (state == STATE_START) {
            cancelHandle = handle;
        }
    }

    @Override
    public Object execute(JobContext jc) {
        Task job;
        synchronized (this) {
            if (state == STATE_CANCELLED) {
                return null;
            }
            job = this.job;
        }

        Object v;
        try {
            v = job.execute(jc);
        } catch (Throwable th) {
            AppLog.logVerboseWithError("JobLimiter", "error executing job: " + job, th);
            v = null;
        }

        JobListener l;
        synchronized (this) {
            // If cancel won the race while the job ran, its result is discarded and the listener
            // is not called here, because cancel already called it.
            if (state == STATE_CANCELLED) {
                return null;
            }
            state = STATE_COMPLETE;
            l = this.listener;
            this.job = null;
            this.listener = null;
            this.result = v;
            this.notifyAll();
        }

        if (l != null) {
            l.onJobDone(this);
        }
        return v;
    }

    @Override
    synchronized public boolean isCancelled() {
        return state == STATE_CANCELLED;
    }

    /**
     * True once completed or cancelled. It reads state without the lock.
     */
    @Override
    public boolean isDone() {
        return state != STATE_START;
    }

    @Override
    public void await() {
        getResult();
    }

    /**
     * Waits until execute or cancel leaves START. A cancelled task returns null.
     */
    @Override
    synchronized public Object getResult() {
        while (state == STATE_START) {
            Check.waitWithoutInterrupt(this);
        }
        return result;
    }
}
