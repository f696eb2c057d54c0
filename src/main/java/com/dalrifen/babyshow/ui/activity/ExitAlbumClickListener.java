/*
 * Positive button of the leave or delete dialog. It shows the progress dialog, wires exitReceiver
 * to exitCallback and starts the album delete through the service for owners and non-owners alike.
 * AlbumExitCallback then handles the answer.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

import com.dalrifen.babyshow.service.SaveServiceStarter;

class ExitAlbumClickListener implements DialogInterface.OnClickListener {
    final AlbumMembersFragment fragment;

    ExitAlbumClickListener(AlbumMembersFragment fragment) { this.fragment = fragment; }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showProgressDialog();
        fragment.exitReceiver.setCallback(fragment.exitCallback);
        SaveServiceStarter.startDeleteAlbum(fragment.getActivity().getApplicationContext(), AlbumMembersFragment.currentUser,
                fragment.exitReceiver, fragment.album);
    }
}
