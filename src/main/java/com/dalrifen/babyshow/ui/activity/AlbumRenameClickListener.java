/*
 * Applies the rename typed into AlbumSettingActivityNew's dialog. An unchanged title only shows
 * the success toast and never calls the service. Otherwise it shows the wait dialog, writes the
 * new title into the album before saving, wires albumSaveReceiver to albumSaveListener and starts
 * the update. AlbumNameEditCallback restores the old title on failure.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.content.DialogInterface;

import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.util.ToastHelper;

class AlbumRenameClickListener implements DialogInterface.OnClickListener {
    final AlbumSettingActivityNew activity;

    AlbumRenameClickListener(AlbumSettingActivityNew activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = activity.renameDialog.getInputText();
        // The comparison is exact, so a change only in letter case or spacing still triggers a
        // save.
        if (!activity.album.getTitle().equals(text)) {
            activity.showWaitDialog();
            activity.album.setTitle(text);
            activity.albumSaveReceiver.setCallback(activity.albumSaveListener);
            SaveServiceStarter.startUpdateAlbum(activity, activity.user, activity.albumSaveReceiver, activity.album);
        } else {
            ToastHelper.getInstance().show(R.string.update_success);
        }
    }
}
