/*
 * Handles the service answer to a rename started from AlbumSettingActivityNew. It closes the
 * progress dialog, then on success reports events, shows the new title in titleText and notifies
 * listeners with update kind 2. On the two shown failure codes it restores the rename dialog's
 * initial text as the title. This is needed because AlbumRenameClickListener changed the album's
 * title before the save started.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.os.Bundle;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ToastHelper;

class AlbumNameEditCallback implements ServiceCallback {
    final AlbumSettingActivityNew activity;

    AlbumNameEditCallback(AlbumSettingActivityNew activity) { this.activity = activity; }

    @Override
    public void onResult(int resultCode, Bundle data) {
        activity.dismissProgressDialog();
        switch (resultCode) {
            case 0:
                UmengReporter.reportEvent(380020);
                UmengReporter.reportEventWithParam("album_manage_editName_over", "album_manage_editName_over", "succ");
                ToastHelper.getInstance().show(R.string.update_success);
                activity.titleText.setText(activity.album.getTitle());
                AlbumEventDispatcher.notifyAlbumUpdated(activity.album, 2);
                break;
            case 200000:
                UmengReporter.reportEventWithParam("album_manage_editName_over", "album_manage_editName_over", "fail");
                ToastHelper.getInstance().show(R.string.update_fail_network);
                activity.album.setTitle(activity.renameDialog.getInitialText());
                break;
            case 300000:
                ToastHelper.getInstance().show(R.string.update_fail_auth);
                activity.album.setTitle(activity.renameDialog.getInitialText());
                break;
            // Any other code leaves the new title on the album and shows nothing.
            default:
        }
    }
}
