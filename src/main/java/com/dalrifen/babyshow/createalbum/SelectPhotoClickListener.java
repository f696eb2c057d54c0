/*
 * Reports a debug-mode analytics event. On Wi-Fi it goes straight to CreatePage.previewSelected;
 * otherwise it shows CreatePage's cancel dialog instead.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.util.NetworkUtils;

class SelectPhotoClickListener implements View.OnClickListener {
    final CreatePage owner;

    SelectPhotoClickListener(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (GlobalSettings.isDebugMode()) {
            UmengReporter.reportEventName("newUser_selectedPhoto");
        }
        if (!NetworkUtils.isWifiConnected(owner.context)) {
            owner.showCancelDialog();
        } else {
            owner.previewSelected();
        }
    }
}
