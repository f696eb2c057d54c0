/*
 * Dialog button handler that submits a SavePhotosTask for one photo to the application runtime,
 * then dismisses the adapter's more-options dialog and shows its progress dialog. The context,
 * handler, album and both dialogs come from the TimelineAdapter passed in.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.task.SavePhotosTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener that handles delete photo action.
 */
class ConfirmDeletePhotoListener implements DialogInterface.OnClickListener {
    private final Photo photo;
    final TimelineAdapter controller;


    ConfirmDeletePhotoListener(TimelineAdapter controller, Photo photo) {
        this.controller = controller;
        this.photo = photo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The task takes photos keyed by id, and this map holds only the one photo.
        Map photoMap = new HashMap();
        photoMap.put(photo.getId(), photo);
        // controller.context must be an Activity, or this cast throws ClassCastException.
        SavePhotosTask task = new SavePhotosTask(
                (Activity) controller.context,
                controller.handler, controller.album, photoMap);
        ((GalleryAppImpl) GalleryAppImpl.getAppContext()).getAppRuntime().submit(task, task);
        controller.moreOptionsDialog.dismiss();
        controller.showProgressDialog();
    }
}
