/*
 * Opens SystemSettingActivity from the MoreActionActivity held by this listener, on each click of
 * the view it is attached to.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

class SystemSettingClickListener implements View.OnClickListener {
    final MoreActionActivity activity;

    SystemSettingClickListener(MoreActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.startActivity(new Intent(activity, SystemSettingActivity.class));
    }
}
