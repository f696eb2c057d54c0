/*
 * Checked-change listener that saves the new-photo notification setting and reports the change as
 * an analytics event. The event name depends on whether the switch is on or off and on whether
 * offline mode is on, which selects the oldManEdition-prefixed names.
 */
package com.dalrifen.babyshow.ui.activity;

import android.widget.CompoundButton;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.util.AppPrefs;

class SystemNotificationToggleListener implements
        CompoundButton.OnCheckedChangeListener {

    final SystemSettingActivity activity;

    SystemNotificationToggleListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Saved before reporting, whatever the checked state or mode.
        AppPrefs.setNewPhotoNotification(activity.context, isChecked);

        if (!GlobalSettings.isOfflineMode()) {
            if (isChecked) {
                UmengReporter.reportEventName("setting_openSystemNotification");
            }
            else {
                UmengReporter.reportEventName("setting_closeSystemNotification");
            }
        }
        else {
            if (isChecked) {
                UmengReporter.reportEventName("oldManEdition_setting_openSystemNotification");
            }
            else {
                UmengReporter.reportEventName("oldManEdition_setting_closeSystemNotification");
            }
        }

    }
}
