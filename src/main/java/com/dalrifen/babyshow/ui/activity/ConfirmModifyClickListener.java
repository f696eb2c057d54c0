/*
 * Dialog confirm handler that applies a chosen edition. It closes the dialog, requests the
 * edition, updates the check icons, flags the change as not yet uploaded, shows a restart notice
 * and then restarts the app.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.ToastHelper;

class ConfirmModifyClickListener implements DialogInterface.OnClickListener {

    final SystemSettingActivity activity;

    ConfirmModifyClickListener(SystemSettingActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    /**
     * The edition choice captured when the dialog was built, passed unchanged to both activity
     * calls.
     */
    private final boolean checked;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog();
        activity.requestEdition(checked);
        activity.updateCheckIcons(checked);
        // Marks the change as not yet uploaded; ModifyUserInfoCallback clears this once the
        // server answers with result 0.
        AppPrefs.setAppTypeUpload(activity.context, true);
        ToastHelper.getInstance().show(
                activity.getResources().getString(R.string.restart_app));
        activity.restartApp();
    }
}
