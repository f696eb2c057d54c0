package com.dalrifen.babyshow.createalbum;

import android.app.Activity;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.ActivityLifecycle;
import com.dalrifen.babyshow.util.DisplayUtils2;
import com.dalrifen.babyshow.util.ToastHelper;

class LifecycleListener implements ActivityLifecycle {
    final CreatePage owner;

    LifecycleListener(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {
        DisplayUtils2.setImmersive((Activity) owner.host, true);
    }

    /**
     * Acts only while resumed. An empty adapter starts mediaSet loading once and reuses that task.
     * A loading toast shows while the task is still running. Immersive mode ends when no task exists
     * or it is done.
     */
    @Override
    public void onHide() {
        if (owner.resumed) {
            if (owner.mediaSetAdapter.size() == 0) {
                if (owner.backgroundTask == null) {
                    owner.backgroundTask = owner.mediaSet.requestSync(owner);
                }
                if (!owner.backgroundTask.isDone()) {
                    ToastHelper.getInstance().show(R.string.create_loading);
                }
            }
            if (owner.backgroundTask == null || owner.backgroundTask.isDone()) {
                DisplayUtils2.setImmersive((Activity) owner.host, false);
            }
        }
    }
}
