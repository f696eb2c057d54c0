/*
 * Handles the save service's answer to deleting or leaving an album from AlbumSettingActivityNew.
 * It first reports analytics events chosen by success or failure and by whether the user owns the
 * album. It then closes the progress dialog and reacts to the result code with a toast and, for
 * some codes, navigation. Result 0 is the success path; each other shown code picks its own error
 * message.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.content.Intent;
import android.os.Bundle;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ToastHelper;

class AlbumDeleteCallback implements ServiceCallback {
    final AlbumSettingActivityNew activity;

    AlbumDeleteCallback(AlbumSettingActivityNew activity) { this.activity = activity; }

    @Override
    public void onResult(int resultCode, Bundle data) {
        // Owners and non-owners log different event ids, and non-owners also log the exit-album
        // event with the same succ or fail value.
        if (resultCode == 0) {
            UmengReporter.reportEventWithParam("album_manage_delAlbum_over", "album_manage_delAlbum_over", "succ");
            if (activity.isOwner) {
                UmengReporter.reportEvent(380025);
            } else {
                UmengReporter.reportEvent(380046);
                UmengReporter.reportEventWithParam("album_manage_exitAlbum_over", "album_manage_exitAlbum_over", "succ");
            }
        } else {
            UmengReporter.reportEventWithParam("album_manage_delAlbum_over", "album_manage_delAlbum_over", "fail");
            if (activity.isOwner) {
                UmengReporter.reportEvent(380024);
            } else {
                UmengReporter.reportEventWithParam("album_manage_exitAlbum_over", "album_manage_exitAlbum_over", "fail");
                UmengReporter.reportEvent(380045);
            }
        }
        activity.dismissProgressDialog();
        switch (resultCode) {
            case 0: {
                ToastHelper.getInstance().show(activity.isOwner ? R.string.delete_success : R.string.leave_success);
                // Only the success path marks the album object and closes the screen.
                activity.album.setState(2);
                activity.finish();
                break;
            }
            case 200000: {
                ToastHelper.getInstance().show(R.string.error_msg_network);
                break;
            }
            // Unlike the network case, this code ends the current screen and clears the task
            // before sending the user to WelcomeActivity.
            case 300000: {
                ToastHelper.getInstance().show(R.string.error_msg_auth);
                Intent intent = new Intent(activity, WelcomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            // Any other nonzero code, including ones not listed, only shows the generic error
            // toast and leaves the activity open.
            default: {
                ToastHelper.getInstance().show(R.string.error_msg_other);
                break;
            }
        }
    }
}
