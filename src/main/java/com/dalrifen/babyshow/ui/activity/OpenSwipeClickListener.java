/*
 * Click listener that calls the settings activity's onEditionChanged with false, the opposite of
 * the close listener.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class OpenSwipeClickListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    OpenSwipeClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEditionChanged(false);
    }
}
