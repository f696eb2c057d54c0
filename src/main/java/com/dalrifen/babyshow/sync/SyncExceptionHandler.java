package com.dalrifen.babyshow.sync;

import com.dalrifen.babyshow.util.AppLog;

class SyncExceptionHandler implements Thread.UncaughtExceptionHandler {
    final SyncAdapter adapter;
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    SyncExceptionHandler(SyncAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Logs, then passes the exception on to the earlier handler so the default crash handling runs.
        AppLog.logDebugWithError(SyncAdapter.TAG, "Uncaught sync exception.", e);
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
    }
}
