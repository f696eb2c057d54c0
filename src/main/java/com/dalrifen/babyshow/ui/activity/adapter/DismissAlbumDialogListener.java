/*
 * Dismiss button of AlbumMemberAdapter's delete confirm dialog; it cancels that dialog and clears
 * the adapter's reference to it.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.DialogInterface;

class DismissAlbumDialogListener implements DialogInterface.OnClickListener {
    final AlbumMemberAdapter adapter;

    DismissAlbumDialogListener(AlbumMemberAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        adapter.dismissRemoveDialog();
    }
}
