/*
 * A handle for a submitted job, used to cancel it, check its state or block until it finishes.
 */
package com.dalrifen.babyshow.util;

public interface JobHandle {
    void cancel();

    boolean isCancelled();

    boolean isDone();

    void await();

    Object getResult();
}
