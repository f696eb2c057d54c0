/*
 * Handles the save service's answer to deleting or leaving an album from AlbumMembersFragment. It
 * follows AlbumDeleteCallback but has no parameterized events. It reports one event per owner or
 * non-owner and success or failure, then dismisses the progress dialog and branches on the result
 * code. On success it shows a toast, marks the album with state 2, broadcasts the update through
 * AlbumEventDispatcher and finishes the host activity.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.content.Intent;
import android.os.Bundle;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ToastHelper;

class AlbumExitCallback implements ServiceCallback {
    final AlbumMembersFragment fragment;

    AlbumExitCallback(AlbumMembersFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(int resultCode, Bundle data) {
        if (resultCode == 0) {
            if (fragment.isOwner) {
                UmengReporter.reportEvent(380025);
            } else {
                UmengReporter.reportEvent(380046);
            }
        } else {
            if (fragment.isOwner) {
                UmengReporter.reportEvent(380024);
            } else {
                UmengReporter.reportEvent(380045);
            }
        }
        fragment.dismissProgressDialog();
        switch (resultCode) {
            case 0: {
                ToastHelper.getInstance().show(fragment.isOwner ? R.string.delete_success : R.string.leave_success);
                fragment.album.setState(2);
                // Listeners receive update kind 3 here, whereas both rename callbacks pass 2.
                AlbumEventDispatcher.notifyAlbumUpdated(fragment.album, 3);
                fragment.getActivity().finish();
                break;
            }
            case 200000: {
                ToastHelper.getInstance().show(R.string.error_msg_network);
                break;
            }
            case 300000: {
                ToastHelper.getInstance().show(R.string.error_msg_auth);
                Intent intent = new Intent(fragment.getActivity().getApplicationContext(), WelcomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
                fragment.getActivity().finish();
                break;
            }
            // Any other nonzero code keeps the screen open and shows the generic error toast.
            default: {
                ToastHelper.getInstance().show(R.string.error_msg_other);
                break;
            }
        }
    }
}
