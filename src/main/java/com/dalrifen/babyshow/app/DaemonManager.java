package com.dalrifen.babyshow.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrifen.babyshow.notify.KeepAliveNotifyService;

/**
 * Keeps the new-photo notifications alive: once the application has finished starting, it starts
 * the background service, which then keeps itself going with its repeating alarm.
 */
class DaemonManager {

    static void startDaemonAsync(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                KeepAliveNotifyService.start(false);
            }
        });
    }
}
