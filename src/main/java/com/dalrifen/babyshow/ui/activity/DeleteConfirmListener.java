/*
 * Starts the photo delete once the user confirms. It records an analytics event and notes whether
 * every photo is selected. It then sends message -1 to the activity's handler and submits a
 * SavePhotosTask for the selected photos to the app runtime.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.task.SavePhotosTask;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PhotoManagerActivity activity;

    DeleteConfirmListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UmengReporter.reportEvent(380041);
        // True only when the selection size equals selectedCount, e.g. 6 of 6; PhotoManagerHandler
        // later reads it to finish the screen instead of reloading.
        activity.isSelecting = activity.selectedPhotos.size() == activity.selectedCount;
        activity.handler.sendEmptyMessage(-1);
        SavePhotosTask task = new SavePhotosTask(activity, activity.handler, activity.album, activity.selectedPhotos);
        GalleryAppImpl app = (GalleryAppImpl) GalleryAppImpl.getAppContext();
        app.getAppRuntime().submit(task, task);
    }
}
