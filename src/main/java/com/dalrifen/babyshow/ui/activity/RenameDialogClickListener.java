/*
 * Applies the rename typed into AlbumMembersFragment's dialog. An unchanged title only shows the
 * success toast. A new title shows the progress dialog, is written into the album at once, and is
 * saved through the service with renameReceiver wired to renameCallback. AlbumRenameCallback
 * restores the old title if the save fails with either of its two failure codes.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.content.DialogInterface;

import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.util.ToastHelper;

class RenameDialogClickListener implements DialogInterface.OnClickListener {
    final AlbumMembersFragment fragment;

    RenameDialogClickListener(AlbumMembersFragment fragment) { this.fragment = fragment; }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = fragment.renameDialog.getInputText();
        if (!fragment.album.getTitle().equals(text)) {
            fragment.showProgressDialog();
            fragment.album.setTitle(text);
            fragment.renameReceiver.setCallback(fragment.renameCallback);
            SaveServiceStarter.startUpdateAlbum(fragment.getActivity(), AlbumMembersFragment.currentUser, fragment.renameReceiver, fragment.album);
        } else {
            ToastHelper.getInstance().show(R.string.update_success);
        }
    }
}
