/*
 * Dialog button listener that does nothing when clicked; it only keeps a reference to the settings
 * activity.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final SystemSettingActivity activity;

    CancelDialogClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
