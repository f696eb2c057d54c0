/*
 * Click handler for the save-locally option. It reports an analytics event, asks a new
 * ImageDownloader to fetch the photo's original image, and closes the adapter's more-options
 * dialog.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.view.View;

import com.dalrifen.babyshow.data.cache.ImageDownloader;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.analytics.UmengReporter;

/**
 * Listener that handles "save locally" action.
 */
class SaveLocalListener implements View.OnClickListener {
    private final Photo photo;
    final TimelineAdapter controller;

    SaveLocalListener(TimelineAdapter controller, Photo photo) {
        this.controller = controller;
        this.photo = photo;

    }

    @Override
    public void onClick(View view) {
        UmengReporter.reportEventName("index_clickMore_saveLocal");
        // controller.context must be an Activity, or this cast throws before the dialog is
        // dismissed.
        new ImageDownloader().downloadOriginal(photo, (Activity)controller.context);
        controller.moreOptionsDialog.dismiss();

    }
}
