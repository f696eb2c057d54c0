/*
 * Click listener that opens the system gallery picker for an image, sending the click to both
 * reporting services first when debug mode is on.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;

class ChoosePhotoClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    ChoosePhotoClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both reports are sent only in debug mode; the picker opens either way.
        if (GlobalSettings.isDebugMode()) {
            ReportManager.report(activity.deviceId,
                    ReportEvent.NEWUSER_CLICKCHOOSEPHOTO, null);
            UmengReporter.reportEventName("newUser_clickChoosePhoto");
        }
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back to the welcome activity's onActivityResult with request code
        // 1.
        activity.startActivityForResult(intent, 1);
    }
}
