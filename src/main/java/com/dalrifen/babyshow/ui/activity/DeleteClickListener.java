/*
 * Delete-button handler for PhotoManagerActivity. With no photos selected it shows a toast and
 * stops; otherwise it asks for confirmation before anything is deleted.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.util.ToastHelper;

class DeleteClickListener implements View.OnClickListener {
    final PhotoManagerActivity activity;

    DeleteClickListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedPhotos.size() == 0) {
            ToastHelper.getInstance().show(R.string.photo_manager_delete_none);
        } else {
            activity.showConfirmDialog();
        }
    }
}
