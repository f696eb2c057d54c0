/*
 * Click listener that calls the settings activity's onEditionChanged with true; its open
 * counterpart passes false.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class CloseSwipeClickListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    CloseSwipeClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEditionChanged(true);
    }
}
