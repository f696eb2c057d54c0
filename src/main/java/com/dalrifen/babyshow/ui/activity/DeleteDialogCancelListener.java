/*
 * Negative-button listener for the leave or delete dialog in AlbumMembersFragment; its click
 * itself takes no action.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnClickListener {
    final AlbumMembersFragment fragment;

    DeleteDialogCancelListener(AlbumMembersFragment fragment) { this.fragment = fragment; }


    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
