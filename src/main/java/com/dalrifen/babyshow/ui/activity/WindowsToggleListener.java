/*
 * Checked-change listener that saves the new-photo popup setting and reports the switch as an
 * analytics event. It uses the oldManEdition-prefixed event names when offline mode is on.
 */
package com.dalrifen.babyshow.ui.activity;

import android.widget.CompoundButton;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.util.AppPrefs;

class WindowsToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SystemSettingActivity activity;

    WindowsToggleListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved before any reporting, whatever the checked state or mode.
        AppPrefs.setNewPhotoPopup(activity.context, isChecked);

        if (!GlobalSettings.isOfflineMode()) {
            if (isChecked) {
                UmengReporter.reportEventName("setting_openWindows");
            }
            else {
                UmengReporter.reportEventName("setting_closeWindows");
            }
        }
        else {
            if (isChecked) {
                UmengReporter.reportEventName("oldManEdition_setting_openWindows");
            }
            else {
                UmengReporter.reportEventName("oldManEdition_setting_closeWindows");
            }
        }

    }
}
