/*
 * run takes a primary slot and executes the task unless the job was cancelled first. Under the
 * lock it then frees the slot, stores the result and wakes getResult waiters, and only then tells
 * the listener. cancel and checkPriority share waitingOn, so cancel can wake the limit a blocked
 * job waits on.
 */
package com.dalrifen.babyshow.util;

/**
 * Runs one Task on a TaskExecutor thread. It is the task's JobContext (cancel flag, cancel
 * listener, priority slots from the executor's primary and secondary limits) and the caller's
 * JobHandle (cancel, wait, result); the listener hears once when the task has run.
 */
class JobRunner implements Runnable, JobHandle, JobContext {
    private static final int MODE_NONE = 0;
    private static final int MODE_PRIMARY = 1;
    private static final int MODE_SECONDARY = 2;

    private final TaskExecutor executor;
    private final Task task;
    private final JobListener listener;
    private CancelListener cancelListener;
    private ConcurrencyLimit waitingOn;
    private volatile boolean cancelled;
    private boolean done;
    private Object result;
    /**
     * Slot class now held; checkPriority gives it back before seeking another.
     */
    private int mode = MODE_NONE;

    JobRunner(TaskExecutor executor, Task task, JobListener listener) {
        this.executor = executor;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        Object value = null;
        if (checkPriority(MODE_PRIMARY)) {
            try {
                // A throwing task leaves value null, so getResult returns null and the listener
                // still hears.
                value = task.execute(this);
            } catch (Throwable t) {
                AppLog.logInfo("JobRunner", "task failed: " + t);
            }
        }
        synchronized (this) {
            // Returns the primary slot before done is set.
            checkPriority(MODE_NONE);
            result = value;
            done = true;
            notifyAll();
        }
        if (listener != null) {
            // done is already set, so getResult called from the listener returns at once.
            listener.onJobDone(this);
        }
    }

    @Override
    public void cancel() {
        ConcurrencyLimit limit;
        CancelListener onCancel;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            // Read under this lock but used after leaving it, so this lock and the limit's lock
            // are never held together here.
            limit = waitingOn;
            onCancel = cancelListener;
        }
        if (limit != null) {
            synchronized (limit) {
                // Wakes a job blocked in checkPriority so it sees cancelled and returns false.
                limit.notifyAll();
            }
        }
        if (onCancel != null) {
            onCancel.onCancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object getResult() {
        // Interrupts are swallowed; only run setting done ends the wait.
        while (!done) {
            try {
                wait();
            } catch (InterruptedException e) {
                // keep waiting for the result
            }
        }
        return result;
    }

    @Override
    public void await() {
        getResult();
    }

    @Override
    public synchronized void setCancelListener(CancelListener listener) {
        cancelListener = listener;
        // A listener set after cancel is called at once and cannot miss it.
        if (cancelled && listener != null) {
            listener.onCancel();
        }
    }

    /** Moves the job to the given slot class (0 none, 1 primary, 2 secondary); false once cancelled. */
    @Override
    public boolean checkPriority(int priority) {
        ConcurrencyLimit held = limitFor(mode);
        if (held != null) {
            synchronized (held) {
                // The held slot goes back first, so a job never holds two; with a limit of 1, the
                // release raises it from 0 to 1 and wakes a waiter.
                held.limit++;
                held.notifyAll();
            }
        }
        mode = MODE_NONE;
        ConcurrencyLimit wanted = limitFor(priority);
        if (wanted == null) {
            return true;
        }
        while (true) {
            synchronized (this) {
                if (cancelled) {
                    waitingOn = null;
                    return false;
                }
                // Published before waiting so cancel knows which limit to notify.
                waitingOn = wanted;
            }
            synchronized (wanted) {
                if (wanted.limit > 0) {
                    wanted.limit--;
                    break;
                }
                // If cancel came between the check above and this lock, its notify may already be
                // spent; looping lets the top check return false instead of waiting forever.
                if (cancelled) {
                    continue;
                }
                try {
                    wanted.wait();
                } catch (InterruptedException e) {
                    // look at the cancel flag again
                }
            }
        }
        synchronized (this) {
            waitingOn = null;
        }
        mode = priority;
        return true;
    }

    private ConcurrencyLimit limitFor(int priority) {
        if (priority == MODE_PRIMARY) {
            return executor.primaryLimit;
        }
        if (priority == MODE_SECONDARY) {
            return executor.secondaryLimit;
        }
        return null;
    }
}
