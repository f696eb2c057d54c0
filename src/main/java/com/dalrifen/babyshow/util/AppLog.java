/*
 * Static logging entry points that take the usual tag, message and throwable arguments but ignore
 * them and write nothing, so the job and error-handling code can keep its logging calls with no
 * output or side effect.
 */
package com.dalrifen.babyshow.util;

/**
 * Logging is disabled; every call returns 0.
 */
public class AppLog {
    public static int logVerbose(String tag, String msg) {
        return 0;
    }

    public static int logVerboseWithError(String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int logErrorThrowable(String tag, Throwable tr) {
        return 0;
    }

    public static int logDebug(String tag, String msg) {
        return 0;
    }

    public static int logDebugWithError(String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int logInfo(String tag, String msg) {
        return 0;
    }

    public static int logWarning(String tag, String msg) {
        return 0;
    }

    public static int logError(String tag, String msg) {
        return 0;
    }
}
