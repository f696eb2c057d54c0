/*
 * Handles the service answer to a rename started from AlbumMembersFragment. It closes the progress
 * dialog, then on success reports an event, shows a toast and notifies listeners with update kind
 * 2. On the two shown failure codes it restores the rename dialog's initial text as the album
 * title, because RenameDialogClickListener changed the title before saving. Other codes do nothing
 * further.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.os.Bundle;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ToastHelper;

class AlbumRenameCallback implements ServiceCallback {
    final AlbumMembersFragment fragment;

    AlbumRenameCallback(AlbumMembersFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResult(int resultCode, Bundle data) {
        fragment.dismissProgressDialog();
        switch (resultCode) {
            case 0:
                UmengReporter.reportEvent(380020);
                ToastHelper.getInstance().show(R.string.update_success);
                AlbumEventDispatcher.notifyAlbumUpdated(fragment.album, 2);
                break;
            case 200000:
                ToastHelper.getInstance().show(R.string.update_fail_network);
                fragment.album.setTitle(fragment.renameDialog.getInitialText());
                break;
            case 300000:
                ToastHelper.getInstance().show(R.string.update_fail_auth);
                fragment.album.setTitle(fragment.renameDialog.getInitialText());
                break;
            default:
        }
    }
}
