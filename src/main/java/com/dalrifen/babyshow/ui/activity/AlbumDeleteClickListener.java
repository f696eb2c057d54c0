/*
 * Confirms album deletion by showing the progress dialog, wiring the activity's photoSaveReceiver
 * to photoSaveListener and starting the delete through SaveServiceStarter. Without waiting for the
 * result, it then opens AlbumListActivity with scroll2top set. CLEAR_TOP brings an existing
 * instance forward and removes the activities above it.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalrifen.babyshow.service.SaveServiceStarter;

class AlbumDeleteClickListener implements DialogInterface.OnClickListener {
    final AlbumSettingActivityNew activity;

    AlbumDeleteClickListener(AlbumSettingActivityNew activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgressDialog();
        // The listener is attached before the service starts, so the result has somewhere to go.
        activity.photoSaveReceiver.setCallback(activity.photoSaveListener);
        SaveServiceStarter.startDeleteAlbum(activity, activity.user, activity.photoSaveReceiver, activity.album);
        Intent intent = new Intent(activity.context, AlbumListActivity.class);
        intent.putExtra("scroll2top", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.context.startActivity(intent);
    }
}
