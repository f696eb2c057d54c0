/*
 * Limits how many jobs run at once on a TaskExecutor. Each submitted job is wrapped in a JobTask
 * and queued first-in first-out. Jobs are dispatched while a slot is free, and the queue registers
 * itself as each job's listener, so onJobDone returns the slot and dispatches the next job.
 */
package com.dalrifen.babyshow.util;

import com.dalrifen.babyshow.common.Check;

import java.util.LinkedList;

public class JobQueue implements JobListener {
    private final LinkedList pending = new LinkedList();
    private final TaskExecutor executor;
    /**
     * Free slots, starting at maxJobs. With 0 or less, submitted jobs stay pending.
     */
    private int availableSlots;

    public JobQueue(TaskExecutor executor, int maxJobs) {
        this.executor = Check.checkNotNull(executor);
        this.availableSlots = maxJobs;
    }

    /**
     * Called only from the synchronized methods, so the list and counter change under the queue's
     * lock. A job cancelled while pending is dropped without using a slot.
     */
    private void dispatchPending() {
        while ((availableSlots > 0) && !pending.isEmpty()) {
            JobTask job = (JobTask) pending.removeFirst();
            if (job.isCancelled()) {
                continue;
            }
            availableSlots--;
            JobHandle handle = executor.submit(job, this);
            // Linking the executor's handle lets JobTask.cancel stop a job that is already
            // running.
            job.setCancelHandle(handle);
        }
    }

    public synchronized JobHandle submit(Task job, JobListener listener) {
        job = Check.checkNotNull(job);
        JobTask task = new JobTask(job, listener);
        pending.addLast(task);
        dispatchPending();
        // The returned handle is the wrapper, so cancelling it works both before and after
        // dispatch.
        return task;
    }

    @Override
    public synchronized void onJobDone(JobHandle job) {
        availableSlots++;
        dispatchPending();
    }
}
