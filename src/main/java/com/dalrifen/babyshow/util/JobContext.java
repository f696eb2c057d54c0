/*
 * Handed to running work to query cancellation and priority and register a cancel callback.
 */
package com.dalrifen.babyshow.util;

public interface JobContext {

    public boolean isCancelled();

    public boolean checkPriority(int priority);

    /**
     * @param listener CancelListener
     */
    public void setCancelListener(CancelListener listener);
}
