package com.dalrifen.babyshow.sync;

import com.dalrifen.babyshow.util.Log2;

class SyncExceptionHandler implements Thread.UncaughtExceptionHandler {
    final SyncAdapter adapter;

    SyncExceptionHandler(SyncAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Only logs; no earlier handler is called, so the default crash handling does not run.
        Log2.logDebugWithError(SyncAdapter.TAG, "Uncaught sync exception.", e);
    }
}
