/*
 * Dialog button handler for CreatePage. It dismisses the open dialog, starts the album list and
 * finishes the current activity, so that activity is removed from the back stack rather than left
 * under the list.
 */
package com.dalrifen.babyshow.createalbum;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalrifen.babyshow.ui.activity.AlbumListActivity;

class OpenAlbumListDialogListener implements DialogInterface.OnClickListener {
    final CreatePage owner;

    OpenAlbumListDialogListener(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        owner.dismissDialog();
        Activity activity = (Activity) owner.host;
        activity.startActivity(new Intent(activity, AlbumListActivity.class));
        activity.finish();

    }
}
