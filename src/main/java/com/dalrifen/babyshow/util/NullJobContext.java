/*
 * JobContext that never reports cancellation, accepts every priority and ignores any cancel
 * listener; TaskExecutor exposes it as NULL_JOB_CONTEXT.
 */
package com.dalrifen.babyshow.util;

class NullJobContext implements JobContext {

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean checkPriority(int priority) {
        return true;
    }

    @Override
    public void setCancelListener(CancelListener listener) {
    }
}
