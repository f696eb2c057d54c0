package com.dalrifen.babyshow.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler whose messages are handled under the GL root's lock, so they can change what the GL
 * thread draws.
 */
public class UploadProgressHandler extends Handler {
    private final ActivityTrace trace;

    public UploadProgressHandler(ActivityTrace trace) {
        this.trace = trace;
    }

    @Override
    public void dispatchMessage(Message msg) {
        trace.lock();
        try {
            super.dispatchMessage(msg);
        } finally {
            trace.unlock();
        }
    }
}
